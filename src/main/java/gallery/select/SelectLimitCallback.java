/*
 * Reports that a selection reached its maximum or fell short of its minimum count.
 */
package gallery.select;

import android.app.Activity;

/**
 * 回调
 */
public interface SelectLimitCallback{

    void onMaxReached(Activity activity, int maxCount);

    void onMinReached(Activity activity, int minCount);
}
