/*
 * Maps a "yyyy-MM-dd" birthday string to one of twelve zodiac signs, and computes an age in whole
 * years from such strings. getConstellationCode reads the month and day and looks the month up in
 * signStartDays. It steps back one month when the day comes before that month's sign change, then
 * indexes constellations. getConstellationName turns the resulting code into its Chinese name.
 * calculateAge works separately on two parsed dates and returns its result as a string.
 */
package com.zaltatro.dj.business.mine.userinfo.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取星座信息
 */
public class UserDetailInfoTransform {

    public enum Constellation {

        Capricorn(10, "摩羯座"),
        Aquarius(11, "水瓶座"),
        Pisces(12, "双鱼座"),
        Aries(1, "白羊座"),
        Taurus(2, "金牛座"),
        Gemini(3, "双子座"),
        Cancer(4, "巨蟹座"),
        Leo(5, "狮子座"),
        Virgo(6, "处女座"),
        Libra(7, "天秤座"),
        Scorpio(8, "天蝎座"),
        Sagittarius(9, "射手座");

        /**
         * code numbers the signs from Aries as 1 to Pisces as 12, so it is not the month in which
         * a sign starts.
         */
        public int code;
        public String chineseName;

        Constellation(int code, String chineseName) {
            this.code = code;
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Index i holds the sign that begins in month i + 1, so this order must stay parallel with
     * signStartDays.
     */
    public static final Constellation[] constellations = new Constellation[] {
            Constellation.Aquarius, // 水瓶座
            Constellation.Pisces, // 双鱼座
            Constellation.Aries, // 白羊座
            Constellation.Taurus, // 金牛座
            Constellation.Gemini, // 双子座
            Constellation.Cancer, // 巨蟹座
            Constellation.Leo, // 狮子座
            Constellation.Virgo, // 处女座
            Constellation.Libra, // 天秤座
            Constellation.Scorpio, // 天蝎座
            Constellation.Sagittarius, // 射手座
            Constellation.Capricorn // 摩羯座
    };
    /**
     * Day of month i + 1 on which the sign at constellations[i] begins.
     */
    public static final int[] signStartDays = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

    public static int getConstellationCode(String birthday) {
        // Missing or malformed input falls back to the first entry's code, 11.
        if (birthday == null || birthday.trim().length() == 0) {
            return constellations[0].getCode();
        }
        String[] brithDayElements = birthday.split("-");
        if (brithDayElements.length != 3) {
            return constellations[0].getCode();
        }
        // Non-numeric parts make parseInt throw NumberFormatException, which is not caught here.
        int month = Integer.parseInt(brithDayElements[1]);
        int day = Integer.parseInt(brithDayElements[2]);
        // Returns 0, a code no sign has, so getConstellationName then gives its default value.
        if (month == 0 || day == 0 || month > 12) {
            return 0;
        } else {
            // Example: month 1, day 10 is before day 20, so month becomes 0 and Capricorn (10) is
            // returned. Month 3, day 25 is not before 21, which gives constellations[2], Aries
            // (1).
            if (day < signStartDays[month - 1]) {
                month--;
            }
            return month > 0 ? constellations[month - 1].getCode() : constellations[constellations.length - 1].getCode();
        }
    }

    /**
     * Linear scan over the array; an unmatched code such as 0 yields defValue.
     */
    public static String getConstellationName(int code, String defValue) {
        for (int i = 0; i < constellations.length; i++) {
            if (code == constellations[i].getCode()) {
                return constellations[i].getChineseName();
            }
        }
        return defValue;
    }

    /**
     * 计算岁数
     */
    public static String calculateAge(String todayString, String birthdayString) {
        try {
            if (TextUtils.isEmpty(birthdayString)) {
                return "0";
            }
            SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthday = smf.parse(birthdayString);
            Date today;
            // An empty todayString means measuring against the current time.
            if (!TextUtils.isEmpty(todayString)) {
                today = smf.parse(todayString);
            } else {
                today = new Date();
            }
            // 如果出生日期大于当前日期，则返回0
            if (birthday.getTime() > today.getTime()) {
                return "0";
            }
            // Whole calendar years, one less while this year's birthday has not yet come.
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthday);
            Calendar now = Calendar.getInstance();
            now.setTime(today);
            // Example: born on day 2 of a month and measured on day 1 of the same month, the year
            // difference is reduced by one.
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            if (age < 0) {
                age = 0;
            }
            return String.valueOf(age);
        } catch (ParseException e) {
            // Either string failing to parse ends in the "0" below.
            e.printStackTrace();
        }
        return "0";
    }

}
