/*
 * Settings page showing a fixed tip on how to request an export of personal information.
 * onCreateView inflates the layout, and onViewCreated fills in the tip and colours part of it.
 */
package com.zaltatro.dj.business.settings.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.framework.api.PageScreen;

import com.studio.autoupdate.R;
import com.zaltatro.dj.main.DJBaseFragment;

public class ExportUserInformationFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public TextView tipText;

    public final void initTipText() {
        tipText = getViewById(R.id.tip_text);
        SpannableString tipBuilder = new SpannableString("如需导出个人信息副本请将您要导出的平台名称、账号ID发到support@service.example进行申请");
        // The colour covers characters 28 up to, but not including, 51 of the literal text. The
        // offsets depend on that exact string, so any change to the text must recompute them.
        tipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0559")), 28, 51, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipText.setText(tipBuilder);
    }

    @Override
    public void setupTitleBar(PageScreen pageScreen) {
        super.setupTitleBar(pageScreen);
        pageScreen.getTitle().setTitle("个人信息导出申请");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_information_export, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTipText();
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }
}
