/*
 * Drives the LiveAnimContainer found in the given view. Showing starts its draw thread with the
 * theme's tinted color, but only when the group state allows it and the ChatStateProvider reports
 * the chat as active. Hiding always stops it. Playback updates and extend requests pass through
 * the same zero-state and pause checks held by PriribexGroupManager.
 */
package priribex.chat.anim;

import android.content.Context;
import android.view.View;

import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.surfaceview.LiveAnimContainer;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import priribex.chat.ChatStateProvider;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;

public class LiveAnimController {
    public Context context;
    public ChatStateProvider listener;

    public LiveAnimContainer animContainer;

    public LiveAnimController(Context context, ChatStateProvider listener, View view) {
        this.context = context;
        this.listener = listener;

        // The layout must contain priribex_image_anim. Only release() tolerates a null container.
        animContainer = view.findViewById(R.id.priribex_image_anim);
    }

    /**
     * Showing is gated by canShowAnim and re-applies the color before each start. Hiding stops the
     * animation without any check.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if (canShowAnim()) {
                animContainer.setColor(PriribexThemeHelper.getDefaultTintedColor(context));
                animContainer.startDrawThread();
            }
        } else {
            animContainer.stopAnimation();
        }
    }

    /**
     * Without guard info nothing changes. Otherwise a false flag hides the animation. A true flag
     * shows it when the equalizer is enabled or a local song is playing, and hides it in every
     * other case.
     */
    public void updateForPlayback(boolean hasGuard) {
        if (null == PririBexMemberManager.getInstance().getGuardInfo()) {
            return;
        }

        if (!hasGuard)
            setVisible(false);
        else if (PlaybackServiceUtil.isEqualizerEnabled() || PlaybackServiceUtil.isLocalSong())
            setVisible(true);
        else
            setVisible(false);
    }

    public void setExtend(boolean extend) {
        // The container is always told something, so a true request can arrive there as false.
        if (extend && (PriribexGroupManager.getInstance().isStateZero() || PriribexGroupManager.getInstance().isPaused())) {// 暂停信号的时候不执行延长操作
            extend = false;
        }

        animContainer.setExtend(extend);
    }

    /**
     * Zero state or pause blocks the animation regardless of whether the panel is open.
     */
    public final boolean canShowAnim() {
        if (PriribexGroupManager.getInstance().isStateZero() || PriribexGroupManager.getInstance().isPaused()) {
            return false;
        }

        return listener.isChatActive();
    }

    public void release() {
        if (animContainer != null) {
            animContainer.stopAnimation();
            animContainer.requestRedraw();
        }
    }
}
