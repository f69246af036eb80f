/*
 * Drives entering a chat room. Callers fill a RoomEnterParams.Builder, and the chain
 * enterRoomWithCallback → dispatchEnter → enterRoomWithType → handleEnterResult completes the
 * builder with a slash-prefixed source, a room type from prefs and a white-room flag. tryEnterRoom
 * then either refuses or posts an EnterTask. The task runs the member-login request off the UI
 * thread and hands an EnterResult to the callback on the UI thread. The fragment and activity
 * wrappers use that result to open the chat fragment with a Bundle from buildEnterArgs, or to show
 * toasts, dialogs or navigation for each failure code.
 */
package app.priribex.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.main.guide.protocol.GuideResult;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.widget.FrameworkUtil;

import app.account.CommonSettingPrefs;
import app.dialog.message.MessageDialog;
import app.env.CommonEnvManager;
import app.host.HostConfig;
import app.priribex.base.PriribexBaseActivity;
import app.priribex.chat.member.MemberLoginChatRequest;
import app.priribex.dialog.PriribexDialogHelper;
import app.message.PrefsUtil;
import app.message.callback.MsgKeys;
import app.util.AsyncRunner;
import app.util.LogUtils;

import java.lang.ref.WeakReference;

public class PriribexEnterHelper {
    public static int MODE_FIRST = 1;
    public static int MODE_SECOND = 2;
    
    public static void enterRoomFromResult(AbsFrameworkFragment fragment, EnterResult result) {
        openChatFragment(fragment, result);
    }

    /**
     * Returns true only when the enter task is posted. With no network it returns false at once.
     * When the user is logged out and legacy mode is on, it hands the activity to the host's
     * onLaunch callback and returns false. In both refusal cases the callback is never invoked.
     */
    public static boolean tryEnterRoom(AbsBaseActivity context, RoomEnterParams param, EnterCallback callback) {
        if (!PririBexImageLoader.isNetworkAvailable(context)) {
            return false;
        }
        if (!CommonEnvManager.isLoggedIn() && PririBexUtils.isLegacyMode()) {
            HostConfig.getInstance().getCallbacks().onLaunch(context, null);
        } else {
            enterRoomWithInfo(context, param, callback);
            return true;
        }
        return false;
    }

    /**
     * Despite its name, this only shows the visitor-denied dialog; enterRoomFromFragment calls it
     * for result code 3034.
     */
    public static void enterRoom(AbsFrameworkFragment fragment) {
        showRoomOverlay(fragment);
    }

    /**
     * EnterTask passes params.unreadCount here and uses the mapped value as the channel id of the
     * login request.
     */
    public static int toEntryType(int channelId) {
        return normalizeEntrySource(channelId);
    }

    public static void enterRoomByParams(AbsFrameworkFragment fragment, int groupId, int roomType, String source, int entryTab, int unreadCount) {
        RoomEnterParams.Builder builder = new RoomEnterParams.Builder();
        builder.setGroupId(groupId);
        builder.setSource(source);
        builder.setEntryTab(entryTab);
        builder.setUnreadCount(unreadCount);
        // roomType is stored as the builder's fromWhere, which EnterTask later copies into
        // EnterResult.outerLiveMode and from there into the priribex_chat_outer_livemode key.
        builder.setFromWhere(roomType);
        enterRoomFromFragment(fragment, builder);
    }

    /**
     * Used only for successful results: it builds the chat arguments and starts the chat fragment
     * class held by PririBexChatLauncher from the given fragment.
     */
    public static void openChatFragment(AbsFrameworkFragment fragment, EnterResult result) {
        Bundle bundle = buildEnterArgs(result);
        fragment.startFragment(PririBexChatLauncher.chatFragmentClass, bundle, true);
    }

    public static void showRoomOverlay(AbsFrameworkFragment fragment) {
        PriribexDialogHelper.showVisitorDeniedDialog(
                (AbsFrameworkActivity) fragment.getActivity(),
                new MessageDialog.ListenerAdapter() {
                    // Dismissing the dialog triggers nothing further; it only informs the user.
                    @Override
                    public void onDismissed() {
                    }
                });
    }

