/*
 * Gives MessageDialog the same window sizing as ScreenWidthBaseDialog; PriribexDialogHelper uses
 * it for its reused prompt dialog.
 */
package app.priribex.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.message.MessageDialog;
import app.util.SystemUtils;

/**
 * 不同数据/设备之下, 弹窗宽度占屏幕宽度的比例
 * 内边距的像素
 *
 */
public class ScreenWidthDialog extends MessageDialog {
    public ScreenWidthDialog(Context context) {
        super(context);
    }

    public int getDialogWidth() {
        int width = SystemUtils.getDisplayWidth(getContext());
        // For example, a 720 px display gives a 540 px dialog; the cast drops any fraction.
        return (int) (width * 0.75f);
    }

    public int[] getDialogPadding() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public void setWindowType(Context context) {
        // Base window setup runs first, and then the padding and size from the three hooks are
        // applied, so subclasses change the size by overriding those hooks.
        super.setWindowType(context);

        final Window window = getWindow();
        int[] padding = getDialogPadding();
        window.getDecorView().setPadding(padding[0], padding[1],
                padding[2], padding[3]);

        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getDialogWidth();
        attributes.height = getDialogHeight();
        window.setAttributes(attributes);
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
