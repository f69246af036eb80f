/*
 * Shows a bottom dialog with year, month and day wheels and a label giving age and constellation
 * for the chosen date. initPickers fills the wheels and wires listeners that keep selectedYear,
 * selectedMonth and selectedDay in step with them. When the year or month changes, the listeners
 * rebuild the day list and clamp the day to the new month length. That clamp reads
 * daysInSelectedMonth, which getDaysInMonth overwrites each time it runs, so the day list must be
 * rebuilt before the clamp.
 */
package app.user.profile.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.PickerView;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.userinfo.util.UserDetailInfoTransform;

import app.dialog2.BottomDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 生日选择对话框
 * 用于用户选择出生日期，并显示计算出的年龄和星座
 */
public class BirthdayPickerDialog extends BottomDialog {

    public View dateView;
    public TextView dateLabel;

    public PickerView yearPicker;
    public PickerView monthPicker;
    public PickerView dayPicker;

    /**
     * Current calendar year, captured once in initPickers; it is the last entry of the year wheel
     * and the fallback year in setDateFromString.
     */
    public int maxYear;
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * Length of whichever month getDaysInMonth computed last, not necessarily the selected one;
     * the wheel listeners read it right after rebuilding the day list.
     */
    public int daysInSelectedMonth;

    /**
     * Passed as the first argument of the age calculation in updateDateLabel, so it should be set
     * before the label is refreshed.
     */
    public String initialBirthday;

    public BirthdayPickerDialog(Context context) {
        super(context);
        initPickers(getFirstBody());
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public View createCustomTitle() {
        dateView = getLayoutInflater().inflate(R.layout.view_user_detail_birthday_picker, null);
        TextView titleTv = (TextView) dateView.findViewById(R.id.tv_title);
        titleTv.setText("");
        // Kept so updateDateLabel can write age and constellation here; until this has run that
        // method does nothing.
        dateLabel = (TextView) dateView.findViewById(R.id.tv_age_constellation);
        dateLabel.setText("选择出生日期，系统将自动转换为年龄及星座");
        return dateView;
    }

    @Override
    public View[] createBodyViews() {
        return new View[]{getLayoutInflater().inflate(R.layout.view_date_picker, null)};
    }

    /**
     * 获取当前选中的日期字符串
     */
    public String getDateString() {
        // Month and day are zero-padded and the year is not: year 1998, month 3, day 5 gives
        // 1998-03-05.
        return selectedYear + "-"
                + (selectedMonth < 10 ? "0" + selectedMonth : selectedMonth) + "-"
                + (selectedDay < 10 ? "0" + selectedDay : selectedDay);
    }

    /**
     * 重置为默认日期（当前日期往前 25 年）
     */
    public final void resetToToday() {
        Calendar calendar = Calendar.getInstance();
        // The default lands 25 years before the current year, floored at 1895, the first year on
        // the wheel.
        int year = calendar.get(Calendar.YEAR) - 25;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (year < 1895) {
            year = 1895;
        }
        dayPicker.setData(buildDayList(year, month));
        // Only the 29th of February reaches this branch: the current year is then a leap year, so
        // the year 25 earlier is odd with 28 days, and the day drops to 28.
        if (day > getDaysInMonth(year, month)) {
            day = getDaysInMonth(year, month);
        }
        setSelectedDate(year, month, day);
        updateDateLabel(getDateString());
    }

    /**
     * 从日期字符串设置生日
     *
     * @param dateString 格式如 "1998-03-25"
     */
    public void setDateFromString(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            resetToToday();
            return;
        }
        if (dateString.equals("")) {
            resetToToday();
            return;
        }
        int day = 1;
        int month = 1;
        int year = maxYear;
        // Input that does not split into exactly three parts keeps the defaults, the first of
        // January of the current year; a non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        String[] dateParts = dateString.split("-");
        if (dateParts.length == 3) {
            year = Integer.valueOf(dateParts[0]);
            month = Integer.valueOf(dateParts[1]);
            day = Integer.valueOf(dateParts[2]);
        }
        // Only positions the wheels; unlike resetToToday it neither rebuilds the day list nor
        // refreshes the label.
        setSelectedDate(year, month, day);
    }

