package app.framework.api;

import android.graphics.Rect;
import android.view.View;

/**
 * popup组件解决方案
 */
public interface Popup {

    /**
     * Window查看内容
     */
    View getContentView();

    /**
     * popup的显示区域
     */
    Rect getBounds();

    /**
     * 关闭当前整个popup
     */
    void dismiss();
}
