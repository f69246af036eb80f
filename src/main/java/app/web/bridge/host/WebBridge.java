/*
 * Operations the native side offers a web page: calling native code, running JavaScript, loading
 * pages and showing state.
 */
package app.web.bridge.host;

public interface WebBridge {
    Object invokeNative(String rawJson);

    void callJs(String jsCode);

    void setVisible(boolean visible);

    void setLoading(boolean loading);

    void showToast(String toastText);

    void reload();

    void loadUrl(String pageUrl);

    boolean canHandleUrl(String testUrl);

    void notifyReady();


}
