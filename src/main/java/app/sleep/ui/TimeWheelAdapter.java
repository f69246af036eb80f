/*
 * Numeric wheel adapter that returns each item as spannable text. The item at selectedIndex is
 * drawn large in the skin accent colour, or in the secondary colour when useAccentColor is false.
 * Every other item is drawn small in a softened secondary text colour. Colours are read from
 * SkinManager once in the constructor, so a skin change shows only in adapters built afterwards.
 * The owner must call setSelectedIndex and redraw the wheel for the highlight to move.
 */
package app.sleep.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.dj.R;

import app.wheel.adapters.NumericWheelAdapter;
import ui.color.ColorUtil;
import app.core.common.skin.manager.SkinManager;

public class TimeWheelAdapter extends NumericWheelAdapter {
    public int accentColor;
    public Context context;
    public int secondaryColor;
    /**
     * Starts at 1, so until setSelectedIndex is called the item at index 1 is the highlighted one.
     */
    public int selectedIndex = 1;
    public boolean useAccentColor = true;

    public final void initStyle(Context context) {
        this.context = context;
        // The secondary text colour passed through ColorUtil.withAlpha with factor 0.7f.
        this.secondaryColor = ColorUtil.withAlpha(SkinManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT), 0.7f);
        this.accentColor = SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET);
        // Also sets the parent adapter's base text colour, which the spans in getItemText then
        // override.
        setTextColor(this.secondaryColor);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public TimeWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
        initStyle(context);
    }

    public TimeWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
        initStyle(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        CharSequence itemText = super.getItemText(index);
        Spannable spannableString = new SpannableString(itemText);
        // Every item first gets the small size and secondary colour.
        spannableString.setSpan(new AbsoluteSizeSpan((int) this.context.getResources().getDimension(R.dimen.Dimen_4_DP)), 0, itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(this.secondaryColor), 0, itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Distance from the selected item: with selectedIndex 5, item 5 gets 0 (large, accent
        // colour), while items 4 and 6 get 1 and keep the small secondary style.
        int abs = Math.abs(this.selectedIndex - index);
        if (abs == 0) {
            spannableString.setSpan(new AbsoluteSizeSpan((int) this.context.getResources().getDimension(R.dimen.Dimen_16_DP)), 0, itemText.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(this.useAccentColor ? this.accentColor : this.secondaryColor), 0, itemText.length(), 33);
        } else if (1 == abs) {
            spannableString.setSpan(new ForegroundColorSpan(this.secondaryColor), 0, itemText.length(), 33);
        }
        return spannableString;
    }

    @Override
    public void configureTextView(TextView textView) {
        super.configureTextView(textView);
        // Minimum row height from a dimension resource, applied to each item view the parent
        // adapter configures.
        textView.setMinHeight(this.context.getResources().getDimensionPixelSize(R.dimen.sticky_height));
    }
}
