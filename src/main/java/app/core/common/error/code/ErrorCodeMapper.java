package app.core.common.error.code;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns the exception of a failed request into the error code that APM and the upload logs record.
 * The codes are the ones ApmReporter.reportE1 sorts into its failure kinds; 1000031 (HTTP status)
 * is the one callers replace by the status they saw.
 */
public class ErrorCodeMapper {

    /** Any other failure. */
    public static final int OTHER = 1000000;
    /** Network I/O failure not listed below. */
    public static final int IO = 1000001;
    /** Host name not resolved. */
    public static final int UNKNOWN_HOST = 1000005;
    /** Connect or read timed out. */
    public static final int TIMEOUT = 1000006;
    /** Connection refused. */
    public static final int CONNECT = 1000011;
    /** The server answered with an error status. */
    public static final int HTTP_STATUS = 1000031;
    /** The answer could not be parsed. */
    public static final int PARSE = 1000032;
    /** TLS handshake or certificate failure. */
    public static final int SSL = 1000170;
    /** No route, unreachable port or a broken socket. */
    public static final int SOCKET = 1000180;

    public static int toErrorCode(Throwable t) {
        if (t == null) {
            return OTHER;
        }
        if (t instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (t instanceof InterruptedIOException) {
            // SocketTimeoutException and the other "took too long" I/O failures.
            return TIMEOUT;
        }
        if (t instanceof ConnectException) {
            return CONNECT;
        }
        if (t instanceof NoRouteToHostException || t instanceof PortUnreachableException
                || t instanceof SocketException) {
            return SOCKET;
        }
        if (t instanceof SSLException) {
            return SSL;
        }
        if (t instanceof HttpException) {
            return HTTP_STATUS;
        }
        if (t instanceof JSONException || t instanceof JsonParseException) {
            return PARSE;
        }
        if (t instanceof IOException) {
            return IO;
        }
        // A wrapped failure is judged by its cause.
        Throwable cause = t.getCause();
        if (cause != null && cause != t) {
            return toErrorCode(cause);
        }
        return OTHER;
    }

    public static int getErrorCode(Throwable t) {
        return toErrorCode(t);
    }
}
