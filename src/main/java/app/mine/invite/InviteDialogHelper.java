/*
 * Handles an invite code from a friend. A click is debounced, then the code is posted to the
 * invite endpoint if the user is logged in; otherwise a login prompt is shown, and a successful
 * login resubmits the code. The server reply becomes either a toast with an error message or a
 * dialog with the returned text and an optional link. Both dialogs are tracked through one weak
 * reference, so only one invite dialog is shown at a time, and every dialog attaches to the
 * current MainActivity.
 */
package app.mine.invite;

import rx.Observable;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.dj.main.MainActivity;

import dj.login.LoginCallbackDelegate;
import app.mine.item.ApiSubscriber;
import app.dj.network.ThreadSchedulerTransformer;
import f.j.d.net.annotation.Kind;
import f.j.d.net.bean.HttpResponse2;
import app.net.sign.RetrofitHolder;
import app.util3.ColorUtil;
import app.util3.UserSession;
import app.util.LogUtils;
import app.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class InviteDialogHelper {
    /**
     * Shared across calls: lastClickTime holds the elapsedRealtime of the last accepted click, and
     * currentDialog points at the last dialog shown without keeping it from being collected.
     */
    public static long lastClickTime;
    public static WeakReference<Dialog> currentDialog;

    /**
     * 入口
     */
    public static void onInviteClicked(String text, final String code) {
        //防止过快点击
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        // Only accepted clicks update the timestamp. With clicks at 5000, 5600 and 6100ms, the
        // second is dropped and the third passes.
        lastClickTime = SystemClock.elapsedRealtime();
        if (UserSession.INSTANCE.isLoggedIn()) {
            // 2. 已登录，提交代码
            submitInviteCode(code);
        } else {
            // 3. 未登录，要求登录
            showLoginPrompt(text, code);
        }
    }

    public static void showInviteInfo(InviteMessage data) {
        showMessageDialog(data);
    }

    /**
     * 处理em标签，将其中的文字着色
     */
    public static CharSequence highlightText(final String text) {
        final int color = ColorUtil.getColor(R.color.deep_orange_300);
        // The match is non-greedy, so each em tag pair is taken separately; since '.' skips line
        // breaks, a tag pair spanning lines stays as plain text.
        Pattern pattern = Pattern.compile("<em>(.+?)</em>");
        Matcher matcher = pattern.matcher(text);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int startIndex = 0;
        while (matcher.find()) {
            //需要着色的字符串
            String group = matcher.group(1);
            // Text between matches is copied plain and the tags themselves are dropped. For
            // "a<em>b</em>c" the result is "a", a coloured "b", then "c".
            ssb.append(text, startIndex, matcher.start());
            if (!group.isEmpty()) {
                ssb.append(group, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            startIndex = matcher.end();
        }
        // Appends whatever follows the last match, or the whole text when nothing matched.
        ssb.append(text, startIndex, text.length());
        return ssb;
    }

    public static void submitInviteCode(final String code) {
        HashMap<String, String> map = new HashMap<>();
        // The request body carries the session's user id and token along with the code.
        map.put("userid", "" + UserSession.INSTANCE.getUserId());
        map.put("token", UserSession.INSTANCE.getToken());
        map.put("code", code);

        RetrofitHolder.getTertiary()
                .createService(InviteApi.class)
                .postInvite(map)
                .compose(new ThreadSchedulerTransformer())
                .subscribe(new ApiSubscriber<HttpResponse2<InviteMessage>>() {
                    @Override
                    public void onNext(HttpResponse2<InviteMessage> result) {
                        if (result == null) {
                            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.common_error_network_unavailable);
                            return;
                        }

                        if (!result.isStatusSuccess()) {
                            String msg = null;
                            // A server-supplied error text wins. Only when it is empty is the
                            // error code mapped to a fixed message, and any unlisted code gives
                            // the generic system-error message.
                            if (!TextUtils.isEmpty(result.getError())) {
                                msg = result.getError();
                            }
                            if (TextUtils.isEmpty(msg)) {
                                //邀请码无效
                                if (result.getErrorCode() == 70001) {
                                    msg = "邀请码无效";
                                } else if (result.getErrorCode() == 70002) {
                                    //目标用户不存在
                                    msg = "目标用户不存在";
                                } else if (result.getErrorCode() == 70003) {
                                    //用户已被邀请过
                                    msg = "用户已被邀请过";
                                } else if (result.getErrorCode() == 70004) {
                                    //已存在邀请记录
                                    msg = "已存在邀请记录";
                                } else if (result.getErrorCode() == 70005) {
                                    //自己不能邀请自己
                                    msg = "自己不能邀请自己";
                                } else if (result.getErrorCode() == 7006) {
                                    msg = "活动已下线~";
                                } else {
                                    msg = "系统错误";
                                }
                            }
                            ToastUtils.postShortText(KGCommonApplication.getContext(), msg);
                            return;
                        } else {
                            if (result.getData() == null) {
                                ToastUtils.postShortText(KGCommonApplication.getContext(), "系统错误");
                                return;
                            }
                            InviteMessage data = result.getData();
                            // A success with empty text only logs, so the user sees no feedback.
                            if (TextUtils.isEmpty(data.text)) {
                                LogUtils.error("返回文案为空");
                                return;
                            }
                            //提交成功，提示
                            showInviteInfo(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures show the network-unavailable toast after the base
                        // subscriber's own handling.
                        super.onError(e);
                        ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.common_error_network_unavailable);
                    }
                });
    }

    //提示用户登录
    public static void showLoginPrompt(String text, final String code) {
        final MainActivity mainActivity = MainActivity.getInstance();
        // Skipped when there is no live MainActivity or another invite dialog is already open.
        if (mainActivity != null && !mainActivity.isDestroyed() && !isDialogShowing()) {
            // The friend's text is placed inside em tags in the prompt copy.
            text = String.format("登录后，即可为好友<em>【%s】</em>助力，并<em>有机会免费领取1个月DJ音乐包！</em>", text);
            PositiveDialog dialog = new PositiveDialog(mainActivity, text, v -> {
                LoginCallbackDelegate delegate = new LoginCallbackDelegate();
                delegate.requestLogin(mainActivity, new LoginCallbackDelegate.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // Only a successful login resubmits the code captured when the prompt was
                        // shown; cancelling just logs.
                        submitInviteCode(code);
                    }

                    @Override
                    public void onLoginCancel() {
                        LogUtils.info("invite", "用户取消登录，放弃助力");
                    }
                });
            });
            dialog.show();
            currentDialog = new WeakReference<>(dialog);
        }
    }

    public static void showMessageDialog(InviteMessage data) {
        final MainActivity parent = MainActivity.getInstance();
        if (parent == null) {
            return;
        }
        if (parent.isDestroyed()) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(parent, data.text, v -> {
            // The confirm button opens the URL only when it is non-empty and starts with http,
            // which also admits https links.
            if (!TextUtils.isEmpty(data.url) && data.url.startsWith("http")) {
                CommonWebActivity.openUrl(parent, data.url, "");
            }
        });
        dialog.setTitle("提示");
        dialog.setPositiveText(data.button);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    public static boolean isDialogShowing() {
        // False when no dialog has been shown, when it has been collected, or when it was
        // dismissed.
        return currentDialog != null && currentDialog.get() != null && currentDialog.get().isShowing();
    }

    public interface InviteApi {
        @Kind
        @POST("v1/invite/submit")
        Observable<HttpResponse2<InviteMessage>> postInvite(@Body HashMap<String, String> body);
    }

}
