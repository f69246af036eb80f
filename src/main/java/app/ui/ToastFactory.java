package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts in the app's style: white text with an optional icon above it, in a rounded,
 * translucent black box in the middle of the screen.
 */
public class ToastFactory {

    private ToastFactory() {
    }

    /**
     * @param iconResId drawable shown above the text, 0 for none
     * @param duration  Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static Toast create(Context context, int iconResId, CharSequence message, int duration) {
        Toast toast = new Toast(context);
        TextView view = new TextView(context);
        view.setId(android.R.id.message);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        view.setGravity(Gravity.CENTER);
        if (iconResId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            view.setCompoundDrawablePadding(dp(context, 8));
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 6));
        view.setBackground(background);
        int padding = dp(context, 16);
        view.setPadding(padding, dp(context, 12), padding, dp(context, 12));
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        return toast;
    }

    private static int dp(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
