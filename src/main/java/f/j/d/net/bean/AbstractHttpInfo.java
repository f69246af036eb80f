/*
 * Gson-mapped base for responses that carry a status and an error code. Only a status of 1 counts
 * as success.
 */
package f.j.d.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.net.basebean.IHttpInfo;

public abstract class AbstractHttpInfo<T> implements IHttpInfo<T> {

    @SerializedName("status") /* 1服务器处理成功；0服务端处理失败 */
    public int mStatus;

    @SerializedName("error_code")  /* 错误码, 如果status不为1，才有意义 */
    public int mErrorCode;

    public boolean isStatusSuccess() {
        return mStatus == 1;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
