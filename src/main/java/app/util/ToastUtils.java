/*
 * Shows toasts through one shared currentToast, which ensureToast rebuilds from a custom layout
 * before each show. Every show method needs the main thread. On other threads, showShortToast and
 * showLongText re-post themselves to the application Handler and return null, while
 * showDrawableToast, showStyledToast and createCustomToast simply stop. Text and icon go into the
 * layout's message TextView. showStyledToast skips currentToast and builds its toast through
 * ToastFactory.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

import app.toast.CustomToast;
import app.ui.ToastFactory;

public class ToastUtils {
    public static Toast currentToast;

    /**
     * Replaces currentToast with a new toast on every call, so cancelToast only reaches the latest
     * one. With a null context the previous toast stays, and the result tells whether one exists.
     */
    public static boolean ensureToast(Context context) {
        if (context != null) {
            currentToast = createCustomToast(context.getApplicationContext());
        }
        return currentToast != null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The string is resolved through the application context, and the passed context only goes on
     * to the toast.
     */
    public static Toast makeToastFromRes(Context context, int resId) {
        Context instance = KGCommonApplication.getContext();
        return makeShortText(context, instance.getString(resId));
    }

    /**
     * Fire-and-forget form of makeShortText: off the main thread the call is queued on the
     * application Handler, so no toast comes back.
     */
    public static void postShortText(final Context context, final String text) {
        if (isMainThread()) {
            makeShortText(context, text);
        } else {
            KGCommonApplication.getHandler().post(() -> makeShortText(context, text));
        }
    }

    public static void postLongText(final Context context, final String text) {
        if (isMainThread()) {
            showLongText(context, text);
        } else {
            KGCommonApplication.getHandler().post(() -> showLongText(context, text));
        }
    }

    public static Toast showLongText(final Context context, final String text) {
        if (!isMainThread()) {
            KGCommonApplication.getHandler().post(
                    () -> showLongText(context, text)
            );
            return null;
        }
        // A null context still fails here even when ensureToast kept an earlier toast. isBlank
        // also rejects whitespace-only text, unlike the TextUtils.isEmpty check in showShortToast.
        if (!isMainThread() || !ensureToast(context) || isBlank(text) || context == null) {
            return null;
        }
        setToastText(currentToast, text);
        // Clears any icon left on the shared toast by an earlier showDrawableToast.
        setToastIcon((Drawable) null);
        // 17 is the value of Gravity.CENTER.
        currentToast.setGravity(17, 0, 0);
        currentToast.setDuration(Toast.LENGTH_LONG);
        try {
            currentToast.show();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return currentToast;
    }

    public static Toast makeShortText(Context context, String message) {
        return showShortToast(context, message);
    }

    public static Toast createEmptyToast(Context context) {
        return Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    /**
     * Unlike makeToastFromRes, this reads the string from the passed context, so that context must
     * not be null.
     */
    public static void showShortRes(Context context, int resId) {
        String text = context.getString(resId);
        postShortText(context, text);
    }

    public static Toast showShortToast(final Context context,final CharSequence text) {
        if (!isMainThread()) {
            // The posted call runs this method again on the main thread, where the thread test
            // below passes.
            KGCommonApplication.getHandler().post(
                    () -> showShortToast(context, text)
            );
            return null;
        }

        // Whitespace-only text passes TextUtils.isEmpty and is shown.
        if (!isMainThread() || !ensureToast(context) || TextUtils.isEmpty(text) || context == null) {
            return null;
        }
        setToastText(currentToast, text);
        setToastIcon(null);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        try {
            currentToast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return currentToast;
    }

    public static Toast showIconToast(Context context,
                                      int iconResId,
                                      String message,
                                      int duration) {
        Drawable icon = context.getResources().getDrawable(iconResId);
        return showDrawableToast(context, icon, message, duration);
    }

    /**
     * There is no text check here, so an empty message shows the icon alone, and the caller's
     * duration is applied as given.
     */
    public static Toast showDrawableToast(Context context,
                                          Drawable icon,
                                          String message,
                                          int duration) {
        if (!isMainThread() || !ensureToast(context) || context == null) {
            return null;
        }
        currentToast.setDuration(duration);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        setToastIcon(icon);
        setToastText(currentToast, message);
        try {
            currentToast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return currentToast;
    }

    public static Toast showLongRes(Context context, int resId) {
        Context instance = KGCommonApplication.getContext();
        return showLongText(context, instance.getString(resId));
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so a non-null icon is first sized to its
     * minimum width and height, while null removes the left icon. The view must contain the
     * message TextView, and createCustomToast returns a toast only when it does.
     */
    public static void setToastIcon(Drawable iconDrawable) {
        if (currentToast.getView() == null) {
            return;
        }
        TextView textView = (TextView) currentToast.getView().findViewById(R.id.message);
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(iconDrawable, null, null, null);
    }

    /**
     * Returns null off the main thread or when the inflated layout lacks a message TextView, and
     * ensureToast then reports failure.
     */
    public static Toast createCustomToast(Context context) {
        if (!isMainThread() || context == null) {
            return null;
        }
        CustomToast toast = CustomToast.makeText(context, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layoutView = View.inflate(context, R.layout.common_toast_layout, null);
        if (layoutView != null) {
            toast.setView(layoutView);
            // The root stays transparent, and the visible bubble is the text view's rounded
            // background in about 80% opaque black.
            layoutView.setBackgroundResource(R.drawable.transparent);
            TextView messageTextView = (TextView) layoutView.findViewById(R.id.message);
            if (messageTextView != null) {
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                messageTextView.setTextColor(Color.WHITE);
                messageTextView.setGravity(Gravity.CENTER);
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(Color.parseColor("#CC000000"));
                bgDrawable.setCornerRadius(SystemUtils.dpToPxWithContext(context, 3.0F));
                messageTextView.setBackgroundDrawable(bgDrawable);
                // Paddings, corner radius and icon gap are given in dp values and passed through
                // SystemUtils.dpToPxWithContext.
                messageTextView.setPadding(
                        SystemUtils.dpToPxWithContext(context, 18.0F),
                        SystemUtils.dpToPxWithContext(context, 8.0F),
                        SystemUtils.dpToPxWithContext(context, 18.0F),
                        SystemUtils.dpToPxWithContext(context, 8.0F)
                );
                messageTextView.setCompoundDrawablePadding(SystemUtils.dpToPxWithContext(context, 7.0F));
                return toast;
            }
        }
        return null;
    }

    /**
     * When the toast has a view, the text goes to that view's message TextView, else to the toast.
     */
    public static void setToastText(Toast toast, CharSequence text) {
        if (toast.getView() != null) {
            TextView textView = (TextView) toast.getView().findViewById(R.id.message);
            if (textView != null) {
                textView.setText(text);
            }
        } else {
            toast.setText(text);
        }
    }

    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    /**
     * Picks a success or failure icon and passes duration 0, the value of Toast.LENGTH_SHORT.
     */
    public static void showStatusToast(Context context, boolean isSuccess, CharSequence message) {
        int resId;
        if (isSuccess) {
            resId = R.drawable.common_toast_succeed;
        } else {
            resId = R.drawable.common_toast_fail;
        }
        showStyledToast(context, resId, message, 0);
    }

    public static void showStyledToast(Context context, int iconResId, CharSequence message, int duration) {
        if (!isMainThread() || context == null){
            return;
        }
        ToastFactory.create(context, iconResId, message, duration).show();
    }
}
