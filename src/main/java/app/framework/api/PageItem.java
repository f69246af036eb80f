package app.framework.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * 页面中的组件，通过ItemListener将自身的更新消息通知出去
 */
public interface PageItem extends View.OnClickListener {

    /**
     * 根据id进行组件校验
     *
     * @return 唯一id
     */
    int getId();

    /**
     * 设置组件是否可显示
     *
     * @param visible 是否显示
     */
    void setVisible(boolean visible);

    /**
     * 组件当前是否可见
     *
     * @return 能否显示
     */
    boolean isVisible();

    /**
     * 根据参数创建视图
     *
     * @param parent 父容器
     * @return 创建出的视图
     */
    View createView(ViewGroup parent);

    /**
     * 得到路由器，使组件能与外部通信
     *
     * @return 返回页面路由器实体
     */
    PageRouter getRouter();

    /**
     * Receives this item's change notifications through onItemChanged.
     */
    void setItemListener(ItemListener listener);

    /**
     * Callback an item uses to report that it needs refreshing.
     */
    interface ItemListener {
        /**
         * 当前组件需要进行刷新时，调用此回调
         *
         * @param item 触发刷新的组件
         */
        void onItemChanged(PageItem item);
    }


}
