/*
 * Builds a small bar view showing a circular cover, a title and an animated playing icon. Its
 * initial cover and title come from PririBexPrefs. It registers itself on EventBus at construction
 * and updates from ResultInfo events: code 1 sets the cover and title, and code 2 refreshes the
 * playing animation. Tapping the cover starts the PririBex screen when needed, while tapping the
 * expand button or the content asks the framework delegate to dismiss the bar. The animating and
 * visible flags and the cached coverUrl make repeated calls with an unchanged value do nothing.
 */
package app.priribex.minibar;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.dj.takedown.FragmentStackManager;
import app.framework.util.ViewUtil;
import app.priribex.common.PririBexImageLoader;
import app.priribex.common.PririBexNavigator;
import app.priribex.common.PririBexPrefs;
import kugou.result.ResultInfo;
import app.priribex.minibar.callback.PriribexFrameworkDelegate;
import app.priribex.minibar.callback.MiniBarVisibilityEvent;
import app.priribex.minibar.callback.MiniBarVisibilityListener;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.util.LogUtils;

public class PriribexMiniBar implements View.OnClickListener,MiniBarVisibilityListener {
  
    public final AbsBaseActivity activity;
    public View miniBarView;
    /**
     * Last state applied by animatePlayingIcon; it starts false, so an initial call with false
     * does nothing.
     */
    public boolean animating;
    /**
     * Last value applied by setMiniBarVisible; it starts false, so a first call with false neither
     * changes the view nor posts an event.
     */
    public boolean visible = false;

    public ImageView coverImage;
    public View expandButton;
    public TextView titleView;
    public View contentView;
    /**
     * URL last passed to the image loader, kept so the same non-null URL is not loaded twice.
     */
    public String coverUrl;
    public ImageView playingIcon;
    
    public PriribexMiniBar(AbsBaseActivity absBaseActivity) {
        this.activity = absBaseActivity;
        // Views are built before registering, so an event delivered right after registration finds
        // them ready.
        initViews();
        EventBus.getDefault().register(PriribexMiniBar.class.getClassLoader(), PriribexMiniBar.class.getName(),this);

    }

    /**
     * Returns a delegate only when the activity's fragment manager is a FragmentStackManager;
     * otherwise it returns null, which callers must check.
     */
    public PriribexFrameworkDelegate findFrameworkDelegate(AbsFrameworkActivity ui) {
        FragmentManagerBase<AbsFrameworkFragment> fragmentStackManager = ui.getFragmentManagerBase();
        if (fragmentStackManager instanceof FragmentStackManager) {
            return ((FragmentStackManager) fragmentStackManager).getController();
        }
        return null;
    }

    public final int getPlayingMode() {
        return PririBexNavigator.resolveVersion(this.activity);
    }
    
    /**
     * Nothing happens for a mode of 0 or below, or when PririBexNavigator reports the screen as
     * already available. For example, mode 2 with it unavailable starts it with that mode and the
     * "miniBar" source.
     */
    public final void showMiniBarIfNeeded() {
        int mode = getPlayingMode();
        if (mode > 0) {
            if (!PririBexNavigator.isAvailable(this.activity)) {
                PririBexNavigator.startWithType(this.activity, mode, "miniBar");
            }
        }
    }

    public final void initViews() {
        // The view is inflated without a parent; the owner attaches it through getView.
        this.miniBarView = LayoutInflater.from(this.activity).inflate(R.layout.priribex_mini_bar, null);

        this.contentView = miniBarView.findViewById(R.id.mini_bar_content);
        this.contentView.setOnClickListener(this);
        this.titleView = ((TextView) miniBarView.findViewById(R.id.tv_priribex_name));
        this.miniBarView.findViewById(R.id.mini_bar_cover_frame).setOnClickListener(this);
        this.playingIcon = (ImageView) miniBarView.findViewById(R.id.mini_bar_playing_icon);
        this.coverImage = ((ImageView) miniBarView.findViewById(R.id.mini_bar_cover));
        this.coverImage.setOnClickListener(this);
        this.expandButton = this.miniBarView.findViewById(R.id.mini_bar_expand);
        this.expandButton.setOnClickListener(this);

        String imgUrl = PririBexPrefs.getInstance().getImgUrl();
        String name = PririBexPrefs.getInstance().getName();
        setCoverImage(imgUrl);
        setTitle(name);
    }

