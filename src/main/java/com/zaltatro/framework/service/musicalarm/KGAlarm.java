/*
 * Holds one alarm's settings and moves them through a Parcel. The no-arg constructor fills
 * defaults from the current clock and the system alarm ringtone. The static setters assign one
 * field and return the value passed in. CREATOR and writeToParcel must read and write the same
 * thirteen values in the same order, or every later field is misread.
 */
package com.zaltatro.framework.service.musicalarm;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class KGAlarm implements Parcelable {


    public static final Parcelable.Creator<KGAlarm> CREATOR = new Parcelable.Creator<KGAlarm>() {
        @Override
        public KGAlarm createFromParcel(Parcel parcel) {
            // Starts from the no-arg constructor's defaults and then overwrites all thirteen
            // fields, so none of those defaults survive unmarshalling.
            KGAlarm alarm = new KGAlarm();
            alarm.alarmId = parcel.readInt();
            // Booleans travel as ints; only 1 reads back as true, and any other value reads as
            // false.
            alarm.enabled = parcel.readInt() == 1 ? true : false;
            alarm.hour = parcel.readInt();
            alarm.minute = parcel.readInt();
            // Only the mode's int crosses the parcel, so a new RepeatMode is built from it.
            alarm.mode = new RepeatMode(parcel.readInt());
            alarm.time = parcel.readLong();
            alarm.active = parcel.readInt() == 1 ? true : false;
            alarm.label = parcel.readString();
            // A null loader makes readParcelable use the default class loader. A null ringtone
            // written by writeParcelable reads back as null.
            alarm.ringtone = ((Uri) parcel.readParcelable(null));
            alarm.vibrate = parcel.readInt() == 1 ? true : false;
            alarm.volume = parcel.readInt();
            alarm.type = parcel.readInt();
            alarm.repeat = parcel.readInt() == 1 ? true : false;
            return alarm;
        }

        @Override
        public KGAlarm[] newArray(int size) {
            return new KGAlarm[size];
        }
    };
    public boolean active;
    public int alarmId;
    public boolean enabled;
    public boolean repeat;
    public int hour;
    public String label;
    public int minute;
    public RepeatMode mode;
    public Uri ringtone;
    public long time;
    public int type;
    public boolean vibrate;
    public int volume;

    /**
     * Defaults are: id -1, and hour and minute of the current local time, so an alarm created at
     * 07:45 gets hour 7 and minute 45. Active is true, mode value is 0, ringtone is the default
     * alarm Uri, volume is 1 and type is 0. Enabled, repeat and vibrate stay false, time stays 0
     * and label stays null.
     */
    public KGAlarm() {
        super();
        this.alarmId = -1;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        this.hour = now.get(Calendar.HOUR_OF_DAY);
        this.minute = now.get(Calendar.MINUTE);

        this.active = true;
        this.mode = new KGAlarm.RepeatMode(0);

        this.ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        this.volume = 1;
        this.type = 0;
    }

    /**
     * Each static setter takes the alarm first and returns the value it stored, so a call can be
     * used inside an expression; the alarm must be non-null.
     */
    public static boolean setActive(KGAlarm alarm, boolean active) {
        alarm.active = active;
        return active;
    }

    public static int setAlarmId(KGAlarm alarm, int alarmId) {
        alarm.alarmId = alarmId;
        return alarmId;
    }

    public static boolean setEnabled(KGAlarm alarm, boolean enabled) {
        alarm.enabled = enabled;
        return enabled;
    }

    public static int setHour(KGAlarm alarm, int hour) {
        alarm.hour = hour;
        return hour;
    }

    public static String setLabel(KGAlarm alarm, String label) {
        alarm.label = label;
        return label;
    }

    public static int setMinute(KGAlarm alarm, int minute) {
        alarm.minute = minute;
        return minute;
    }

    /**
     * Stores the given RepeatMode object itself, so later changes to its value show in this alarm.
     */
    public static KGAlarm.RepeatMode setMode(KGAlarm alarm, KGAlarm.RepeatMode mode) {
        alarm.mode = mode;
        return mode;
    }

    public static Uri setRingtone(KGAlarm alarm, Uri ringtone) {
        alarm.ringtone = ringtone;
        return ringtone;
    }

    public static boolean setRepeat(KGAlarm alarm, boolean repeat) {
        alarm.repeat = repeat;
        return repeat;
    }
    public static long setTime(KGAlarm alarm, long time) {
        alarm.time = time;
        return time;
    }

    public static int setType(KGAlarm alarm, int type) {
        alarm.type = type;
        return type;
    }

    public static boolean setVibrate(KGAlarm alarm, boolean vibrate) {
        alarm.vibrate = vibrate;
        return vibrate;
    }

    public static int setVolume(KGAlarm alarm, int volume) {
        alarm.volume = volume;
        return volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.alarmId);
        // vibrateValue starts at 1 and drops to 0 only when vibrate is false. This gives the same
        // 1/0 encoding as the other booleans, which CREATOR then reads back.
        int vibrateValue = 1;
        parcel.writeInt((this.enabled ? 1 : 0));
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.mode.getValue());
        parcel.writeLong(this.time);
        int activeValue = this.active ? 1 : 0;
        parcel.writeInt(activeValue);
        parcel.writeString(this.label);
        parcel.writeParcelable(this.ringtone, flags);
        if(!this.vibrate) {
            vibrateValue = 0;
        }
        parcel.writeInt(vibrateValue);
        parcel.writeInt(this.volume);
        parcel.writeInt(this.type);
        parcel.writeInt((this.repeat ? 1 : 0));
    }

    /**
     * Wraps one int with no range check; only that int is written to the parcel.
     */
    public static final class RepeatMode {
        public int value;

        public RepeatMode(int value) {
            super();
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
