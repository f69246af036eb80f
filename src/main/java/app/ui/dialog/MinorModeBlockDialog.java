/*
 * Warns that paid features are unavailable while a minor mode is on, and offers to close that mode
 * or cancel. Auto-dismiss is turned off, so each click handler dismisses on its own. The positive
 * button then opens the young-mode screen or login through the navigator.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.studio.autoupdate.R;

import app.dialog2.PopDialog;
import app.util3.ActivityNavigator;

public class MinorModeBlockDialog extends PopDialog {

    public TextView messageView;

    public MinorModeBlockDialog(Context context) {
        super(context);
        this.getTitleView().setText("提示");
        this.getPositiveButton().setText("关闭");
        this.getNegativeButton().setText("取消");
        // messageView is assigned only in createBodyView, so that inflation must already have run
        // inside super(context), or this line throws a NullPointerException.
        messageView.setText("你正在开启青少年模式，为了保证您的权益，付费功能暂不可用，请关闭模式后再试");
        this.setAutoDismiss(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public View createBodyView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.dialog_pop_hint_plus, null);
        messageView = contentView.findViewById(R.id.text);
        return contentView;
    }

    @Override
    public void onNegativeClick() {
        super.onNegativeClick();
        dismiss();
    }

    @Override
    public void onPositiveClick() {
        super.onPositiveClick();
        dismiss();
        ActivityNavigator.INSTANCE.openYoungModeOrLogin(getContext());
    }
}
