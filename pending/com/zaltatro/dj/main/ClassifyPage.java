/*
 * Shows the "classify" demo page: it inflates the shared demo layout, titles its toolbar, and
 * wires three buttons to this fragment's click handler. Only the toast button's id is acted on in
 * onClick.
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

public class ClassifyPage extends DJBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dj_demo1_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindToolBar((KGToolBar) view.findViewById(R.id.dj_demo1_title)).getTitle().setText("我是分类");

        view.findViewById(R.id.dj_demo1_fragment).setOnClickListener(this);

        ((Button)view.findViewById(R.id.dj_demo1_toast)).setText("分类Toast");
        view.findViewById(R.id.dj_demo1_toast).setOnClickListener(this);
        view.findViewById(R.id.dj_demo1_pop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dj_demo1_toast) {
            // The shown text is a fixed label with the number 3 appended, so every click posts the
            // same short toast.
            ToastUtils.postShortText(getContext(), "展示一段测试文字: " + 3);
        }
    }
}
