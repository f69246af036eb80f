/*
 * One pending lifecycle batch, holding one fragment per state; FragmentDispatcher.runPending
 * dispatches the slots in a fixed order and skips null ones.
 */
package app.ui.fragment.dispatch;

import com.zaltatro.page.core.KGFrameworkFragment;

/**
 * 一次分发中各个状态对应的fragment
 **/
public class DispatchRecord {
    public KGFrameworkFragment create;
    public KGFrameworkFragment firstStart;
    public KGFrameworkFragment persistentRestart;
    public KGFrameworkFragment resume;
    public KGFrameworkFragment pause;
    public KGFrameworkFragment restart;
    public KGFrameworkFragment stop;
}
