/*
 * A fragment base whose content view is built on demand. onCreateView stores the inflater and
 * container, then calls onInitView. A subclass can call inflateContent or setContentView there. If
 * it sets no view, the parent's onCreateView result is used. All the stored references are dropped
 * in onDestroyView.
 */
package com.zaltatro.dj.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 *  ContentView延迟加载Fragment基类
 * <br/>
 *  onInitView()在onCreateView中调用
 */
public class BaseLazyFragment extends DJBaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView; inflateContent needs it non-null.
     */
    public LayoutInflater layoutInflater;

    public View contentView;

    public ViewGroup containerView;

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();
    }

    /**
     * Final so subclasses build their view in onInitView; the inflater and container must be
     * stored before that call.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.containerView = container;
        onInitView(savedInstanceState);
        // A null contentView after onInitView means the subclass built nothing, so the base class
        // decides the view.
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return contentView;
        }
    }

    /**
     * Looks only inside contentView, so this returns null before a view is set or after
     * onDestroyView.
     */
    @Override
    public View getViewById(int resid) {
        return contentView != null ? contentView.findViewById(resid) : null;
    }

    /**
     * Call only from onInitView or later in the view's life; inflating against the container
     * without attaching keeps the container's layout params.
     */
    public void inflateContent(int resource) {
        setContentView(layoutInflater.inflate(resource, containerView, false));
    }

    public void onInitView(Bundle savedInstanceState){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        containerView = null;
        layoutInflater = null;
    }

    /**
     * Reflection sets the support Fragment's child manager field to null on detach. If that field
     * is missing or inaccessible, the error is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
