package com.alipay.android.phone.mrpc.core.a;

import runtime.CodeMarker;

@CodeMarker(code = 54)
public interface c_2 {
    /**
     * Implemented by a, which holds a Type and a byte array.
     */
    public abstract Object a();
}
