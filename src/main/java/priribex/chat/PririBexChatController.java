/*
 * Ties a chat fragment to its background animation. The constructor builds a LiveAnimController
 * over the given view and passes itself as the ChatStateProvider, so the controller can ask
 * whether the panel is open. It then registers on the default EventBus. Callers forward
 * visibility, playback and viewer-count changes to the animation. release stops the animation,
 * drops subscriptions and unregisters from the bus.
 */
package priribex.chat;

import android.view.View;

import app.priribex.voice.anim.VoiceAnimEvent;
import app.subscribe.WeakSubscriptionList;

import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;

import de.greenrobot.event.EventBus;

import priribex.chat.anim.LiveAnimController;

@SuppressWarnings("WeakerAccess")
public class PririBexChatController implements ChatStateProvider {
    public PririBexChatFragment fragment;
    public LiveAnimController animController;

    public WeakSubscriptionList statsManager;

    public PririBexChatController(PririBexChatFragment fragment, View view) {
        this.fragment = fragment;

        // Must run after fragment is assigned, because initAnimContainer reads the fragment's
        // context.
        initAnimContainer(view);

        statsManager = WeakSubscriptionList.create();

        EventBus.getDefault().register(PririBexChatController.class.getClassLoader(), PririBexChatController.class.getName(), this);
    }

    @Override
    public boolean isChatActive() {
        // Answers the animation controller's canShowAnim check.
        return fragment.isPanelOpen();
    }

    public void setAnimShown(boolean visible) {
        animController.setVisible(visible);
    }

    public void setAnimExtend(boolean userIsManager) {
        animController.updateForPlayback(userIsManager);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (animController != null) {
            animController.release();
        }

        if (statsManager != null) {
            statsManager.unsubscribeAll();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 人数少于1时延展背景动画
     *
     * @param count    人数
     * @param countStr 人数的字符串
     */
    public void onViewerCountChanged(final int count, String countStr) {
        // Only counts below 1 reach setExtend. Larger counts leave the current extend state
        // unchanged.
        if (count < 1)
            animController.setExtend(true);
    }

    public final void initAnimContainer(View view) {
        animController = new LiveAnimController(fragment.getContext(), this, view);
    }

    public void onEventMainThread(VoiceAnimEvent event) {
    }
}
