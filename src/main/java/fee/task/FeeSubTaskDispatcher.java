/*
 * Runs FeeSubTask objects through an InstructionHandler made by createQueue. handleMessage posts a
 * task under code 65537, handleInstruction runs it, and cancelTasks drops queued ones. Before
 * createQueue both posting and cancelling do nothing.
 */
package fee.task;

import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.util.LogUtils;

public class FeeSubTaskDispatcher implements InstructionHandler.InstructionCallback
{
    public InstructionHandler instructionQueue;
    
    @Override
    public boolean handleInstruction(final Instruction2 instruction) {
        // Only code 65537 runs a task; an exception from it is logged rather than passed on to the
        // queue.
        if (instruction.what == 65537) {
            try {
                ((FeeSubTask)instruction.obj).run();
            }
            catch (Exception ex) {
                LogUtils.handleException(ex);
            }
            return false;
        }
        return false;
    }
    
    public void createQueue() {
        this.instructionQueue = new InstructionHandler("FeeSubTaskDispatcher", this);
    }
    
    public void handleMessage(final FeeSubTask feeSubTask) {
        if (this.instructionQueue != null) {
            this.instructionQueue.obtainInstruction(65537, feeSubTask).sendToTarget();
        }
    }
    
    public void cancelTasks() {
        if (this.instructionQueue != null) {
            this.instructionQueue.removeInstructions(65537);
        }
    }
}
