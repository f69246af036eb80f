/*
 * Callback receiving a WheelView together with its current item index.
 */
package app.wheel;

import com.zaltatro.android.common.widget.wheel.WheelView;

public interface OnWheelItemSelectedListener {

    void onItemSelected(WheelView wheel, int curItem);
}
