package app.wheel.adapters;

import android.content.Context;

/**
 * Wheel items for the numbers minValue to maxValue, each formatted with format (e.g. "%02d"), or
 * as plain decimals without one.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public final int minValue;
    public final int maxValue;
    public final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
