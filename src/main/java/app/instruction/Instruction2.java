package app.instruction;

import android.os.Bundle;

/**
 * One unit of work for an {@link InstructionHandler}, like an android.os.Message: a code, two int
 * arguments, an object and an optional Bundle.
 * <p>
 * Callers name the same parts differently: the code is {@code what}, {@code code} or {@code type},
 * the first argument {@code arg1} or {@code arg}, the object {@code obj}, {@code obj1},
 * {@code data} or {@code payload}. Whichever name was set, the handler sees the value under every
 * name (see {@link #unify()}, run before dispatch).
 */
public class Instruction2 {

    public int what;
    public int code;
    public int type;

    public int arg1;
    public int arg;
    public int arg2;

    public Object obj;
    public Object obj1;
    public Object data;
    public Object payload;

    public boolean flag;

    public Bundle bundle;

    /** The handler that send()/sendToTarget()/execute() deliver to. */
    public InstructionHandler target;

    public Instruction2() {
    }

    public static Instruction2 obtain() {
        return new Instruction2();
    }

    public static Instruction2 obtain(InstructionHandler target, int what, int arg1, int arg2, Object obj) {
        Instruction2 instruction = new Instruction2();
        instruction.target = target;
        instruction.what = what;
        instruction.arg1 = arg1;
        instruction.arg2 = arg2;
        instruction.obj = obj;
        instruction.unify();
        return instruction;
    }

    public static Instruction2 create(InstructionHandler target, int what, Object obj) {
        return obtain(target, what, 0, 0, obj);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Sends this instruction to its target handler; false when it has none.
     */
    public boolean send() {
        if (target == null) {
            return false;
        }
        return target.sendInstruction(this);
    }

    public boolean sendToTarget() {
        return send();
    }

    public boolean execute() {
        return send();
    }

    /**
     * Copies the value set under one name to its other names: the first non-zero of what, code,
     * type; of arg1, arg; the first non-null of obj, obj1, data, payload.
     */
    public void unify() {
        int c = what != 0 ? what : (code != 0 ? code : type);
        what = c;
        code = c;
        type = c;
        int a = arg1 != 0 ? arg1 : arg;
        arg1 = a;
        arg = a;
        Object o = obj != null ? obj : (obj1 != null ? obj1 : (data != null ? data : payload));
        obj = o;
        obj1 = o;
        data = o;
        payload = o;
    }

    @Override
    public String toString() {
        return "Instruction2{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + "}";
    }
}
