/*
 * Rate-or-feedback prompt that cannot be cancelled with back. The rate button opens an app-market
 * rating intent and the feedback button opens a feedback web page in CommonWebActivity. Either of
 * these dismisses the dialog and calls AppPrefs.disableScoreDialog, while the cancel button only
 * dismisses.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.studio.autoupdate.R;

import app.dialog2.BaseDialog;
import app.dialog2.OptionItem;
import app.toast.CustomToast;
import app.util3.MarketIntents;
import prefs.core.AppPrefs;

public class RateFeedbackDialog extends BaseDialog implements View.OnClickListener {
    public Context mContext;
    public final View mFeedbackBtn;
    public final View mRateBtn;

    public RateFeedbackDialog(Context context) {
        super(context, R.style.CustomDialogOverlay);
        mContext = context;
        // Views are looked up right after super, so the layout from getBodyLayoutRes must already
        // be attached by the base constructor.
        mRateBtn = findViewById(R.id.rateBtn);
        mRateBtn.setOnClickListener(this);
        mFeedbackBtn = findViewById(R.id.feedbackBtn);
        mFeedbackBtn.setOnClickListener(this);
        setCancelable(false);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    public final void openAppMarket(Context context) {
        try {
            Intent intent = MarketIntents.getRateIntent(context);
            if (null != intent) {
                // NEW_TASK lets the intent start from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // A null intent shows a toast instead; a missing handler activity is only logged.
                CustomToast.makeText(context, "您手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public final void openFeedbackPage(Context context) {
        String webTitle = "意见反馈";
        String webUrl = "https://h5.musicapp.example/apps/newAppFeedback/FeedbackOthers/dist/index.html#/form-submit/?ctype=27&title=意见反馈";
        Bundle bundle = new Bundle();
        bundle.putString("web_title", webTitle);
        bundle.putString("web_url", webUrl);
        bundle.putBoolean("extra_full_page", false);
        CommonWebActivity.startWithArgs(context, bundle);
    }

    @Override
    public int getBodyLayoutRes() {
        return R.layout.rate_feedback_layout;
    }

    @Override
    public void addOption(OptionItem optionItem) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rateBtn) {
            openAppMarket(mContext);
            dismiss();
            AppPrefs.disableScoreDialog();
        } else if (v.getId() == R.id.feedbackBtn) {
            openFeedbackPage(mContext);
            dismiss();
            AppPrefs.disableScoreDialog();
        } else if (v.getId() == R.id.cancelBtn) {
            dismiss();
        }
    }
}
