/*
 * Shows the contact page. Four text views display the qq, wx, phone and feedback resource strings,
 * and tapping one copies that same string to the clipboard and shows a short toast. The shared
 * click listener is built in the constructor. The views and resources are bound later in
 * initContactViews, from onViewCreated, and the listener relies on that binding.
 */
package com.zaltatro.dj.business.settings;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor;

import app.util.ToastUtils;
import app.framework.api.PageScreen;

//联系我们
public class ContractUsFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    /**
     * The listener is built before any view exists. It reads resources and getActivity() only when
     * clicked, and by then initContactViews has set resources.
     */
    public ContractUsFragment() {
        contactClickListener = new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The clipboard is fetched on each click from the current activity. The text
                // copied for each id is the resource string initContactViews shows in that view,
                // so the user gets exactly what is displayed.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (id == R.id.contact_wx_container) {
                    //复制微信号到剪切板
                    ClipboardMonitor.setText(cmb, resources.getString(R.string.setting_contact_wx_string));
                    ToastUtils.makeShortText(getActivity(), "已复制到粘贴板");
                } else if (id == R.id.contact_phone_container) {
                    //复制电话号码到剪切板
                    ClipboardMonitor.setText(cmb, resources.getString(R.string.setting_contact_phone_string));
                    ToastUtils.makeShortText(getActivity(), "已复制到粘贴板");
                } else if (id == R.id.contact_qq_container) {
                    //qq号复制到剪切板
                    ClipboardMonitor.setText(cmb, resources.getString(R.string.setting_contact_qq_string));
                    ToastUtils.makeShortText(getActivity(), "已复制到粘贴板");
                } else if (id == R.id.contact_feedback_container) {
                    //复制反馈信息到剪切板
                    ClipboardMonitor.setText(cmb, resources.getString(R.string.setting_contact_feedback_string));
                    ToastUtils.makeShortText(getActivity(), "已复制到粘贴板");
                }
            }
        };
    }

    /**
     * Bound in initContactViews and null before onViewCreated runs.
     */
    public TextView contactText1, contactText2, contactText3, contactText4;
    public Resources resources;
    /**
     * One listener serves all four views and tells them apart by view id.
     */
    private View.OnClickListener contactClickListener;

    @Override
    public boolean isRootPage() {
        return false;
    }

    @Override
    public void initPageScreen(PageScreen screen) {
        super.initPageScreen(screen);
        screen.getTitle().setTitle("联系我们");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; the page always returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.info_settings_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //联系我们
        initContactViews();
    }

    /**
     * The ids end in _container but are cast to TextView, so the layout must declare each of them
     * as a TextView or the cast throws.
     */
    public final void initContactViews() {
        resources = getResources();
        contactText1 = (TextView) findView(R.id.contact_qq_container);
        contactText1.setText(resources.getString(R.string.setting_contact_qq_string));
        contactText2 = (TextView) findView(R.id.contact_wx_container);
        contactText2.setText(resources.getString(R.string.setting_contact_wx_string));
        contactText3 = (TextView) findView(R.id.contact_phone_container);
        contactText3.setText(resources.getString(R.string.setting_contact_phone_string));
        contactText4 = (TextView) findView(R.id.contact_feedback_container);
        contactText4.setText(resources.getString(R.string.setting_contact_feedback_string));
        // Listeners are attached last, after each view holds its text.
        contactText1.setOnClickListener(contactClickListener);
        contactText2.setOnClickListener(contactClickListener);
        contactText3.setOnClickListener(contactClickListener);
        contactText4.setOnClickListener(contactClickListener);
    }


}
