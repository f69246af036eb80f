/*
 * Bottom dialog for the sleep timer. Six rows choose off, 10, 20, 30 or 60 minutes, or a custom
 * hours-and-minutes value from a picker, and two radio buttons choose what happens when the timer
 * ends. onCreate binds views, loads saved preferences into fields, registers a local receiver and
 * renders the state. A row click maps selectedViewId to selectedIndex and then cancels or starts
 * the timer through SleepTimerController, SleepTimer and a broadcast. While a timer runs, a
 * handler redraws the remaining-time hint each second. dismiss unregisters the receiver and stops
 * those ticks.
 */
package app.sleep.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGSlideMenuSkinLayout;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import app.core.common.skin.manager.SkinManager;
import app.dialog2.BottomDialog;
import app.dialog2.OptionClickListener;
import app.dialog2.OptionItem;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.account.CommonSettingPrefs;
import app.broadcast.BroadcastHelper;
import app.sleeptimer.SleepTimer;
import app.sleeptimer.SleepTimerController;
import app.sleeptimer.TimeFormatUtil;
import ui.color.ColorUtil;

/**
 * 定时关闭弹窗
 */
public class SleepTimerDialog extends BottomDialog {
    /**
     * A new picker is built each time the custom row is tapped; applyPickedTime acts only once one
     * exists.
     */
    public SleepTimePickerDialog pickerDialog;
    public KGSlideMenuSkinLayout slideMenu;
    public RadioGroup radioGroup;
    public LinearLayout hintLayout;
    public TextView primaryHintText;
    public TextView secondaryHintText;
    public TextView customTimeText;

    /**
     * True when the controller has remaining time and a non-negative row position is saved. It
     * decides whether restoreSavedState keeps the per-second tick running.
     */
    public boolean alarmActive;
    /**
     * Together with pickedHours this holds the custom duration, for example 1 h 30 min for a saved
     * 90. loadPreferences overwrites the initial -1.
     */
    public int pickedMinutes = -1;
    public int pickedHours;
    /**
     * Position in optionViewIds, optionMinutes and optionLabels; 5 is the custom row, and -1 means
     * selectedViewId matched no row.
     */
    public int selectedIndex;
    /**
     * Position in radioButtonIds; the hint treats 1 as exit and any other value as stop.
     */
    public int finishMode;
    /**
     * Mirrors the stop-after-played switch and is saved to preferences and the controller whenever
     * it changes.
     */
    public boolean switchEnabled;

    /**
     * View id of the chosen row; applySelectionIndex and restoreSavedState map it back to
     * selectedIndex.
     */
    public int selectedViewId;
    /**
     * While true, the radio group listener ignores check changes.
     */
    public boolean customPending = false;

    /**
     * Row ids in display order; entry i lines up with optionLabels[i], optionMinutes[i],
     * optionChecks[i] and optionLabelViews[i].
     */
    public int[] optionViewIds;

    public int[] radioButtonIds;

    /**
     * The custom row's Integer.MAX_VALUE is never read for a duration, because getTimerDurationMs
     * uses the picked time when selectedIndex is 5.
     */
    public int[] optionMinutes;

    public String[] optionLabels;

    public ImageView[] optionChecks;

    public TextView[] optionLabelViews;
    /**
     * Secondary text colour at half alpha, applied to the radio button that is not checked.
     */
    public final int dimColor;
    public int highlightColor;
    /**
     * When 1, bindViews replaces the title text; it stays 0 unless changed before onCreate.
     */
    public int dialogMode = 0;

