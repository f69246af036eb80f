/*
 * Settings page with two switches, one for personalised content and one for the personal-ad
 * preference. onViewCreated finds both items, attaches one shared listener and sets their initial
 * state from saved preferences. The listener dispatches by view id: the content switch writes
 * CommonSettingPrefs and posts a FlagHolder on EventBus, while the other switch writes AppPrefs.
 */
package com.zaltatro.dj.business.settings.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import prefs.core.AppPrefs;
import app.account.CommonSettingPrefs;
import app.playlist.model.FlagHolder;
import app.framework.api.PageScreen;

import com.studio.autoupdate.R;
import com.zaltatro.dj.business.settings.widget.SettingCheckItem;
import com.zaltatro.dj.main.DJBaseFragment;

import de.greenrobot.event.EventBus;

public class PersonaliseSettingFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public SettingCheckItem personalizeItem;
    public SettingCheckItem infoSharingItem;

    /**
     * Saves the switch state as the personal-ad preference.
     */
    public final void onInfoSharingChanged() {
        AppPrefs.setPersonalAd(infoSharingItem.isChecked());
        boolean open = infoSharingItem.isChecked();
    }

    /**
     * Saves the new mode, then posts a FlagHolder carrying it on the default EventBus, so
     * subscribers can react without polling prefs.
     */
    public final void onPersonaliseChanged() {
        boolean checked = personalizeItem.isChecked();
        CommonSettingPrefs.getInstance().setPersonalContentMode(checked);
        EventBus.getDefault().post(new FlagHolder(checked));
    }

    /**
     * Shared by both items; any view id other than the two switches is ignored.
     */
    public SettingCheckItem.OnCheckChangedListener checkChangeListener = (item, isChecked) -> {
        switch (item.getId()) {
            case R.id.check_personalise:
                onPersonaliseChanged();
                break;
            case R.id.check_info_share:
                onInfoSharingChanged();
                break;
        }
    };

    @Override
    public void setupTitleBar(PageScreen pageScreen) {
        super.setupTitleBar(pageScreen);
        pageScreen.getTitle().setTitle("其他设置");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_personalise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        personalizeItem = findView(R.id.check_personalise);
        infoSharingItem = findView(R.id.check_info_share);

        personalizeItem.setOnCheckChangedListener(checkChangeListener);
        infoSharingItem.setOnCheckChangedListener(checkChangeListener);

        personalizeItem.setCheckCenterAlignOfTitle(true);

        // Restores each switch from the value stored by its change handler.
        if (personalizeItem != null) {
            personalizeItem.setChecked(CommonSettingPrefs.getInstance().isPersonalContentMode());
        }
        if (infoSharingItem != null) {
            infoSharingItem.setChecked(AppPrefs.isPersonalAd());
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }
}
