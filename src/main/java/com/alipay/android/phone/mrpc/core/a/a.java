package com.alipay.android.phone.mrpc.core.a;

import java.lang.reflect.Type;

import runtime.CodeMarker;
import loader.NativeLoader;

@CodeMarker(code = 54)
public abstract class a implements c_2 {
    public Type a;

    public byte[] b;

    static {
        NativeLoader.init();
    }

    /**
     * Keeps the Type and byte array. Subclasses supply a() from c_2.
     */
    public a(Type pType, byte b[]) {
        a = pType;
        this.b = b;
    }


}
