package com.zaltatro.common.player.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Runs instructions one after another on a thread of its own, in the order they were sent.
 * Subclasses say what to do with each in handleInstruction.
 */
public class WorkScheduler {

    private final Handler handler;

    public WorkScheduler() {
        this("WorkScheduler");
    }

    public WorkScheduler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleInstruction((Instruction) msg.obj);
            }
        };
    }

    public Instruction obtainInstruction(int what, int arg1, int arg2, Object obj) {
        return new Instruction(what, arg1, arg2, obj);
    }

    public void sendInstruction(Instruction instruction) {
        if (instruction != null) {
            handler.sendMessage(handler.obtainMessage(instruction.what, instruction));
        }
    }

    /** Called on the scheduler's thread for each instruction sent. Does nothing here. */
    public void handleInstruction(Instruction instruction) {
    }
}
