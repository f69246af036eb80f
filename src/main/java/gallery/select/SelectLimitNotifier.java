/*
 * Shows each limit as a toast with the count inserted into the message, so a maxCount of 9 shows 9
 * as the upper limit.
 */
package gallery.select;

import android.app.Activity;

import app.gallery.media.ToastUtil;

/**
 * 通知器
 */
public class SelectLimitNotifier implements SelectLimitCallback{

    @Override
    public void onMaxReached(Activity activity, int maxCount) {
        ToastUtil.showToast(activity, "最多选择" + maxCount + "张照片");
    }

    @Override
    public void onMinReached(Activity activity, int minCount) {
        ToastUtil.showToast(activity, "至少选择" + minCount + "张照片");
    }
}
