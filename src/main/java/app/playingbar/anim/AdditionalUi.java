/*
 * Builds and wires the playing-bar UI group: a presenter, a queue panel, a bottom tab, a menu
 * panel and an avatar controller, all hosted in one AdditionalLayout. The constructor creates the
 * layout first because each setter places its view into it. It creates the presenter next because
 * setBottomTab and setMenuPanel bind their views to it. attachTo must run after construction to
 * add the layout to an activity container and give the activity to the presenter and queue panel.
 * AvatarController reads back through getPlayingBar and getQueuePanel when avatar work reaches it.
 */
package app.playingbar.anim;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.additionalui.AdditionalLayout;
import com.zaltatro.dj.additionalui.menupanel.MenuPanel;
import com.zaltatro.dj.additionalui.playingbar.BottomTabView;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.dj.takedown.FragmentStackManager;
import app.priribex.minibar.PriribexMiniBar;
import app.playbar.control.PlayingBarPresenter;
import app.playingbar.queue.QueuePanelController;
import app.util.LogUtils;
import app.util.SystemUtils;

public class AdditionalUi {
    public PlayingBarPresenter playingBar;
    public QueuePanelController queuePanel;
    public MenuPanel menuPanel;
    public BottomTabView bottomTab;
    public AdditionalLayout layout;
    public AbsBaseActivity activity;
    public AvatarController avatarController;
    public PriribexMiniBar priribexMiniBar;

    /**
     * Order matters here. The layout must exist before setPlayingBar and setQueuePanel hand it
     * views. playingBar must be set before setBottomTab and setMenuPanel, because both call bind
     * methods on it. resetPlayBar(false) runs before the bar's play button goes into the layout.
     * The queue panel and presenter are linked in both directions through attachQueuePanel and
     * setHost. avatarController is created last, so refreshAvatar and onAvatarChanged need a
     * finished constructor.
     */
    public AdditionalUi(Context context, PlayingBarPresenter.PlayBarGate visibilityCallback, PlayingBarPresenter.ItemClickCallback clickCallback) {
        layout = new AdditionalLayout(context,this);
        playingBar = new PlayingBarPresenter(context,this);
        playingBar.setVisibilityCallback(visibilityCallback);
        playingBar.setClickCallback(clickCallback);
        playingBar.resetPlayBar(false);
        setPlayingBar(playingBar);
        queuePanel = new QueuePanelController(context);
        setQueuePanel(queuePanel);
        playingBar.attachQueuePanel(queuePanel);
        queuePanel.setHost(playingBar);
        setBottomTab(new BottomTabView(context));
        setMenuPanel(new MenuPanel(context));
        avatarController = new AvatarController(this);
    }

    /**
     * Stores the controller and gives its queue view to the layout as the queue panel root. It
     * does not call attachQueuePanel or setHost; the constructor makes those calls separately.
     */
    public final void setQueuePanel(QueuePanelController controller) {
        queuePanel = controller;
        layout.setQueuePanelRoot(queuePanel.getQueueView());
    }

    public PlayingBarPresenter getPlayingBar() {
        return playingBar;
    }

    public QueuePanelController getQueuePanel() {
        return queuePanel;
    }

    /**
     * flag true makes loadAvatar ignore the empty path and read the cover path from
     * LyricAvatarOperator instead.
     */
    public void refreshAvatar() {
        avatarController.scheduleRefresh(true, "");
    }

    /**
     * Stores the presenter and gives the layout its play button as the playing-bar root.
     * Bottom-tab and menu-panel bindings made earlier stay on whichever presenter was current when
     * they ran.
     */
    public final void setPlayingBar(PlayingBarPresenter presenter) {
        playingBar = presenter;
        layout.setPlayingBarRoot(playingBar.getPlayButton());
    }

    /**
     * Binds the tab to the presenter and to the layout, and resets its height to 0, before linking
     * the layout as the tab's main content view.
     */
    public final void setBottomTab(BottomTabView view) {
        bottomTab = view;
        playingBar.bindBottomTab(bottomTab);
        layout.setMainBottomBarRoot(bottomTab);
        bottomTab.updateHeight(0);
        if (view != null) {
            bottomTab.setMainContentView(layout);
        }
    }

    public final void setMenuPanel(MenuPanel panel) {
        menuPanel = panel;
        playingBar.bindMenuPanel(menuPanel);
        layout.setMenuPanelView(menuPanel);
    }

    public void setPriribexMiniBar(PriribexMiniBar bar) {
        this.priribexMiniBar = bar;
        layout.setPriribexMiniBar(bar.getView());
    }

    /**
     * The visibility flag always goes to the layout. The tab refreshes its play bar only when the
     * layout is being hidden.
     */
    public void setLayoutVisible(boolean visible) {
        layout.setBottomTabOnResume(visible);
        if (!visible) {
            bottomTab.refreshPlayBar();
        }
    }

    public AdditionalLayout getLayout() {
        return layout;
    }

    /**
     * The layout fills the container, since -1 is MATCH_PARENT for both width and height. The
     * reserved rect spans from screen height minus the cached tab height down to the screen
     * bottom. For example, a screen height of 1920 and a tab height of 150 give top 1770 and
     * bottom 1920.
     */
    public void attachTo(AbsBaseActivity activity, ViewGroup container) {
        this.activity = activity;
        container.addView(getLayout(), new android.view.ViewGroup.LayoutParams(-1, -1));
        playingBar.setActivity(activity);
        queuePanel.setActivity(activity);
        // Reserve the bottom tab bar area across the full screen width
        this.activity.getViewDelegate().setBottomBarRect(new Rect(0, SystemUtils.getScreenHeight(KGCommonApplication.getContext()) - BottomTabView.tabBarHeightCache,
                SystemUtils.getDisplayWidth(KGCommonApplication.getContext()), SystemUtils.getScreenHeight(KGCommonApplication.getContext())));
        // The presenter is passed to setIntentResult only when the activity's view delegate is a
        // FragmentStackManager; other delegates get no such link.
        if (this.activity.getViewDelegate() instanceof FragmentStackManager) {
            ((FragmentStackManager) this.activity.getViewDelegate()).setIntentResult(playingBar);
        }
    }

    /**
     * Changes are dropped while the playback service is not initialized. Otherwise updateAvatar
     * queues a refresh instruction and a cover load for this path.
     */
    public void onAvatarChanged(String path) {
        if (!PlaybackServiceUtil.isServiceInitialized()) {
            return;
        }
        if(LogUtils.toastEnabled)
        LogUtils.info("torahlog", "收到头像变更通知 路径：" + path);
        avatarController.updateAvatar(path);
    }
}
