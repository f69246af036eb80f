/*
 * A ListView that always routes scroll events through a ScrollListenerWrapper. At construction it
 * installs a wrapper with no inner listener, and every later setOnScrollListener call wraps the
 * given listener in a new wrapper before passing it to the base class. It also adapts footer
 * layout params to list params and catches IllegalStateException during child layout.
 */
package com.zaltatro.common.datacollect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import app.datacollect.view.ScrollListenerWrapper;

public class KgListView extends ListView {

    /**
     * Holds the wrapper installed by the most recent setOnScrollListener call. It is not set by
     * the constructor-time wrapper.
     */
    public ScrollListenerWrapper wrappedScrollListener;

    public KgListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);
        setupScrollListener();
    }

    public KgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScrollListener();
    }

    public KgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    public KgListView(Context context) {
        super(context);
        setupScrollListener();
    }

    public void setupScrollListener() {
        // Calls super directly so that this override's wrapping step is bypassed, and the wrapper
        // is built without an inner listener.
        super.setOnScrollListener(new ScrollListenerWrapper());
    }

    @Override
    public void addFooterView(View v) {
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Params created for another parent type are converted with generateLayoutParams,
            // because ListView requires AbsListView.LayoutParams on its children.
            if (params != null && !(params instanceof AbsListView.LayoutParams)) {
                v.setLayoutParams(generateLayoutParams(params));
            }
        }
        super.addFooterView(v);
    }

    @Override
    public void layoutChildren() {
        try {
            // An IllegalStateException raised during list layout is printed and swallowed, so that
            // layout pass ends without rethrowing.
            super.layoutChildren();
        } catch (IllegalStateException t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (l == null) {
            wrappedScrollListener = null;
        }

        // Each call allocates a new wrapper around the given listener, keeps it in
        // wrappedScrollListener, and installs it as the list's single scroll listener.
        super.setOnScrollListener(wrappedScrollListener = new ScrollListenerWrapper(l));
    }

}
