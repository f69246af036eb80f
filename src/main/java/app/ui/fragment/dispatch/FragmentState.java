/*
 * Arguments for a deferred add: DispatchHandler passes these fields to addFragment in declared
 * order, and passes only fragment for a restart.
 */
package app.ui.fragment.dispatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.page.core.KGFrameworkFragment;

public class FragmentState {
    public KGFrameworkFragment fragment;
    public Class<? extends Fragment> fragmentClass;
    public Bundle arguments;
    public boolean attached;
    public boolean resumed;
    public boolean paused;
    public boolean removed;
}
