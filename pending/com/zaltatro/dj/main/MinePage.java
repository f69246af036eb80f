/*
 * Shows a simple page with a toolbar title, a text view, an edit field and a toast button, all
 * wired to this fragment as their click listener. Only the button reacts: a tap on it posts a
 * short toast, and clicks on the text view and edit field fall through the check and do nothing.
 */
package com.zaltatro.dj.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltatro.dj.R;
import com.zaltatro.page.widget.KGToolBar;

import app.util.ToastUtils;

public class MinePage extends DJBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is created without attaching it to the container; the fragment machinery adds
        // the returned view itself.
        return inflater.inflate(R.layout.kg_dj_frag_mine_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        KGToolBar toolbar = view.findViewById(R.id.toolbar);
        // initToolBar comes from the base fragment, and its result gives access to the title view
        // that gets this page's text.
        initToolBar(toolbar).getTitle().setText("我的页");

        view.findViewById(R.id.tv_title).setOnClickListener(this);


        ((Button) view.findViewById(R.id.btn_toast)).setText("我的页Toast");

        view.findViewById(R.id.btn_toast).setOnClickListener(this);
        view.findViewById(R.id.et_title).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Every registered view ends up here, but only the button id is handled.
        if (v.getId() == R.id.btn_toast) {
            ToastUtils.postShortText(getContext(), "展示一段测试文字: 4");
        }

    }

}
