/*
 * Stretches a dialog's window to its parent's full width with content-sized height, after setting
 * padding on the window's decor view; fitDialog uses zero padding. Dialogs without a window are
 * left untouched.
 */
package app.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogWindowHelper {

    public static void fitDialog(Dialog dialog){
        fitDialogWithPadding(dialog, 0, 0, 0, 0);
    }

    public static void fitDialogWithPadding(Dialog dialog, int left, int top, int right, int bottom){
        Window window = dialog.getWindow();
        if (window != null){
            window.getDecorView().setPadding(left, top, right, bottom);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Writing the attributes back applies the new size.
            window.setAttributes(layoutParams);
        }
    }

}
