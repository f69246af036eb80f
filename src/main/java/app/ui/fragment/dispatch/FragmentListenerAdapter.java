package app.ui.fragment.dispatch;

import com.zaltatro.page.core.KGFrameworkFragment;

/**
 * 空实现 只需要实现自己关注的
 **/
public class FragmentListenerAdapter implements FragmentListener {

    /**
     * 创建类的具体实例
     */
    @Override
    public void onFragmentCreated(KGFrameworkFragment fragment) {
    }

    /**
     * 创建类的具体实例后的一切准备工作完毕
     */
    @Override
    public void onFragmentFirstStarted(KGFrameworkFragment fragment) {
    }

    /**
     * 非第一次进入onResume触发，即之前onResume-》onPause-》onResume
     */
    @Override
    public void onFragmentRestarted(KGFrameworkFragment fragment) {
    }

    /**
     * 第一次onResume+非第一次onResume
     */
    @Override
    public void onFragmentResumed(KGFrameworkFragment fragment) {
    }

    /**
     * onPause
     */
    @Override
    public void onFragmentPaused(KGFrameworkFragment fragment) {
    }

    /**
     * 非第一次（如果曾经来过）， onPause-》onStop
     */
    @Override
    public void onFragmentStopped(KGFrameworkFragment fragment) {
    }

    /**
     * 进入(第二次)onStart，执行的方法
     */
    @Override
    public void onPersistentFragmentRestarted(KGFrameworkFragment fragment) {
    }

    /**
     * 从后台到前台-》onStart-》onResume之后触发
     */
    @Override
    public void onFragmentResumedAfterPause(KGFrameworkFragment fragment) {
    }
}
