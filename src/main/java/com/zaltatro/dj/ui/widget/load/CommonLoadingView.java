/*
 * Vertical, centred loading indicator. It inflates its layout into itself, keeps the text view for
 * setLoadingText, and starts spinning the icon as soon as it is built.
 */
package com.zaltatro.dj.ui.widget.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.dj.R;

public class CommonLoadingView extends LinearLayout {
    public TextView loadingText;

    public CommonLoadingView(Context context) {
        super(context);
        initView();
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.layout_common_loading_view, this);
        ViewGroup loading = (ViewGroup) findViewById(R.id.loading_container);
        loadingText =  (TextView) findViewById(R.id.loading_text);
        ImageView imageView = (ImageView) findViewById(R.id.loading_icon);
        // One full turn from 0 to 360 degrees about pivot values 0.5f, lasting 500 ms and
        // repeating without end. It starts in the constructor, whether or not the view is on
        // screen yet.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RESTART, 0.5f,
                Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
