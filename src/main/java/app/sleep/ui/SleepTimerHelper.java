/*
 * Keeps the sleep timer's two dialogs, the time-up notice and the timer setup dialog. Before
 * showing a new one of either kind, it dismisses the one still showing. cancelTimer clears the
 * stored alarm position, cancels the timer, closes the notice and picks a toast from the intent's
 * extras.
 */
package app.sleep.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import app.account.CommonSettingPrefs;
import app.sleeptimer.SleepTimer;
import app.util.IntentUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;

/**
 * 睡眠定时辅助类
 * 
 * 封装定时关闭相关功能
 */
public class SleepTimerHelper {

    /**
     * Kept between calls so that the next call can dismiss it before it is replaced.
     */
    public app.ui.dialog.SleepTimerDialog messageDialog;
    public SleepTimerDialog timerDialog;

    // ========== 定时关闭相关方法 ==========

    /**
     * 显示定时关闭提示对话框
     */
    public void showTimeUpDialog(Activity activity) {
        LogUtils.error("|devuser_musicalarm", "receive broadcast and show dialog");
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        messageDialog = new app.ui.dialog.SleepTimerDialog(activity);
        messageDialog.setTitle(R.string.dj_dialog_title);
        messageDialog.setPositiveText("知道了");
        messageDialog.showCloseHint();
        messageDialog.show();
    }

    /**
     * 取消定时
     */
    public void cancelTimer(Context context, Intent intent) {
        CommonSettingPrefs.getInstance().setAlarmSelectedPosition(-1);
        SleepTimer.getInstance().cancelTimer();

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        // With no extras, showToast defaults to true and passive to false, so the toast says the
        // timer ended and playback stopped; passive=true reports that the timer was cancelled
        // instead.
        boolean showToast = IntentUtils.getBooleanExtra(intent, "showToast", true);
        if (!showToast) {
            return;
        }

        boolean passive = IntentUtils.getBooleanExtra(intent, "passive", false);
        if (passive) {
            ToastUtils.makeShortText(context, "定时功能已取消");
        } else {
            ToastUtils.makeShortText(context, "定时结束，已停止播放");
        }
    }

    /**
     * 显示定时关闭对话框
     */
    public void showTimerDialog(DJBaseFragment fragment) {
        LogUtils.info("MusicAlarmDialog", "点击定时关闭弹窗，准备显示。--fragment :"
            + fragment.getClass().getName() + "--pid :" + SystemUtils.getPid());

        if (timerDialog != null && timerDialog.isShowing()) {
            LogUtils.info("MusicAlarmDialog", "弹窗点击弹窗后弹窗还在，关掉弹窗重新设置。--fragment :"
                + fragment.getClass().getName() + "--pid :" + SystemUtils.getPid());
            timerDialog.dismiss();
            // Cleared before reassignment, so if the constructor below throws, no reference to the
            // dismissed dialog remains.
            timerDialog = null;
        }

        // Built from the fragment, whereas the time-up notice is built from an Activity.
        timerDialog = new SleepTimerDialog(fragment);
        timerDialog.show();

        LogUtils.info("MusicAlarmDialog", "显示定时关闭弹窗。--fragment :"
            + fragment.getClass().getName() + "--pid :" + SystemUtils.getPid());
    }
}
