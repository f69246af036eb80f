/*
 * Screen contract giving access to the page's item router, the root view that holds all of its
 * views, and its title bar.
 */
package app.framework.api;

import android.view.ViewGroup;

/**
 * 突出它的PageScreen性质
 */
public interface PageScreen {

    /**
     * 得到当前Component的额所有ItemRouter
     *
     * @return 路由器接口
     */
    PageRouter getRouter();

    /**
     * 返回当前Component的管理的所有View的root
     *
     * @return 根容器
     */
    ViewGroup getRootView();

    /**
     * 得到标题
     */
    TitleBar getTitle();

    /**
     * Callback raised when the title bar's back arrow is clicked.
     */
    interface TitleBarListener {
        /**
         * 点击返回箭头回调
         */
        void onBackClicked();
    }
}
