/*
 * An Intent whose constructors both set one fixed target package, so the intent resolves only to
 * components inside that application.
 */
package com.zaltatro.common.constant;

import android.content.Intent;

public class KGIntent extends Intent {
    public KGIntent() {
        setPackage("com.zaltatro.dj");
    }

    public KGIntent(String action) {
        super(action);
        setPackage("com.zaltatro.dj");
    }
}
