package com.zaltatro.common.base.maincontainer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.base.MainFragmentViewPage;

/**
 * Root view of the main page: holds the tab pager, which stays hidden until its adapter is set.
 */
public class MainContainerLayout extends FrameLayout {

    private MainFragmentViewPage pager;

    public MainContainerLayout(Context context) {
        super(context);
    }

    /** Builds the tab pager. */
    public void init() {
        if (pager != null) {
            return;
        }
        pager = new MainFragmentViewPage(getContext());
        // A fixed id, so that the tab fragments restored with the activity are found again.
        pager.setId(R.id.comm_main_container_viewpager);
        pager.setVisibility(View.INVISIBLE);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MainFragmentViewPage getPagerContainer() {
        return pager;
    }

    /** Shows the pager once its adapter and first page are set. */
    public void onPagerSetup() {
        if (pager != null) {
            pager.setVisibility(View.VISIBLE);
        }
    }
}
