/*
 * Wraps the WeChat open SDK for login and sharing behind one process-wide instance, which holds
 * the IWXAPI handle and the auth and share callbacks. getApi creates the handle lazily, while
 * createApi and registerApp replace it. Each public share method picks the chat (session) or
 * timeline scene and hands off to a send*Message method. That method checks isWeChatReady, builds
 * a WXMediaMessage with a 150x150 PNG thumbnail, tags it with a transaction string and calls
 * sendReq. The send methods read the api field directly, so they depend on isWeChatReady having
 * run first, since that call creates the handle through getApi.
 */
package share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.PlatformKey;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ToastUtils;

import java.io.File;

/**
 * 微信分享助手类
 * 单例模式，使用统一AppId和不同Transaction区分分享类型
 */
public class WeChatShare {
    /**
     * Read once when the class loads; the same id is used to create the api and to register it.
     */
    public static String appId = PlatformKey.wechatAppId();

    /**
     * Auth transaction prefixes. buildTransaction appends the current millis, so the prefix still
     * shows whether the request asked for the app token.
     */
    public static String noTokenTransaction = "TRANS_NO_TOKEN";
    public static String appTokenTransaction = "TRAN_KG_TOKEN";
    public static String shareTag;

    public IWXAPI api;

    /**
     * The two callbacks are only stored and returned here; no method in this class calls either of
     * them.
     */
    public AuthCallback loginCallback;

    public ShareCallback shareCallback;

