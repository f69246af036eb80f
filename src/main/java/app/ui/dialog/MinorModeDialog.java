/*
 * Tells the user that this account has a minor mode on and that it must be closed with a password
 * before logging out. Auto-dismiss is off, so each click handler dismisses itself. The positive
 * button then routes through the navigator to the young-mode screen or login.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.studio.autoupdate.R;

import app.dialog2.PopDialog;
import app.util3.ActivityNavigator;

public class MinorModeDialog extends PopDialog {

    public TextView messageView;

    public MinorModeDialog(Context context) {
        super(context);
        this.getTitleView().setText("提示");
        this.getPositiveButton().setText("关闭");
        this.getNegativeButton().setText("取消");
        // messageView is set only by createBodyView, so the body must already have been inflated
        // during super(context), or this throws a NullPointerException.
        messageView.setText("此帐号已开启青少年模式，退出登录前，请先输入密码进行关闭模式后再试");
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
