package com.alipay.android.phone.mrpc.core.a;

import runtime.CodeMarker;
import loader.NativeLoader;

@CodeMarker(code = 54)
public abstract class b implements f_2 {
    public String a;

    public Object b;

    static {
        NativeLoader.init();
    }

    /**
     * Keeps the name and value given. Subclasses supply both methods of f_2.
     */
    public b(String pName, Object pValue) {
        a = pName;
        b = pValue;
    }


}
