/*
 * Runs requests through the DownloadTask2 base and reports each outcome to the response handler.
 * The constructors pass the application context and shared HTTP variables, plus an optional
 * boolean or feature set, and the static factories only call them. execute lets the base do the
 * work. On success or failure it calls the handler's hooks when the handler is a
 * BaseResponseHandler, and it rethrows the original exception.
 */
package network.client;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.network.KGHttpVariables;
import com.zaltatro.common.network.protocol.ProtocolFeature;

import app.apm.BaseResponseHandler;
import app.core.common.error.code.ErrorCodeMapper;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import network.client.ack.AckBinaryResponseHandler;
import network.client.request.AvatarHttpRequest;
import network.client.request.ResponseHandler;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.EnumSet;

/**
 * 网络请求客户端，继承自 {@link DownloadTask2}。
 */
public class HttpClient extends DownloadTask2 {

    // 离线模式标志
    public boolean offlineMode = false;

    public HttpClient() {
        super(KGCommonApplication.getContext(), KGHttpVariables.getSingleton());
    }

    public HttpClient(boolean flag) {
        super(flag, KGCommonApplication.getContext(), KGHttpVariables.getSingleton());
    }

    public HttpClient(EnumSet<ProtocolFeature> flags) {
        super(KGCommonApplication.getContext(), KGHttpVariables.getSingleton(), flags);
    }

    public static HttpClient createWithFeatures(EnumSet<ProtocolFeature> features) {
        return new HttpClient(features);
    }

    @Deprecated
    public static HttpClient createWithFlag(boolean flag) {
        return new HttpClient(flag);
    }

    @Deprecated
    public static HttpClient createLegacy() {
        return new HttpClient();
    }

    public static HttpClient createDefault() {
        return new HttpClient();
    }

    @Override
    public boolean isOfflineMode() {
        // Nothing in this class sets offlineMode, so it stays false unless a caller writes the
        // field.
        return offlineMode;
    }

    // 执行请求，并将成功或失败结果回报给处理器
    @Override
    public void execute(AvatarHttpRequest ahr, ResponseHandler<?> responseHandler) throws Exception {
        try {
            try {
                super.execute(ahr, responseHandler);
                // handleSuccess runs only after super.execute returns normally. An exception
                // thrown by handleSuccess itself lands in the catch below.
                if (responseHandler instanceof  BaseResponseHandler){
                    ((BaseResponseHandler) responseHandler).handleSuccess();
                }
                if (responseHandler instanceof AckBinaryResponseHandler){
                    AckBinaryResponseHandler ackBinaryResponseHandler = (AckBinaryResponseHandler) responseHandler;
                    ackBinaryResponseHandler.getJsonString();
                    ahr.getUrl();
                }
            } catch (Exception ex) {
                // The exception is mapped to an error code first, so the handler receives the
                // code, message and exception class name together.
                int errorCode = ErrorCodeMapper.toErrorCode(ex);
                if (responseHandler instanceof BaseResponseHandler) {
                    ((BaseResponseHandler) responseHandler).handleFail(errorCode, ex.getMessage(), ex.getClass()
                            .getName());
                }
                // IOExceptions and the offline-mode IllegalStateException skip the warning. Any
                // other exception warns only if it is a URISyntaxException and toasts are enabled.
                if (!(ex instanceof IOException)) {
                    if (ex instanceof IllegalStateException && TextUtils.equals("network is offline-mode", ex.getMessage())) {
                    } else {
                        if (LogUtils.toastEnabled) {
                            if (ex instanceof URISyntaxException) {
                                Preconditions.warn("检查请求参数：" + Log.getStackTraceString(ex));
                            }
                        }
                    }
                }
                // Rethrown unchanged, so callers still see the failure after the handler has been
                // told.
                throw ex;
            } catch (Error e) {
                throw e;
            }
        } finally {
        }
    }

    @Override
    public void executeWith(AvatarHttpRequest request, DownloadTask2.ContentListener listener) throws Exception {
        super.executeWith(request, listener);
    }
}
