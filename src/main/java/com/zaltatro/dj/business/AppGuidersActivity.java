/*
 * Shows a four-page intro pager that the user leaves through either a skip or a close button, both
 * of which open the main screen and finish this activity. A page listener shows the close button
 * and hides the page indicator on the last page, and a boundary checker stops paging past either
 * end. After the first page is laid out, a one-shot pre-draw listener pushes the indicator and
 * close button down by the title's bottom edge and only then makes the indicator visible.
 * Swipe-back is enabled across the whole area.
 */
package com.zaltatro.dj.business;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJSwipeBackActivity;
import com.zaltatro.dj.ui.AppGuiderSwipeViewPage;
import com.zaltatro.dj.ui.widget.indicator.CirclePageIndicator;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.util3.ActivityNavigator;
import app.view.util.ViewExtKt;

public class AppGuidersActivity extends DJSwipeBackActivity implements View.OnClickListener {
    public AppGuiderSwipeViewPage viewPager;
    public CirclePageIndicator pageIndicator;
    public View rootView;
    public View skipButton;
    public View closeButton;
    /**
     * Set on the swipe-back layout in setupSwipeBack.
     */
    public SwipeListener swipeListener = new SwipeListener();
    public static int requestCode = 1061;

    /**
     * Each page is a plain inflated view, so the view itself is the key object: instantiateItem
     * returns it and isViewFromObject compares by identity.
     */
    public final PagerAdapter pagerAdapter = new PagerAdapter() {
        public final int[] layoutIds = new int[] {
                R.layout.app_guider_1,
                R.layout.app_guider_2,
                R.layout.app_guider_3,
                R.layout.app_guider_4,
        };

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added explicitly, so the returned view is
            // the page itself and destroyItem can remove that exact view.
            View view = LayoutInflater.from(container.getContext()).inflate(layoutIds[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Only onEdgeTouch does anything; the other callbacks are empty.
     */
    public class SwipeListener implements SwipeBackLayout.SwipeListener {
        @Override
        public void onScrollStateChange(int state, float scrollPercent) {

        }

        @Override
        public void onScrollPercentChange(float scrollPercent) {

        }

        @Override
        public void onEdgeTouch(int edgeFlag) {
            // Reapplies the tracking edge value that setupSwipeBack sets, on every edge touch.
            swipeBackLayout.setTrackingEdge(2);
        }

        @Override
        public void onScrollOverThreshold() {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.app_guiders, null, false);
        setContentView(rootView);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the content is laid out as fullscreen, under the status bar.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setupSwipeBack();

        viewPager = findViewById(R.id.app_guiders);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four layouts the last index is 3. Selecting position 3 shows the close
                // button and hides the indicator, and any other position does the reverse.
                boolean lastPage = position == pagerAdapter.getCount() - 1;
                ViewExtKt.setVisible(closeButton, lastPage);
                ViewExtKt.setVisible(pageIndicator, !lastPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Paging forward is allowed only while the current item is below 3, and backward only
        // above 0. With four pages this keeps swipes inside indices 0 to 3.
        viewPager.setListener(new AppGuiderSwipeViewPage.SwipeBoundaryChecker() {
            @Override
            public boolean canScrollForward() {
                return viewPager.getCurrentItem() < pagerAdapter.getCount() - 1;
            }

            @Override
            public boolean canScrollBackward() {
                return viewPager.getCurrentItem() > 0;
            }
        });

        pageIndicator = findViewById(R.id.app_guiders_indicator);
        // Must follow setAdapter, since the indicator reads its page count from the pager's
        // adapter.
        pageIndicator.setViewPager(viewPager, 0);

        skipButton = findViewById(R.id.app_guiders_skip);
        skipButton.setOnClickListener(this);

        closeButton = findViewById(R.id.app_guiders_close);
        closeButton.setOnClickListener(this);

        ViewTreeObserverRegister register = new ViewTreeObserverRegister();
        // Delays positioning until the first page exists. Because the offset is added to the
        // margins, the applied flag makes sure it is added only once.
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            private boolean applied;

            @Override
            public boolean onPreDraw() {
                // Returning false cancels this draw once the activity is going away.
                if (isDestroyed() || isFinishing()) {
                    return false;
                }
                if (applied) {
                    return true;
                }
                // Page 0 is read as the first child. While it is missing, a retry is posted every
                // 300 ms and the draw continues. Retries queued by several passes are harmless
                // because of the applied flag.
                View page = viewPager.getChildAt(0);
                if (page == null) {
                    viewPager.postDelayed(this::onPreDraw, 300);
                    return true;
                }
                View titleView = page.findViewById(R.id.app_guiders_title);
                // The title's bottom is added to the existing top margins. Because it is added,
                // the listener must apply it only once, which the applied flag below ensures.
                int titleBottom = titleView.getBottom();
                ((ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams()).topMargin += titleBottom;
                ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).topMargin += titleBottom;
                // The indicator is shown only after its margin is adjusted, then layout is
                // requested so the new margins take effect.
                pageIndicator.setVisibility(View.VISIBLE);
                rootView.requestLayout();
                applied = true;
                // Removed after the one successful pass, so later draws no longer call this
                // listener.
                register.unregister();
                return true;
            }
        };
        register.register(rootView, preDrawListener);
    }

    public final void setupSwipeBack() {
        // Gestures are allowed over the whole area, not only at the edge, using the shared
        // listener.
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setSwipeListener(swipeListener);
        swipeBackLayout.setTrackingEdge(2);
        swipeBackLayout.setAllAreaCanScroll(true);
        swipeBackLayout.setEnableGesture(true);
    }

    public final void exitGuide() {
        // Opens the main screen before finishing, so the task is not left without an activity.
        ActivityNavigator.INSTANCE.openMain(this);

        AppGuidersActivity.this.finish();
    }

    @Override
    public void onUserInteraction() {
        // Reports the interaction to the monitor before the default handling.
        SilentCallMonitor.onUserInteraction();

        super.onUserInteraction();
    }

    @Override
    public void onClick(View v) {
        // The close and skip buttons both leave the guide; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.app_guiders_close:
            case R.id.app_guiders_skip:
                exitGuide();
                break;
        }
    }
}
