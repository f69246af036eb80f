/*
 * Supplies the page for its FragmentManagerBase: createFragment builds a new MenuFragment on each
 * call, typed as SampleBaseFragment.
 */
package app.sample.ui;

import com.zaltatro.dj.uiTest.MenuFragment;
import com.zaltatro.dj.uiTest.SampleBaseFragment;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.ui.fragment.dispatch.FragmentManagerBase;

public class MenuPageProvider extends FragmentManagerBase<SampleBaseFragment> {

    public MenuPageProvider(KGFragmentActivity activity) {
        super(activity);
    }

    @Override
    public SampleBaseFragment createFragment() {
        return new MenuFragment();
    }
}
