/*
 * Holds the display and display_rate values read from trans_param; both start at -1, equal to
 * INVALID, meaning no value was given.
 */
package com.zaltatro.common.filemanager.protocol;

/**
 * trans_param 数据
 */
public class TransParam {

    public int display = -1;

    public int display_rate = -1;

    public static final int INVALID = -1;

    public int getDisplay() {
        return display;
    }

    public int getDisplay_rate() {
        return display_rate;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDisplay_rate(int display_rate) {
        this.display_rate = display_rate;
    }

}
