/*
 * Tracks privacy agreement in CommonSettingPrefs, shows the agreement dialog and relays the moment
 * of agreement to other processes. In the local process, the dialog callback marks agreement, and
 * broadcastPrivacyAgreed runs that process's pending action and then sends a broadcast. Other
 * processes register a one-shot receiver for that broadcast, which runs their own pending action.
 * A single static pendingAction serves both paths, so each process holds at most one waiting
 * action.
 */
package app.privacy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;

import app.account.CommonSettingPrefs;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.ui.dialog.PrivacyHintDialog;
import app.util.LogUtils;
import app.text.html.HtmlUtils;

/**
 * 隐私政策管理器，负责用户协议检查与弹窗展示
 */
public class PrivacyManager {

    /**
     * Replaced, not queued, by each registerAgreeReceiver call, and cleared after it runs so it
     * fires once.
     */
    public static Runnable pendingAction;

    /**
     * 检查用户是否已同意隐私协议
     */
    public static boolean isPrivacyAgreed() {
        return CommonSettingPrefs.getInstance().isProtocolAgreed();
    }

    /**
     * 标记用户已同意隐私协议
     */
    public static void markPrivacyAgreed() {
        CommonSettingPrefs.getInstance().setProtocolAgreed(true);
    }

    /**
     * 显示隐私协议弹窗
     *
     * @param activity 当前页面
     * @param callback 用户同意后执行的动作
     */
    public static void showPrivacyDialog(final Activity activity, final Runnable callback) {
        String content = activity.getResources().getString(R.string.privacy_content);
        Spanned htmlSpan = HtmlUtils.fromHtml(content);

        PrivacyHintDialog dialog = new PrivacyHintDialog(activity, htmlSpan);
        // Dismissing counts as agreement while cancelling closes the activity, so the callback
        // must be non-null for the dismiss path.
        dialog.setListener(new ExtendedOptionListener() {
            @Override
            public void onOptionSelected(OptionItem itemData) {
                // 用户选择时无需处理
            }

            @Override
            public void onCancel() {
                // 用户拒绝协议，关闭页面
                activity.finish();
            }

            @Override
            public void onDismissed() {
                markPrivacyAgreed();
                // Agreement is saved before the callback runs, so the callback already sees
                // isPrivacyAgreed as true.
                callback.run();
            }
        });

        dialog.show();
    }

    /**
     * 通过系统打开链接
     *
     * @param context     上下文
     * @param containerId 未使用
     * @param url         页面URL
     */
    public static void openUri(Context context, String containerId, String url) {
        // Failures such as no app to handle the URI, or a null url, are printed and otherwise
        // ignored; containerId plays no part.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册隐私同意后执行的回调
     */
    public static void registerAgreeReceiver(final Context context, final Runnable callback) {
        pendingAction = callback;

        // In the local process only the action is stored, because broadcastPrivacyAgreed runs it
        // directly there.
        if (KGCommonApplication.isLocalProcess()) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("dj_action_on_privacy_agree");

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("privacy", "用户已同意协议");
                }
                // Runs whichever action is stored at delivery time, then clears it so it cannot
                // run twice.
                if (getPendingAction() != null) {
                    getPendingAction().run();
                    setPendingAction(null);
                }
                // The receiver unregisters itself after the first broadcast, so it handles a
                // single agreement event.
                context.unregisterReceiver(this);
            }
        }, filter);
    }

    /**
     * 发送隐私同意广播
     */
    public static void broadcastPrivacyAgreed(Context context) {
        // Outside the local process this method does nothing.
        if (KGCommonApplication.isLocalProcess()) {
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
            try {
                // Sent after the local action has run; receivers registered in other processes
                // pick it up.
                context.sendBroadcast(new Intent("dj_action_on_privacy_agree"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Runnable getPendingAction() {
        return pendingAction;
    }

    public static Runnable setPendingAction(Runnable action) {
        pendingAction = action;
        return action;
    }
}
