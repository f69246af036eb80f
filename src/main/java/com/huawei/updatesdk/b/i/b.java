package com.huawei.updatesdk.b.i;

import stub.Marked;

@Marked(code = 4)
public interface b {
    /**
     * Both callbacks take no arguments and return nothing.
     */
    void a();

    void b();
}
