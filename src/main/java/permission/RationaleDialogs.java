/*
 * Shows the denied-permission dialog and opens the app settings screen. show inflates a body
 * holding the message and titles the dialog by manufacturer. Neither the back key nor an outside
 * touch closes it. A DialogClickListener handles what happens after a button is chosen.
 * openSettings builds a settings request for the context and sets the action to run on return.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog2.PopDialog;

import com.zaltatro.common.R;

public final class RationaleDialogs {

    public static final String[] storagePermissions;

    static {
        // Both API branches assign the same two storage permissions, so the array does not depend
        // on the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    // The names the screens ask for the storage pair under (declared after the block above, so
    // they take its value).
    public static final String[] STORAGE = storagePermissions;
    public static final String[] STORAGE_PERMISSION = storagePermissions;
    public static final String[] DEFAULT_LISTENER = storagePermissions;
    public static final String[] clickListener = storagePermissions;

    public static void openSettings(Context context, SettingsRequest.SettingsAction listener) {
        startSettings(context, listener);
    }

    public static void startSettings(Context context, SettingsRequest.SettingsAction listener) {
        // Builds a new PermissionManager with an ActivityTarget for this context on each call,
        // then sets the action before calling start.
        SettingsRequest request = Permissions.with(context).settings().build();
        request.setAction(listener);
        request.start();
    }

    /**
     * 显示无权限的提示与处理方式（现显示为对话框提示）。
     */
    public static void show(Context context, String text, String[] permissions, Runnable onDenied, Runnable onGranted) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_acquire, null);
        TextView textView = contentView.findViewById(R.id.tv_content);
        textView.setText(text);

        PopDialog dialog = new PopDialog(context);
        dialog.setTitle(ManufacturerSettings.getTitleRes());
        dialog.setBodyView(contentView);
        dialog.setPositiveTextRes(R.string.permission_denied_btn_left);
        dialog.setNegativeTextRes(R.string.permission_denied_btn_right);
        dialog.setListener(new DialogClickListener(context, permissions, onGranted, onDenied));
        dialog.setButtonMode(2);
        // With both of these off, only the dialog's own buttons can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
