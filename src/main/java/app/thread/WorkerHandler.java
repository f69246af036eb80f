package app.thread;

import app.instruction.InstructionHandler;

/**
 * A named worker thread that runs the runnables posted to it one after another (the play bar's
 * toggle clicks ...).
 */
public class WorkerHandler extends InstructionHandler {

    public WorkerHandler(String name) {
        super(name);
    }
}
