package app.core.feature.musicfees.tips;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Styles the remaining-downloads tip of the quality select dialog while the fee side is on: the
 * count in the tip ("今日剩余3次") stands out in the highlight colour.
 */
public class DownloadTipStyler {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF6A00");

    private static final DownloadTipStyler INSTANCE = new DownloadTipStyler();

    public static DownloadTipStyler getInstance() {
        return INSTANCE;
    }

    public CharSequence decorate(String tip) {
        if (tip == null) {
            return "";
        }
        SpannableString text = new SpannableString(tip);
        int i = 0;
        while (i < tip.length()) {
            if (!Character.isDigit(tip.charAt(i))) {
                i++;
                continue;
            }
            int start = i;
            while (i < tip.length() && Character.isDigit(tip.charAt(i))) {
                i++;
            }
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