    //----------------------------------------------------------------------------------------------
    //单例模式
    public static class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder once, on the first getInstance call, so the instance
         * is created lazily and only once.
         */
        public static final WeChatShare instance = new WeChatShare();
    }

    public WeChatShare() {
    }

    public static WeChatShare getInstance() {
        return InstanceHolder.instance;
    }

    public void setLoginCallback(AuthCallback callback) {
        this.loginCallback = callback;
    }

    public AuthCallback getLoginCallback() {
        return loginCallback;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public ShareCallback getShareCallback() {
        return this.shareCallback;
    }

    /**
     * Always builds a new handle and drops any earlier one. It shares its monitor with getApi, so
     * the two never interleave. Using the application context keeps the stored handle from holding
     * on to an Activity.
     */
    public synchronized IWXAPI createApi(Context ctx) {
        this.api = WXAPIFactory.createWXAPI(ctx.getApplicationContext(), appId, true);
        return this.api;
    }

    public synchronized IWXAPI getApi(Context ctx) {
        if (this.api == null) {
            this.api = WXAPIFactory.createWXAPI(ctx.getApplicationContext(), appId, true);
        }

        return this.api;
    }

    /**
     * Registration goes to the handle just created, and getApi keeps returning that handle
     * afterwards.
     */
    public void registerApp(Context ctx) {
        IWXAPI api = this.createApi(ctx);
        api.registerApp(appId);
    }

    /**
     * Passes an incoming SDK intent to the handler; getApi creates the handle first if this
     * process has none yet.
     */
    public boolean handleIntent(Intent intent, Activity act, IWXAPIEventHandler handler) {
        IWXAPI api = getApi(act);
        return api.handleIntent(intent, handler);
    }

    //----------------------------------------------------------------------------------------------
    //登录认证相关
    public void sendAuthRequest(Context ctx, boolean useAppToken) {
        // On failure, isWeChatReady has already shown a toast, so this returns without any other
        // signal.
        if (!isWeChatReady(ctx)) {
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        SendAuth.Resp resp = new SendAuth.Resp();

        //请求中标记是否使用应用Token
        if (useAppToken) {
            // With the current millis at 1234, this gives TRAN_KG_TOKEN1234, or TRANS_NO_TOKEN1234
            // without the app token.
            req.transaction = buildTransaction(appTokenTransaction);
        } else {
            req.transaction = buildTransaction(noTokenTransaction);
        }
        // The state string comes back unchanged in the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "ExampleApp";

        IWXAPI api = this.getApi(ctx);
        api.sendReq(req);
    }

    //----------------------------------------------------------------------------------------------
    //开放的分享接口

    public void shareMusicToSession(Context ctx, Bitmap image,String title,String description,String musicDataUrl,String musicUrl) {
        // No readiness check here; sendMusicMessage performs it.
        sendMusicMessage(SendMessageToWX.Req.WXSceneSession, ctx,image,title,description,musicDataUrl,musicUrl);
    }

    public void shareMusicToTimeline(Context ctx, Bitmap image,String title,String description,String musicDataUrl,String musicUrl) {
        sendMusicMessage(SendMessageToWX.Req.WXSceneTimeline, ctx,image,title,description,musicDataUrl,musicUrl);
    }

    /**
     * The check must come first here because sendWebpageMessage has no check of its own and uses
     * the api field directly.
     */
    public void shareWebpageToSession(Context ctx, String url, String title,String description, Bitmap image) {
        if (!isWeChatReady(ctx)) {
            return;
        }

        sendWebpageMessage(SendMessageToWX.Req.WXSceneSession,url,title,description,image);
    }

    public void shareWebpageToTimeline(Context ctx, String url, String title,String description, Bitmap image) {
        if (!isWeChatReady(ctx)) {
            return;
        }
        sendWebpageMessage(SendMessageToWX.Req.WXSceneTimeline,url,title,description,image);
    }

    /**
     * Passes no bitmap, so sendImageMessage takes the file path route.
     */
    public void shareImageToSession(Context ctx, String filePath) {
        sendImageMessage(SendMessageToWX.Req.WXSceneSession, ctx, filePath, null);
    }

    public void shareImageToTimeline(Context ctx, String filePath) {
        sendImageMessage(SendMessageToWX.Req.WXSceneTimeline, ctx, filePath,null);
    }

    public void shareVideoToSession(Context ctx,Bitmap image,String title,String description,String videoUrl){
        sendVideoMessage(SendMessageToWX.Req.WXSceneSession,ctx, image,title,description,videoUrl);
    }

    public void shareVideoToTimeline(Context ctx,Bitmap image,String title,String description,String videoUrl){
        sendVideoMessage(SendMessageToWX.Req.WXSceneTimeline,ctx, image,title,description,videoUrl);
    }
    //----------------------------------------------------------------------------------------------
    //闭合的分享接口实现

    public final void sendWebpageMessage(int theScene,String url, String title,String description, Bitmap image){
        // Precondition: api is non-null, which the shareWebpage callers ensure through
        // isWeChatReady.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // Stays an empty array when no image is given.
        byte[] thumbData = new byte[0];

        Bitmap thumbBitmap = null;

        if (image != null) {
            // Scales straight to 150x150 without keeping the aspect ratio, so a 300x150 image is
            // squeezed to half its width. compressToPng recycles the scaled copy once it is
            // encoded.
            thumbBitmap = Bitmap.createScaledBitmap(image, 150, 150, true);
            thumbData = BitmapCompressor.compressToPng(thumbBitmap, true);
        }

        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = theScene;

        this.api.sendReq(req);

        // The identity check leaves the caller's image alone when createScaledBitmap returned the
        // source object itself.
        if (image != null && thumbBitmap != null && image != thumbBitmap) {
            thumbBitmap.recycle();
        }
    }

    public final void sendMusicMessage(int theScene,Context ctx,Bitmap image,String title,String description,String musicDataUrl,String musicUrl) {
        if (!isWeChatReady(ctx)) {
            return;
        }

        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        music.musicDataUrl = musicDataUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;

        byte[] thumbData = new byte[0];

        Bitmap thumbBitmap = null;

        if (image != null) {
            thumbBitmap = Bitmap.createScaledBitmap(image, 150, 150, true);
            thumbData = BitmapCompressor.compressToPng(thumbBitmap, true);
        }

        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = theScene;

        this.api.sendReq(req);

        if (image != null && thumbBitmap != null && image != thumbBitmap) {
            thumbBitmap.recycle();
        }
    }

    public final void sendVideoMessage(int theScene,Context ctx,Bitmap image,String title,String description,String videoUrl){
        if (!isWeChatReady(ctx)) {
            return;
        }

        WXVideoObject video = new WXVideoObject();

        video.videoUrl = videoUrl;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        byte[] thumbData = new byte[0];

        Bitmap thumbBitmap = null;

        if (image != null) {
            thumbBitmap = Bitmap.createScaledBitmap(image, 150, 150, true);
            thumbData = BitmapCompressor.compressToPng(thumbBitmap, true);
        }

        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = theScene;

        this.api.sendReq(req);

        if (image != null && thumbBitmap != null && image != thumbBitmap) {
            thumbBitmap.recycle();
        }
    }

    /**
     * Chooses the image source in order. A given bitmap is embedded directly. Otherwise a
     * non-empty path is shared by FileProvider URI when WeChat accepts file shares on Android 7.0
     * or later, or is decoded and embedded as a bitmap. Every route needs a bitmap for the
     * thumbnail; without one, the share is abandoned with a toast.
     */
    public final void sendImageMessage(int theScene, final Context ctx, final String imgPath, final Bitmap originBitmap) {
        if (!isWeChatReady(ctx)) {
            return;
        }

        WXImageObject imgObj = null;

        Bitmap thumbBmp = null;

        if (originBitmap != null) {
            thumbBmp = originBitmap;

            imgObj = new WXImageObject(thumbBmp);

        }
        else if (!TextUtils.isEmpty(imgPath)) {

            //微信支持文件分享且系统为Android 7.0及以上时使用FileProvider方式分享
            if(isFileShareSupported(ctx) && isNougatOrLater()) {

                // getShareFileUri returns null when the file does not exist, and the raw path is
                // then used instead.
                String fileUri = getShareFileUri(ctx, new File(imgPath));

                imgObj = new WXImageObject();

                if (!TextUtils.isEmpty(fileUri)) {
                    imgObj.setImagePath(fileUri);
                }else {
                    imgObj.setImagePath(imgPath);
                }

                // The full image is decoded here only to make the thumbnail; the shared image
                // itself goes by path.
                thumbBmp = decodeBitmapFile(imgPath);

            } else {
                thumbBmp = decodeBitmapFile(imgPath);

                imgObj = new WXImageObject(thumbBmp);

            }

        }
        // Covers the case of no bitmap with an empty path, and files that BitmapFactory cannot
        // decode.
        if (thumbBmp == null) {
            ToastUtils.postShortText(ctx,"参数有误，无法分享");
            return;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbSq = null;

        if (thumbBmp != null) {
            // The same 150x150 squeeze as in the other send methods; the PNG encode recycles
            // thumbSq.
            thumbSq = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
            msg.thumbData = BitmapCompressor.compressToPng(thumbSq, true);
        } else {
            msg.thumbData = new byte[0];
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = theScene;

        this.api.sendReq(req);

        if (thumbBmp != null && thumbSq != null && thumbBmp != thumbSq) {
            thumbSq.recycle();
        }
    }

    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, and
     * sendImageMessage treats that as a failure.
     */
    public final Bitmap decodeBitmapFile(String imgPath) {
        Bitmap imgBitmap = BitmapFactory.decodeFile(imgPath);

        return imgBitmap;
    }

    /**
     * 检查微信是否安装和API是否支持，true表示安装且支持，否则无法分享
     */
    public final boolean isWeChatReady(Context context) {
        // Without a context, the toast goes through the application context from
        // KGCommonApplication.
        if (context == null) {
            ToastUtils.postShortText(KGCommonApplication.getContext(),"数据异常，请重启app后再试");

            return false;
        }

        // Creating the handle here is what lets the send methods use the api field afterwards.
        IWXAPI api = getApi(context);

        if (!api.isWXAppInstalled()) {
            ToastUtils.postShortText(context,"当前手机未安装微信");

            return false;
        }

        // A level below either threshold on the supported API level gives the same toast and a
        // false result.
        if(api.getWXAppSupportAPI() < 553713665){
            ToastUtils.postShortText(context,"当前微信版本不支持，请升级微信！");
            return false;
        }

        if(api.getWXAppSupportAPI()  < 553779201){
            ToastUtils.postShortText(context,"当前微信版本不支持，请升级微信！");

            return false;
        }

        return true;
    }

    /**
     * For example, type img at millis 1234 gives img1234, and a null type gives just 1234.
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns null when the file is null or missing. The authority must match a FileProvider
     * declared in the manifest, or getUriForFile throws IllegalArgumentException. Read permission
     * on the URI is granted to the WeChat package so that it can open the file.
     */
    public String getShareFileUri(Context context, File shareFile){
        String uri = null;
        if(shareFile != null && shareFile.exists()){
            Uri fileUri = FileProvider.getUriForFile(context,"com.zaltatro.dj.file.path.share",shareFile);
            context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri =  fileUri.toString();
        }

        return uri;
    }

    /**
     * Reads the api field without going through getApi, so it relies on isWeChatReady having
     * created the handle, as sendImageMessage does before calling it. Levels at or above the
     * threshold count as supported.
     */
    public boolean isFileShareSupported(Context context){
        IWXAPI api = this.api;
        boolean returnValue = false;
        if(api.getWXAppSupportAPI() >= 654314752){
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * API level 24 is Android 7.0; FileProvider URIs are used only from that level on.
     */
    public boolean isNougatOrLater(){
        boolean returnValue = false;
        if(Build.VERSION.SDK_INT >= 24){
            returnValue = true;
        }

        return returnValue;
    }
}
