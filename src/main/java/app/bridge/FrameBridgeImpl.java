/*
 * Fills the host callbacks by handing each one to an app helper: login screens go through the
 * navigator, web pages through the common web activity, and fragment removal through the stack
 * manager, while the count and title hooks return fixed values.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.dj.flexowebview.CommonWebActivity;

import app.host.HostConfig;
import app.transform.DismissCallback;
import app.dj.takedown.FragmentStackManager;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.util3.ActivityNavigator;

public class FrameBridgeImpl implements HostConfig.HostCallbacks {

    @Override
    public void onAttach(AbsBaseActivity absBaseActivity) {
        ActivityNavigator.INSTANCE.openLogin(absBaseActivity);
    }

    @Override
    public void onNavigate(Context context, String tag) {
        ActivityNavigator.INSTANCE.openLoginWithNotifyTag(context, tag);
    }

    @Override
    public void onFragment(AbsFrameworkFragment absFragmentBase) {
        // Removal happens only when the fragment's manager is a FragmentStackManager and the
        // fragment itself implements DismissCallback; any other combination does nothing.
        FragmentManagerBase<AbsFrameworkFragment> manager = absFragmentBase.getFragmentManagerBase();
        if (manager instanceof FragmentStackManager) {
            if (absFragmentBase instanceof DismissCallback) {
                ((FragmentStackManager) manager).removeFragment((DismissCallback) absFragmentBase);
            }
        }
    }

    @Override
    public void onLaunch(Context context, Bundle bundle) {
        CommonWebActivity.startWithArgs(context, bundle);
    }

    @Override
    public int getCount(Context context) {
        // Returns the same constant whatever context is passed; getTitle below likewise returns a
        // fixed string.
        return 12700;
    }

    @Override
    public String getTitle(Context context) {
        return "1.2.7";
    }
}
