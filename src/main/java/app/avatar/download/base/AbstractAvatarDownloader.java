/*
 * Defines the download flow shared by the avatar downloaders: a caller sets the request, then
 * execute runs startDownload and returns the success flag. startDownload first tries peer-to-peer
 * for items that are ready and hidden, using the file returned by the subclass's onSuccess as the
 * target. Otherwise, or when peer-to-peer reports failure, it issues an HTTP GET. The response
 * goes through ResponseHandler, which checks the content type and passes the body to the
 * subclass's handleStream, whose result sets success through DownloadCallback. cancel closes the
 * current HTTP client and deletes any peer-to-peer download.
 */
package app.avatar.download.base;

import android.text.TextUtils;

import app.avatar.download.P2pAvatarDownloader;
import app.util.LogUtils;

import avatar.model.AvatarItem;

import network.client.DownloadTask2;
import network.client.HttpClient;
import network.client.request.AvatarHttpRequest;

import java.io.File;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 下载头像的抽象类，是下载的骨架 定义下载的一些流程
 * 具体操作由子类来实现
 */

public abstract class AbstractAvatarDownloader implements AvatarDownloader{

    /**
     * Set only when tryP2pDownload takes the peer-to-peer route. While it is null, setPriorityCdn
     * and cancel skip it.
     */
    public P2pAvatarDownloader p2pDownloader = null;
    public HttpClient httpEngine;
    public int errorCode;
    /**
     * Starts true and is cleared by a network exception or a failed handleStream; execute returns
     * it.
     */
    public boolean success = true;
    /**
     * Set by setRequest and read by execute and the subclass stream handlers, so it must be set
     * before execute.
     */
    public AvatarItem request;

    public AbstractAvatarDownloader(){
        httpEngine = HttpClient.createLegacy();
    }

    /**
     * Static so the nested callback can set the flag on a given downloader; it returns the value
     * it stored.
     */
    public static boolean setSuccess(AbstractAvatarDownloader downloader, boolean success) {
        downloader.success = success;
        return success;
    }

    //流开始处理
    public abstract boolean handleStream(InputStream inputStream,long length, DownloadTask2.ProgressCallback callback);
    //p2p下载的目标文件，为null时不走p2p
    public abstract File onSuccess();
    //执行下载的入口
    public final void startDownload(final AvatarItem aInfo){
        final int slot = aInfo.getSlot();
        final String url = aInfo.getUrl();
        boolean isReady = aInfo.isReady();
        // An empty URL returns without any download, leaving success unchanged.
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(isReady && aInfo.isHidden()){
    		if (LogUtils.toastEnabled) {
    			LogUtils.debug("FullAvatarDownload", "720P 写真全部走下载引擎");
    		}
            // 尝试用p2p下载
            if(tryP2pDownload(url, aInfo.getPath(),aInfo.isCancelled(),aInfo.isLoaded(), String.valueOf(aInfo.getSlot()))){
                return;
            }
        }
        if (!isReady && LogUtils.toastEnabled) {
            LogUtils.debug("FullAvatarDownload", "没有 720P 写真");
        }
        // http下载
        AvatarHttpRequest avatarHttpRequest = new AvatarHttpRequest() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public String getGetRequestParams() {
                return "";
            }

            @Override
            public String getRequestType() {
                return "GET";
            }

            @Override
            public Header[] getHttpHeaders() {
                return null;
            }

            @Override
            public HttpEntity getPostRequestEntity() {
                return null;
            }

            @Override
            public String getRequestModuleName() {
                return "Avatar";
            }
        };
        DownloadCallback callback = new DownloadCallback(this,url,slot);
        try {
            // A new client replaces the one made in the constructor, so cancel closes the client
            // used by this request.
            HttpClient client = httpEngine = HttpClient.createLegacy();
            client.executeWith(avatarHttpRequest,callback);
        } catch (Exception e) {
        	// Any exception from building or running the request marks the download failed.
        	success = false;
            if(LogUtils.isReportEnabled()){
                LogUtils.info("FullAvatarDownload", String.format("头像下载网络异常:\nurl:%s", url));
                LogUtils.handleException(e);
            }
        }
    }
    //尝试p2p 下载
    public final boolean tryP2pDownload(String url, String path, boolean cancelled, boolean loaded, String avatarId) {
        // The subclass returns the peer-to-peer target or null, and a file already at that path is
        // deleted before downloading.
        File realFile = onSuccess();
        if(realFile != null && realFile.exists()){
            realFile.delete();
        }
        if (realFile != null) {
            p2pDownloader = new P2pAvatarDownloader("720avatar");
            int p2pResult = p2pDownloader.download(url, path,cancelled,loaded, realFile, avatarId);
            // Result 0 means peer-to-peer handled it. A negative value falls back to HTTP, and a
            // positive value also returns false and so also leads to HTTP.
            if (p2pResult <= 0) {
                if (p2pResult == 0) {
                    return true;
                } else if (p2pResult < 0) {
                    // p2p失败走cdn
                    return false;
                }
            }
        }
        return false;
    }
    //网络连接之后的响应回调
    public abstract class ResponseHandler implements DownloadTask2.ContentListener, DownloadTask2.HeaderListener {
        // 下载失败的回调
        public abstract void cancel();
        // 下载成功的回调
        public abstract void onSuccess();

        @Override
        public boolean onResponseCode(int code) {
            return true;
        }

        @Override
        public boolean onHeaders(Header[] headers) {
            return true;
        }

        @Override
        public void handleStream(InputStream in,long length, DownloadTask2.ProgressCallback callback) throws Exception {
            // Delegates to the outer downloader's subclass handler, whose result picks the success
            // or failure callback.
            if (AbstractAvatarDownloader.this.handleStream(in,length, callback)) {
                onSuccess();
            } else {
                cancel();
            }
        }

        @Override
        public boolean onContentType(String contentType) {
            // Matches 'image' anywhere in the header, ignoring case, so 'Image/JPEG' passes. Any
            // other type returns false.
            if(contentType.toLowerCase().contains("image")){
                return true;
            }
            return false;
        }
    }


    @Override
    public boolean execute() {
        startDownload(request);
        return success;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setRequest(AvatarItem request) {
        this.request = request;
    }

    @Override
    public void setPriorityCdn(boolean isPriorityCdn) {
        // This has an effect only after a peer-to-peer download was started on this downloader.
        if(p2pDownloader != null){
            p2pDownloader.setPriorityCdn(isPriorityCdn);
        }
    }

    @Override
    public void cancel() {
        if(httpEngine != null){
            httpEngine.close();
        }
        if(p2pDownloader != null){
            p2pDownloader.deleteDownload();
        }
    }
}
