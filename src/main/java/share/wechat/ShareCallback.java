/*
 * Receives share outcomes: failure and cancel carry a code and a message, and completion carries a
 * status code.
 */
package share.wechat;

public abstract interface ShareCallback {
    public abstract void onShareFailure(int errorCode, String errorMsg);

    public abstract void onShareCancel(int errorCode, String errorMsg);

    public abstract void onComplete(int statusCode);
}
