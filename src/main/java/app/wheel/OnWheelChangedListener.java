/*
 * Callback for a WheelView's value moving from oldValue to newValue.
 */
package app.wheel;

import com.zaltatro.android.common.widget.wheel.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
