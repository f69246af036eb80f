/*
 * Routes messages, progress and loading dialogs to an attached AbsBaseActivity. Every call is
 * ignored until attachActivity has stored an activity.
 */
package ui.message.activity;

import android.app.Activity;

import com.zaltatro.android.common.activity.AbsBaseActivity;

import ui.message.MessageSink;

public class ActivityMessageSink implements MessageSink {

    public AbsBaseActivity activity;

    /**
     * Casts without a check, so passing an Activity that is not an AbsBaseActivity throws
     * ClassCastException. Passing null detaches the sink.
     */
    public void attachActivity(Activity activity) {
        this.activity = (AbsBaseActivity) activity;
    }

    @Override
    public void showMessage(CharSequence message) {
        if (null != activity) {
            activity.showToastMessage(message);
        }
    }

    public void showProgress(int id, int stringId) {
        if (null != activity) {
            activity.showProgressDialog(id, stringId);
        }
    }

    public void showDialog(int contentId, int buttonId, boolean cancelable,
                           boolean dismissProgressBar, String bgMusicUrl) {
        if (null != activity) {
            activity.showLoadingDialog(cancelable,
                    dismissProgressBar, bgMusicUrl, null, null);
        }
    }

    public void dismissDialog() {
        if (null != activity) {
            activity.dismissProgressDialog();
        }
    }

}
