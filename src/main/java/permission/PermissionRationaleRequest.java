/*
 * Shows a rationale dialog before a runtime permission request continues, and limits how often it
 * appears per business key through PermissionStore. request takes one of three paths: it calls
 * onSkip, hands the executable to an ExecuteListener, or posts work to the main thread. That
 * posted work builds the dialog, runs confirm at once and schedules the dialog to appear after a
 * short delay. All showing and dismissing goes through a main-looper Handler with two message
 * codes, so cancel can withdraw a show that is still pending.
 */
package permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.permission.request.BaseRequest;
import app.util.Md5Util;
import app.rx.check.Preconditions;
import app.util.SystemUtils;

import java.util.List;

public class PermissionRationaleRequest extends BaseRequest<List<String>> implements Handler.Callback {
    private static final int MSG_SHOW = 0x01;
    private static final int MSG_DISMISS = 0x02;
    public final String title;
    public final String content;
    /**
     * request resets this to false and confirm sets it to true. The dismiss listener reads it to
     * decide whether onCancel runs.
     */
    public boolean confirmed = false;
    public final SimpleCallback onConfirm;
    public final SimpleCallback onCancel;
    public final SimpleCallback onShow;
    public final SimpleCallback onSkip;
    public final String subText;
    public final String storeKey;
    /**
     * The MD5 of title, content and subText concatenated, computed once in the constructor, so
     * requests with identical texts share one key.
     */
    public final String cacheKey;
    public final boolean forced;