    /**
     * Whatever the result, this dismisses the progress dialog and finishes the host activity,
     * unless that activity is a PriribexBaseActivity. Success opens the chat. Failure opens the
     * navigator with the same source and shows a toast: 3012 gets the room-full text and every
     * other code gets the generic one.
     */
    public static void enterRoomFromActivity(final AbsBaseActivity context, int groupId, int unreadCount, final String source, final boolean removeCurrent) {
        RoomEnterParams.Builder builder = new RoomEnterParams.Builder();
        builder.setGroupId(groupId);
        builder.setSource(source);
        // With finishOnFail set, handleEnterResult dismisses any open progress dialog when
        // tryEnterRoom refuses to post the task. The callback below never fires in that case, so
        // the activity is not finished.
        builder.setFinishOnFail(true);
        builder.setUnreadCount(unreadCount);
        enterRoomWithCallback(context, builder, new EnterCallback() {
            @Override
            public void onResult(EnterResult result) {
                if (result.resultCode == 1) {
                    if (context.isProgressDialogShowing()) {
                        context.dismissProgressDialog();
                    }
                    Activity activity = context;
                    if (!(activity instanceof PriribexBaseActivity)) {
                        activity.finish();
                    }
                    // removeCurrent is forwarded unchanged to FrameworkUtil.startFragment.
                    FrameworkUtil.startFragment(PririBexChatLauncher.chatFragmentClass, buildEnterArgs(result), removeCurrent);
                } else {
                    if (context.isProgressDialogShowing()) {
                        context.dismissProgressDialog();
                    }
                    Activity activity = context;
                    if (!(activity instanceof PriribexBaseActivity)) {
                        activity.finish();
                    }
                    PririBexNavigator.startWithSource(source);
                    // This 3012 also covers server code 3033, because EnterTask folds 3033 into
                    // 3012.
                    if (result.resultCode == 3012) {
                        KGCommonApplication.showMsg("该直播间人员已满，已为您推荐更多");
                    } else {
                        KGCommonApplication.showMsg("该直播间状态异常，已为您推荐更多");
                    }
                }
            }
        });
    }

    public static void enterRoomFromFragment(final AbsFrameworkFragment fragment, RoomEnterParams.Builder builder) {
        // Entry needs a fragment attached to an AbsBaseActivity. Otherwise nothing is entered, and
        // a warning is logged only when reporting is enabled.
        if (fragment.getActivity() != null && (fragment.getActivity() instanceof AbsBaseActivity)) {
            enterRoomWithCallback((AbsBaseActivity) fragment.getActivity(), builder, new EnterCallback() {
                @Override
                public void onResult(EnterResult result) {
                    int resultCode = result.resultCode;
                    if (resultCode == 1) {
                        enterRoomFromResult(fragment, result);
                    } else if (fragment.getActivity() == null) {
                        return;
                    } else if (resultCode == 3034) {
                        enterRoom(fragment);
                    } else if (resultCode == 3012) {
                        ((AbsBaseActivity) fragment.getActivity()).showToastMessage(KGCommonApplication.getContext().getString(R.string.kg_priribex_all_seats_taken));
                    } else if (resultCode == 3011) {
                        ((AbsBaseActivity) fragment.getActivity()).showToastMessage("直播间状态异常");
                    } else if (resultCode == -1) {
                        ((AbsBaseActivity) fragment.getActivity()).showToast(R.string.network_fail_toast);
                    } else if (resultCode == 3100) {
                        ((AbsBaseActivity) fragment.getActivity()).showToastMessage(result.message);
                    } else if (resultCode == 6) {
                        // Code 6 arrives only with a non-empty server message, because EnterTask
                        // maps code 6 with empty text to -1. The message is shown in an untitled,
                        // auto-dismissing dialog with a single acknowledge text.
                        MessageDialog messageDialog = new MessageDialog(fragment.getActivity());
                        messageDialog.setTitleVisible(false);
                        messageDialog.setMessage(result.message);
                        messageDialog.setAutoDismiss(true);
                        messageDialog.setPositiveText("我知道了");
                        messageDialog.setButtonMode(1);
                        messageDialog.show();
                    }
                }
            });
        } else if (LogUtils.isReportEnabled()) {
            LogUtils.warn("tracelog OpenPriribexChatUtil", "openPriribexChatFragment --- fragment不在UI框架内:" + fragment);
        }
    }

    public static void enterRoomWithCallback(AbsBaseActivity context, RoomEnterParams.Builder builder, EnterCallback callback) {
        // Entry point for both wrapper flows; it starts the chain at stage 0 with the builder's
        // group id.
        dispatchEnter(0, callback, builder, builder.getGroupId(), context);
    }

    public static void dispatchEnter(int stage, EnterCallback callback, RoomEnterParams.Builder builder, int groupId, AbsBaseActivity context) {
        int builderGroupId = builder.getGroupId();
        if (stage < MODE_FIRST) {
            stage++;
        }
        int secondMode = MODE_SECOND;
        // The group id forwarded is the one read from the builder, not the groupId parameter.
        enterRoomWithType(context, builder, callback, builderGroupId);
    }

