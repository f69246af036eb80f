/*
 * Adds swipe-back support to the fragment activity through a SwipeBackHelper. The helper is
 * created and initialized in onCreate and attached in onPostCreate, and findViewById falls back to
 * it for ids the activity itself cannot find.
 */
package com.zaltatro.dj.main;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.swipeback.SwipeBackLayout;

import app.core.common.swipeback.SwipeBackHelper;

public class SwipeBackActivity extends KGDJBaseFragmentActivity {

    public SwipeBackHelper swipeHelper;


    @Override
    public <T extends View> T findViewById(int id) {
        View view = super.findViewById(id);
        // swipeHelper is null before onCreate, so until then only the activity's own lookup is
        // used.
        if (view == null && swipeHelper != null) {
            return swipeHelper.findViewById(id);
        }
        return (T) view;
    }


    public SwipeBackLayout getSwipeBackLayout() {
        // Throws NullPointerException if called before onCreate has created the helper.
        return swipeHelper.getSwipeBackLayout();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.init();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attaching happens in onPostCreate, after onCreate, including any subclass's onCreate,
        // has finished.
        swipeHelper.attachToActivity();
    }
}
