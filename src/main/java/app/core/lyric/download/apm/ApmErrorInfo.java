package app.core.lyric.download.apm;

/**
 * Why a measured action (a lyric download, say) failed, as APM records it: the error class
 * (E1 to E4), the error code and the reason within that code.
 */
public class ApmErrorInfo {
    private String errorType;
    private String errorCode;
    private int errorReason;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(int errorReason) {
        this.errorReason = errorReason;
    }

    @Override
    public String toString() {
        return errorType + "/" + errorCode + "/" + errorReason;
    }
}
