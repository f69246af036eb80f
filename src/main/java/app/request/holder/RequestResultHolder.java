/*
 * Mutable holder for a request's error code, status, result text and error message, exposed as
 * public fields and getters; resultStr has no setter and is assigned directly.
 */
package app.request.holder;

public class RequestResultHolder {
    public int errcode;

    public int status;

    public String resultStr;

    public String errorMsg;

    public int getErrcode() {
        return errcode;
    }

    public String getResultStr() {
        return resultStr;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
