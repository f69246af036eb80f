package app.ui.fragment.dispatch;

import com.zaltatro.page.core.KGFrameworkFragment;

/**
 * 具体的Fragment处理的监听事件，类似onResume以及它的派生方法的调用时机，不是上层的Activity的状态通知
 **/
public interface FragmentListener {

    /**
     * 创建类的具体实例
     */
    void onFragmentCreated(KGFrameworkFragment fragment);

    /**
     * 创建类的具体实例后的一切准备工作完毕
     */
    void onFragmentFirstStarted(KGFrameworkFragment fragment);

    /**
     * 非第一次进入onResume触发，即之前onResume-》onPause-》onResume
     */
    void onFragmentRestarted(KGFrameworkFragment fragment);

    /**
     * 进入onResume
     */
    void onFragmentResumed(KGFrameworkFragment fragment);

    /**
     * onPause
     */
    void onFragmentPaused(KGFrameworkFragment fragment);

    /**
     * 非第一次（如果曾经来过）， onPause-》onStop
     */
    void onFragmentStopped(KGFrameworkFragment fragment);

    /**
     * 进入(第二次)onStart，执行的方法
     */
    void onPersistentFragmentRestarted(KGFrameworkFragment fragment);

    /**
     * 从后台到前台-》onStart-》onResume之后触发
     */
    void onFragmentResumedAfterPause(KGFrameworkFragment fragment);
}
