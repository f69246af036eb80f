/*
 * Bottom-dialog counterpart of VolumeKeyAlertDialog, with the same undimmed style, volume-key
 * routing through the shared VolumeKeyListener type, and KeyboardStateCounter updates on show and
 * dismiss.
 */
package app.priribex.dialog;

import android.content.Context;
import android.view.KeyEvent;

import app.dialog2.BottomDialog;
import app.dialog2.OptionItem;
import app.priribex.chat.menu.KeyboardStateCounter;

/**
 * Dialog，支持音量键的事件监听
 *
 */
public abstract class VolumeKeyDialog extends BottomDialog {
    
    
    public VolumeKeyAlertDialog.VolumeKeyListener keyListener;
    
    public VolumeKeyDialog(Context context) {
        super(context);
        setDimmed(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss, pairing with the increment that follows show.
        KeyboardStateCounter.decrementIfActive();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && isShowing()) {
            // 如果 listener 已被 设置了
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

 
}
