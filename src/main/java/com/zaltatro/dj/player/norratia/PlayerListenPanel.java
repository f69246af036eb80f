/*
 * Inflates a layout into this percent-based panel and hands its action view to an
 * ActionButtonBinder, which the panel then drives for refresh, selection, mode, index and prompt
 * changes. setPanelStatus shows or hides the panel, but only when no animation is flagged and the
 * requested state differs from the view's current visibility; while inAnimation is set it only
 * records the requested flag. Touch dispatch can be switched off as a whole through
 * setDisableClick. AnimHandler runs a Runnable carried by message 1 on the main looper.
 */
package com.zaltatro.dj.player.norratia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;

import app.util.LogUtils;
import app.util.SystemUtils;
import app.main.dj.player.action.ActionButtonBinder;
import app.size.SizeSpec;

public class PlayerListenPanel extends PercentRelativeLayout {
    /**
     * Created lazily by getAnimHandler, on the main looper, so queued Runnables run on the UI
     * thread.
     */
    public Handler animHandler;
    public boolean autoHeight;
    public boolean disableClick;
    public boolean inAnimation;
    public ActionButtonBinder panelController;
    /**
     * Last visibility requested through setPanelStatus; while inAnimation is true this can differ
     * from the view's real visibility.
     */
    public boolean visible;

    /**
     * Handles only message 1 whose obj is a Runnable and runs it; any other message is ignored.
     */
    class AnimHandler extends Handler {
        AnimHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && (msg.obj instanceof Runnable)) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("PlayerListenPanel" + hashCode(), "MSG_ANIM_END");
                }
                ((Runnable) msg.obj).run();
            }
        }
    }

    public PlayerListenPanel(Context context) {
        this(context, null);
    }

    public PlayerListenPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once per instance, before
     * any setter can touch panelController.
     */
    public PlayerListenPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * panelController is created here and bound to the inflated R.id.dmb view, so every binder
     * call below depends on this having run first.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.y3, this, true);
        this.panelController = new ActionButtonBinder();
        this.panelController.bindView(findViewById(R.id.dmb));
    }

    private Handler getAnimHandler() {
        if (this.animHandler == null) {
            this.animHandler = new AnimHandler(Looper.getMainLooper());
        }
        return this.animHandler;
    }

    /**
     * Returning false while disabled means no child sees the event and the panel reports it
     * unhandled.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return this.disableClick ? false : super.dispatchTouchEvent(ev);
    }

    public boolean isAutoHeight() {
        return this.autoHeight;
    }

    public boolean isInAnimation() {
        return this.inAnimation;
    }

    public void setAutoHeight(boolean auto) {
        this.autoHeight = auto;
    }

    /**
     * Multiplies by the k8 fraction resource, for example an origin of 2000 with a fraction of 0.5
     * gives 1000.0.
     */
    public float scaleByFraction(int origin) {
        return ((float) origin) * PlayerUtils.getFraction(getResources(), R.dimen.k8);
    }

    public boolean getIsVisible() {
        return this.visible;
    }

    public void setPanelStatus(boolean canVisible, boolean isSendEvent) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("PlayerListenPanel" + hashCode(), "setPanelStatus canVisible:" + canVisible + ",isSendEvent:" + isSendEvent);
        }
        // During an animation only the flag is stored and the view is left as it is.
        if (this.inAnimation) {
            this.visible = canVisible;
        } else if (canVisible != PlayerUtils.isVisible(this)) {
            this.visible = canVisible;
            int screenHeight = SystemUtils.getDisplaySize(getContext())[1];
            PlayerUtils.getFraction(getResources(), R.dimen.k6);
            scaleByFraction(screenHeight);
            if (this.autoHeight && getAutoHeight() > 0.0f) {
            }
            // Showing refreshes the binder before the view becomes visible and then reports
            // selection true; hiding makes the view gone and reports selection false.
            if (canVisible) {
                this.panelController.refresh();
                PlayerUtils.visibleView(this);
                this.panelController.onSelectedChanged(true);
                return;
            }
            PlayerUtils.goneView(this);
            this.panelController.onSelectedChanged(false);
        }
    }

    /**
     * Parent height times the k6 fraction; the cast requires a ViewGroup parent, and with no
     * parent the getHeight call throws a NullPointerException.
     */
    public float getAutoHeight() {
        float percentage = PlayerUtils.getFraction(getResources(), R.dimen.k6);
        return ((float) ((ViewGroup) getParent()).getHeight()) * percentage;
    }

    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    public void setListenPanelMode(int index) {
        this.panelController.refreshAt(index);
    }

    /**
     * Replaces only the bottom padding of the same view the binder is bound to, keeping the other
     * three sides.
     */
    public void setPaddingBottomLittle(int bottomPadding) {
        View actionView = findViewById(R.id.dmb);
        actionView.setPadding(actionView.getPaddingLeft(), actionView.getPaddingTop(), actionView.getPaddingRight(), bottomPadding);
    }

    public void setParm(int index) {
        this.panelController.onIndexChanged(index);
    }

    /**
     * A null prompt is ignored and the binder keeps its current item.
     */
    public void setPromptText(SizeSpec mPrompt) {
        if (mPrompt != null) {
            this.panelController.setItem(mPrompt);
        }
    }
}
