package com.alipay.android.phone.mrpc.core.a;

import runtime.CodeMarker;

@CodeMarker(code = 54)
public interface f_2 {
    /**
     * Two methods share the name a: one takes a value, one returns bytes.
     */
    public abstract void a(Object value);

    public abstract byte[] a();
}
