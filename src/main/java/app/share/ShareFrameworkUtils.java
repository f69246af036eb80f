/*
 * Performs the actual share for each platform code. The WeChat entry points choose a session or
 * timeline call from the info's inShareType, first loading the thumbnail with Glide when a bitmap
 * URL exists. The QQ entry points pass URLs straight to QQShare, while image shares copy a local
 * file after a storage permission grant. Each entry point first registers a new ShareListener on
 * its platform singleton, so the SDK's result reaches the listener from the latest call, tagged
 * with that platform code. loadBitmap, copyFile and requestStoragePermission are helpers these
 * paths share.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.common.AppConstants;
import com.zaltatro.dj.R;
import permission.PairCallback;
import permission.PermissionRationaleRequest;
import permission.Permissions;
import permission.RequestWrappers;
import permission.TypedValueCallback;
import app.share.model.ShareCancelEvent;
import app.share.model.ShareCompleteEvent;
import app.share.model.ShareErrorEvent;
import app.share.model.ShareInfo;
import app.share.model.ShareStatusListener;
import share.qq.QQShare;
import share.wechat.ShareCallback;
import share.wechat.WeChatShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * 平台编号：101 微信，102 朋友圈，103 QQ，104 QQ空间。
 * 分享类型：4 网页，5 音乐，6 视频，1002 图片。
 */

public class ShareFrameworkUtils {

