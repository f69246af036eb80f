/*
 * Defers fragment-manager work by message code: 1 adds a fragment described by a FragmentState, 2
 * restarts one, and 4 checks fragment status. Messages are dropped once the manager is gone or its
 * activity is missing or finishing.
 */
package app.ui.fragment.dispatch;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DispatchHandler extends Handler {
    /**
     * Weak, so queued messages don't keep the manager alive.
     */
    public final WeakReference<FragmentManagerBase> hostRef;

    // 是否正在处理添加fragment的消息
    public boolean handling = false;

    public DispatchHandler(FragmentManagerBase host) {
        hostRef = new WeakReference<FragmentManagerBase>(host);
    }

    public boolean isHandling() {
        return handling;
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentManagerBase host = hostRef.get();
        if (null != host && null != host.getActivity() && !host.getActivity().isFinishing()) {
            switch (msg.what) {
                case 1: {
                    // Set around addFragment so isHandling reports true while a posted add is
                    // running.
                    handling = true;
                    FragmentState state = (FragmentState) msg.obj;
                    host.addFragment(state.fragment, state.fragmentClass, state.arguments, state.attached, state.resumed, state.paused, state.removed);
                    handling = false;
                }
                break;
                case 2: {
                    FragmentState state = (FragmentState) msg.obj;
                    host.restartFragment(state.fragment, true);
                }
                break;
                case 4: {
                    host.checkFragmentStatus();
                    // Drops any status checks still queued, so several queued requests collapse
                    // into this single check.
                    removeMessages(4);
                }
                break;
                default:
                    break;
            }
        }
    }
}
