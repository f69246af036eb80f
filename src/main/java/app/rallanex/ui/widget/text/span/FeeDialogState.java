package app.rallanex.ui.widget.text.span;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Builds the text of a span text view: the content's HTML tags are applied and each link
 * (&lt;a href&gt;) becomes a clickable span in the given colours, which opens its address.
 */
public class FeeDialogState {

    private FeeDialogState() {
    }

    public static Spannable buildSpannable(String content, int normalTextColor, int pressedTextColor,
                                           int normalBgColor, int pressedBgColor) {
        SpannableString text = new SpannableString(Html.fromHtml(content == null ? "" : content, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(urlSpan);
            int end = text.getSpanEnd(urlSpan);
            int flags = text.getSpanFlags(urlSpan);
            text.removeSpan(urlSpan);
            text.setSpan(new TouchableSpan(urlSpan.getURL(), normalTextColor, pressedTextColor,
                    normalBgColor, pressedBgColor), start, end, flags);
        }
        return text;
    }

    /**
     * Link span drawn in its normal or pressed colours; {@link FeePage} sets it pressed while
     * touched.
     */
    public static class TouchableSpan extends ClickableSpan {
        public final String url;
        private final int normalTextColor;
        private final int pressedTextColor;
        private final int normalBgColor;
        private final int pressedBgColor;
        private boolean pressed;

        public TouchableSpan(String url, int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
            this.url = url;
            this.normalTextColor = normalTextColor;
            this.pressedTextColor = pressedTextColor;
            this.normalBgColor = normalBgColor;
            this.pressedBgColor = pressedBgColor;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(pressed ? pressedTextColor : normalTextColor);
            ds.bgColor = pressed ? pressedBgColor : normalBgColor;
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                widget.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the tap does nothing.
            }
        }
    }
}
