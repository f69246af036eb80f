/*
 * Gson base response holding status, message, total, error code and error text. Each field is
 * marked @Expose, so a Gson built with expose filtering still maps them. Success means a status of
 * 1; subclasses add any data field.
 */
package f.j.d.net.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.net.basebean.IHttpInfo;

public abstract class BaseHttpResponse<T> implements IHttpInfo<T> {

    @Expose
    @SerializedName("status") /* 1服务器处理成功；0服务端处理失败 */
    public int status;

    @Expose
    @SerializedName("msg") /* 消息 */
    public String message;

    @Expose
    @SerializedName("total") /* 数据总条数 */
    public int total;

    @Expose
    @SerializedName("error_code")  /* 错误码, 如果status不为1，才有意义 */
    public int errorCode;

    @Expose
    @SerializedName("error") /* 错误原因, 如果status不为1，才有意义 */
    public String error;


    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isStatusSuccess() {
        return status == 1;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
