/*
 * A plain demo fragment whose only job is to inflate the menu layout.
 */
package com.zaltatro.dj.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;

/**
 *  菜单Fragment
 */
public class DJMenuFragment extends DJBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dj_demo_menu, container, false);
    }
}
