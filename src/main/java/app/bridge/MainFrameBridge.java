/*
 * Routes host requests about the chat fragment to the priribex module. The mode and the support
 * check both read the activity's fragment manager: the mode comes from the controller held by a
 * FragmentStackManager, and the support check brings an existing chat fragment to the front. Room
 * entry and the player presenter are delegated to their helpers.
 */
package app.bridge;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.uiframe.FragmentViewBase;

import app.host.HostConfig;
import app.priribex.common.PririBexChatLauncher;
import app.priribex.common.PriribexEnterHelper;
import app.priribex.minibar.callback.PriribexFrameworkDelegate;
import app.priribex.player.PriribexPlayerManager;
import app.priribex.player.PriribexPlayerManager2;
import app.dj.takedown.FragmentStackManager;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.util.LogUtils;

public class MainFrameBridge implements HostConfig.FragmentRouter {

    @Override
    public Class<? extends AbsFrameworkFragment> getFragmentClass() {
        return PririBexChatLauncher.chatFragmentClass;
    }

    @Override
    public int getMode(AbsFrameworkActivity absFrameworkActivity) {
        PriribexFrameworkDelegate controller = getCurrentTabState(absFrameworkActivity);
        if (controller != null) {
            return controller.getPriribexState();
        }
        // Falls back to 0 when the manager is not a stack manager or its controller is null.
        return 0;
    }

    /**
     * Returns null for any other kind of FragmentManagerBase, so callers must check for null, as
     * getMode does.
     */
    public PriribexFrameworkDelegate getCurrentTabState(AbsFrameworkActivity absFrameworkActivity) {
        FragmentManagerBase<AbsFrameworkFragment> manager = absFrameworkActivity.getFragmentManagerBase();
        if (manager instanceof FragmentStackManager) {
            return ((FragmentStackManager) manager).getController();
        }
        return null;
    }

    @Override
    public void launch(AbsBaseActivity absBaseActivity, int startFrom, int roomId, String feedSource, boolean isFromKuModule) {
        PriribexEnterHelper.enterRoomFromActivity(absBaseActivity, startFrom, roomId, feedSource, isFromKuModule);
    }

    @Override
    public boolean isSupported(AbsFrameworkActivity absFrameworkActivity) {
        FragmentManagerBase<AbsFrameworkFragment> manager = absFrameworkActivity.getFragmentManagerBase();
        // Only looks up an existing instance of the chat fragment class; nothing is created when
        // it is absent.
        AbsFrameworkFragment fragment = manager.findFragment(PririBexChatLauncher.chatFragmentClass);
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("torahlog", fragment + "");
        }
        if (fragment != null) {
            // When an instance exists, the manager is asked to show that fragment class and true
            // is returned; false tells the caller that no chat fragment is on the stack.
            manager.showFragment(null,
                    PririBexChatLauncher.chatFragmentClass,
                    null, true, false, true);
            return true;
        }
        return false;
    }

    @Override
    public PriribexPlayerManager getPresenter() {
        // The instance from PriribexPlayerManager2 is returned through the PriribexPlayerManager
        // type declared by the router interface.
        return PriribexPlayerManager2.getInstance2();
    }
}
