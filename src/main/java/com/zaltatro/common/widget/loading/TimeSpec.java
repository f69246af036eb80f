/*
 * Packs two small values into one int, taking the low byte of the first value and the low byte of
 * the second. For example, packTimeSpec(10, 2) gives 0x020A, which is 522.
 */
package com.zaltatro.common.widget.loading;

public class TimeSpec {

    public static int getLowByte(int val) {
        return val & 0x000000FF;
    }

    // 第一个参数存入低字节，第二个参数存入高字节
    public static int packTimeSpec(int mLow, int mHigh) {
        int high = (mHigh << 0x8) & 0x0000FF00;
        int low = getLowByte(mLow);
        return high + low;
    }
}
