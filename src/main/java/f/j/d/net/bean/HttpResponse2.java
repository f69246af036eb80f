/*
 * Standalone Gson response model holding status, error details, message, total count, a raw JSON
 * extension element and a typed data payload. isStatusSuccess tests for status 1 and hasError for
 * status 0. Setters let callers overwrite the error fields and data after parsing, and
 * toDebugString builds a compact summary for logs.
 */
package f.j.d.net.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.net.basebean.IHttpInfo;

public class HttpResponse2<T> implements IHttpInfo<T> {

    @Expose
    @SerializedName("status") /* 1服务器处理成功；0服务端处理失败 */
    public int mStatus;

    @Expose
    @SerializedName("error_code")  /* 错误码, 如果status不为1，才有意义 */
    public int mErrorCode;

    @Expose
    @SerializedName("error") /* 错误原因, 如果status不为1，才有意义 */
    public String mError;

    @Expose
    @SerializedName("msg") /* 消息 */
    public String mMsg;

    @Expose
    @SerializedName("total") /* 数据总条数 */
    public int total;

    /**
     * Kept as an untyped JsonElement, so callers can parse it later with their own types.
     */
    @Expose
    @SerializedName("extension")
    public JsonElement mExtension;

    @Expose
    @SerializedName("data")
    public T mData;

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public boolean isStatusSuccess() {
        return mStatus == 1;
    }

    /**
     * This is not the opposite of isStatusSuccess: any status other than 0 and 1 makes both false.
     */
    public boolean hasError() {
        return mStatus == 0;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public int getTotal() {
        return total;
    }

    public JsonElement getExtension() {
        return mExtension;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }

    /**
     * Null error, msg and extension entries are left out, and total and data are never printed.
     * For example, status 0, code 5 and error "x" give {mStatus=0, mErrorCode=5, mError='x'}.
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("mStatus=").append(mStatus);
        sb.append(", mErrorCode=").append(mErrorCode);
        sb.append(mError != null ? (", mError='" + mError + '\'') : "");
        sb.append(mMsg != null ? (", mMsg='" + mMsg + '\'') : "");
        sb.append(mExtension != null ? (", mExtension=" + mExtension) : "");
        sb.append('}');
        return sb.toString();
    }
}
