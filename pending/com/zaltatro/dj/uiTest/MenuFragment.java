/*
 * Fragment that only inflates the test menu layout; it inherits host lookup, fallback and layer
 * settings from SampleBaseFragment.
 */
package com.zaltatro.dj.uiTest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;

public class MenuFragment extends SampleBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_menu_fragment, container, false);
    }
}