    public static void enterRoomWithType(AbsBaseActivity context, RoomEnterParams.Builder builder, EnterCallback callback, int groupId) {
        // The source is passed through PririBexUtils.ensureLeadingSlash before the params are built.
        builder.setSource(PririBexUtils.ensureLeadingSlash(builder.getSource()));
        // This path has no guide data, so handleEnterResult receives null and marks the room as
        // not white.
        handleEnterResult(null, callback, builder, groupId, context);
    }

    public static void handleEnterResult(GuideResult.GuideData data, EnterCallback callback, RoomEnterParams.Builder builder, int groupId, AbsBaseActivity context) {
        // The room type is whatever int PrefsUtil holds under the group-specific key from
        // MsgKeys.gfmKey, and it overwrites any roomType set earlier on the builder.
        builder.setRoomType(PrefsUtil.getIntValue(MsgKeys.gfmKey(groupId), false));
        builder.setWhiteRoom(data != null && data.isWhiteRoom());
        // build() runs only after roomType and whiteRoom are set, so the params carry both values.
        if (!tryEnterRoom(context, builder.build(), callback) && builder.isFinishOnFail() && context.isProgressDialogShowing()) {
            context.dismissProgressDialog();
        }
    }

    public static void enterRoomWithInfo(AbsBaseActivity context, RoomEnterParams params, EnterCallback callback) {
        postEnterTask(context, params, 0, callback);
    }

    public static void postEnterTask(AbsBaseActivity context, RoomEnterParams params, int postDelayTime, EnterCallback callback) {
        // enterRoomWithInfo passes a delay of 0, so on that path the task queues its progress
        // dialog immediately instead of posting it with a delay.
        AsyncRunner.getInstance().executeTask(new EnterTask(context, params, postDelayTime, callback));
    }

    /**
     * Runs on an AsyncRunner thread. It queues a progress dialog on the UI thread and calls the
     * member-login request synchronously. Back on the UI thread, it closes its dialog and converts
     * the response into exactly one callback with an EnterResult.
     */
    public static class EnterTask implements Runnable {
        /**
         * Held weakly so a queued task does not keep a closed activity alive; run() exits without
         * any callback if the activity has been collected.
         */
        public WeakReference<AbsBaseActivity> activityRef;
        public final int delayMillis;
        public final EnterCallback callback;
        public RoomEnterParams params;

        public EnterTask(AbsBaseActivity activity, RoomEnterParams params, int delay, EnterCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.params = params;
            this.delayMillis = delay;
            this.callback = callback;
        }

