/*
 * Consent popup that shows a scrollable message with tappable links under a fixed title and agree
 * and decline buttons; it closes itself on a button press and ignores touches outside.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog2.PopDialog;
import app.util.SystemUtils;

import com.studio.autoupdate.R;

public class PrivacyHintDialog extends PopDialog {

    public TextView messageView;

    public PrivacyHintDialog(Context context, CharSequence message) {
        super(context);
        getTitleView().setText("温馨提示");
        getPositiveButton().setText("同意");
        getNegativeButton().setText("不同意并退出APP");
        setAutoDismiss(true);
        setCanceledOnTouchOutside(false);
        // messageView is assigned only in createBodyView, so this relies on the base constructor
        // having already called it.
        messageView.setText(message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View createBodyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy_hint, null);
        messageView = view.findViewById(R.id.bodyView);
        // Caps the message at 38% of the screen height, for example 760px on a 2000px screen;
        // longer text scrolls inside the view.
        messageView.setMaxHeight((int) (SystemUtils.getScreenHeight(getContext()) * 0.38f));
        messageView.setMovementMethod(new LinkMovementMethod());
        return view;
    }

    @Override
    public int getBodyLayoutRes() {
        return R.layout.dialog_pop_base_layout;
    }
}
