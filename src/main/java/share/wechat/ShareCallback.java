package share.wechat;

/**
 * Share result listener. Failure and cancel carry a code and a message; completion carries only a
 * code.
 */
public abstract interface ShareCallback {
    public abstract void onShareFailure(int i, String str);

    public abstract void onShareCancel(int i, String str);

    public abstract void onComplete(int i);
}
