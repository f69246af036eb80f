package app.user.info;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.rallanex.util.ToastUtils;
import f.j.d.net.bean.DataHttpInfo;
import rx.Subscriber;

/**
 * Shows the success text when an update request answers with success, else the failure text; an
 * empty text shows nothing.
 */
public class ToastSubscriber extends Subscriber<DataHttpInfo<String>> {
    public final String successMsg;
    public final String failMsg;

    public ToastSubscriber(String successMsg, String failMsg) {
        this.successMsg = successMsg;
        this.failMsg = failMsg;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        show(failMsg);
    }

    @Override
    public void onNext(DataHttpInfo<String> response) {
        show(response != null && response.isStatusSuccess() ? successMsg : failMsg);
    }

    public void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(KGCommonApplication.getContext(), msg);
        }
    }
}
