/*
 * Alert-style BaseDialog that is not dimmed and lets a keyListener consume volume keys while it is
 * showing. It keeps KeyboardStateCounter in step by incrementing it after show and calling
 * decrementIfActive after dismiss. addOption is overridden to add nothing.
 */
package app.priribex.dialog;

import android.content.Context;
import android.view.KeyEvent;

import app.dialog2.BaseDialog;
import app.dialog2.OptionItem;
import app.priribex.chat.menu.KeyboardStateCounter;

/**
 * 支持音量键的事件
 *
 */
public abstract class VolumeKeyAlertDialog extends BaseDialog {
    
    public VolumeKeyListener keyListener;

    public VolumeKeyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        setDimmed(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        KeyboardStateCounter.decrementIfActive();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only volume keys pressed while the dialog is showing are offered to the listener; a true
        // result consumes the event, and anything else goes to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && isShowing()) {
            if (null != keyListener && keyListener.onVolumeKey(keyCode)) {
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        KeyboardStateCounter.incrementCount();
    }

    @Override
    public void addOption(OptionItem item) {
    }

 
    public interface VolumeKeyListener {
        /**
         * @return 该按键 已被拦截
         */
        boolean onVolumeKey(int keyCode);
    }
}
