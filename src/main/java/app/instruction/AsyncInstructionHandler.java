package app.instruction;

import android.os.Message;

/**
 * An InstructionHandler whose instructions are asynchronous messages: a synchronization barrier
 * on its looper does not hold them back.
 */
public class AsyncInstructionHandler extends InstructionHandler {

    public AsyncInstructionHandler(String name) {
        super(name);
    }

    @Override
    public void prepareMessage(Message msg) {
        msg.setAsynchronous(true);
    }
}
