/*
 * Initializes OaidHelper, then runs the identifier it returns through the native getOppoOaid
 * method.
 */
package com.zaltatro.oaid;

import android.content.Context;

import lib.device.oaid.sdk.OaidHelper;

public class OppoOaid {

    public void init(Context context) {
        OaidHelper.init(context);
    }

    public String getOaid(Context context) {
        String string = OaidHelper.query(context);

        return getOppoOaid(string);
    }

    public native String getOppoOaid(String string);
}
