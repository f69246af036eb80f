package com.zaltatro.android.priribex.authlive.protocol;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

/**
 * An answer of the live (fanxing) protocols: code 0 is success, data the answer's body.
 */
public class FxDataResult<T> implements INotObfuscateEntity {

    public int code = -1;
    public String msg;
    public T data;

    public boolean isNetSucceed() {
        return code == 0;
    }
}