    /**
     * An enabled effect or equalizer counts as playing even when playback is paused; otherwise the
     * animation follows isPlayingNow. Both branches end in animatePlayingIcon.
     */
    public void refreshPlaybackState() {
        if (PlaybackServiceUtil.isEffectEnabled() || PlaybackServiceUtil.isEqualizerEnabled()) {
            onPlayStateChanged(true);
        } else if (PlaybackServiceUtil.isPlayingNow()) {
            setPlayingAnim(true);
        } else {
            setPlayingAnim(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mini_bar_cover || view.getId() == R.id.mini_bar_cover_frame) {
            // The fast-click check drops rapid repeated taps, so the screen is not started twice.
            if (!ViewUtil.isFastClick()) {
                showMiniBarIfNeeded();
            }
        } else if (view.getId() == R.id.mini_bar_expand || view.getId() == R.id.mini_bar_content) {
            // The expand button and the content share this dismissal; when the activity has no
            // FragmentStackManager, the tap does nothing.
            PriribexFrameworkDelegate delegate = findFrameworkDelegate(this.activity);
            if (delegate != null) {
                delegate.dismissPriribexBar();
            }
        }

    }

    /**
     * EventBus delivers this handler on the main thread, so views can be touched directly.
     */
    public void onEventMainThread(ResultInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }

        if ((LogUtils.isReportEnabled())) {
            LogUtils.debug("devlog", "onEventMainThread --- 酷群模式，收到刷新bar条通知:" + resultInfo.code+resultInfo.label);
        }
        switch (resultInfo.code) {
            case 1 :
                String coverImg = resultInfo.label;
                // Cover and title are each skipped when empty, so an event can update just one of
                // them.
                if (!TextUtils.isEmpty(coverImg)) {
                    setCoverImage(coverImg);
                }

                String title = resultInfo.detail;
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
                break;
            case 2 :
                // Code 2 has no break and falls into case 3's break; codes 3 and all others change
                // nothing.
                refreshPlaybackState();
            case 3 :
                break;
            default :
                break;
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void onPlayStateChanged(boolean flag) {
        animatePlayingIcon(flag);
    }

    public View getView() {
        return this.miniBarView;
    }


    public void setPlayingAnim(boolean playing) {
        animatePlayingIcon(playing);
    }

    public final void animatePlayingIcon(boolean playing) {
        // Repeated calls with the same state return here. For example, two calls with true start
        // the animation only once.
        if (playing == this.animating) {
            return;
        }
        // The cast requires the icon's drawable to be an AnimationDrawable or null; a null
        // drawable still updates the animating flag.
        AnimationDrawable drawable = (AnimationDrawable) this.playingIcon.getDrawable();
        if(playing) {
            if(drawable != null) {
                drawable.start();
            }
        }else if(drawable != null) {
            drawable.stop();
        }
        this.animating = playing;
    }

    @Override
    public void setMiniBarVisible(boolean b) {

        if ((LogUtils.isReportEnabled())) {
            LogUtils.debug("devlog PriribexMiniPlayingbar", "controlVisibility --- 设置miniBar显示:" + b);
        }
        // Returning early on an unchanged value means MiniBarVisibilityEvent is posted exactly
        // once per real change.
        if (this.visible == b) {
            return;
        }
        if ((LogUtils.isReportEnabled())) {
            LogUtils.debug("devlog PriribexMiniPlayingbar", "controlVisibility --- miniBar显示:" + this.visible);
        }
        if (b) {
            this.miniBarView.setVisibility(View.VISIBLE);
        } else {
            this.miniBarView.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new MiniBarVisibilityEvent(b));
        this.visible = b;
    }

    public void setCoverImage(String coverUrl) {
        // A null URL never matches this check, so it is always passed to the loader.
        if (coverUrl != null && coverUrl.equals(this.coverUrl)) {
            return;
        }
        this.coverUrl = coverUrl;
        // The size is passed as the dimension resource id boxed as an Integer, not as a pixel
        // value.
        PririBexImageLoader.loadCircleAvatar(this.coverImage, coverUrl, Integer.valueOf(R.dimen.kg_kq_minibar_img_size));
    }
}
