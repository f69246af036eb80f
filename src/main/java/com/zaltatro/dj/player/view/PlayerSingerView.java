/*
 * Shows the singer name as a one-line scrolling label and turns any tap on it into a player event.
 * createView builds the TextView inside this frame, SingerPresenter fills it from a PlayerEvent
 * with what 15, and bindView installs the click handler. Because onInterceptTouchEvent takes every
 * touch, the frame itself, not the text, receives clicks.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.dj.R;

import player.avatar.AvatarCache;
import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.playback.model.ShortWrapper;

import java.nio.charset.StandardCharsets;

public class PlayerSingerView extends BaseMvpFrameLayout<PlayerSingerView.SingerPresenter> implements PresenterMarker {
    public TextView textView;

    public PlayerSingerView(Context context) {
        super(context);
        this.initParamsIfNeeded();
    }

    @Override
    public void onInitParams() {
    }

    public PlayerSingerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PlayerSingerView(Context context, AttributeSet attr, int viewId) {
        super(context, attr, viewId);
    }

    public TextView getTextView() {
        return this.textView;
    }

    @Override
    public View createView(Context context) {
        // The label is added to this frame, and this frame is returned as the root view; the -1
        // sizes are MATCH_PARENT.
        this.textView = new TextView(context);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        this.textView.setTextColor(this.getResources().getColor(R.color.player_singer_text));
        this.textView.setIncludeFontPadding(false);
        this.addView(this.textView, new FrameLayout.LayoutParams(-1, -1));
        return this;
    }

    @Override
    public SingerPresenter createPresenter() {
        return new SingerPresenter(this);
    }

    public void setShadowView(boolean isShow) {
    }

    public void setMaxWidth(int width) {
        this.textView.setMaxWidth(width);
    }

    public void setText(String text) {
        // Text must be non-null, since getBytes is called on it.
        String str = new String(text.getBytes(), StandardCharsets.UTF_8);
        this.textView.setText(str);
        // MARQUEE scrolling needs a single line and runs only while the view is selected or
        // focused, so both are set here.
        this.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.textView.setSingleLine(true);
        this.textView.setSelected(true);
        this.textView.setFocusable(true);
        this.textView.setFocusableInTouchMode(true);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public void bindView(View rootView) {
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // At quality level 3 the tap posts command 128, the same command the percent
                // layout posts for a tap on empty space; at any other level it posts a
                // ShortWrapper holding 2.
                if (3 != AvatarCache.qualityLevel) {
                    if (!TextUtils.isEmpty(PlayerSingerView.this.textView.getText())) {
                    }
                    EventPoster.postEvent(new ShortWrapper((short) 2));
                } else {
                    EventPoster.postEvent(new CommandEvent((short) 128));
                }

            }
        });
    }

    public static class SingerPresenter extends WeakRefPresenter<PlayerSingerView> {
        public SingerPresenter(PlayerSingerView view) {
            super(view);
        }

        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            if (this.getView() != null) {
                if (event.getWhat() == 15) {
                    // Argument 0 is cast to String and handed to setText, so it must be a non-null
                    // String.
                    this.getView().setText((String) event.getArgument(0));
                }
            }
        }
    }
}
