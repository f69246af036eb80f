/*
 * A Chronometer turned into a countdown. On each tick it subtracts the elapsed seconds since its
 * base from totalSeconds and writes the remainder in day, hour, minute and second units, starting
 * from the largest unit that maxFormat allows. Text goes through setContentText, either to an
 * external TextView or to this view. Once the remainder goes negative, the chronometer stops and
 * shows an ended message. The caller sets totalSeconds and the base, then starts it.
 */
package com.zaltatro.android.priribex.gift.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.TextView;

public class TimeCountDownView extends Chronometer {

    public StringBuilder timeText;
    /**
     * 0 shows days, hours, minutes and seconds; 1 starts at hours; 2 at minutes; any other value
     * shows seconds only.
     */
    public int maxFormat = 0;
    public long totalSeconds;
    public TextView textView;

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        this.timeText = new StringBuilder();
        // Runs from the constructor before setMaxFormat can be called, so the first zero text
        // always uses the full day format.
        setZero(true);
        this.setOnChronometerTickListener(this.tickListener);
    }

    public void setMaxFormat(int max) {
        this.maxFormat = max;
    }

    private void setZero(boolean isCountDown) {
        String length = "";
        if (isCountDown) {
            switch (this.maxFormat) {
                case 0:
                    length = String.format("%d天%d时%d分%d秒", new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)});
                    break;
                case 1:
                    length = String.format("%d时%d分%d秒", new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)});
                    break;
                case 2:
                    length = String.format("%d分%d秒", new Object[]{Integer.valueOf(0), Integer.valueOf(0)});
                    break;
                default:
                    length = String.format("%d秒", new Object[]{Integer.valueOf(0)});
            }
        } else {
            length = "已经结束";
        }

        setContentText(length);
    }

    public OnChronometerTickListener tickListener = new OnChronometerTickListener() {
        public void onChronometerTick(Chronometer chronometer) {
            // Integer division drops any partial second.
            long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L;
            TimeCountDownView.this.timeText.setLength(0);
            long day = 0L;
            long leftsecond;
            // Each enabled unit takes its share and the rest carries down. For example, 90061
            // seconds with maxFormat 0 gives 1 day, 1 hour, 1 minute and 1 second; with maxFormat
            // 2 it gives 1501 minutes and 1 second.
            if ((leftsecond = TimeCountDownView.this.totalSeconds - seconds) >= 0L) {
                int unitValue;
                if (TimeCountDownView.this.maxFormat == 0) {
                    day = leftsecond / 86400L;
                    unitValue = day > 0L ? (int) day : 0;
                    leftsecond -= (long) (unitValue * 24 * 60 * 60);
                    TimeCountDownView.this.timeText.append(String.format("%d天", new Object[]{Integer.valueOf(unitValue)}));
                }

                if (TimeCountDownView.this.maxFormat == 0 || TimeCountDownView.this.maxFormat == 1) {
                    day = leftsecond / 3600L;
                    unitValue = day > 0L ? (int) day : 0;
                    leftsecond -= (long) (unitValue * 60 * 60);
                    TimeCountDownView.this.timeText.append(String.format("%d时", new Object[]{Integer.valueOf(unitValue)}));
                }

                if (TimeCountDownView.this.maxFormat == 0 || TimeCountDownView.this.maxFormat == 1 || TimeCountDownView.this.maxFormat == 2) {
                    day = leftsecond / 60L;
                    unitValue = day > 0L ? (int) day : 0;
                    leftsecond -= (long) (unitValue * 60);
                    TimeCountDownView.this.timeText.append(String.format("%d分", new Object[]{Integer.valueOf(unitValue)}));
                }

                int remainingSeconds = (int) leftsecond;
                TimeCountDownView.this.timeText.append(String.format("%d秒", new Object[]{Integer.valueOf(remainingSeconds)}));
                // The cast holds because this listener is attached only to the view itself in
                // init.
                TimeCountDownView view = (TimeCountDownView) chronometer;
                view.setContentText(TimeCountDownView.this.timeText);
            } else {
                // Reached only once the remainder is below zero; an exact zero still shows the
                // zero units.
                chronometer.stop();
                TimeCountDownView.this.setZero(false);
            }
        }
    };

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * When an external view is set, this view's own text is blanked so the time appears only once.
     */
    public void setContentText(CharSequence charSequence) {
        if (this.textView != null) {
            this.textView.setText(charSequence);
            this.setText("");
        } else {
            super.setText(charSequence);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        if (this.textView != null) {
            this.textView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }
}