        @Override
        public void run() {
            final AbsBaseActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // [0]: progress dialog was shown, [1]: login request has finished
            boolean[] flags = new boolean[]{false, false};
            // With a delay, the dialog appears only if login has not finished by then (flags[1]),
            // so a quick login shows no dialog at all.
            if (delayMillis > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isProgressDialogShowing() && !flags[1]) {
                            flags[0] = true;
                            activity.showProgressDialog(true);
                        }
                    }
                }, (long) delayMillis);
            } else {
                // If a dialog is already showing, flags[0] stays false, so this task will not
                // later dismiss a dialog it did not open.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isProgressDialogShowing()) {
                            flags[0] = true;
                            activity.showProgressDialog(true);
                        }
                    }
                });
            }
            int channelId = PriribexEnterHelper.toEntryType(params.unreadCount);
            // This call runs on the background thread; its result is read inside the UI runnable
            // below.
            final MemberLoginChatRequest.LoginChatResult loginChat = new MemberLoginChatRequest().loginMember(params.groupId, CommonEnvManager.getUserNickname(), CommonEnvManager.getSessionKey(), CommonSettingPrefs.getInstance().getVipUserType(), channelId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Login is marked finished first, so a delayed dialog runnable that fires
                    // afterwards will not open the dialog.
                    flags[1] = true;
                    if (flags[0]) {
                        activity.dismissProgressDialog();
                    }
                    if (loginChat.status == 1) {
                        // Fields are copied by position, not by name. roomType goes to
                        // unreadCount, entryTab to fromWhere, fromWhere to outerLiveMode,
                        // unreadCount to jumpToMainOnExit and whiteRoom to slideLocked.
                        // buildEnterArgs writes these into Bundle keys, so changing either side
                        // changes what the chat fragment receives.
                        EnterResult result = new EnterResult();
                        result.resultCode = 1;
                        result.groupId = params.groupId;
                        result.guest = loginChat.isGuest;
                        result.followed = loginChat.isFollowed;
                        result.source = params.source;
                        result.unreadCount = params.roomType;
                        result.fromWhere = params.entryTab;
                        result.chatRole = loginChat.role;
                        result.slideLocked = params.whiteRoom;
                        result.outerLiveMode = params.fromWhere;
                        result.jumpToMainOnExit = params.unreadCount;
                        result.addActive = loginChat.addActive;
                        int[] tab = null;
                        if (tab != null) {
                            result.selectTabId = tab[0];
                            result.selectChildTabId = tab[1];
                        }
                        result.enterScreen = loginChat.screen;
                        result.extras = params.extras;
                        callback.onResult(result);
                    } else {
                        // Failure results carry only the group id, source, entry tab and a code
                        // (plus a message for 6 and 3100). chatRole stays -1, and guest and
                        // followed stay false.
                        EnterResult result = new EnterResult();
                        result.groupId = params.groupId;
                        result.source = params.source;
                        result.fromWhere = params.entryTab;
                        int[] tab = null;
                        if (tab != null) {
                            result.selectTabId = tab[0];
                            result.selectChildTabId = tab[1];
                        }

                        // Server codes are folded into the codes callers switch on: 3033 becomes
                        // 3012, code 6 counts only with non-empty error text, and 3100 gets fixed
                        // login-expired text. Everything else becomes -1, including code 6 with
                        // empty text.
                        if (3034 == loginChat.errCode) {
                            result.resultCode = 3034;
                            callback.onResult(result);
                        } else if (3012 == loginChat.errCode || 3033 == loginChat.errCode) {
                            result.resultCode = 3012;
                            callback.onResult(result);
                        } else if (3011 == loginChat.errCode) {
                            result.resultCode = 3011;
                            callback.onResult(result);
                        } else if (6 == loginChat.errCode && !TextUtils.isEmpty(loginChat.error)) {
                            result.resultCode = 6;
                            result.message = loginChat.error;
                            callback.onResult(result);
                        } else if (3100 == loginChat.errCode) {
                            result.resultCode = 3100;
                            result.message = "登录状态失效，请重新登录";
                            callback.onResult(result);
                        } else {
                            result.resultCode = -1;
                            callback.onResult(result);
                        }
                    }
                }
            });
        }
    }

    public static int normalizeEntrySource(int i) {
        // Maps entry sources to channel ids. For example, 4 gives 1, 5 gives 2, 3 stays 3, 11 and
        // 12 pass through unchanged, and any other value, such as 0 or 7, gives 0.
        return i == 4 ? 1 : i == 5 ? 2 : i == 3 ? 3 : (i == 11 || i == 12) ? i : 0;
    }

    public static Bundle buildEnterArgs(EnterResult result) {
        // When the caller supplied extras, that same Bundle is reused, so the keys below are
        // written into it and override any entries with the same names.
        Bundle bundle = result.extras == null ? new Bundle() : result.extras;
        bundle.putInt("grouid", result.groupId);
        bundle.putBoolean("flag_new_instance", true);
        bundle.putString("source", result.source);
        bundle.putInt("unreadcount", result.unreadCount);
        bundle.putInt("from_where", result.fromWhere);
        // guest and followed are encoded as 1 for true and 2 for false, whereas the slide lock
        // below uses 1 and 0.
        bundle.putInt("is_guest", result.guest ? 1 : 2);
        bundle.putInt("is_followed", !result.followed ? 2 : 1);
        bundle.putInt("priribex_chat_role", result.chatRole);
        bundle.putInt("priribex_chat_outer_livemode", result.outerLiveMode);
        bundle.putInt("priribex_new_frome_jump_mainpage_when_exit", result.jumpToMainOnExit);
        bundle.putInt("bundle_group_cannot_slide", result.slideLocked ? 1 : 0);
        bundle.putInt("add_active", result.addActive);
        // Tab ids are written only when selectTabId is positive, so a value of 0 leaves both keys
        // out of the Bundle.
        if (result.selectTabId > 0) {
            bundle.putInt("select_tab_id", result.selectTabId);
            bundle.putInt("select_child_tab_id", result.selectChildTabId);
        }
        bundle.putString("enter_screen", result.enterScreen);
        return bundle;
    }

    public interface EnterCallback {
        void onResult(EnterResult result);
    }

    /**
     * Filled by EnterTask and handed to an EnterCallback. resultCode 1 means success; failures use
     * 3034, 3012, 3011, 6, 3100 or -1.
     */
    public static class EnterResult {
        public int resultCode;
        public String message;
        public int groupId;
        public boolean guest;
        public boolean followed;
        public String source;
        public int unreadCount;
        public int fromWhere;
        /**
         * -1 means no role; only a successful login overwrites it.
         */
        public int chatRole = -1;
        public int outerLiveMode;
        public int jumpToMainOnExit;
        public boolean slideLocked;
        public int addActive;
        public int selectTabId;
        public int selectChildTabId;
        public String enterScreen;
        public Bundle extras;
    }
}
