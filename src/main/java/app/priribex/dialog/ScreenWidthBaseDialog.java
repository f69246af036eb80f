/*
 * Sizes a BaseDialog window from overridable hooks: by default the width is 75% of the display,
 * the decor padding is zero and the height wraps the content.
 */
package app.priribex.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.util.SystemUtils;

public abstract class ScreenWidthBaseDialog extends VolumeKeyAlertDialog {
    public ScreenWidthBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setWindowType(Context context) {
        super.setWindowType(context);

        final Window window = getWindow();
        int[] padding = getDialogPadding();
        // The array order is left, top, right, bottom, the order View.setPadding takes.
        window.getDecorView().setPadding(padding[0], padding[1], padding[2], padding[3]);

        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getDialogWidth();
        attributes.height = getDialogHeight();
        getWindow().setAttributes(attributes);
    }

    public int getDialogWidth() {
        int width = SystemUtils.getDisplayWidth(getContext());
        // The float product is truncated to int; for example, a 1080 px display gives 810 px, and
        // so does 1081 px.
        return (int) (width * 0.75f);
    }

    public int[] getDialogPadding() {
        return new int[]{0, 0, 0, 0};
    }
    public int getDialogHeight(){
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
