/*
 * Carries a verification url, key and code as public fields.
 */
package com.zaltatro.dj.data.entity;

import android.support.annotation.Keep;

@Keep
public class VerifyInfo {
    public String url;
    public String verifykey;
    public String verifycode;
}
