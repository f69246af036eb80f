package app.ui.fragment.dispatch;

import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;

public abstract class FragmentManagerBase<T extends KGFrameworkFragment> {
    public FragmentManagerBase(KGFragmentActivity activity) {
    }
}
