package base.core.business.common.youngmode.ui;

import android.text.TextUtils;

import com.zaltatro.dj.business.settings.youngmode.YouthModeData;
import com.zaltatro.dj.business.settings.youngmode.YoungModeFragment;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.ToastUtils;
import f.j.d.net.bean.HttpResponse2;
import rx.functions.Action1;

/**
 * The answer to a young-mode switch sent with a password: accepted, the page applies the opposite
 * of the state it had when sending (previousState); refused, the server's message (or "密码错误")
 * is shown and nothing changes.
 */
public class PasswordResultCallback implements Action1<HttpResponse2<YouthModeData>> {

    public final YoungModeFragment fragment;

    public final boolean previousState;

    public PasswordResultCallback(YoungModeFragment fragment, boolean previousState) {
        this.fragment = fragment;
        this.previousState = previousState;
    }

    @Override
    public void call(HttpResponse2<YouthModeData> response) {
        if (response == null || response.hasError()) {
            String error = response != null ? response.getError() : null;
            ToastUtils.postShortText(KGCommonApplication.getContext(), TextUtils.isEmpty(error) ? "密码错误" : error);
            return;
        }
        fragment.applyModeState(!previousState);
    }
}
