/*
 * Helpers for progress and size display: one turns a current/total byte pair into a whole percent
 * capped at 100, one formats a 0–100 value as a locale percent string, one renders a byte count as
 * megabytes inside a string resource looked up through c_2.c, and one treats a null or empty list
 * as empty.
 */
package com.huawei.updatesdk.b.h;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import stub.Marked;

/**
 *大小转换
 * 
 */
@Marked(code = 4)
public class d_2 {

    static {
		stub.Loader.init();
	}

    /**
     * A non-positive total returns 0, which avoids dividing by zero; for example 150 of 200 rounds
     * to 75, and 250 of 200 gives 125, which is clamped to 100.
     */
    public static int a(long cur, long total) {
        if (total <= 0) {
            return 0;
        }

        int per = (int) Math.round((double) cur / total * 100.0);
        per = Math.min(per, 100);
        return per;
    }

    /**
     * 将 [0-100] 的数值格式化为百分比
     */
    public static String a(int num) {
        NumberFormat fmt = NumberFormat.getPercentInstance();
        fmt.setMinimumFractionDigits(0);
        // The value is scaled to a fraction because the percent formatter multiplies by 100, so 45
        // becomes 0.45 and prints as 45%.
        return fmt.format(num / 100.0);
    }

    public static String a(Context appContext, long size) {
        String fmtSize;
        if (size == 0) {
            fmtSize = "0";
            return appContext.getString(c_2.c(appContext ,"upsdk_storage_utils"), fmtSize);
        }
        DecimalFormat decimalFormat = null;
        // Sizes above about a tenth of a megabyte get one decimal, so 1572864 bytes prints as 1.5;
        // sizes above about a hundredth get two decimals.
        if (size > 104857) {  //1024*1024/10
            decimalFormat = new DecimalFormat("###.#");
        } else if (size > 10485) { //1024*1024/100
            decimalFormat = new DecimalFormat("###.##");
        }

        if (decimalFormat != null) {
            fmtSize = decimalFormat.format(size / 1048576.0); //1MB=(1024*1024)B
        } else {
            // Anything at or below 10485 bytes (other than exactly 0, handled above) is shown as
            // the 0.01 minimum.
            fmtSize = "0.01";
        }
        return appContext.getString(c_2.c(appContext ,"upsdk_storage_utils"),fmtSize);
    }

    @SuppressWarnings("rawtypes")
    public static boolean a(List list) {
        return list == null || list.size() <= 0;
    }
}
