package app.framework.api;

import android.view.ViewGroup;

import app.ui.widget.SimpleToast;

/**
 * 一个component所依赖的外部功能接口抽象
 */
public interface PageHost {

    /**
     * 得到host的根容器
     *
     * @return 跟容器
     */
    ViewGroup getContainer();

    /**
     * 得到host的toast组件功能
     *
     * @param message 信息
     */

    SimpleToast getToast(String message);
}
