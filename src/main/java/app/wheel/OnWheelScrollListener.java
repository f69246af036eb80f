/*
 * Callback pair for the start and end of a WheelView scroll.
 */
package app.wheel;

import com.zaltatro.android.common.widget.wheel.WheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
