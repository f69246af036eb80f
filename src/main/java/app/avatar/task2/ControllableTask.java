package app.avatar.task2;

/**
 * 可以控制状态的任务
 */
public interface ControllableTask extends Runnable {

    /**
     * 中断任务
     */
    void release();

    /**
     * 设置请求是否被取消，优先cnd下载
     *
     * @param isCanceled 是否被取消，优先cnd下载
     */
    void setCancelled(boolean isCanceled);

}
