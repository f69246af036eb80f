package app.player.ui;

/**
 * @ClassName ：SslErrorListener </br>
 * @Description: ssl证书错误回调</br>
 */
public interface SslErrorListener {
    /**
     * Called when the HTTPS handshake fails. When a listener is set, HttpSource shows no toast of
     * its own.
     */
    void onSslError();
}
