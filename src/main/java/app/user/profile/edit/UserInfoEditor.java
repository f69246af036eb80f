/*
 * Shows the bottom dialogs for editing region, birthday and sex, and sends each choice to the
 * server as a separate update. Each show method builds a dialog and wires a listener that
 * dismisses it and sends an UpdateUserInfo holding only the changed field through UserInfoUpdater,
 * with the outcome reported by toast. The activity is held through a weak reference, so every show
 * method returns early once it has been cleared. The dialog fields are read by the listeners and
 * by dismissDialogs, which nulls them so the next call builds fresh dialogs.
 */
package app.user.profile.edit;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.dj.R;
import com.zaltatro.dj.ui.dialog.BottomRadioSelectedDialog;

import app.dialog2.OptionClickListener;
import app.dialog2.OptionItem;
import app.dj.network.ThreadSchedulerTransformer;
import app.ui.recycler.ItemDivider;
import app.user.info.RegionLoader;
import app.user.info.ToastSubscriber;
import app.util3.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * 用户信息编辑器
 * 用于编辑用户信息（性别、生日、地区等）
 */
public class UserInfoEditor {

    public WeakReference<FragmentActivity> activityRef;
    public BirthdayPickerDialog birthdayDialog;
    public CityPickerDialog cityDialog;
    public BottomRadioSelectedDialog<String> sexDialog;

    public UserInfoEditor(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 显示城市选择对话框
     */
    public void showCityDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // RegionLoader builds the dialog together with its province and city data.
        cityDialog = new RegionLoader().loadPicker(activity);
        cityDialog.hideNegativeButton();
        OptionItem optionItem = new OptionItem("", false);
        optionItem.setTextColor(getActivity().getResources().getColor(R.color.f4));
        // The only option added, so it is the first child of the option area that the dialog's
        // confirm button clicks.
        cityDialog.addOption(optionItem);
        cityDialog.setOptionListener(
                new OptionClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOptionSelected(OptionItem optionItem) {
                        cityDialog.dismiss();
                        // getSelectedArea always returns two entries, so both fields are set; an
                        // empty province or city is dropped later by buildUserInfoMap.
                        String[] area = cityDialog.getSelectedArea();
                        final UpdateUserInfo userInfo = new UpdateUserInfo();
                        if (area.length >= 1) {
                            userInfo.setProvince(area[0]);
                        }
                        if (area.length >= 2) {
                            userInfo.setCity(area[1]);
                        }
                        new UserInfoUpdater().updateUserInfo(userInfo)
                                .compose(new ThreadSchedulerTransformer())
                                .subscribe(new ToastSubscriber("修改地区成功", "修改地区失败"));
                    }
                });
        cityDialog.show();
    }

    /**
     * 显示生日选择对话框
     */
    public void showBirthdayDialog(final UserData userData, String birthday) {
        // Prevents a second dialog while one is open; after dismissDialogs the field is null and
        // this check passes.
        if (birthdayDialog != null && birthdayDialog.isShowing()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        birthdayDialog = new BirthdayPickerDialog(activity);
        birthdayDialog.hideNegativeButton();
        OptionItem optionItem = new OptionItem("", false);
        optionItem.setTextColor(getActivity().getResources().getColor(R.color.f4));
        birthdayDialog.addOption(optionItem);
        // Overrides the constructor's setting so that a touch outside cancels this dialog.
        birthdayDialog.setCanceledOnTouchOutside(true);
        // Must come before updateDateLabel, which uses this value as the first argument of the age
        // calculation.
        birthdayDialog.setInitialBirthday(birthday);
        // The label is set for the stored birthday first, because setDateFromString refreshes it
        // only for empty input, through resetToToday.
        birthdayDialog.updateDateLabel(userData.getBirthday());
        birthdayDialog.setDateFromString(userData.getBirthday());

        birthdayDialog.setOptionListener(
                new OptionClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOptionSelected(OptionItem optionItem) {
                        birthdayDialog.dismiss();
                        final UpdateUserInfo userInfo = new UpdateUserInfo();
                        // Sends the zero-padded text of the wheel fields, for example 1998-03-05.
                        userInfo.setBirthday(birthdayDialog.getDateString());
                        new UserInfoUpdater().updateUserInfo(userInfo)
                                .compose(new ThreadSchedulerTransformer())
                                .subscribe(new ToastSubscriber("修改生日成功", "修改生日失败"));
                    }
                });
        birthdayDialog.show();
    }

    public FragmentActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * 显示性别选择对话框
     */
    public void showSexDialog(final UserData userData) {
        if (userData == null) return;

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        final String[] sexItems = new String[]{"", "", ""};
        sexDialog = new BottomRadioSelectedDialog<>(activity, sexItems);
        ItemDivider divider = new ItemDivider(activity, 1);
        divider.setSpacing(DensityUtil.dipToPx(activity, 15.0f), DensityUtil.dipToPx(activity, 15.0f));
        divider.setDivider(ContextCompat.getDrawable(activity, R.drawable.common_item_divider));
        sexDialog.addItemDecoration(divider);
        sexDialog.setMaxHeight2(Integer.MAX_VALUE);
        sexDialog.selectItems(new String[]{});
        sexDialog.toggleItem("");
        sexDialog.setSelectionListener((item, selected, position) -> {
            sexDialog.dismiss();
            // The row position becomes the sex value: with three rows it is 0, 1 or 2, and
            // UserInfoUpdater parses it back to an int for the cached user data.
            String selectedSex = String.valueOf(position);
            final UpdateUserInfo userInfo = new UpdateUserInfo();
            userInfo.setSex(selectedSex);
            new UserInfoUpdater().updateUserInfo(userInfo)
                    .compose(new ThreadSchedulerTransformer())
                    .subscribe(new ToastSubscriber("修改性别成功", ""));
        });
        sexDialog.show();
    }

    /**
     * 关闭所有对话框
     */
    public void dismissDialogs() {
        // Each dialog is dismissed and its field cleared, so a later show call builds a new one.
        if (sexDialog != null) {
            sexDialog.dismiss();
            sexDialog = null;
        }
        if (cityDialog != null) {
            cityDialog.dismiss();
            cityDialog = null;
        }
        if (birthdayDialog != null) {
            birthdayDialog.dismiss();
            birthdayDialog = null;
        }
    }
}
