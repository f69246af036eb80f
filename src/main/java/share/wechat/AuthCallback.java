/*
 * Receives the outcome of an authorization: an AuthInfo on success, or an int code on error.
 */
package share.wechat;

public abstract interface AuthCallback {
    public abstract void onAuthInfo(AuthInfo info);

    public abstract void onError(int i);
}
