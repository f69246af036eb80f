package com.zaltatro.common.player.worker;

/**
 * One piece of work for a WorkScheduler: a code and its arguments.
 */
public class Instruction {

    public int what;

    public int arg1;

    public int arg2;

    public Object obj;

    public Instruction() {
    }

    public Instruction(int what, int arg1, int arg2, Object obj) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "Instruction{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + "}";
    }
}