    public final void initPickers(View bodyView) {
        maxYear = Calendar.getInstance().get(Calendar.YEAR);

        ArrayList<String> years = new ArrayList();
        for (int i = 1895; i <= maxYear; i++) {
            years.add("" + i);
        }

        ArrayList<String> months = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            months.add("" + i);
        }

        yearPicker = (PickerView) bodyView.findViewById(R.id.year_pv);
        monthPicker = (PickerView) bodyView.findViewById(R.id.month_pv);
        dayPicker = (PickerView) bodyView.findViewById(R.id.day_pv);

        yearPicker.setData(years);
        monthPicker.setData(months);
        dayPicker.setData(buildDayList(maxYear, 1));

        setSelectedDate(maxYear, 1, 1);

        yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedYear = Integer.parseInt(text);
                // buildDayList also refreshes daysInSelectedMonth, which the clamp in the next
                // statement relies on.
                dayPicker.setData(getDaysOfMonth(BirthdayPickerDialog.this, selectedYear, selectedMonth));
                // Example: February 29 selected in 2024, then 2023 is picked; the list is rebuilt
                // with 28 entries and the day becomes 28.
                selectedDay = selectedDay >= daysInSelectedMonth
                        ? daysInSelectedMonth : selectedDay;
                dayPicker.setSelected("" + selectedDay);
                String birthday = getDateString();
                updateDateLabel(birthday);
            }
        });

        monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMonth = Integer.parseInt(text);
                dayPicker.setData(getDaysOfMonth(BirthdayPickerDialog.this, selectedYear, selectedMonth));
                // Example: day 31 selected, then month 4 is picked; the list is rebuilt with 30
                // entries and the day becomes 30.
                selectedDay = selectedDay >= daysInSelectedMonth
                        ? daysInSelectedMonth : selectedDay;
                dayPicker.setSelected("" + selectedDay);
                String birthday = getDateString();
                updateDateLabel(birthday);
            }
        });

        dayPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedDay = Integer.parseInt(text);
                String birthday = getDateString();
                updateDateLabel(birthday);
            }
        });
    }

    /**
     * 更新底部年龄和星座标签
     */
    public void updateDateLabel(String birthday) {
        if (dateLabel == null) {
            return;
        }
        if (birthday == null) {
            return;
        }
        // Age text computed from initialBirthday and birthday, followed by the constellation name
        // looked up from the code for birthday.
        String label = UserDetailInfoTransform.calculateAge(initialBirthday, birthday) + ""
                + UserDetailInfoTransform.getConstellationName(
                UserDetailInfoTransform.getConstellationCode(birthday), "");
        dateLabel.setText(label);
    }

    /**
     * Writes the fields and moves each wheel by its text; the day list, daysInSelectedMonth and
     * the label are left as they are.
     */
    public final void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        yearPicker.setSelected("" + year);
        monthPicker.setSelected("" + month);
        dayPicker.setSelected("" + day);
    }

    public final ArrayList<String> buildDayList(int year, int month) {
        ArrayList<String> days = new ArrayList();
        int maxDay = getDaysInMonth(year, month);
        // Entries run from 1 to the month length without zero padding, matching the text the day
        // listener parses.
        for (int i = 1; i <= maxDay; i++) {
            days.add("" + i);
        }
        return days;
    }

    public static ArrayList getDaysOfMonth(BirthdayPickerDialog dialog, int year, int month) {
        return dialog.buildDayList(year, month);
    }

    public static PickerView getDayPicker(BirthdayPickerDialog dialog) {
        return dialog.dayPicker;
    }

    /**
     * 获取指定月份的天数，同时更新 daysInSelectedMonth 字段
     */
    public final int getDaysInMonth(int year, int month) {
        // Any month outside 1 to 12 keeps this default of 30.
        int daysInMonth = 30;
        // Divisible by 4 except century years not divisible by 400, so 1900 gives 28 days in
        // February and 2000 gives 29.
        boolean isLeapYear = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                if (isLeapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
        }
        daysInSelectedMonth = daysInMonth;
        return daysInMonth;
    }

    public void setInitialBirthday(String birthday) {
        this.initialBirthday = birthday;
    }
}
