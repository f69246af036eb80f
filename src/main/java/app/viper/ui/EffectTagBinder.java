/*
 * Maps an effect tag type to a label, text color and background on a TextView. Type 1 is the dark
 * "NEW" tag, and types 2, 3 and 4 are light tags reading "HOT", "推荐" and "耳机". Any other type
 * leaves the view untouched and returns false, which lets callers hide it.
 */
package app.viper.ui;

import android.widget.TextView;
import com.zaltatro.dj.R;

public class EffectTagBinder {
    public static boolean bindTag(TextView textView, int type) {
        String text;
        boolean shown;
        int background;
        if (type == 1) {
            background = R.drawable.effect_tag_bg_dark;
            text = "NEW";
            shown = true;
        } else if (type == 2) {
            background = R.drawable.effect_tag_bg_light;
            text = "HOT";
            shown = true;
        } else if (type == 3) {
            background = R.drawable.effect_tag_bg_light;
            text = "推荐";
            shown = true;
        } else if (type != 4) {
            background = R.drawable.effect_tag_bg_light;
            text = "";
            shown = false;
        } else {
            background = R.drawable.effect_tag_bg_light;
            text = "耳机";
            shown = true;
        }
        if (shown) {
            textView.setText(text);
            // White text on the "NEW" tag, black on the others.
            textView.setTextColor(background == R.drawable.effect_tag_bg_dark ? -1 : -16777216);
            textView.setBackgroundResource(background);
        }
        return shown;
    }
}
