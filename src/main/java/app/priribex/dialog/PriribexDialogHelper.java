/*
 * Builds and shows the chat room's state and prompt dialogs for a fragment that is held only
 * through a weak reference. canHandleState decides from the group's pending action whether a state
 * prompt applies. showJoinPrompt reuses one ScreenWidthDialog, takes its text from
 * getStateMessage, and on dismissal posts GroupStateDialogEvent and finishes the fragment.
 * showMessageDialog keeps the latest message dialog in pendingDialog; when the fragment is not in
 * the foreground, it defers showing it through the shared DialogStateListener. The static helpers
 * build one-off dialogs for an activity and leave button handling to the caller's listener.
 */
package app.priribex.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.util.ToastUtils;
import app.dialog.message.MessageDialog;
import app.dialog2.BaseDialog;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.priribex.kuqunmodel.GroupStateDialogEvent;
import ui.callback.OnChangeListener;
import ui.callback.OnSelectListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PriribexDialogHelper {

    
    /**
     * Last dialog built by showMessageDialog, which closes it if it is still showing before
     * replacing it.
     */
    public MessageDialog pendingDialog; // 记录 pending 对话框

    // 记录前台的对话框
    public MessageDialog dialog;

    /**
     * Weak, so the helper does not keep the fragment alive; showJoinPrompt reads it once and
     * returns if it has been cleared.
     */
    public WeakReference<AbsFrameworkFragment> fragmentRef;

    /**
     * One shared instance, so showMessageDialog can unregister it before registering it again for
     * a newer dialog.
     */
    public DialogStateListener dismisser = new DialogStateListener();
    public PriribexDialogHelper(AbsFrameworkFragment fragment) {
        this.fragmentRef = new WeakReference<AbsFrameworkFragment>(fragment);
    }

    /**
     * 是否处理群状态
     * 是否弹出群状态提示
     */
    public boolean canHandleState(KunQunChatGroupInfo chatGroupInfo,
                                         PriribexMsgEntityForUI stateEntity) {
        // A null info or pending action -1 means no state prompt.
        if (null == chatGroupInfo || chatGroupInfo.getPendingAction() == -1) {
            return false;
        }

        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("torahlog", "isHandleState --- 群状态:" + chatGroupInfo.getPendingAction());
        }

        if (chatGroupInfo.getPendingAction() == 2) {
            return false;
        }

        if (chatGroupInfo.getPendingAction() == 1) {
            return false;
        }

        // Reached only for pending actions other than -1, 1 and 2, for example 0 or 3, which
        // showJoinPrompt answers with a single-button dialog.
        return true;
    }

    public void showJoinPrompt(KunQunChatGroupInfo chatGroupInfo,
                               PriribexMsgEntityForUI stateEntity) {
        AbsFrameworkFragment fragment = fragmentRef.get();
        // Showing a dialog needs a live, visible fragment and its activity, so otherwise the
        // prompt is dropped rather than queued.
        if (fragment == null || !fragment.isAlive() || !fragment.isVisible()) {
            return;
        }

        if (chatGroupInfo == null) {
            // 没有群状态信息，不处理
            return;
        }

        // Here -1 produces a short toast, whereas canHandleState just returns false for it.
        if (chatGroupInfo.getPendingAction() == -1) {
            ToastUtils.makeShortText(fragment.getActivity(), "获取群信息失败");
            return;
        }


        // The dialog instance is reused across calls, so any current prompt is dismissed first,
        // and the instance is created only on first use.
        dismissDialog();
        ensureDialog(fragment);
        dialog.setTitle("提示");
        dialog.setTitleVisible(true);
        dialog.setAutoDismiss(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Two buttons by default; the branches below drop to one button for pending actions 0 and
        // 3 and for entity states 123, 108 and 2147483638.
        dialog.setButtonMode(2);
        dialog.setPositiveText("离开直播间");
        dialog.setNegativeText("申请加入");

        // The text is chosen before the buttons; for example, pending action 1 with entity state
        // 108 gives the kicked text and, through the branch below, a single OK button with
        // needRefresh set.
        dialog.setMessage(getStateMessage(fragment, chatGroupInfo.getPendingAction(), stateEntity));

        boolean needRefresh = false;
        if (chatGroupInfo.getPendingAction() == 0 || chatGroupInfo.getPendingAction() == 3) {
            dialog.setButtonMode(1);
        } else if (stateEntity == null) {

        } else if (123 == stateEntity.state ||
                108 == stateEntity.state ||
                2147483638 == stateEntity.state) {
            // 被踢出或被拉黑
            dialog.setButtonMode(1);
            dialog.setPositiveText(fragment.getString(R.string.ok));
            needRefresh = true;

            // Lets the chat fragment react to the removal at once, before the user closes the
            // dialog.
            if (fragment instanceof PririBexChatFragment) {
                ((PririBexChatFragment)fragment).onRemovedFromRoom();
            }
        }

        // Copied into a final local because the anonymous listener below can capture only
        // effectively final values.
        final boolean refresh = needRefresh;
        dialog.setListener(new ExtendedOptionListener() {
            @Override
            public void onOptionSelected(OptionItem item) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismissed() {
                // Posted on every dismissal, whatever the state, before the fragment finishes.
                EventBus.getDefault().post(new GroupStateDialogEvent());

                // exitRoom runs only for the three entity states that set refresh; the fragment is
                // finished in every case.
                if (refresh && fragment instanceof PririBexChatFragment) {
                    ((PririBexChatFragment)fragment).exitRoom(false);
                }
                // after the dialog be dismissed, should close the fragment.
                fragment.finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 生成群状态提示文字
     */
    public static String getStateMessage(AbsFrameworkFragment fragment, int state, PriribexMsgEntityForUI stateEntity) {
        // Checks run in order, so pending actions 0 and 3 win over the entity state, except that 3
        // with entity state 120 falls through to the 120 branch below.
        if (0 == state) {
            return "该直播间已被解散或违规被关闭，无法进入。";
        }

        if (3 == state && (stateEntity == null || 120 != stateEntity.state)) {
            return "该直播间存在违规消息，已关小黑屋，暂不能进入。";
        }

        if (stateEntity != null && 123 == stateEntity.state) {
            try {
                JSONObject jsonObject = new JSONObject(stateEntity.message);
                // optInt yields 0 when type is missing, so only an explicit 2 selects the visitor
                // text.
                int type = jsonObject.optInt("type");
                if (type == 2){
                    return fragment.getString(R.string.kg_priribex_visitor_extruded);
                } else {
                    return fragment.getString(R.string.kg_priribex_member_kicked);
                }
            } catch (JSONException e) {
                // A message that is not a JSON object gives the generic state text.
                LogUtils.handleException(e);
                return "直播间状态异常";
            }
        } else if (stateEntity != null && 108 == stateEntity.state) {
            return fragment.getString(R.string.kg_priribex_member_kicked);
        } else if (stateEntity != null && 2147483638 == stateEntity.state) {
            // The entity's own message is shown as it is; the resource text is only a fallback for
            // a null or empty message.
            String text = stateEntity.message;
            if (TextUtils.isEmpty(text)) {
                text = fragment.getString(R.string.priribex_global_black_tip);
            }
            return text;
        } else if (stateEntity != null && 120 == stateEntity.state) {
            String tip = "";
            try {
                JSONObject jsonObject = new JSONObject(stateEntity.message);
                // optString returns an empty string for a missing key, which the check below also
                // replaces; for example, {} gives the fixed default text.
                tip = jsonObject.optString("black_tips");
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
            if (TextUtils.isEmpty(tip)) {
                tip = "该直播间存在违规消息，已关小黑屋，暂不能进入。";
            }
            return tip;

        }
        // Any other combination ends here, including a null entity with pending action 1 or 2.
        return "直播间状态异常";
    }

    /**
     * Closes only the reused prompt dialog; pendingDialog is left alone.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void ensureDialog(AbsFrameworkFragment fragment) {

        // Created once per helper with the activity current at first use; later calls keep that
        // instance.
        if (dialog == null) {
            dialog = new ScreenWidthDialog(fragment.getActivity());
        }
    }

    /**
     * 显示文本消息
     */
    public void showMessageDialog(final PririBexChatFragment fragment,
                                         String message) {
        // Only one message dialog is kept, so an older visible one is closed before it is
        // replaced.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        // Unregisters the shared listener first so it is not added twice when this dialog is also
        // deferred.
        fragment.removeStateListener(dismisser);

        final MessageDialog dialog = new MessageDialog(fragment.getActivity());
        dialog.setTitle("提示");
        dialog.setTitleVisible(true);
        dialog.setAutoDismiss(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonMode(1);
        dialog.setPositiveText(fragment.getString(R.string.ok));
        dialog.setMessage(message);
        dialog.setListener(new ExtendedOptionListener() {
            @Override
            public void onOptionSelected(OptionItem item) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismissed() {
                // The fragment may already be gone when the dialog closes, so exit and finish run
                // only while it is alive.
                if (fragment.isAlive()) {
                    fragment.exitRoom(false);
                    fragment.finish();
                }
            }
        });
        pendingDialog = dialog;
        // In the background, the dialog is handed to the shared listener, which shows it later on
        // status 3.
        if (fragment.isForeground()) {
            dialog.show();
        } else {
            dismisser.setDialog(dialog);
            fragment.addStateListener(dismisser);
        }
    }

    /**
     * 显示拒绝游客进入的提示
     */
    public static void showVisitorDeniedDialog(AbsFrameworkActivity activity, ExtendedOptionListener listener) {
        // A new dialog is built on every call, and its button clicks go to the caller's listener.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle("提示");
        dialog.setAutoDismiss(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setButtonMode(2);
        dialog.setMessage("抱歉，该主播暂不允许游客进入该语聊房");
        dialog.setPositiveText("确认");
        // This later call leaves the dialog in single-button mode.
        dialog.setButtonMode(1);

        dialog.setListener(listener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    
    public static void showBindPhoneDialog(Activity activity, ExtendedOptionListener listener) {

        // Two buttons, confirm and cancel; unlike the visitor dialog, this one leaves the cancel
        // and touch-outside settings unchanged.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle("提示");
        dialog.setAutoDismiss(true);
        dialog.setButtonMode(2);

        dialog.setMessage("发送消息请先绑定手机");
        dialog.setPositiveText("确认");
        dialog.setNegativeText("取消");

        dialog.setListener(listener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 状态 3 时显示挂起的对话框并注销自身，状态 7 时关闭对话框
    public static class DialogStateListener implements OnSelectListener {

        /**
         * Must be set before the listener is registered, since onSelected uses it without a null
         * check.
         */
        public BaseDialog dialog;

        public void setDialog(BaseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSelected(OnChangeListener listener, int status) {
            // Status 3 shows the deferred dialog and unregisters the listener, so later status
            // changes no longer reach it.
            if (status == 3) {
                dialog.show();
                listener.removeStateListener(this);
            } else if (status == 7) {
                // Status 7 only hides a showing dialog; the listener stays registered, so a later
                // status 3 still shows the dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

    }

}