    public static void shareToWechat(final Context context, final ShareInfo info, final ShareStatusListener listener) {
        // Registered before any early return, so even a branch that shares nothing replaces the
        // callback left on the singleton by an earlier share.
        WeChatShare.getInstance().setShareCallback(new ShareListener(listener, 101));
        // Without a bitmap URL, types 4, 5 and 6 all fall back to a plain web-page share with no
        // thumbnail, so music and video lose their own format; onStart is not called on this
        // branch.
        if (TextUtils.isEmpty(info.getShareBitmapUrl())) {
            switch (info.getInShareType()) {
                case 4:
                case 5:
                case 6:
                    WeChatShare.getInstance().shareWebpageToSession(context, info.getShareWebpageUrl(), info.getShareTitle(), info.getShareSubtitleTitle(), null);
                    break;
                case 1002:
                    ShareErrorEvent event = new ShareErrorEvent();
                    event.setMessage("未找到分享图片");
                    listener.onError(101, event);
                    break;
                default:
                    break;
            }
            return;
        }

        // Image shares pass the path string straight to WeChatShare without loading it here.
        if(info.getInShareType() == 1002){
            WeChatShare.getInstance().shareImageToSession(context, info.getShareBitmapUrl());
            return;
        }

        // The share happens asynchronously in the callback; a type other than 4, 5 or 6, such as
        // 7, loads the bitmap and then ends with no listener call.
        loadBitmap(Uri.parse(info.getShareBitmapUrl()), context, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap is reported with the same message as a failed load.
                if (bitmap == null) {
                    ShareErrorEvent event = new ShareErrorEvent();
                    event.setMessage("无法下载图片");
                    listener.onError(101, event);
                    return;
                }
                switch (info.getInShareType()) {
                    case 4:
                        // onStart is reported only once the thumbnail is in hand, right before the
                        // SDK call.
                        listener.onStart(101);
                        WeChatShare.getInstance().shareWebpageToSession(context, info.getShareWebpageUrl(), info.getShareTitle(), info.getShareSubtitleTitle(), bitmap);
                        break;
                    case 5:
                        listener.onStart(101);
                        WeChatShare.getInstance().shareMusicToSession(context, bitmap, info.getShareTitle(), info.getShareSubtitleTitle(), info.getShareMusicUrl(), info.getShareWebpageUrl());
                        break;
                    case 6:
                        listener.onStart(101);
                        WeChatShare.getInstance().shareVideoToSession(context, bitmap, info.getShareTitle(), info.getShareSubtitleTitle(), info.getShareWebpageUrl());
                        break;
                }
            }

            @Override
            public void onLoadFailed() {
                ShareErrorEvent event = new ShareErrorEvent();
                event.setMessage("无法下载图片");
                listener.onError(101, event);
            }
        });
    }


    public static void shareToWechatTimeline(final Context context, final ShareInfo info, final ShareStatusListener listener) {
        // Same flow as shareToWechat but with the timeline calls and code 102.
        WeChatShare.getInstance().setShareCallback(new ShareListener(listener, 102));
        if (TextUtils.isEmpty(info.getShareBitmapUrl())) {
            switch (info.getInShareType()) {
                case 5:
                case 6:
                case 4:
                    WeChatShare.getInstance().shareWebpageToTimeline(context, info.getShareWebpageUrl(), info.getShareTitle(), info.getShareSubtitleTitle(), null);
                    break;
                case 1002:
                    ShareErrorEvent event = new ShareErrorEvent();
                    event.setMessage("未找到分享图片");
                    listener.onError(102, event);
                    break;
                default:
                    break;
            }

            return;
        }

        if (info.getInShareType() == 1002) {
            WeChatShare.getInstance().shareImageToTimeline(context, info.getShareBitmapUrl());
            return;
        }

        loadBitmap(Uri.parse(info.getShareBitmapUrl()), context, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    ShareErrorEvent event = new ShareErrorEvent();
                    event.setMessage("无法下载图片");
                    listener.onError(info.getShareType(), event);
                    return;
                }
                switch (info.getInShareType()) {
                    case 4:
                        listener.onStart(102);
                        WeChatShare.getInstance().shareWebpageToTimeline(context, info.getShareWebpageUrl(), info.getShareTitle(), info.getShareSubtitleTitle(), bitmap);
                        break;
                    case 5:
                        listener.onStart(102);
                        WeChatShare.getInstance().shareMusicToTimeline(context, bitmap, info.getShareTitle(), info.getShareSubtitleTitle(), info.getShareMusicUrl(), info.getShareWebpageUrl());
                        break;
                    case 6:
                        listener.onStart(102);
                        WeChatShare.getInstance().shareVideoToTimeline(context, bitmap, info.getShareTitle(), info.getShareSubtitleTitle(), info.getShareWebpageUrl());
                        break;
                }
            }

            @Override
            public void onLoadFailed() {
                ShareErrorEvent event = new ShareErrorEvent();
                event.setMessage("无法下载图片");
                listener.onError(info.getShareType(), event);
            }
        });
    }

    public static void shareToQQ(final Context context, final ShareInfo shareInfo, final ShareStatusListener listener) {
        // QQ paths hand the bitmap URL string to QQShare unloaded, so no Glide round trip happens
        // and an empty URL still reaches the SDK.
        QQShare.getInstance().setShareListener(new ShareListener(listener, 103));
        switch (shareInfo.getInShareType()) {
            case 6:
            case 4:
                listener.onStart(103);
                QQShare.getInstance().shareToQQ(context, shareInfo.getShareTitle(), shareInfo.getShareSubtitleTitle(),
                        shareInfo.getShareWebpageUrl(), shareInfo.getShareBitmapUrl());
                break;
            case 5:
                listener.onStart(103);
                QQShare.getInstance().shareMusicToQQ(context, shareInfo.getShareTitle(), shareInfo.getShareSubtitleTitle(),
                        shareInfo.getShareWebpageUrl(), shareInfo.getShareBitmapUrl(), shareInfo.getShareMusicUrl());
                break;
            case 1002:
                // The permission request needs an Activity; any other Context only writes a log
                // line and the listener is never told.
                if (context instanceof Activity) {
                    // On grant, onStart is sent and the image share follows; on denial only the
                    // refusal lambda runs.
                    requestStoragePermission((Activity) context, (result, list) -> {
                        listener.onStart(103);
                        shareImageToQQ(context, shareInfo, listener);
                    }, list -> {
                        if (listener != null) {
                            listener.onError(104, new ShareErrorEvent("分享失败"));
                        }
                    });
                } else {
                    Log.e("ShareFrameworkUtils", "分享的Context必须为Activity");
                }
                break;
            default:
                break;
        }
    }

    public static void shareToQzone(final Context context, final ShareInfo shareInfo, final ShareStatusListener listener) {

        QQShare.getInstance().setShareListener(new ShareListener(listener, 104));
        switch (shareInfo.getInShareType()) {
            case 6:
            case 4:
                listener.onStart(104);
                QQShare.getInstance().shareToQzone(context, shareInfo.getShareTitle(), shareInfo.getShareSubtitleTitle(),
                        shareInfo.getShareWebpageUrl(), shareInfo.getShareBitmapUrl());
                break;
            case 5:
                listener.onStart(104);
                QQShare.getInstance().shareMusicToQzone(context, shareInfo.getShareTitle(), shareInfo.getShareSubtitleTitle(),
                        shareInfo.getShareWebpageUrl(), shareInfo.getShareBitmapUrl(), shareInfo.getShareMusicUrl());
                break;
            case 1002:
                if (context instanceof Activity) {
                    requestStoragePermission((Activity) context, (result, list) -> {
                        listener.onStart(104);
                        shareImageToQzone(context, shareInfo, listener);
                    }, list -> {
                        if (listener != null) {
                            listener.onError(104, new ShareErrorEvent("分享失败"));
                        }
                    });

                } else {
                    Log.e("ShareFrameworkUtils", "分享的Context必须为Activity");
                }
                break;
            default:
                break;

        }
    }

    /**
     * getShareBitmapUrl is read as a local file path here; a missing file, a directory or a remote
     * URL fails isFile and reports error 104.
     */
    public static void shareImageToQzone(Context context, ShareInfo shareInfo, ShareStatusListener listener) {
        File file = new File(shareInfo.getShareBitmapUrl());
        if (file.isFile()) {
            // A fixed path, SAVE_DIR plus "/.shareQzoneimg.png", so every Qzone image share
            // overwrites the previous copy; the leading dot hides the file on Unix-like file
            // systems.
            String saveFilePath = AppConstants.SAVE_DIR + "/." + ("shareQzone" + "img") + ".png";
            File newfile = new File(saveFilePath);
            copyFile(file, newfile);
            QQShare.getInstance().shareImageToQzone(context, saveFilePath);
        } else {
            if (listener != null) {
                listener.onError(104, new ShareErrorEvent("分享失败"));
            }
        }
    }

    /**
     * Same as shareImageToQzone but copies to "/.shareQQimg.png" and reports code 103.
     */
    public static void shareImageToQQ(final Context context, final ShareInfo shareInfo, final ShareStatusListener listener) {

        File file = new File(shareInfo.getShareBitmapUrl());
        if (file.isFile()) {
            String saveFilePath = AppConstants.SAVE_DIR + "/." + ("shareQQ" + "img") + ".png";
            File newfile = new File(saveFilePath);

            //复制图片
            copyFile(file, newfile);
            //分享
            QQShare.getInstance().shareImageToQQ(context, saveFilePath);

        } else {
            if (listener != null) {
                listener.onError(103, new ShareErrorEvent("分享失败"));
            }
        }
    }

    /**
     * One class serves both WeChatShare's ShareCallback and the tauth IUiListener, converting each
     * SDK result into a ShareStatusListener event tagged with requestCode, the platform code 101
     * to 104.
     */
    public static class ShareListener implements ShareCallback, com.tencent.tauth.IUiListener {
        /**
         * Held weakly so the SDK singleton keeping this listener does not keep the caller's
         * listener reachable; once it is collected, results are dropped silently.
         */
        public WeakReference<ShareStatusListener> callback;
        public int requestCode;

        public ShareListener(ShareStatusListener callback, int requestCode) {
            this.callback = new WeakReference<>(callback);
            this.requestCode = requestCode;
        }

        /**
         * Warnings are ignored and never reach the caller.
         */
        @Override
        public void onWarning(int code) {

        }

        @Override
        public void onShareFailure(int errorCode, String errorMsg) {
            if (callback.get() != null) {
                callback.get().onError(requestCode, new ShareErrorEvent(errorMsg));
            }
        }

        @Override
        public void onShareCancel(int errorCode, String errorMsg) {
            if (callback.get() != null) {
                // Share SDK cancels become status -1 with the SDK message; the tauth onCancel
                // below uses -1 with a fixed text.
                callback.get().onCancel(requestCode, new ShareCancelEvent(-1, errorMsg));
            }
        }

        @Override
        public void onCancel() {
            if (callback.get() != null) {
                callback.get().onCancel(requestCode, new ShareCancelEvent(-1, "取消分享"));
            }
        }

        @Override
        public void onComplete(int statusCode) {
            // The SDK status code becomes the event status, whereas the tauth success below always
            // reports 0 and ignores its payload.
            if (callback.get() != null) {
                callback.get().onComplete(requestCode, new ShareCompleteEvent(statusCode, "分享成功"));
            }
        }

        @Override
        public void onComplete(Object object) {
            if (callback.get() != null) {
                callback.get().onComplete(requestCode, new ShareCompleteEvent(0, "分享成功"));
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError e) {
            if (callback.get() != null) {
                callback.get().onError(requestCode, new ShareErrorEvent(e.errorMessage));
            }
        }
    }

    /**
     * loadBitmap's target calls exactly one of these per load.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Glide.with(context) ties the load to that context's lifecycle, and SimpleTarget's default
     * constructor asks for the original size; results arrive on the main thread.
     */
    public static void loadBitmap(final Uri uri, final Context context, final BitmapCallback callback) {
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide
                .with(context)
                .asBitmap();
        request.load(uri);
        request.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                callback.onLoadFailed();
            }
        });
    }

    /**
     * Creates the target's parent directories, truncates or creates the target, then copies the
     * whole source with a single channel transfer; IOException is printed, not thrown, so the
     * caller gets no result.
     */
    public static void copyFile(File source, File targer) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            targer.getParentFile().mkdirs();
            fi = new FileInputStream(source);
            fo = new FileOutputStream(targer);
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes whatever was opened, whether or not the copy succeeded.
            try {
                if (fi != null)
                    fi.close();
                if (in != null)
                    in.close();
                if (fo != null)
                    fo.close();
                if (out != null)
                    out.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Asks for read and write external storage with a rationale dialog built from string
     * resources; a grant calls agreeCallback with the result and list, a denial calls
     * refuseCallback with the list.
     */
    public static void requestStoragePermission(Activity context, PairCallback<List<String>> agreeCallback, TypedValueCallback<List<String>> refuseCallback) {
        String[] storagePermission = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        RequestWrappers.StringRequestWrapper permissionRequest = Permissions.with(context)
                .request().permission(storagePermission);
        PermissionRationaleRequest.Builder rationaleBuilder = new PermissionRationaleRequest.Builder(context);
        rationaleBuilder.setTitle(R.string.comm_rational_storage_ask);
        rationaleBuilder.setSettingText(R.string.comm_rational_storage_content_select_pic);
        rationaleBuilder.setMessage(R.string.comm_rational_permission_location);
        rationaleBuilder.setRecordKey(true, "18e09b24-bbbb-11eb-95cd-e454e8d9570c", null);

        permissionRequest
                .rationale(rationaleBuilder.build())
                .onGranted(agreeCallback)
                .onDenied(refuseCallback)
                .start();

    }
}
