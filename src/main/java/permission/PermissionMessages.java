/*
 * Turns denied permissions into a notice for the user. permissionNames collapses permission
 * strings into localized group names. show joins those names into one message and, depending on
 * useDialog, hands it to the registry's rationale dialog or shows a long toast, with onDenied as
 * the fallback. contextFor picks the context to show the notice in, preferring the request's
 * activity over the target's context.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.common.permission.R;

import app.permission.request.BaseRequest;
import app.permission.request.PermissionRegistry;
import permission.source.PermissionTarget;

import java.util.ArrayList;
import java.util.List;

public final class PermissionMessages {

    /**
     * The result keeps first-seen order and adds each group name only once, so READ_CONTACTS plus
     * WRITE_CONTACTS yields a single contacts entry. Permissions outside the listed groups are
     * skipped without notice, and an empty input gives an empty list.
     */
    public static List<String> permissionNames(Context context, List<String> permissions) {
        List<String> list = new ArrayList<>();
        // A null list, or a null element in the switch, throws NullPointerException; show only
        // calls this with a non-null, non-empty list.
        for (String p : permissions) {
            switch (p) {
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS: {
                    String name = context.getString(R.string.permission_name_phone);
                    // Duplicates are checked against the localized string, so two groups that
                    // resolve to the same text would also merge into one entry.
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    String name = context.getString(R.string.permission_name_storage);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.CAMERA: {
                    String name = context.getString(R.string.permission_name_camera);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS: {
                    String name = context.getString(R.string.permission_name_contacts);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.RECORD_AUDIO: {
                    String name = context.getString(R.string.permission_name_microphone);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION: {
                    String name = context.getString(R.string.permission_name_location);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR: {
                    String name = context.getString(R.string.permission_name_calendar);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.BODY_SENSORS: {
                    String name = context.getString(R.string.permission_name_sensors);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.RECEIVE_MMS: {
                    String name = context.getString(R.string.permission_name_sms);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Only a BaseRequest exposes an activity. When the request is not a BaseRequest, or its
     * activity is null, the target's context is used, so the result is null only if both sources
     * are null.
     */
    public static Context contextFor(PermissionTarget target, RequestHandler<?> request) {
        Context context = null;
        if (request instanceof BaseRequest) {
            context = ((BaseRequest<?>) request).getActivity();
        }
        if (context == null) {
            context = target.getContext();
        }
        return context;
    }

    /**
     * useDialog 1 shows a dialog, and only when context is an Activity. useDialog 2 shows a toast.
     * Any other value shows nothing. For example, CAMERA and RECORD_AUDIO produce the camera and
     * microphone names joined by ", ". onDenied must be non-null, because every path except a
     * successful dialog runs it.
     */
    public static void show(int useDialog, Context context, List<String> permissions, Runnable onDenied, Runnable onGranted) {
        if (permissions != null && permissions.size() > 0) {
            String denied = TextUtils.join(", ", permissionNames(context, permissions));
            if (useDialog == 1 && context instanceof Activity) {
                String text = context.getString(R.string.permission_failed_dialog, denied);
                // When the registry reports true, this method returns without running onDenied and
                // leaves both callbacks to the dialog. The callback installed by
                // PermissionStore.register always reports true.
                boolean success = PermissionRegistry.getInstance()
                        .showRationale(context, text, permissions.toArray(new String[0]), onDenied, onGranted);
                if (success) {
                    return;
                }
            } else if (useDialog == 2) {
                String text = context.getString(R.string.permission_failed_toast, denied);
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        }
        // Reached on a null or empty list, on any useDialog value other than a successful dialog,
        // and after the toast.
        onDenied.run();
    }
}