    /**
     * Each message redraws the hint and queues the next one a second later, so ticking continues
     * until pending messages are removed.
     */
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateHint(false);
            tickHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    };

    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A stop or next-after-timing broadcast resets the dialog to the off row and redraws
            // it from the fields.
            if ("di_music_alarm_stop_action".equals(action) || "dj_music_alarm_click_next_after_timing".equals(action)) {
                alarmActive = false;
                selectedIndex = 0;
                restoreSavedState();
                return;
            }
            if ("com.zaltatro.dj.action.sleep.alarm.timer".equals(action)) {
                int remainTime = intent.getIntExtra("alarm_time", -1);
                // Only a zero-time broadcast flagged from_dialog counts as a cancel; the intent
                // built in sendStopBroadcast carries no such flag.
                if (remainTime == 0 && intent.getBooleanExtra("from_dialog", false)) {
                    if (LogUtils.isReportEnabled()) {
                        LogUtils.error("devAlarm", "收到来自弹窗的取消操作");
                    }
                    CommonSettingPrefs.getInstance().setAlarmSelectedPosition(-1);
                    alarmActive = false;
                    selectedIndex = 0;
                    restoreSavedState();
                }
            }
        }
    };

    public SleepTimerDialog(DJBaseFragment fragment) {
        super(fragment.getContext());
        this.optionViewIds = new int[]{
                R.id.an4, R.id.an0, R.id.an2, R.id.an3, R.id.an1, R.id.an5
        };
        this.radioButtonIds = new int[]{
                R.id.cv1, R.id.cuz
        };
        this.optionLabels = new String[]{
                "关闭", "10分钟", "20分钟", "30分钟", "1小时", "自定义"
        };
        this.optionChecks = new ImageView[6];
        this.optionLabelViews = new TextView[6];
        this.optionMinutes = new int[]{
                0, 10, 20, 30, 60, Integer.MAX_VALUE
        };
        // The widget colour becomes highlightColor for the checked radio button.
        int primaryColor = SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET);
        this.dimColor = ColorUtil.withAlpha(SkinManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT), 0.5f);
        this.highlightColor = primaryColor;
    }

    @Override
    public View[] createBodyViews() {
        View v = getLayoutInflater().inflate(R.layout.dj_qq_hm_sleep_widget_layout, null);
        return new View[]{v};
    }

    @Override
    public View createCustomTitle() {
        return getLayoutInflater().inflate(R.layout.sleep_music_alarm_sleep_widget_window3, null);
    }

    /**
     * Starts the controller with a zero delay and announces alarm_time 0 to receivers of the timer
     * action.
     */
    public final void sendStopBroadcast() {
        SleepTimerController.startAlarm(0L);
        BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.action.sleep.alarm.timer").putExtra("alarm_time", 0));
    }

    /**
     * Copies the picker's time into the custom fields; a 0 h 0 min choice starts nothing.
     */
    public final void applyPickedTime() {
        SleepTimePickerDialog dialog = pickerDialog;
        if (dialog != null) {
            pickedMinutes = dialog.getMinute();
            pickedHours = pickerDialog.getHour();
            if (pickedMinutes > 0 || pickedHours > 0) {
                // Saved as total minutes, for example 1 h 15 min as 75, which loadPreferences
                // splits back into hours and minutes.
                CommonSettingPrefs.getInstance().setAlarmCustomTime((long) (pickedHours * 60 + pickedMinutes));
                selectedIndex = 5;
                selectedViewId = R.id.an5;
                applySelectionIndex();
                refreshOptionViews();
            }
        }
    }

    /**
     * 当前选项对应的定时时长（毫秒）
     */
    public int getTimerDurationMs() {
        int totalMinutes;
        // Custom row: 1 h 30 min gives 90 * 60 * 1000 = 5,400,000 ms. The preset row 10 min gives
        // 600,000 ms.
        if (isCustomSelected()) {
            totalMinutes = pickedHours * 60 + pickedMinutes;
        } else {
            // An unmatched row id means off, that is, zero duration.
            if (selectedIndex < 0) {
                return 0;
            }
            totalMinutes = optionMinutes[selectedIndex];
        }
        return totalMinutes * 60 * 1000;
    }

    /**
     * Finds selectedViewId by a linear search. No match, or a zero duration such as the off row,
     * cancels the timer; any other row starts it.
     */
    public final void applySelectionIndex() {
        selectedIndex = -1;
        for (int i = 0; i < optionViewIds.length; i++) {
            if (selectedViewId == optionViewIds[i]) {
                selectedIndex = i;
                break;
            }
        }
        // The toast appears only if a timer was running with a saved row, so choosing off while
        // idle cancels silently.
        if (selectedIndex < 0 || getTimerDurationMs() <= 0) {
            LogUtils.error("devAlarm", "关闭闹钟");
            if (SleepTimerController.getRemainTime() > 0L
                    && CommonSettingPrefs.getInstance().getAlarmSelectedPosition() >= 0) {
                ToastUtils.showShortToast(getContext(), "已取消定时关闭");
            }
            // A saved position of -1 makes loadPreferences treat the next opening as inactive.
            CommonSettingPrefs.getInstance().setAlarmSelectedPosition(-1);
            sendStopBroadcast();
            SleepTimer.getInstance().cancelTimer();
            // Pending ticks are dropped so the hint is not redrawn over the text shown next.
            tickHandler.removeCallbacksAndMessages(null);
            updateHint(true);
        } else {
            // Row, switch and finish mode are saved before the timer starts, so a reopened dialog
            // matches the controller.
            CommonSettingPrefs.getInstance().setAlarmSelectedPosition(selectedIndex);
            SleepTimerController.setStopAfterPlayed(switchEnabled);
            CommonSettingPrefs.getInstance().setTodoAfterTiming(finishMode);
            SleepTimerController.setToDoAfterTiming(finishMode);
            CommonSettingPrefs.getInstance().setStopAfterPlayed(switchEnabled);
            long timerDurationMs = getTimerDurationMs();
            System.currentTimeMillis();
            CommonSettingPrefs.getInstance().setAlarmRemainTime(timerDurationMs);
            scheduleAlarm(timerDurationMs);
            // The first tick comes after 300 ms; after that handleMessage queues one each second.
            tickHandler.sendEmptyMessageDelayed(1, 300L);
        }
    }

    /**
     * Non-positive delays do nothing. The broadcast carries whole minutes rounded down, so
     * 5,400,000 ms sends 90 and 59,000 ms sends 0.
     */
    public final void scheduleAlarm(long delayMs) {
        if (delayMs > 0) {
            SleepTimerController.startAlarm(delayMs);
            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.action.sleep.alarm.timer")
                    .putExtra("alarm_time", delayMs / 1000L / 60L));
        }
    }

    /**
     * Needs bindViews to have run, since it uses slideMenu and the radio group. When active, it
     * finds selectedIndex again from selectedViewId and keeps ticking; otherwise it stops ticks.
     * Both cases then redraw the hint and rows.
     */
    public final void restoreSavedState() {
        if (alarmActive) {
            int i;
            for (i = 0; i < optionViewIds.length; i++) {
                if (selectedViewId == optionViewIds[i]) {
                    selectedIndex = i;
                    break;
                }
            }
            syncRadioGroup();
            slideMenu.setChecked(switchEnabled);
            slideMenu.refresh();
            tickHandler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            syncRadioGroup();
            slideMenu.setChecked(switchEnabled);
            slideMenu.refresh();
            tickHandler.removeCallbacksAndMessages(null);
        }
        updateHint(false);
        refreshOptionViews();
    }

    /**
     * Reads saved state into fields without touching views. An inactive timer or a negative saved
     * position resets the row to 0, which is off.
     */
    public final void loadPreferences() {
        long remainTime = SleepTimerController.getRemainTime();
        this.alarmActive = remainTime > 0L && CommonSettingPrefs.getInstance().getAlarmSelectedPosition() >= 0;
        this.selectedIndex = CommonSettingPrefs.getInstance().getAlarmSelectedPosition();
        if (this.selectedIndex < 0 || !this.alarmActive) {
            this.selectedIndex = 0;
        }
        long alarmCustomTime = CommonSettingPrefs.getInstance().getAlarmCustomTime();
        // The saved custom time is in minutes, so 135 becomes 2 h 15 min. With nothing saved it
        // defaults to 0 h 1 min.
        if (alarmCustomTime > 0L) {
            this.pickedHours = (int) (alarmCustomTime / 60L);
            this.pickedMinutes = (int) (alarmCustomTime % 60L);
        } else {
            this.pickedHours = 0;
            this.pickedMinutes = 1;
        }
        int finishMode = CommonSettingPrefs.getInstance().getTodoAfterTiming();
        this.finishMode = finishMode;
        this.switchEnabled = CommonSettingPrefs.getInstance().isStopAfterPlayed();
    }

    /**
     * Caches every view the other methods use, so it must run before restoreSavedState or
     * refreshOptionViews.
     */
    public final void bindViews() {
        slideMenu = (KGSlideMenuSkinLayout) findViewById(R.id.cv4);
        radioGroup = (RadioGroup) findViewById(R.id.cv0);
        hintLayout = (LinearLayout) findViewById(R.id.cv3);
        primaryHintText = (TextView) findViewById(R.id.cv2);
        secondaryHintText = (TextView) findViewById(R.id.cv_1);
        slideMenu.setSpecialPagePaletteEnable(true);
        slideMenu.setUseAlphaBg(false);
        slideMenu.refresh();
        // The switch saves its new state and updates the controller at once, without touching the
        // selected row or restarting the timer.
        slideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideMenu.setChecked(!slideMenu.isChecked());
                switchEnabled = slideMenu.isChecked();
                slideMenu.refresh();
                CommonSettingPrefs.getInstance().setStopAfterPlayed(switchEnabled);
                SleepTimerController.setStopAfterPlayed(switchEnabled);
            }
        });

        for (int i = 0; i < optionViewIds.length; i++) {
            View rowView = findViewById(optionViewIds[i]);
            TextView labelView = (TextView) rowView.findViewById(R.id.an6);
            labelView.setText(optionLabels[i]);
            optionLabelViews[i] = labelView;
            optionChecks[i] = (ImageView) rowView.findViewById(R.id.an7);
            // Only the custom row, at index 5, gets customTimeText and hides one extra child.
            if (i == 5) {
                customTimeText = (TextView) rowView.findViewById(R.id.an8);
                rowView.findViewById(R.id.dx_).setVisibility(View.GONE);
            }
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The custom row opens the picker instead of selecting directly, and the row
                    // is disabled for 500 ms after the tap.
                    if (v.getId() == R.id.an5) {
                        SystemUtils.disableViewTemporarily(v, 500);
                        openTimePicker();
                    } else {
                        selectedViewId = v.getId();
                        applySelectionIndex();
                        refreshOptionViews();
                    }
                }
            });
        }

        for (int radioId : radioButtonIds) {
            RadioButton radioButton = (RadioButton) findViewById(radioId);
            // An empty BitmapDrawable removes the radio circle, so text colour alone marks the
            // checked button.
            radioButton.setButtonDrawable(new BitmapDrawable());
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 is the cleared state of RadioGroup.
                if (checkedId == -1 || customPending) {
                    return;
                }
                // index counts the unchecked buttons seen before the checked one, so it ends as
                // the checked button's array position. With ids {a, b}, checking b gives
                // finishMode 1 and checking a gives 0.
                int index = 0;
                int[] ids = radioButtonIds;
                int length = ids.length;
                for (int i = 0; i < length; i++) {
                    int btnId = ids[i];
                    RadioButton radioButton = (RadioButton) findViewById(btnId);
                    if (btnId == checkedId) {
                        finishMode = index;
                        radioButton.setTextColor(highlightColor);
                    } else {
                        index++;
                        radioButton.setTextColor(dimColor);
                    }
                }
                CommonSettingPrefs.getInstance().setTodoAfterTiming(finishMode);
                SleepTimerController.setToDoAfterTiming(finishMode);
            }
        });

        TextView titleView = (TextView) findViewById(R.id.c7d);
        if (dialogMode == 1) {
            titleView.setText("完整播完节目再停止");
        }
    }

    public final boolean isCustomSelected() {
        return selectedIndex == 5;
    }

    /**
     * Shows the check icon and headline colour only on the selected row; entries left null before
     * bindViews are skipped.
     */
    public final void refreshOptionViews() {
        int i;
        for (i = 0; i < optionChecks.length; i++) {
            if (optionChecks[i] != null) {
                optionChecks[i].setVisibility(selectedIndex == i ? View.VISIBLE : View.GONE);
            }
        }
        for (i = 0; i < optionLabelViews.length; i++) {
            if (optionLabelViews[i] != null) {
                optionLabelViews[i].setTextColor(SkinManager.getInstance().getColor(selectedIndex == i ?
                        SkinColorType.HEADLINE_TEXT : SkinColorType.PRIMARY_TEXT));
            }
        }
        // The custom label drops the hours part when they are zero. For example, 0 h 45 min shows
        // "45分钟" and 1 h 5 min shows "1小时5分钟".
        if (selectedIndex == 5) {
            customTimeText.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (pickedHours == 0) {
                customTimeText.setText(sb.append(pickedMinutes).append("分钟").toString());
                return;
            }
            sb.append(pickedHours).append("小时").append(pickedMinutes);
            customTimeText.setText(sb.append("分钟").toString());
            return;
        }
        customTimeText.setVisibility(View.GONE);
    }

    /**
     * The picker opens at the current custom time. Confirming goes through applyPickedTime, and
     * cancelling only dismisses the picker.
     */
    public final void openTimePicker() {
        pickerDialog = new SleepTimePickerDialog(this.context);
        pickerDialog.setTitle(R.string.dj_alarm_set_custom_time);
        pickerDialog.setNegativeText("取消");
        pickerDialog.addTextOption("确定");
        pickerDialog.setTime(pickedHours, pickedMinutes);
        pickerDialog.show();
        pickerDialog.setOptionListener(new OptionClickListener() {
            @Override
            public void onOptionSelected(OptionItem item) {
                applyPickedTime();
            }

            @Override
            public void onCancel() {
                pickerDialog.dismiss();
            }
        });
    }

    public final void syncRadioGroup() {
        int targetRadioId;
        // A negative finishMode falls back to the first radio button.
        if (finishMode >= 0) {
            targetRadioId = radioButtonIds[finishMode];
        } else {
            targetRadioId = radioButtonIds[0];
        }
        // RadioGroup.check does not call the listener when the id is already checked, so the
        // colours are set here directly in that case.
        if (targetRadioId == radioGroup.getCheckedRadioButtonId()) {
            int[] ids = radioButtonIds;
            int length = ids.length;
            for (int i = 0; i < length; i++) {
                int btnId = ids[i];
                RadioButton radioButton = (RadioButton) findViewById(btnId);
                if (btnId == targetRadioId) {
                    radioButton.setTextColor(highlightColor);
                } else {
                    radioButton.setTextColor(dimColor);
                }
            }
        }
        radioGroup.check(targetRadioId);
    }

    /**
     * Unregisters the receiver and clears all pending ticks, so a closed dialog gets no further
     * hint updates; the finishing-activity check only logs.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            LogUtils.error("MusicAlarmDialog",
                    "页面正在死亡，无法消失。pid:" + SystemUtils.getPid() + "--- context:" + this.context);
        }
        LogUtils.debug("MusicAlarmDialog",
                "关闭定时关闭对话框。pid:" + SystemUtils.getPid() + "--- context:" + this.context);
        BroadcastHelper.unregisterReceiver(alarmReceiver);
        tickHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before preferences are loaded, and selectedViewId is set from the loaded
        // index so restoreSavedState and later clicks can map it back.
        bindViews();
        loadPreferences();
        if (selectedIndex >= 0 && selectedIndex < optionViewIds.length) {
            selectedViewId = optionViewIds[selectedIndex];
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("di_music_alarm_stop_action");
        intentFilter.addAction("dj_music_alarm_click_next_after_timing");
        intentFilter.addAction("com.zaltatro.dj.action.sleep.alarm.timer");
        // The receiver is registered before the first render so broadcasts sent while the dialog
        // is open reach it.
        BroadcastHelper.registerLocalReceiver(alarmReceiver, intentFilter);
        restoreSavedState();
        getTitleArea().setMinimumHeight(SystemUtils.dpToPx(55.0f));
        getNegativeButton().setVisibility(View.GONE);
        hideDivider();
        findViewById(R.id.dq8).setVisibility(View.GONE);
    }

    /**
     * With stopMode true the hint always shows the not-enabled text. Otherwise the text depends on
     * the controller's remaining time, its stop-after-played flag and its remain value.
     */
    public final void updateHint(boolean stopMode) {
        if (stopMode) {
            hintLayout.setVisibility(View.VISIBLE);
            primaryHintText.setVisibility(View.GONE);
            secondaryHintText.setVisibility(View.VISIBLE);
            secondaryHintText.setText("定时关闭功能未开启");
        } else {
            long alarmRemainTime = SleepTimerController.getRemainTime();
            boolean stopAfterPlayed = SleepTimerController.isStopAfterPlayed();
            long remain = SleepTimerController.getRemain();
            String text;
            // An ended timer or the off row shows the finish-mode text when stop-after-played is
            // on, and the not-enabled text otherwise.
            if (alarmRemainTime < 0L || this.selectedIndex <= 0) {
                LogUtils.error("devAlarm", "闹钟结束");
                if (stopAfterPlayed) {
                    hintLayout.setVisibility(View.VISIBLE);
                    primaryHintText.setVisibility(View.VISIBLE);
                    text = this.finishMode != 1 ? "播完停止" : "播完退出";
                    primaryHintText.setText(text);
                    secondaryHintText.setVisibility(View.GONE);
                } else {
                    hintLayout.setVisibility(View.VISIBLE);
                    primaryHintText.setVisibility(View.GONE);
                    secondaryHintText.setVisibility(View.VISIBLE);
                    secondaryHintText.setText("定时关闭功能未开启");
                }
            } else {
                hintLayout.setVisibility(View.VISIBLE);
                // With stop-after-played on and no remain left, only the finish mode is shown.
                if (stopAfterPlayed && remain <= 0L) {
                    primaryHintText.setVisibility(View.VISIBLE);
                    String modeText;
                    if (this.finishMode != 1) {
                        modeText = "播完停止";
                    } else {
                        modeText = "播完退出";
                    }
                    primaryHintText.setText(modeText);
                    secondaryHintText.setVisibility(View.GONE);
                } else {
                    // The countdown uses remain when stop-after-played is on and the timer's
                    // remaining time otherwise, followed by the action text for finishMode.
                    long displayTime = stopAfterPlayed ? remain : alarmRemainTime;
                    String formattedTime = TimeFormatUtil.formatDuration(displayTime);
                    LogUtils.error("devAlarm", "text : " + formattedTime);
                    primaryHintText.setVisibility(View.VISIBLE);
                    primaryHintText.setText(formattedTime);
                    secondaryHintText.setVisibility(View.VISIBLE);
                    secondaryHintText.setText(this.finishMode == 1 ? "后，将退出悦听" : "后，将停止播放");
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The finishing-activity check only logs; the dialog has already been shown.
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            LogUtils.info("MusicAlarmDialog",
                    "页面正在死亡，无法显示。pid:" + SystemUtils.getPid() + "--- context:" + this.context);
        }
    }
}
