/*
 * Carries a network reply's status, error code and error text; success means status equals 1, and
 * the static helpers treat null as neither successful nor carrying an error.
 */
package com.zaltatro.common.kuqunapp.bean;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class PriribexNetResult implements INotObfuscateEntity {

    public int status;
    public int errcode;
    public String error;

    public boolean isNetSucceed() {
        return status == 1;
    }


    public static boolean isErrorAvailable(PriribexNetResult result) {
        return result != null && !TextUtils.isEmpty(result.error);
    }

    public static boolean isNetSuceed(PriribexNetResult result) {
        return result != null && result.isNetSucceed();
    }
}
