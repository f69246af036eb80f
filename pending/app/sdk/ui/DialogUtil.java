/*
 * Builds and shows alert dialogs that close only through their buttons: showDialog takes a builder
 * from createDialogBuilder, adds title and message, turns off outside-touch cancelling and
 * attaches BackKeyListener so the back key is ignored.
 */
package app.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.sdk.util.ErrorLogger;

@guard.Tag(code = 54)
public class DialogUtil {
    static {
        guard.NativeLoader.load();
    }

    public static Dialog showDialog(Context context, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2) {
        // Argument order matters: str3 with onClickListener becomes the negative button, str4 with
        // onClickListener2 the positive one.
        AlertDialog.Builder createDialogBuilder = createDialogBuilder(context, str, str3, onClickListener, str4, onClickListener2);
        createDialogBuilder.setTitle(str);
        createDialogBuilder.setMessage(str2);
        Dialog create = createDialogBuilder.create();
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(new BackKeyListener());
        // A failure in show() is logged, and the dialog is still returned even though it may not
        // be on screen.
        try {
            create.show();
        } catch (Throwable th) {
            ErrorLogger.log("mspl", "showDialog ", th);
        }
        return create;
    }

    public static AlertDialog.Builder createDialogBuilder(Context context, String str, String str2, DialogInterface.OnClickListener onClickListener, String str3, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when its label is non-empty and its listener is non-null;
        // SslWarningTask passes a null positive pair, so only its negative button appears.
        if (!TextUtils.isEmpty(str3) && onClickListener2 != null) {
            builder.setPositiveButton(str3, onClickListener2);
        }
        if (!TextUtils.isEmpty(str2) && onClickListener != null) {
            builder.setNegativeButton(str2, onClickListener);
        }
        return builder;
    }
}