    public Dialog dialog = null;
    /**
     * The handler is bound to the main looper with this object as its callback, so handleMessage
     * and every posted task run on the UI thread, whichever thread calls request or cancel.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * When set, request hands the executable to this listener and shows no dialog.
     */
    public ExecuteListener executeListener;

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_SHOW shows the dialog if it has been built. MSG_DISMISS dismisses only a dialog that
        // is showing and whose activity has not been destroyed. Runnables passed to post never
        // reach this method.
        switch (msg.what) {
            case MSG_SHOW:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case MSG_DISMISS:
                if (dialog != null && dialog.isShowing() && !SystemUtils.isActivityDestroyed(activity)) {
                    dialog.dismiss();
                }
                break;
            default:
                throw new IllegalStateException("not support now");
        }
        return true;
    }

    public void setExecuteListener(ExecuteListener executeListener) {
        this.executeListener = executeListener;
    }

    /**
     * The checks run in order. If the dialog is throttled and onSkip is set, only onSkip runs.
     * Otherwise, if an ExecuteListener is set, it takes the executable and no dialog appears.
     * Otherwise the dialog path runs. A throttled request without onSkip still falls through to
     * the later branches.
     */
    @Override
    public void request(Context context, List<String> permissions, Executable executable) {
        // 检查是否应该再次尝试请求权限
        if (!PermissionStore.shouldShowRequest(forced, storeKey) && onSkip != null) {
            onSkip.call();
            return;
        }
        if (executeListener != null) {
            executeListener.onExecute(executable);
            return;
        }

        confirmed = false;
        handler.post(() -> {
            Dialog rationaleDialog = new PermissionRationaleDialog(activity, title, content, subText);
            rationaleDialog.setOnShowListener(dialog -> {
                if (onShow != null) {
                    onShow.call();
                }
            });
            // Every dismissal records the display time; onCancel fires only if confirmed is still
            // false.
            rationaleDialog.setOnDismissListener(dialog -> {
                PermissionStore.recordShown(storeKey);
                if (!confirmed && onCancel != null) {
                    onCancel.call();
                }
            });
            // confirm runs here, before the dialog is shown. The executable therefore proceeds at
            // once, and confirmed is already true when the dialog is later dismissed, so onCancel
            // does not fire on this path.
            confirm(executable);
            dialog = rationaleDialog;

            // 有未满足的权限时延迟更久再显示弹窗
            long delay = Permissions.hasUnmatched(context, permissions) ? 600L : 200L;
            // For example, if any listed permission returns false from shouldShowRationale, the
            // show waits 600 ms; otherwise it waits 200 ms. cancel can remove it during that wait.
            handler.sendEmptyMessageDelayed(MSG_SHOW, delay);
        });
    }

    @Override
    public String getCacheKey(List<String> permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return cacheKey;
        }
        Preconditions.checkUnsupported();
        return "";
    }

    /**
     * 以对话框提示权限是否肯定。
     *
     * @param activity    触发弹窗的页面。
     * @param titleRes    标题资源。
     * @param contentRes  内容资源。
     * @param subTextRes  备注资源。
     * @param storeKey    存储key用于识别业务。内部标识是否显示过。
     * @param forced      是否忽略标识，直接显示。
     * @param onConfirm   确认以后回调。
     * @param extraCallback  传入业务额外回调。
     * @param onCancel    取消回调。
     * @param onShow      弹窗显示回调
     * @param onSkip      跳过弹窗直接请求回调
     */
    public PermissionRationaleRequest(Activity activity,
                                      int titleRes, int contentRes, int subTextRes,
                                      String storeKey, boolean forced,
                                      @Nullable SimpleCallback onConfirm,
                                      @Nullable SimpleCallback extraCallback, @Nullable SimpleCallback onCancel,
                                      @Nullable SimpleCallback onShow, @Nullable SimpleCallback onSkip) {
        // All three resource ids are resolved through the activity before delegating, so each must
        // name an existing string resource.
        this(activity, activity.getString(titleRes),
                activity.getString(contentRes), activity.getString(subTextRes),
                storeKey, forced,
                onConfirm, extraCallback, onCancel, onShow, onSkip);
    }

    public PermissionRationaleRequest(Activity activity,
                                      String title, String content, String subText,
                                      String storeKey, boolean forced,
                                      @Nullable SimpleCallback onConfirm,
                                      @Nullable SimpleCallback extraCallback, @Nullable SimpleCallback onCancel,
                                      @Nullable SimpleCallback onShow, @Nullable SimpleCallback onSkip) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.subText = subText;
        this.storeKey = storeKey;
        this.forced = forced;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onShow = onShow;
        this.onSkip = onSkip;
        this.cacheKey = Md5Util.md5(TextUtils.concat(title, content, subText).toString());
    }

    /**
     * The order is: mark confirmed, run onConfirm, record the display time, and run the executable
     * last, so the request continues only after the bookkeeping is done.
     */
    public final void confirm(Executable executable) {
        confirmed = true;
        if (onConfirm != null) {
            onConfirm.call();
        }
        PermissionStore.recordShown(storeKey);
        executable.execute();
    }

    /**
     * Removes a show that is still queued so that dialog never appears, then asks the main thread
     * to dismiss a dialog already visible. handleMessage ignores the dismiss when nothing is
     * showing.
     */
    @Override
    public void cancel() {
        super.cancel();

        handler.removeMessages(MSG_SHOW);
        handler.sendEmptyMessage(MSG_DISMISS);
    }

    /**
     * Collects resource ids and options. build requires a non-null activity and non-zero titleRes
     * and contentRes, and throws IllegalArgumentException otherwise.
     */
    public static final class Builder {
        public Activity activity;
        public int titleRes = 0;
        public int contentRes = 0;
        public int subTextRes;
        public boolean forced = false;
        public String storeKey;
        public SimpleCallback onConfirm;
        public SimpleCallback onCancel;
        public SimpleCallback onShow;
        public SimpleCallback onSkip;
        public ExecuteListener executeListener;
        public SimpleCallback extraCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 设置消息内容。
         */
        public Builder setContentRes(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        /**
         * 设置备注。
         */
        public Builder setSubTextRes(int subTextRes) {
            this.subTextRes = subTextRes;
            return this;
        }

        /**
         * 设置标题。
         */
        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /**
         * @param forced   是否强制无视storeKey弹窗或者不弹窗
         * @param storeKey 用于存储弹窗的标识，避免重复弹窗
         * @param onSkip   不显示申请弹窗回调，直接进行权限的请求
         */
        public Builder setStoreKey(boolean forced, String storeKey, SimpleCallback onSkip) {
            this.forced = forced;
            this.storeKey = storeKey;
            this.onSkip = onSkip;
            return this;
        }

        /**
         * 取消时触发回调。
         */
        public Builder setOnCancel(SimpleCallback callback) {
            this.onCancel = callback;
            return this;
        }

        // The forms the screens call the setters above in.
        public Builder setTitle(int titleRes) {
            return setTitleRes(titleRes);
        }

        public Builder setMessage(int contentRes) {
            return setContentRes(contentRes);
        }

        public Builder setContent(int contentRes) {
            return setContentRes(contentRes);
        }

        /**
         * setSettingText, setLocation, setButtonText, setDenyText and setPositiveRes all write
         * subTextRes, so the last call wins.
         */
        public Builder setSettingText(int subTextRes) {
            return setSubTextRes(subTextRes);
        }

        public Builder setLocation(int subTextRes) {
            return setSubTextRes(subTextRes);
        }

        public Builder setButtonText(int subTextRes) {
            return setSubTextRes(subTextRes);
        }

        public Builder setDenyText(int subTextRes) {
            return setSubTextRes(subTextRes);
        }

        /**
         * setRecordKey, setShowOnce, setCancelAction, setOnPermanentlyDenied and setTracking all
         * forward to setStoreKey. Every call replaces forced, storeKey and onSkip together, even
         * when onSkip is null.
         */
        public Builder setRecordKey(boolean forced, String storeKey, SimpleCallback onSkip) {
            return setStoreKey(forced, storeKey, onSkip);
        }

        public Builder setShowOnce(boolean forced, String storeKey, SimpleCallback onSkip) {
            return setStoreKey(forced, storeKey, onSkip);
        }

        public Builder setCancelAction(boolean forced, String storeKey, SimpleCallback onSkip) {
            return setStoreKey(forced, storeKey, onSkip);
        }

        public Builder setOnPermanentlyDenied(boolean forced, String storeKey, SimpleCallback onSkip) {
            return setStoreKey(forced, storeKey, onSkip);
        }

        public Builder setMessageRes(int contentRes) {
            return setContentRes(contentRes);
        }

        public Builder setPositiveRes(int subTextRes) {
            return setSubTextRes(subTextRes);
        }

        public Builder setTracking(boolean forced, String storeKey, SimpleCallback onSkip) {
            return setStoreKey(forced, storeKey, onSkip);
        }

        /**
         * This only sets onCancel, the callback the dismiss listener runs while confirmed is
         * false.
         */
        public Builder setOnDenied(SimpleCallback callback) {
            return setOnCancel(callback);
        }

        /**
         * 额外的回调。
         */
        public Builder setExtraCallback(SimpleCallback callback) {
            this.extraCallback = callback;
            return this;
        }

        public PermissionRationaleRequest build() {
            if (activity != null && titleRes != 0 && contentRes != 0) {
                PermissionRationaleRequest request = new PermissionRationaleRequest(activity, titleRes, contentRes,
                        subTextRes, storeKey, forced, onConfirm, extraCallback, onCancel, onShow, onSkip);
                request.setExecuteListener(executeListener);
                return request;
            } else {
                throw new IllegalArgumentException("activity, titleRes, contentRes必须被初始化");
            }
        }
    }

    /**
     * Lets a caller take over the flow. It receives the executable and runs it when it chooses,
     * bypassing the dialog and the display-time record.
     */
    public interface ExecuteListener {
        void onExecute(Executable executable);
    }

    @FunctionalInterface
    public interface SimpleCallback {
        void call();
    }
}
