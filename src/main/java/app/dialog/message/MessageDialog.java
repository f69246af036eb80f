/*
 * Message dialog: PopDialog's title, buttons and options around a body holding one text view. The
 * body is inflated while the PopDialog constructor runs, so messageView is ready once the dialog
 * exists, and the message setters and MessageDialogBuilder rely on that. Each show may recolour
 * the text and, in landscape, resize the window. buildMessageText folds the visible texts into one
 * encoded string.
 */
package app.dialog.message;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.common.R;

import app.dialog2.DialogBuilder;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.dialog2.PopDialog;
import app.util.LogUtils;
import app.util.Md5Util;
import app.util.SystemUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 消息弹窗
 */

public class MessageDialog extends PopDialog {
    /**
     * Set by createBodyView during the parent constructor, before this class's field initializers
     * run; giving it an initializer would overwrite the view afterwards.
     */
    public TextView messageView;   //消息
    public int messageMode = -1;   //消息模式
    public String messageText = null; //由弹窗文本生成的字符串
    public static final int BODY_LAYOUT_RES = R.layout.dialog_body_message;

    public int getBodyLayoutRes2() {
        return BODY_LAYOUT_RES;
    }

    public MessageDialog(Context context) {
        super(context);
    }

    public int getMessageMode() {
        return this.messageMode;
    }

    /**
     * Message, negative, positive and option texts are joined with no separators, and hidden parts
     * add "". For example, message "Delete?" with buttons "No" and "Yes" gives "Delete?NoYes"
     * before encoding. The result is also kept in messageText.
     */
    public String buildMessageText() {
        StringBuilder sb = new StringBuilder();
        if(messageView != null) {
            sb.append(messageView.getText());
        }
        sb.append(getNegativeText()).append(getPositiveText()).append(getOptionsText());
        messageText = new Md5Util().encode(sb.toString());
        return messageText;
    }


    /**
     * Only on API 26 and above, sets the break strategy by reflection to 0, the value of
     * Layout.BREAK_STRATEGY_SIMPLE; any reflection failure is logged and the default strategy
     * stays.
     */
    public void applyBreakStrategy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                TextView.class.getDeclaredMethod("setBreakStrategy", int.class).invoke(messageView, 0);
            } catch (NoSuchMethodException e) {
                LogUtils.handleException(e);
            } catch (IllegalAccessException e) {
                LogUtils.handleException(e);
            } catch (InvocationTargetException e) {
                LogUtils.handleException(e);
            }
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMessageMode(int mode) {
        messageMode = mode;
    }

    @Override
    public void show() {
        super.show();
        // Both steps run after super.show() on every show: the colour is reset only when not
        // dimmed, and the 300dp square centred window is applied only in landscape.
        if (!dimmed) {
            messageView.setTextColor(getContext().getResources().getColor(R.color.skin_primary_text));
        }
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout();
        }
    }

    @Override
    public View createBodyView() {
        View view = LayoutInflater.from(getContext()).inflate(getBodyLayoutRes2(), null);
        messageView = (TextView)view.findViewById(R.id.text);
        applyBreakStrategy();
        return view;
    }

    public void applyLandscapeLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = SystemUtils.dpToPxWithContext(getContext(), 300.0f);
        lp.height = SystemUtils.dpToPxWithContext(getContext(), 300.0f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setMessageRes(int resId) {
        messageView.setText(resId);
    }

    /**
     * Callbacks default to no-ops; onOptionSelected is final, so subclasses can react only to
     * cancel and dismiss.
     */
    public static abstract class ListenerAdapter implements ExtendedOptionListener {

        @Override
        public final void onOptionSelected(OptionItem item){
        }

        @Override
        public void onCancel(){
        }

        @Override
        public void onDismissed(){
        }
    }

    public static final class MessageDialogBuilder extends DialogBuilder<MessageDialogBuilder, MessageDialog> {

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Written to the dialog at once rather than stored, so build() returns a dialog already
         * showing this text.
         */
        public MessageDialogBuilder setMessage(CharSequence msg) {
            dialog.setMessage(msg);
            return self;
        }

        @Override
        public MessageDialog createDialog(Context context) {
            return new MessageDialog(context);
        }
    }
}
