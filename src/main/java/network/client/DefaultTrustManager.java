/*
 * Wraps the platform's default X509 trust manager and forwards certificate checks to it. The
 * constructor builds a TrustManagerFactory with the default algorithm and keeps the first
 * X509TrustManager it yields. If that fails, the delegate stays null and every check rejects.
 */
package network.client;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustManager implements X509TrustManager {

    public X509TrustManager delegate;

    public DefaultTrustManager() {
        try {

            TrustManagerFactory tf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the runtime's default trusted CA store.
            tf.init((KeyStore) null);
            delegate = findX509Manager(tf.getTrustManagers());
        } catch (NoSuchAlgorithmException e) {
            // On either failure the delegate stays null. Both check methods then throw
            // CertificateException, and getAcceptedIssuers returns null.
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first X509TrustManager in array order. It returns null for a null or empty
     * array, or for one with no such entry.
     */
    public final X509TrustManager findX509Manager(TrustManager[] tms) {
        if (tms != null) {
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    return (X509TrustManager) tms[i];
                }
            }
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException
    {
        if (delegate == null)
        {
            throw new CertificateException("no TrustManager");
        }

        delegate.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException
    {
        if (delegate == null)
        {
            throw new CertificateException("no TrustManager");
        }

        delegate.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        if (delegate != null)
        {
            return delegate.getAcceptedIssuers();
        }
        return null;
    }
}
