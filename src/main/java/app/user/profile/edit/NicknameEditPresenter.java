/*
 * Checks a new nickname, then sends it through UserInfoUpdater and leaves the edit page when the
 * request ends. updateNickname rejects blank names and names with disallowed characters with a
 * toast; otherwise it calls confirmEdit on the activity and subscribes to the update. On success
 * it posts a TokenHolder event carrying the name, returns it as the nickName extra with RESULT_OK
 * and goes back; on error it only goes back. Each subscription is kept in a pool so release can
 * cancel requests still running.
 */
package app.user.profile.edit;

import rx.Observable;
import rx.Subscription;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.userinfo.UserInfoItemEditActivity;

import de.greenrobot.event.EventBus;

import app.playlist.model.TokenHolder;
import app.rx.subscription.SubscriptionPool;
import app.user.info.ToastSubscriber;
import app.dj.network.ThreadSchedulerTransformer;
import f.j.d.net.bean.DataHttpInfo;
import app.util.ToastUtils;

/**
 * 昵称编辑 Presenter
 * <p>
 * 管理昵称修改的业务逻辑，包括校验、更新请求和页面返回
 */
public class NicknameEditPresenter {

    public final UserInfoItemEditActivity activity;
    public SubscriptionPool subscriptions = SubscriptionPool.create();

    public NicknameEditPresenter(UserInfoItemEditActivity activity, long userId) {
        this.activity = activity;
    }

    public void onIntentReceived(Intent intent, Bundle savedInstanceState) {
    }

    public void release() {
        subscriptions.unsubscribeAll();
    }

    public void clearFields(View rootView) {
        ((TextView) rootView.findViewById(R.id.et_nick_name_input)).setText("");
        ((TextView) rootView.findViewById(R.id.tv_edit_title)).setText("");
    }

    /**
     * 校验昵称：非空且不匹配昵称规则时返回 true
     */
    public static boolean isValidNickname(String nickname) {
        // Blank or whitespace-only input returns false here; updateNickname rejects that case
        // before calling this.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
            return false;
        }
        String regex = "[\\u4e00-\\u9fa5A-Za-z0-9_-]+";
        // Allowed characters are CJK ideographs from U+4E00 to U+9FA5, ASCII letters, digits,
        // underscore and hyphen, checked after trimming. So "dj_01" returns false and passes,
        // while "dj 01" returns true and is rejected.
        return !nickname.trim().matches(regex);
    }

    /**
     * 更新昵称
     */
    public void updateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
            ToastUtils.postLongText(activity, "昵称不能为空");
            return;
        }

        if (isValidNickname(nickname)) {
            ToastUtils.postLongText(activity, "昵称只支持中文、英文、数字、以及-_两个符号");
            return;
        }

        activity.confirmEdit();

        // The untrimmed nickname is what gets sent, posted and returned, so surrounding spaces
        // pass the check but stay in the value.
        Subscription subscription = Observable.just(nickname)
                .flatMap(name -> {
                    UpdateUserInfo userInfo = new UpdateUserInfo();
                    userInfo.setNickname(nickname);
                    return new UserInfoUpdater().updateUserInfo(userInfo);
                })
                .compose(new ThreadSchedulerTransformer())
                .subscribe(new ToastSubscriber("修改昵称成功", "") {
                    @Override
                    public void onNext(DataHttpInfo<String> response) {
                        // The cached user data already holds the new name here, because the
                        // doOnNext in UserInfoUpdater runs before this subscriber.
                        super.onNext(response);
                        EventBus.getDefault().post(new TokenHolder(nickname));

                        Intent intent = new Intent();
                        intent.putExtra("nickName", nickname);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.goBack();
                        activity.cancelEdit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.goBack();
                    }
                });

        // Pooled so release can cancel the request if the page closes first.
        subscriptions.add(subscription);
    }
}
