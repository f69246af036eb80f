/*
 * Extends PriribexNetResult with a ConfigData payload. A response counts as successful only when
 * the parent check passes and data is present. The guide string is turned into a GuideResult
 * through GuideResultParser, and static helpers read single bits of an int.
 */
package com.zaltatro.android.priribex.main.config;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.android.priribex.main.guide.protocol.GuideResult;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;

import app.priribex.guide.parser.GuideResultParser;
import app.util.LogUtils;

public class PriribexBaseConfigResult extends PriribexNetResult {
    public ConfigData data;

    /**
     * Each helper tests one bit. For 6 (binary 110), isSwitchGrayMode and isSiwtchTimbreTest
     * return true and isSwitchRequestLive returns false.
     */
    public static boolean isSwitchGrayMode(int value) {
        return (value & 0x02) != 0;
    }

    public static boolean isSwitchRequestLive(int value) {
        return (value & 0x01) != 0;
    }

    public static boolean isSiwtchTimbreTest(int value) {
        return (value & 0x04) != 0;
    }

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    @Override
    public boolean isNetSucceed() {
        return super.isNetSucceed() && data != null;
    }

    public static final String TAG = "PriribexBaseConfigResult";

    /**
     * Returns null without calling the parser when data is missing or guide is null or empty.
     */
    public GuideResult getGuideResult() {
        if (data != null && !TextUtils.isEmpty(data.guide)) {
            if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "getGuideResult --- data.guide:" + data.guide);
            return GuideResultParser.parseGuideResult(data.guide);
        }
        return null;
    }

    public static class ConfigData implements INotObfuscateEntity {
        public String currency;
        public String guide;
        public int switchVal;
    }

}
