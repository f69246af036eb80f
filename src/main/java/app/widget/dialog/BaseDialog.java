package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's plain dialogs (own layout, own theme).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
