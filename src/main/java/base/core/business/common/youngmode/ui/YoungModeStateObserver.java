package base.core.business.common.youngmode.ui;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.zaltatro.dj.business.settings.youngmode.YoungModeFragment;

/**
 * Receives the password confirmed on the password page (shared through the activity's
 * PasswordViewModel) and has the young-mode page send the switch with it. The value is consumed:
 * the live data is cleared, so a page created again does not switch a second time.
 */
public class YoungModeStateObserver implements Observer<String> {

    public final YoungModeFragment fragment;

    public final MutableLiveData<String> source;

    public YoungModeStateObserver(YoungModeFragment fragment, MutableLiveData<String> source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onChanged(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        source.setValue(null);
        fragment.verifyPassword(password);
    }
}
