package com.zaltatro.dj.business.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.dj.main.DJBaseFragment;

import app.framework.api.PageScreen;
import app.util.SystemUtils;

/**
 * 消息通知设置: messages and pushes reach the user as notifications, so the page shows whether the
 * system lets the app post them and a tap opens the system's page of the app to change that.
 */
public class SettingMsgFragment extends DJBaseFragment implements View.OnClickListener {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public TextView notifyState;

    @Override
    public void setupPageScreen(PageScreen screen) {
        super.setupPageScreen(screen);
        screen.getTitle().setTitle("消息通知");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notifyState = new TextView(inflater.getContext());
        notifyState.setOnClickListener(this);
        return notifyState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each return, as the user may have changed it in the system's page.
        notifyState.setText(SystemUtils.isNotificationEnabled(getActivity()) ? "系统通知：已开启" : "系统通知：未开启，点击去开启");
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null)));
    }
}
