/*
 * Helpers for the effect list screen. buildEffectList assembles the fixed set of built-in effects,
 * marks the active one and merges usage figures from the cached server index, and bindStatus
 * renders the state codes that list assigns. getCurrentEffectName reads EqualizerPrefs to report
 * the active sound mode, checking normal EQ first, then Viper EQ, then ambient sound.
 * formatUsageCount and formatCount shorten large counts with the 万 and 亿 units through roundTo and
 * truncateDecimal. getEffectLevel maps the cached pay config to a level through ViperLevelUtils.
 */
package app.viper.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.eq.entity.ViperCurrAttribute;
import com.zaltatro.common.eq.entity.ViperOfficialEffect;
import com.zaltatro.dj.R;

import app.account.EqualizerPrefs;
import app.env.CommonEnvManager;
import app.orientation.EQManager;
import app.viper.cache.ViperEffectRepository;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViperEffectUtils {

    public static void bindStatus(TextView textView, int state) {
        // States 0 and 2 fall through to the enabled "使用" style. State 1 shows a disabled loading
        // style, states 3 and 4 show the "使用中" style, and any other value returns without touching
        // the view.
        if (state != 0) {
            if (state == 1) {
                textView.setText("加载中");
                textView.setTextColor(KGCommonApplication.getContext().getResources().getColorStateList(R.color.effect_status_loading_text));
                textView.setBackgroundResource(R.drawable.effect_status_loading_bg);
                textView.setEnabled(false);
                return;
            } else if (state != 2) {
                if (state == 3 || state == 4) {
                    textView.setText("使用中");
                    textView.setTextColor(KGCommonApplication.getContext().getResources().getColorStateList(R.color.effect_status_using_text));
                    textView.setBackgroundResource(R.drawable.effect_status_using_bg);
                    textView.setEnabled(true);
                    return;
                }
                return;
            }
        }
        textView.setText("使用");
        textView.setTextColor(KGCommonApplication.getContext().getResources().getColorStateList(R.color.effect_status_use_text));
        textView.setBackgroundResource(R.drawable.effect_status_use_bg);
        textView.setEnabled(true);
    }

    public static String getCurrentEffectName() {
        if (EqualizerPrefs.getInstance().isNormalEqOpen()) {
            int normalEqSelect = EqualizerPrefs.getInstance().getNormalEqSelect();
            // Normal EQ takes priority over the other modes. Selections above 7 get the custom
            // label, and all others get a preset name from EQManager.
            return normalEqSelect > 7 ? "自定义音效" : EQManager.presetName(normalEqSelect);
        } else if (EqualizerPrefs.getInstance().isEqOpen()) {
            ViperCurrAttribute viperCurrent = CommonEnvManager.getViperCurrent();
            if (viperCurrent != null) {
                return viperCurrent.getViperName();
            }
            // When Viper EQ is open but there is no current attribute, the result is null, the
            // same as when every mode is off.
            return null;
        } else if (EqualizerPrefs.getInstance().isAmbientSoundOpen()) {
            return "虚拟环境";
        } else {
            return null;
        }
    }

    public static List<ViperOfficialEffect> buildEffectList() {
        // The output order follows this array. Each id gets a new ViperOfficialEffect, and values
        // are only copied from the cached entries, never written back to them.
        int[] viperIds = {0, -1, -15, -14, -13, -2, -10, -8, -11};
        List<ViperOfficialEffect> emptyList = Collections.emptyList();
        List<ViperOfficialEffect> list = new ArrayList<>();
        int eqSelect = EqualizerPrefs.getInstance().getEqSelect();
        boolean isEqOpen = EqualizerPrefs.getInstance().isEqOpen();
        ViperEffectRepository.ViperEffectResponse.EffectData cachedData = ViperEffectRepository.getCachedData();
        if (cachedData != null) {
            emptyList = cachedData.sound;
        }
        for (int viperId : viperIds) {
            ViperOfficialEffect viperOfficialEffect = new ViperOfficialEffect();
            viperOfficialEffect.viperId = viperId;
            viperOfficialEffect.name = EQManager.getModeTitle(viperOfficialEffect.viperId);
            viperOfficialEffect.commentId = EQManager.ModeLabels.getLabel(viperOfficialEffect.viperId);
            // State 3 marks the effect that is selected while Viper EQ is on, and state 2 marks
            // every other one. bindStatus shows these codes as "使用中" and "使用".
            viperOfficialEffect.setState(isEqOpen && eqSelect == viperOfficialEffect.viperId ? 3 : 2);
            viperOfficialEffect.desc = getEffectName(viperId);
            viperOfficialEffect.isSupportShare = true;
            viperOfficialEffect.iconUrl = "";
            int effectId = viperOfficialEffect.viperId;
            // Only these six ids get a settings entry; ids 0, -1 and -2 do not.
            if (effectId == -10 || effectId == -8 || effectId == -11 || effectId == -13 || effectId == -14 || effectId == -15) {
                viperOfficialEffect.isSupportSetting = true;
            }
            if (viperOfficialEffect.viperId == -9) {
                viperOfficialEffect.hifiFeeStatus = ViperLevelUtils.getCachedConfigValue();
            }
            if (emptyList != null) {
                for (ViperOfficialEffect viperOfficialEffect2 : emptyList) {
                    // Entries are matched by getChildrenId, not by viperId. If several cached
                    // entries match, the last one's counts and icon win. With no match, the counts
                    // keep their defaults and iconUrl stays empty.
                    if (viperOfficialEffect2.getChildrenId().equals(viperOfficialEffect.getChildrenId())) {
                        viperOfficialEffect.userCount = viperOfficialEffect2.userCount;
                        viperOfficialEffect.commentCount = viperOfficialEffect2.commentCount;
                        viperOfficialEffect.shareCount = viperOfficialEffect2.shareCount;
                        viperOfficialEffect.iconUrl = viperOfficialEffect2.iconUrl;
                    }
                }
            }
            viperOfficialEffect.setState(isEqOpen && eqSelect == viperOfficialEffect.viperId ? 3 : 2);
            list.add(viperOfficialEffect);
        }
        return list;
    }

    /**
     * Both count formatters divide by this value: one 万 is 10,000, and 10,000 万 make one 亿.
     */
    public static double tenThousand = 10000.0d;

    public static String formatUsageCount(Context context, long count, int maxLength) {
        double value = (double) count;
        // Zero and negative counts show the new-effect string instead of a number.
        if (count <= 0) {
            return context.getResources().getString(R.string.eq_detail_new);
        }
        String suffix = "万人用过";
        if (value < tenThousand) {
            return truncateDecimal(maxLength, String.valueOf(count)) + "人用过";
        }
        // Trace for 1,234,567,890: the first division gives 123456.789, which rounds to 123456.8.
        // That is at least 10,000, so it is divided again to 12.3 and the 亿 suffix is used. By
        // contrast, 123,456 gives 12.3 with the 万 suffix.
        double roundTo = roundTo(value / tenThousand, 1);
        double divisor = tenThousand;
        if (roundTo >= divisor) {
            roundTo = roundTo(roundTo / divisor, 1);
            suffix = "亿人用过";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // maxLength cuts the formatted number before the suffix is added. For example, "12.3" with
        // maxLength 3 becomes "12".
        return truncateDecimal(maxLength, decimalFormat.format(roundTo)) + suffix;
    }

    /**
     * Uses the same scaling as formatUsageCount, without the text or the length limit. For
     * example, 56,789 gives "5.7万", while counts up to 9,999 are printed as they are.
     */
    public static String formatCount(long count) {
        double value = (double) count;
        if (count <= 0) {
            return "0";
        }
        String suffix = "万";
        if (value < tenThousand) {
            return String.valueOf(count);
        }
        double roundTo = roundTo(value / tenThousand, 1);
        double divisor = tenThousand;
        if (roundTo >= divisor) {
            roundTo = roundTo(roundTo / divisor, 1);
            suffix = "亿";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(roundTo) + suffix;
    }

    // Keeps the first maxLength characters and drops a trailing decimal point.
    public static String truncateDecimal(int maxLength, String text) {
        int length;
        // The text comes back unchanged when it is empty, when maxLength is not positive, or when
        // the text is no longer than maxLength, because the length difference must be above zero.
        if (!TextUtils.isEmpty(text) && maxLength > 0 && maxLength <= text.length() && (length = text.length() - maxLength) > 0) {
            String substring = text.substring(0, text.length() - length);
            return substring.endsWith(".") ? substring.substring(0, substring.length() - 1) : substring;
        }
        return text;
    }

    // Rounds half up to the given number of decimal places.
    public static double roundTo(double value, int digits) {
        double pow = Math.pow(10.0d, (double) digits);
        // Works by scaling, adding 0.5 and truncating through an int cast. For example, 12.3456
        // with 1 digit becomes 123.456 + 0.5, which is cut to 123 and gives 12.3.
        return ((double) ((int) ((value * pow) + 0.5d))) / pow;
    }

    public static String getEffectName(int viperId) {
        // Id 0 is handled before the switch. Ids without a case, such as -14 and -15, return null,
        // and buildEffectList stores that null as the description.
        if (viperId == 0) {
            return KGCommonApplication.getContext().getResources().getString(R.string.eq_3d_wyf_effec_scope_1);
        }
        switch (viperId) {
            case -13:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_ancientry_scope);
            case -11:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_lp_scope);
            case -10:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_panorama_scope);
            case -9:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_hifi_live_detail_1);
            case -8:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_viper_3d_detail_1);
            case -2:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_clear_voice_scope_1);
            case -1:
                return KGCommonApplication.getContext().getResources().getString(R.string.eq_dymaic_bass_scope_1);
            default:
                return null;
        }
    }

    public static int getEffectLevel() {
        int cachedConfigValue = ViperLevelUtils.getCachedConfigValue();
        // Config 0 maps straight to 10, the same value getLevel gives for 0. For other values, the
        // result depends on the user checks in getLevel.
        if (cachedConfigValue == 0) {
            return 10;
        }
        return ViperLevelUtils.getLevel(cachedConfigValue);
    }
}
