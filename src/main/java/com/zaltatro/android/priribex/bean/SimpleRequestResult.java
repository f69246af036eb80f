/*
 * Holds the common status, error code and message of a server reply, with Gson mapping "errcode"
 * to errCode; only status decides success.
 */
package com.zaltatro.android.priribex.bean;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class SimpleRequestResult implements INotObfuscateEntity{
    @SerializedName("errcode")
    public int errCode;
    public int status;
    public String error;

    public int getErrCode() {
        return errCode;
    }
    public String getError() {
        return error;
    }
    public int getStatus() {
        return status;
    }

    /**
     * 收包接口统一: status=1为成功，非1为失败
     */
    public boolean isNetSucceed(){
        return status==1;
    }
    /**
     * Null-tolerant form of the check: a null result counts as a failure.
     */
    public static boolean isNetSuceed(SimpleRequestResult r){
        return r!=null && r.isNetSucceed();
    }
}
