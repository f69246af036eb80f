/*
 * Dialog with two cyclic number wheels for picking a duration in hours (0–23) and minutes (0–59).
 * The constructor wires the wheels once. After that, each scroll goes through onWheelScrolled,
 * which moves the adapter's highlighted index to the wheel's current item, redraws the wheel and
 * calls refreshPickerState. That refresh greys out and disables the option area whenever both
 * wheels sit on 0, so the option area can't be clicked while the duration is zero. setTime takes
 * the same steps for a value set from code.
 */
package app.sleep.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.WheelView;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.dj.R;

import app.dialog2.BottomDialog;
import app.wheel.OnWheelScrollListener;
import app.core.common.skin.manager.SkinManager;

/**
 * 定时关闭对话框
 * 用于选择定时关闭的时间（小时、分钟）
 */
public class SleepTimePickerDialog extends BottomDialog {

    @Override
    public int getBodyLayoutRes() {
        return R.layout.dj_sleep_timer_layout;
    }

    /**
     * Filled by createBodyViews with the single inflated time-picker layout.
     */
    public View[] contentViews = null;
    /**
     * Holds the inflated title view returned by createCustomTitle, not the body.
     */
    public View contentView = null;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    /**
     * One drawable instance is shared by both wheels, so the stroke colour set once in
     * initPickerViews applies to both highlights.
     */
    public LayerDrawable centerDrawable;
    public TextView titleView;

    /**
     * 滚轮滚动监听器
     */
    public OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            // Highlight and option state are refreshed as soon as a scroll starts and again when
            // it finishes.
            onWheelScrolled(wheel);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // At finish getCurrentItem gives the settled item, so this call is the one that
            // matches the final selection; at start the wheel still reports the item it left.
            onWheelScrolled(wheel);
        }
    };

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SleepTimePickerDialog(Context context) {
        super(context);
        // initPickerViews looks views up with findViewById, so the body layout must already be in
        // place when super(context) returns.
        initPickerViews();
    }

    @Override
    public View createCustomTitle() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dj_sleep_timer_title, null);
        return contentView;
    }

    /**
     * 刷新滚轮状态
     *
     * 当时间为0时禁用选项区域
     */
    public final void refreshPickerState() {
        // Wheel indices equal the values because both adapters start at 0, e.g. index 0 on both
        // wheels means 0 h 0 min and disables the options.
        if (getMinute() == 0 && getHour() == 0) {
            getOptionArea().setClickable(false);
            getOptionArea().setAlpha(0.3f);
            getOptionArea().setEnabled(false);
            int count = getOptionArea().getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getOptionArea().getChildAt(i);
                if (child != null) {
                    child.setClickable(false);
                    // Children lose their background while disabled; the else branch loads a fresh
                    // drawable from resources for each child on every refresh.
                    child.setBackgroundDrawable(null);
                }
            }
        } else {
            getOptionArea().setClickable(true);
            getOptionArea().setAlpha(1.0f);
            getOptionArea().setEnabled(true);
            int count = getOptionArea().getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getOptionArea().getChildAt(i);
                if (child != null) {
                    child.setClickable(true);
                    child.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.dj_sleep_sleep_custom_title_buttomline_shap));
                }
            }
        }
    }

    /**
     * 获取小时
     */
    public int getHour() {
        // Returns the item index, which is the hour itself only because the hour adapter starts at
        // 0; getMinute relies on the same.
        return hourWheel.getCurrentItem();
    }

    /**
     * 获取分钟
     */
    public int getMinute() {
        return minuteWheel.getCurrentItem();
    }

    /**
     * 初始化视图
     */
    public final void initPickerViews() {
        titleView = (TextView) findViewById(R.id.title_view);
        // The skin colour is read once here, so a later skin change is not applied to this dialog.
        titleView.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
        hourWheel = (WheelView) findViewById(R.id.wv_hour);
        minuteWheel = (WheelView) findViewById(R.id.wv_minute);

        // 初始化小时滚轮
        TimeWheelAdapter hourWheelAdapter = new TimeWheelAdapter(getContext(), 0, 23);
        // The highlight starts on index 0 to match setCurrentItem(0) in initWheels; the adapter's
        // own default is 1.
        hourWheelAdapter.setSelectedIndex(0);
        hourWheel.setViewAdapter(hourWheelAdapter);
        hourWheel.setCyclic(true);

        // 设置中心高亮样式
        centerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.dj_sleep_wheel_selected_bg_shape);
        GradientDrawable bottomLine = (GradientDrawable) centerDrawable.findDrawableByLayerId(R.id.wheel_selected_bg);
        // Draws a 1-pixel stroke in the skin's line colour on the selected-row layer.
        bottomLine.setStroke(1, SkinManager.getInstance().getColor(SkinColorType.LINE));
        hourWheel.setCenterDrawable(centerDrawable);

        // 初始化分钟滚轮
        TimeWheelAdapter minuteWheelAdapter = new TimeWheelAdapter(getContext(), 0, 59, "%02d");
        // With the "%02d" format, minute index 5 is shown as "05", while the hour wheel shows
        // plain "5".
        minuteWheelAdapter.setSelectedIndex(0);
        minuteWheel.setViewAdapter(minuteWheelAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.setCenterDrawable(centerDrawable);

        initWheels();
        // Runs after the wheels are set to 0, so a newly built dialog opens with the option area
        // disabled.
        refreshPickerState();
    }

    /**
     * 初始化滚轮
     */
    public final void initWheels() {
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);
        hourWheel.setVisibleItems(3);
        minuteWheel.setVisibleItems(3);

        // Both wheels share one listener; onWheelScrolled receives the wheel that moved, so each
        // scroll updates only that wheel's adapter.
        hourWheel.addScrollingListener(wheelListener);
        minuteWheel.addScrollingListener(wheelListener);
    }

    /**
     * 滚轮滚动处理
     *
     * @param wheel 滚轮视图
     */
    public final void onWheelScrolled(WheelView wheel) {
        ((TimeWheelAdapter) wheel.getViewAdapter()).setSelectedIndex(wheel.getCurrentItem());
        // getItemText reads selectedIndex only when items are rebuilt, so the wheel is invalidated
        // after the index changes.
        wheel.invalidateWheel(false);
        refreshPickerState();
    }

    /**
     * 设置时间
     *
     * @param hour   小时
     * @param minute 分钟
     */
    public void setTime(int hour, int minute) {
        // The arguments are used as item indices, which line up with hours and minutes only in the
        // ranges 0–23 and 0–59.
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
        ((TimeWheelAdapter) hourWheel.getViewAdapter()).setSelectedIndex(hour);
        ((TimeWheelAdapter) minuteWheel.getViewAdapter()).setSelectedIndex(minute);
        hourWheel.invalidateWheel(true);
        minuteWheel.invalidateWheel(true);
        // Re-runs the zero check, e.g. setTime(0, 0) disables the option area and setTime(0, 30)
        // enables it.
        refreshPickerState();
    }

    /**
     * 设置标题
     *
     * @param resId 标题资源ID
     */
    public void setPickerTitle(int resId) {
        // Takes a string resource ID, not text.
        titleView.setText(resId);
    }

    /**
     * 关闭对话框
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * 创建主体视图
     */
    @Override
    public View[] createBodyViews() {
        // Builds a new one-element array on each call and also keeps it in contentViews.
        contentViews = new View[1];
        contentViews[0] = LayoutInflater.from(getContext()).inflate(R.layout.layout_time_picker, null);
        return contentViews;
    }
}
