package app.framework.api;

/**
 * 一个源界面，和它所拥有的的item的交互逻辑
 */
public interface PageRouter {
    /**
     * 为某个item设置参数
     *
     * @param id   item唯一id
     * @param args 参数，可变参数，包含多个不定长度的参数
     * @return 为函数链式调用做准备
     */
    PageRouter withArgs(int id, Object... args);

    /**
     * 添加一个item
     */
    PageRouter addItem(PageItem item);

    /**
     * 根据id得到路一个组件信息。
     * 泛型转换了
     *
     * @param id 组件id
     * @param <T> PageItem
     * @return item
     */
    <T extends PageItem> T getItem(int id);

    /**
     * 更新所有好的状态，包括和page信息的显示隐藏
     */
    void commit();

    /**
     * 设置item Listener
     * @param itemListener 的监听器
     */
    void setListener(PageItem.ItemListener itemListener);
}
