/*
 * Turns the stored equalizer and effect preferences into calls on PlaybackServiceUtil, and writes
 * changed levels back to EqualizerPrefs. Two selection spaces meet here: the normal EQ select,
 * where positive numbers pick built-in presets and then custom presets parsed from comma strings,
 * and the effect select, where zero and negative numbers each switch one engine effect through
 * setViperEnableForMode. Many paths end in applyEqAndBass, which sends band values plus a bass,
 * surround and balance triple to the service and stores the triple. applyCacheResult is the entry
 * point that reacts to a toggle result, loads the chosen family and closes one competing family.
 * Panorama, 3D rotate, LP and AR room settings round-trip through packed numbers in the prefs, and
 * their change bitmasks decide which engine parameters are pushed and whether the packed value is
 * saved again.
 */
package app.orientation;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.eq.entity.AbsARRoomSceneSetting;
import com.zaltatro.common.eq.entity.ConcertRoomSetting;
import com.zaltatro.common.eq.entity.GymnasiumRoomSetting;
import com.zaltatro.common.eq.entity.OperaHouseRoomSetting;
import com.zaltatro.common.eq.entity.SpaceRoomSetting;
import com.zaltatro.common.eq.entity.ViperCurrAttribute;
import com.zaltatro.common.eq.event.EQPair;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.account.EqualizerPrefs;
import app.broadcast.BroadcastHelper;
import app.common.AppConstants;
import app.env.CommonEnvManager;
import app.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class EQManager {

    /**
     * Directory paths built once in the static block from AppConstants.ROOT_PATH; filesV2Dir and
     * the sample and climax directories end with a separator, so a file name can be appended
     * directly.
     */
    public static final String filesV2Dir;
    public static final String baseDir;
    public static final String sample0Dir;
    public static final String sample1Dir;
    public static final String sample2Dir;
    public static final String sample3Dir;
    public static final String climaxDir;
    /**
     * Band tables looked up by mode number: getPresetValues and getCurrentPresetValues copy from
     * them index by index, and presetOff is the table sent whenever an effect runs without a band
     * preset.
     */
    public static final int[] presetDefault;
    public static final int[] presetMode3;
    public static final int[] presetMode4;
    public static final int[] presetMode7;
    public static final int[] presetMode1;
    public static final int[] presetMode2;
    public static final int[] presetMode5;
    public static final int[] presetMode6;
    public static final int[] presetDynamic;
    public static final int[] presetOff;
    /**
     * Its length marks where custom presets begin in the normal EQ select: with N =
     * presetNames.length, selections 1 to N-1 are built-in and selection N + k is the k-th custom
     * pair from parseEqPairs.
     */
    public static final String[] presetNames;
    /**
     * Band tables for effect modes -4 to -7, picked by getPresetValues and getCurrentPresetValues
     * when one of those negative modes is selected.
     */
    public static final int[] presetMode4Neg;
    public static final int[] presetMode5Neg;
    public static final int[] presetMode6Neg;
    public static final int[] presetMode7Neg;
    public static final int[] bassDefault;
    public static final int[] bassPreset;

    static {
        filesV2Dir = AppConstants.ROOT_PATH + ".filesV2" + File.separator;
        final String dolpyFilesDir = AppConstants.ROOT_PATH + ".panorama/";
        baseDir = AppConstants.ROOT_PATH + "";
        sample0Dir = baseDir + ".sample-0/";
        sample1Dir = baseDir + ".sample-1/";
        sample2Dir = baseDir + ".sample-2/";
        sample3Dir = baseDir + ".sample-3/";
        climaxDir = baseDir + ".climax2/";
        final String virsurround = AppConstants.ROOT_PATH + ".virsurround";
        final String veRecordDir = AppConstants.ROOT_PATH + "ve_record/";
        final String imgDir = AppConstants.ROOT_PATH + "img/";
        final String oldImgDir = AppConstants.ROOT_PATH + ".img/";

        presetDefault = new int[]{

        };
        presetMode3 = new int[]{

        };

        presetMode4 = new int[]{

        };
        presetMode7 = new int[]{

        };
        presetMode1 = new int[]{

        };

        presetMode2 = new int[]{

        };
        presetMode5 = new int[]{

        };
        presetMode6 = new int[]{

        };
        presetDynamic = new int[]{

        };
        presetOff = new int[]{

        };
        presetNames = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",

        };

        presetMode4Neg = new int[]{

        };
        presetMode5Neg = new int[]{

        };
        presetMode6Neg = new int[]{

        };
        presetMode7Neg = new int[]{

        };
        // bass boost, surround, channel balance: the values EqualizerPrefs answers when none is stored
        bassDefault = new int[]{0, 0, 50};

        // Bass triple that resetBassValues hands out for effect modes -7 and -5 instead of
        // bassDefault.
        bassPreset = new int[]{0, 39, 50};
        final String viperAttachmentPath = KGCommonApplication.getContext().getFilesDir().toString() + "/viper_attachment";
    }

    /**
     * Starts from a clone, so callers can change the result without touching bassDefault. Modes -7
     * and -5 overwrite every entry with bassPreset, giving {0, 39, 50}; any other mode, e.g. -6,
     * keeps {0, 0, 50}.
     */
    public static int[] resetBassValues(int presetMode) {
        int[] bvValue = bassDefault.clone();
        switch (presetMode) {
            case -7:
                for (int i = 0; i < bvValue.length; i++) {
                    bvValue[i] = bassPreset[i];
                }
                break;
            case -5:
                for (int i = 0; i < bvValue.length; i++) {
                    bvValue[i] = bassPreset[i];
                }
                break;
        }
        return bvValue;
    }

    /**
     * Builds a ten-entry band array for one mode. Mode 8 reads the user's own stored band string
     * through readEqValuesFromPrefs, each listed built-in or negative mode copies the first ten
     * entries of its table, and any unlisted mode such as 9 or -1 returns all zeros.
     */
    public static int[] getPresetValues(int presetMode) {

        int[] presetValue = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        switch (presetMode) {
            case 8:
                return readEqValuesFromPrefs();
            case 0:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetDefault[i];
                }
                break;
            case 3:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode3[i];
                }
                break;
            case -4:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode4Neg[i];
                }
                break;
            case 4:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode4[i];
                }
                break;
            case -5:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode5Neg[i];
                }
                break;
            case 5:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode5[i];
                }
                break;
            case -6:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode6Neg[i];
                }
                break;
            case 6:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode6[i];
                }
                break;
            case -7:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode7Neg[i];
                }
                break;
            case 7:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode7[i];
                }
                break;
            case 1:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode1[i];
                }
                break;
            case 2:
                for (int i = 0; i < 10; i++) {
                    presetValue[i] = presetMode2[i];
                }
                break;
            default:
                break;
        }

        return presetValue;
    }

    /**
     * Parses the stored comma string into ten ints; an empty string gives all zeros. Any failure,
     * such as a non-numeric token or an eleventh token, is swallowed, so entries parsed before it
     * stay and the rest stay zero: "3,x,5" yields 3 followed by nine zeros.
     */
    public static int[] readEqValuesFromPrefs() {
        int[] eqValue = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        try {
            String eqString = getEqSettingString();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("ReadStringToArray", "eqstr:" + eqString);
            }

            if (!TextUtils.isEmpty(eqString)) {
                StringTokenizer st = new StringTokenizer(eqString, ",");
                // The token count is only logged; i is then reset to serve as the write index.
                int i = st.countTokens();
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("ReadStringToArray", "count:" + i);
                }
                i = 0;
                while (st.hasMoreTokens()) {
                    String ss = st.nextToken();
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("ReadStringToArray", "str:" + ss);
                    }
                    eqValue[i] = Integer.valueOf(ss);
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return eqValue;
    }

    /**
     * Pairs each custom preset name with its band values. Names come from one comma string, values
     * from another holding ten numbers per preset in name order, regrouped into strings of ten
     * tokens with a trailing comma; twenty values and names "a,b" give two pairs. Values short of
     * a full group are dropped, and with fewer groups than names the IndexOutOfBoundsException is
     * swallowed and only the pairs built so far are returned.
     */
    public static ArrayList<EQPair> parseEqPairs() {
        ArrayList<EQPair> results = new ArrayList<>();

        try {
            String presetName = getEqPresetString();
            String presetValue = getEqCustomValuesString();
            if (TextUtils.isEmpty(presetName) || TextUtils.isEmpty(presetValue)) {
                return results;
            }
            StringTokenizer stName = new StringTokenizer(presetName, ",");
            ArrayList<String> nameList = new ArrayList();
            ArrayList<String> valueList = new ArrayList();
            while (stName.hasMoreTokens()) {
                String name = stName.nextToken();
                nameList.add(name);
            }
            StringBuffer sb = new StringBuffer();
            StringTokenizer stValue = new StringTokenizer(presetValue, ",");
            // every 10 values form one custom EQ preset
            int i = 1;
            // i counts tokens in the current group starting at 1, so a group closes on its tenth
            // token; resetting to 0 just before the increment restarts the count at 1.
            while (stValue.hasMoreTokens()) {
                String value = stValue.nextToken();
                sb.append(value);
                sb.append(",");
                if (i != 0 && i % 10 == 0) {
                    valueList.add(sb.toString());
                    sb.delete(0, sb.length());
                    i = 0;
                }
                i++;
            }
            // Pairing is by position, so the i-th name owns the i-th group of ten values.
            for (i = 0; i < nameList.size(); i++) {
                EQPair pair = new EQPair();
                pair.setName(nameList.get(i));
                pair.setValue(valueList.get(i));
                results.add(pair);
            }
        } catch (Exception e) {

        }

        return results;
    }

    /**
     * Picks band values from whichever family is open, checked in the order normal EQ, effect EQ,
     * ambient sound; with none open the answer is presetOff. In the normal EQ branch selections 1
     * to 7 use built-in tables and any other selection is treated as a custom preset. In the
     * effect branch 0 answers presetDefault, -1 presetDynamic, and -2, -3 and -8 to -15 presetOff.
     */
    public static int[] getCurrentPresetValues() {
        int[] ret = presetOff;
        if (EqualizerPrefs.getInstance().isNormalEqOpen()) {
            int nowMode = EqualizerPrefs.getInstance()
                    .getNormalEqSelect();
            switch (nowMode) {
                case 7:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode7[i];
                    }
                    break;
                case 6:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode6[i];
                    }
                    break;
                case 5:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode5[i];
                    }
                    break;
                case 4:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode4[i];
                    }
                    break;
                case 3:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode3[i];
                    }
                    break;
                case 2:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode2[i];
                    }
                    break;
                case 1:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode1[i];
                    }
                    break;
                default:
                    // Any selection outside 1 to 7 goes through loadEqByIndex, which may clamp the
                    // selection and store the corrected value.
                    ret=loadEqByIndex(nowMode, 10);
                    break;
            }

        } else if (EqualizerPrefs.getInstance().isEqOpen()) {
            int m = EqualizerPrefs.getInstance().getEqSelect();
            switch (m) {
                case -15:
                case -14:
                case -13:
                case -12:
                case -11:
                case -10:
                case -9:
                case -8:
                case -3:
                case -2:
                    return presetOff;
                case 0:
                    ret = presetDefault;
                    break;
                case -7:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode7Neg[i];
                    }
                    break;
                case -6:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode6Neg[i];
                    }
                    break;
                case -5:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode5Neg[i];
                    }
                    break;
                case -4:
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = presetMode4Neg[i];
                    }
                    break;
                case -1:
                    return presetDynamic;
                default:
                    break;
            }
        } else if (EqualizerPrefs.getInstance()
                .isAmbientSoundOpen()) {
            ret = presetOff;
        }

        return ret;
    }

    /**
     * Resolves the normal EQ selection to band values. With N = presetNames.length, 1 to N-1 goes
     * through getPresetValues, N up to N + customCount - 1 parses the matching custom pair, and 0,
     * negatives or a selection past the last custom preset give presetOff; with N = 8 and two
     * custom presets, selection 9 reads the second pair.
     */
    public static int[] getCurrentEqValues() {

        int mode = EqualizerPrefs.getInstance().getNormalEqSelect();
        // Parsed before the range test because the upper bound depends on how many custom presets
        // exist.
        ArrayList<EQPair> results = parseEqPairs();

        int[] ret = presetOff;

        if (mode <= presetNames.length - 1 && mode > 0) {
            ret = getPresetValues(mode);
        } else if (mode > presetNames.length - 1
                && mode <= results.size() + presetNames.length - 1) {
            EQPair pair = results.get(mode - presetNames.length);
            ret = parseIntArray(pair.getValue(), 10);
        }
        return ret;
    }

    /**
     * Maps a normal EQ selection to a custom preset and parses length ints from its values. With
     * no custom presets it returns presetOff. An index past the last preset is clamped to the last
     * one and the corrected selection is written back to EqualizerPrefs: N = 8, index 12 and three
     * presets give 4, clamped to 2, stored as 10.
     */
    public static int[] loadEqByIndex(int index, int length) {
        ArrayList<EQPair> results =
                parseEqPairs();
        int[] ret = presetOff;
        if (results.size() == 0) {
            return presetOff;
        }
        int normalEqIndex = index - presetNames.length;
        if (normalEqIndex >= results.size()) {
            normalEqIndex = Math.max(0, results.size() - 1);
            EqualizerPrefs.getInstance()
                    .setNormalEqSelect(normalEqIndex + presetNames.length);
        }
        EQPair pair = results.get(normalEqIndex);

        ret = parseIntArray(pair.getValue(), length);
        return ret;
    }

    /**
     * Same parsing as readEqValuesFromPrefs but for a given string and size; a token beyond length
     * or a bad token ends parsing silently and leaves the remaining entries 0. Custom pair values
     * end with a comma, which StringTokenizer skips, so "1,2,3," with length 3 gives {1, 2, 3}.
     */
    public static int[] parseIntArray(String value, int length) {
        int[] ret = new int[length];
        try {
            String eqString = value;
            if (LogUtils.toastEnabled) {
                LogUtils.debug("ReadStringToArray", "eqstr:" + eqString);
            }

            if (!TextUtils.isEmpty(eqString)) {
                StringTokenizer st = new StringTokenizer(eqString, ",");
                int i = st.countTokens();
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("ReadStringToArray", "count:" + i);
                }
                i = 0;
                while (st.hasMoreTokens()) {
                    String ss = st.nextToken();
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("ReadStringToArray", "str:" + ss);
                    }
                    ret[i] = Integer.valueOf(ss);
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Bass counterpart of getCurrentEqValues: built-in selections 1 to N-1 keep bassDefault, a
     * custom selection parses three ints from the matching pair of parseBassPairs, and any other
     * selection keeps bassDefault.
     */
    public static int[] getCurrentBassValues() {
        int mode = EqualizerPrefs.getInstance().getNormalEqSelect();
        ArrayList<EQPair> results = parseBassPairs();
        int[] ret = bassDefault;
        if (mode <= presetNames.length - 1 && mode > 0) {
            return ret;
        } else if (mode > presetNames.length - 1
                && mode <= results.size() + presetNames.length - 1) {
            EQPair pair = results.get(mode - presetNames.length);
            ret = parseIntArray(pair.getValue(), 3);
        }
        return ret;
    }

    /**
     * Applies a normal EQ selection with no override strings, so a custom selection is read from
     * the stored presets.
     */
    public static void loadMode(int mode) {
        loadNormalMode(mode, null, null);
    }

    /**
     * Applies a normal EQ selection; zero or negative selections return without touching the
     * engine. Selections 1 to 7 use getPresetValues with bassDefault. From 8 up, two empty strings
     * mean the stored custom preset supplies both bands and bass; otherwise each non-empty string
     * overrides its part and a missing part stays presetOff or bassDefault.
     */
    public static void loadNormalMode(int selectEq, String vloumeEq, String bassEq) {

        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "loadNornmal" + selectEq);
        }

        if (selectEq <= 0) {
            return;
        }
        int[] bv = bassDefault;
        int[] eq = presetOff;
        if (selectEq <= 7) {
            eq = getPresetValues(selectEq);
        } else if (selectEq >= 8) {
            if (TextUtils.isEmpty(vloumeEq) && TextUtils.isEmpty(bassEq)) {
                eq = getCurrentEqValues();
                bv = getCurrentBassValues();
            } else {
                if (!TextUtils.isEmpty(vloumeEq)) {
                    eq = parseIntArray(vloumeEq, 10);
                }
                if (!TextUtils.isEmpty(bassEq)) {
                    bv = parseIntArray(bassEq, 3);
                }
            }
        }
        applyEqAndBass(eq, bv);
    }

    /**
     * Switches the engine to one effect from the effect selection. Modes -8, -9, -11, -13, -14 and
     * -15 send presetOff and enable their effect, -10 sends presetDefault instead, -12 and -3 go
     * through their own loaders, -4 to -7 switch effects off and apply their own band and bass
     * tables, and -2 and -1 pair their effect with presetOff or presetDynamic. Unlisted modes,
     * including positive ones, only log.
     */
    public static void loadViperMode(int mode) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "loadViper mode=" + mode);
        }
        switch (mode) {
            case -15:
            case -14:
            case -13:
            case -9:
            case -8:
                applyEqAndBass(presetOff, bassDefault);
                setViperEnableForMode(mode);
                break;
            case -12:
                enableVirtualSurround();
                break;
            case -11:
                applyEqAndBass(presetOff, bassDefault);
                setViperEnableForMode(mode);
                break;
            case -10:
                applyEqAndBass(presetDefault, bassDefault);
                setViperEnableForMode(mode);
                break;
            case -7:
            case -6:
            case -5:
            case -4:
                // disableViper turns every effect flag off before these band tables are applied,
                // so no effect from an earlier mode stays on.
                disableViper();
                int[] eq = presetOff;
                int[] bv = bassDefault;
                switch (mode) {

                    case -7:
                        eq = getPresetValues(-7);
                        bv = resetBassValues(-7);
                        break;

                    case -6:
                        eq = getPresetValues(-6);
                        bv = resetBassValues(-6);
                        break;
                    case -5:
                        eq = getPresetValues(-5);
                        bv = resetBassValues(-5);
                        break;
                    case -4:
                        eq = getPresetValues(-4);
                        bv = resetBassValues(-4);
                        break;
                }
                applyEqAndBass(eq, bv);
                break;
            case -3:
                loadProViper();
                break;
            case -2:
                setViperEnableForMode(-2);
                applyEqAndBass(presetOff, bassDefault);
                break;
            case -1:
                setViperEnableForMode(-1);
                applyEqAndBass(presetDynamic, bassDefault);
                break;
            case 0:
                // With a wired headset or A2DP connected and the isWyfEffectEnable flag off, mode
                // 0 enables the 3D effect; on the speaker, mode 1 switches every effect flag off;
                // with a headset and that flag on, the effect flags are left as they were.
                boolean isPlug = isEarphoneConnected();
                if (LogUtils.toastEnabled) {
                    LogUtils.info("jdoe", "isEarplugMode():" + isPlug);
                }
                boolean open3D = isPlug
                        && !EqualizerPrefs.getInstance().isWyfEffectEnable();
                boolean openStereo = !isPlug;
                if (open3D) {
                    setViperEnableForMode(0);
                } else {
                    if (openStereo) {
                        setViperEnableForMode(1);
                    }
                }
                applyEqAndBass(presetDefault, bassDefault);
                break;
            default:
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("EQManager", "loadViper=false");
                }
                break;
        }
    }

    /**
     * Mode 1 matches none of the comparisons in setViperEnableForMode, so every listed effect is
     * turned off and orientation tracking is stopped.
     */
    public static void disableViper() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "disableViper");
        }
        setViperEnableForMode(1);
    }

    /**
     * Counts a wired headset or an A2DP Bluetooth route as an earphone; no other audio route is
     * checked.
     */
    public static boolean isEarphoneConnected() {
        Context context = KGCommonApplication.getContext();
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    /**
     * Sets every effect flag from one mode number, so at most one flag is on afterwards; modes
     * with no flag of their own, such as 1, -3 or -12, switch them all off. Modes -8, -10, -11,
     * -13 and -14 then push their stored settings with change masks that select every part but
     * leave the save bit clear, so nothing is written back. Only -15 starts orientation tracking;
     * every other mode stops it.
     */
    public static void setViperEnableForMode(int viperMode) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.info("EQManager", "setViperEnableForMode mode:"
                    + viperMode);
        }
        PlaybackServiceUtil.setViper3DEnabled(viperMode == 0);

        PlaybackServiceUtil.setDynamicBassEnabled(viperMode == -1);

        PlaybackServiceUtil.setClearVoiceEnabled(viperMode == -2);

        PlaybackServiceUtil.setViper3DRotateEnabled(viperMode == -8);

        PlaybackServiceUtil.setHifiLiveEnabled(viperMode == -9);

        PlaybackServiceUtil.setPanoramaEnabled(viperMode == -10);

        PlaybackServiceUtil.setLpEnabled(viperMode == -11);

        PlaybackServiceUtil.setAncientryEnabled(viperMode == -13);

        PlaybackServiceUtil.setArRoomEnabled(viperMode == -14
                || viperMode == -15);
        if (viperMode == -8) {
            Viper3DRotateSetting viper3DRotate = get3DRotateSetting();
            // 7 sets bits 0x1, 0x2 and 0x4, so speed, bass and field are all sent; 0x400 is
            // absent, so the packed value is not saved again.
            viper3DRotate.change = 7;
            applyViper3DRotate(viper3DRotate);
        }
        if (viperMode == -11) {
            LPSetting lpSetting = getLpSetting();
            // 3 selects both the year values and the aging level; without 0x100 the setting is not
            // saved again.
            lpSetting.change = 3;
            applyLp(lpSetting);
        }
        if (viperMode == -10) {
            PanoramaSetting panoramaSetting = getPanoramaSetting();
            // 127 covers bits 0x1 to 0x40: every front channel, both rear channels and the output
            // choice; 0x10000 stays clear, so nothing is saved.
            panoramaSetting.change = 127;
            applyPanoramaMode(true, panoramaSetting);
        }
        if (viperMode == -13) {
            setAncientryGain(EqualizerPrefs.getInstance().getAncientryValue());
            PlaybackServiceUtil.setAncientryReverb(0.8f, 3.0f);
        }
        if (viperMode == -14) {
            ARRoomSetting arRoomSetting = loadArRoomSetting();
            // Change 1 rebuilds the whole scene, moving the room and replacing its speakers;
            // without 0x100 the scene id is not saved.
            arRoomSetting.change = 1;
            applyArRoomSetting(arRoomSetting);
        }
        if (viperMode == -15) {
            // Speakers are placed before tracking starts because applySpaceSpeakers only moves
            // existing speakers and does nothing when their count differs from the layout.
            setSpaceSetting();
            SpaceOrientationManager.getInstance()
                    .start(KGCommonApplication.getContext());
        } else {
            SpaceOrientationManager.getInstance().stop();
        }
    }

    /**
     * Builds the AR room setting for the stored scene id with change 0; callers set change bits
     * before passing it to applyArRoomSetting.
     */
    public static ARRoomSetting loadArRoomSetting() {
        String id = EqualizerPrefs.getInstance().getArroomSceneId();
        int position = EqualizerPrefs.getInstance().getArroomPosition(id, 8);
        return new ARRoomSetting(0, id, position);
    }

    /**
     * Raw comma string of custom band values, ten per custom preset, split by parseEqPairs.
     */
    public static String getEqCustomValuesString() {
        return EqualizerPrefs.getInstance().getEqCustomValues();
    }

    /**
     * Raw comma string of the user's own band values, parsed by readEqValuesFromPrefs for mode 8.
     */
    public static String getEqSettingString() {
        return EqualizerPrefs.getInstance().getEqValue();
    }

    /**
     * Rebuilds the space effect: the room goes to the origin with size 200, every existing AR
     * speaker is removed by id, and a fresh set from SpaceRoomSetting for the current orientation
     * is added; the returned ids are only logged.
     */
    public static void setSpaceSetting() {
        PlaybackServiceUtil.setArRoomLocation(0f, 0f, 0f, 200);
        final List<ViperAREffect.SpeakElement> elements = PlaybackServiceUtil.getArSpeakers();
        if (elements != null && !elements.isEmpty()) {
            final int size = elements.size();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("EQManager", "setSpaceSetting: remove speakers count=" + size);
            }
            final int[] ids = new int[elements.size()];
            for (int i = 0; i < elements.size(); i++) {
                final ViperAREffect.SpeakElement element = elements.get(i);
                ids[i] = element.id;
            }
            PlaybackServiceUtil.removeArSpeakers(ids);
        }
        final ViperAREffect.SpeakerObject[] speakerObjects = SpaceRoomSetting.getSpaceSpeakerObject(SpaceOrientationManager.getInstance().getSpaceOrientation());
        final int[] speakerIds = PlaybackServiceUtil.addArSpeakers(speakerObjects);
        if (speakerIds != null && LogUtils.toastEnabled) {
            String idsString = String.valueOf(speakerIds[0]);
            for (int i = 1; i < speakerIds.length; i++) {
                idsString = idsString + ", " + String.valueOf(speakerIds[i]);
            }
            LogUtils.debug("EQManager", "setSpaceSetting: add speakerIds=" + idsString);
        }

    }

    /**
     * Mode -12 has no flag in setViperEnableForMode, so the bands are neutralized and every effect
     * switched off before the service is asked to refresh virtual surround.
     */
    public static void enableVirtualSurround() {
        applyEqAndBass(presetOff, bassDefault);
        setViperEnableForMode(-12);
        PlaybackServiceUtil.updateVirtualSurround();
    }

    /**
     * Loads the user's pro effect files named by CommonEnvManager; without a current attribute
     * nothing changes. Bands are neutralized and mode -3 clears every effect flag before the two
     * paths and 8 are passed to the service.
     */
    public static void loadProViper() {
        ViperCurrAttribute attribute = CommonEnvManager.getViperCurrent();
        if (attribute == null) {
            return;
        }
        String irsPath = attribute.getPFBFilePath();
        String vpfPath = attribute.getVPFFilePath();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "load pro Viper irs: " + irsPath);
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "load pro Viper vpf: " + vpfPath);
        }
        applyEqAndBass(presetOff, bassDefault);
        setViperEnableForMode(-3);
        PlaybackServiceUtil.setViperFiles(vpfPath, irsPath, 8);
    }

    /**
     * Reads the stored surround level, the middle entry of the triple that setVolumeLevels stores
     * through setEqMode.
     */
    public static int getEqMode(Context context) {
        return EqualizerPrefs.getInstance().getEqSurroundSound();
    }

    public static void setEqMode(Context context, int mode) {
        EqualizerPrefs.getInstance().setEqSurroundSound(mode);
    }

    /**
     * Records singerId as the saved recommendation, which the set*Enabled methods check before
     * clearing the engine, then neutralizes bands, clears the effect flags with mode -3 and passes
     * the singer's files to the service.
     */
    public static void loadSingerViper(int singerId, String vfpPath,
                                       String irsPath) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "loadSingerViper singerId=" + singerId
                    + "" + vfpPath + "" + irsPath);
        }
        CommonEnvManager.setSavedRecommendType(singerId);
        applyEqAndBass(presetOff, bassDefault);
        setViperEnableForMode(-3);
        PlaybackServiceUtil.setViperFiles(irsPath, vfpPath, 8);
    }

    /**
     * Moves the existing space speakers to match an orientation angle given in radians. The angle
     * becomes degrees shifted into 0..360, e.g. -π/2 gives -90 + 360 = 270. Locations are sent
     * only when the engine's speaker list and the new layout have the same non-zero length;
     * otherwise nothing changes.
     */
    public static void applySpaceSpeakers(double angle) {
        final double space = (Math.toDegrees(angle) + 360.0) % 360.0;
        final ViperAREffect.SpeakerObject[] speakerObjects = SpaceRoomSetting.getSpaceSpeakerObject(space);
        final List<ViperAREffect.SpeakElement> elements = PlaybackServiceUtil.getArSpeakers();
        // Locations are matched to speakers by list position, so the layout must come back in the
        // order the speakers were added.
        if (elements != null && !elements.isEmpty() && speakerObjects != null && speakerObjects.length > 0 && elements.size() == speakerObjects.length) {
            ViperAREffect.SpeakerLocation[] speakerLocations = new ViperAREffect.SpeakerLocation[speakerObjects.length];
            String idsString = String.valueOf(elements.get(0).id);
            for (int i = 0; i < speakerObjects.length; i++) {
                speakerLocations[i] = new ViperAREffect.SpeakerLocation();
                speakerLocations[i].id = elements.get(i).id;
                speakerLocations[i].x = speakerObjects[i].x;
                speakerLocations[i].y = speakerObjects[i].y;
                speakerLocations[i].z = speakerObjects[i].z;
                if (i > 0) {
                    idsString = idsString + ", " + String.valueOf(elements.get(i).id);
                }
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("EQManager", "setARRoomSpaceSpeakers angle=" + space + ", location speakerIds=" + idsString);
            }
            PlaybackServiceUtil.setArSpeakerLocations(speakerLocations);
        }
    }

    /**
     * Reads the stored channel balance, the third entry of the triple stored by setVolumeLevels
     * through setBassMode.
     */
    public static int getBassMode(Context context) {
        return EqualizerPrefs.getInstance().getEqChannelBalance();
    }

    public static void setBassMode(Context context, int mode) {

        EqualizerPrefs.getInstance().setEqChannelBalance(mode);


    }

    /**
     * Reacts to a toggle result for one family: -1 clear, 0 effect EQ, 1 singer recommendation, 2
     * car, 3 normal EQ, 4 ambient sound. A complete result reloads that family's stored selection;
     * otherwise the family is switched on or off and, when switched on, the first other open
     * family in the listed order is marked closed. A broadcast goes out afterwards for every code,
     * including unknown ones.
     */
    public static void applyCacheResult(CacheResult result) {
        // which effect has to be switched off afterwards: 0 eq, 2 car, 3 normal eq, 4 ambient sound
        int closeCode = -1;
        // Any incomplete toggle other than clear or singer switches the extra effect flag off
        // first.
        if (result.code != 1 && result.code != -1 && !result.complete
                && EqualizerPrefs.getInstance().isExtraEffectOpen()) {
            EqualizerPrefs.getInstance().setExtraEffectOpen(false);
        }
        switch (result.code) {
            case -1:
                if (CommonEnvManager.getSavedRecommendType() > 0) {
                    CommonEnvManager.setSavedRecommendType(0);
                }
                clearEq();
                break;
            case 0:
                if (result.complete) {
                    loadViperMode(EqualizerPrefs.getInstance().getEqSelect());
                } else {
                    // For codes 0 and 3 result.data must be an Integer holding the selection; any
                    // other type throws ClassCastException here.
                    setEarphoneEnabled(result.success, ((Integer) result.data).intValue());
                    if (result.success) {
                        if (EqualizerPrefs.getInstance().isNormalEqOpen()) {
                            closeCode = 3;
                        } else if (EqualizerPrefs.getInstance().isCarOpen()) {
                            closeCode = 2;
                        } else if (EqualizerPrefs.getInstance().isAmbientSoundOpen()) {
                            closeCode = 4;
                        }
                    }
                }
                break;
            case 3:
                if (result.complete) {
                    disableViper();
                    loadMode(EqualizerPrefs.getInstance().getNormalEqSelect());
                } else {
                    setEqPresetEnabled(result.success, ((Integer) result.data).intValue());
                    if (result.success) {
                        if (EqualizerPrefs.getInstance().isEqOpen()) {
                            closeCode = 0;
                        } else if (EqualizerPrefs.getInstance().isCarOpen()) {
                            closeCode = 2;
                        } else if (EqualizerPrefs.getInstance().isAmbientSoundOpen()) {
                            closeCode = 4;
                        }
                    }
                }
                break;

            case 2:
                if (result.complete) {
                    enableCarViper();
                } else {
                    setCarViperEnabled(result.success);
                    if (result.success) {
                        if (EqualizerPrefs.getInstance().isNormalEqOpen()) {
                            closeCode = 3;
                        } else if (EqualizerPrefs.getInstance().isEqOpen()) {
                            closeCode = 0;
                        } else if (EqualizerPrefs.getInstance().isAmbientSoundOpen()) {
                            closeCode = 4;
                        }
                    }
                }
                break;
            case 1:
                if (result.success) {
                    if (CommonEnvManager.getSavedRecommendType() == 0) {
                        // For code 1 result.data is a ViperSinger. With no saved recommendation
                        // the singer goes to checkEqDeviceArgs; with one, the singer's files are
                        // loaded only while result.loading is set.
                        ViperSingerCache.ViperSinger singer = (ViperSingerCache.ViperSinger) result.data;
                        checkEqDeviceArgs(singer.singerId, singer.singerName,
                                singer.path, singer.path2);
                    } else {
                        if (result.loading) {
                            ViperSingerCache.ViperSinger singer = (ViperSingerCache.ViperSinger) result.data;
                            loadSingerViper(singer.singerId, singer.path, singer.path2);
                        }
                    }
                } else {
                    // A failed singer load is acted on only if it is the saved singer: the
                    // recommendation is cleared, effects turned off, and, when checkEqDevice
                    // answers false, the first open family in the order effect EQ, normal EQ, car,
                    // ambient sound is reloaded.
                    ViperSingerCache.ViperSinger singer = (ViperSingerCache.ViperSinger) result.data;
                    if (CommonEnvManager.getSavedRecommendType() == singer.singerId) {
                        CommonEnvManager.setSavedRecommendType(0);
                        disableViper();
                        if (!checkEqDevice(singer.singerId, singer.singerName)) {
                            if (EqualizerPrefs.getInstance().isEqOpen()) {
                                loadViperMode(EqualizerPrefs.getInstance().getEqSelect());
                            } else if (EqualizerPrefs.getInstance()
                                    .isNormalEqOpen()) {
                                loadMode(EqualizerPrefs.getInstance().getNormalEqSelect());
                            } else if (EqualizerPrefs.getInstance().isCarOpen()) {
                                enableCarViper();
                            } else if (EqualizerPrefs.getInstance()
                                    .isAmbientSoundOpen()) {
                                enableVirtualSurround();
                            }
                        }
                    }
                }
                break;
            case 4:
                if (result.complete) {
                    enableVirtualSurround();
                } else {
                    setProfileEnabled(result.success);
                    if (result.success) {
                        if (EqualizerPrefs.getInstance().isNormalEqOpen()) {
                            closeCode = 3;
                        } else if (EqualizerPrefs.getInstance().isEqOpen()) {
                            closeCode = 0;
                        } else if (EqualizerPrefs.getInstance().isCarOpen()) {
                            closeCode = 2;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Runs after the switch, so the family just opened is already loaded; only the closed
        // family's preference flag changes and the engine is not touched here.
        switch (closeCode) {
            case 0:
                EqualizerPrefs.getInstance().setEqOpen(false);
                break;

            case 3:
                EqualizerPrefs.getInstance().setNormalEqOpen(false);
                break;
            case 2:
                EqualizerPrefs.getInstance().setCarOpenState(false);
                break;
            case 4:
                EqualizerPrefs.getInstance().setAmbientSoundOpen(false);
                break;
        }
        BroadcastHelper.sendBroadcast2(new Intent(""));
    }

    /**
     * Neutralizes the bands, clears every effect flag with mode -3 and loads the stored car file
     * with no second file.
     */
    public static void enableCarViper() {
        applyEqAndBass(presetOff, bassDefault);
        setViperEnableForMode(-3);
        String carVpf = EqualizerPrefs.getInstance().getCarVpf();
        PlaybackServiceUtil.setViperFiles(carVpf, null, 8);
        LogUtils.debug("EQManager", "load car viper = " + carVpf);
    }

    /**
     * Splits a value into side and center gains that sum to 1. Positive values raise the side gain
     * from 0.5 toward 1 at 100, negative values raise the center gain the same way: 50 gives side
     * 0.75 and center 0.25, -50 gives side 0.25 and center 0.75, 0 gives 0.5 each.
     */
    public static void setAncientryGain(int vValue) {
        final float sidegain;
        final float centergain;
        if (vValue > 0) {
            sidegain = 0.5f + vValue * 0.5f / 100; //[0.5-->1]
            centergain = 1 - sidegain;
        } else if (vValue < 0) {
            centergain = 0.5f + vValue * 0.5f / -100; //[0.5-->1]
            sidegain = 1 - centergain;
        } else {
            sidegain = 0.5f;
            centergain = 0.5f;
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "setAncientryValue: value=" + vValue + ", sidegain="
                    + sidegain + ", centergain=" + centergain);
        }
        final float reverbLeverGain = 3;
        PlaybackServiceUtil.setAncientryGain(sidegain, centergain, reverbLeverGain);
    }

    /**
     * Stores the bass boost level, the first entry of the triple written by setVolumeLevels.
     */
    public static void setEqValue(Context context, int vvalue) {
        EqualizerPrefs.getInstance().setEqBassBoost(vvalue);
    }

    public static int getEqValue(Context context) {
        EqualizerPrefs eqPrefs = EqualizerPrefs.getInstance();

        return eqPrefs.getEqBassBoost();
    }

    /**
     * Gain is value / 100 * 2, so 50 gives 1.0; a closed channel gives 0 whatever its value.
     */
    public static float getSideGain(int value, boolean open) {
        float gain = 0;
        if (open) {
            gain = value / 100F * 2;
        }
        return gain;
    }

    /**
     * As getSideGain, doubled again when panoramaSpeakerOpen is set: 50 gives 2.0 instead of 1.0.
     */
    public static float getRearGain(int value, boolean panoramaSpeakerOpen, boolean open) {
        float gain = 0;
        if (open) {
            gain = value / 100F * 2 * (panoramaSpeakerOpen ? 2 : 1);
        }
        return gain;
    }

    /**
     * Per-channel open flags and levels for the panorama effect plus extraOpen. change is the
     * bitmask read by applyPanorama: 0x1 front left, 0x2 front right, 0x4 center, 0x8 bass, 0x10
     * and 0x20 rear left and right, 0x40 output, 0x10000 save. The constructor's lfeOpen and lfe
     * fill bassOpen and bassValue.
     */
    public static class PanoramaSetting {
        public int change;

        public boolean flOpen;
        public int flValue;

        public boolean frOpen;
        public int frValue;

        public boolean centerOpen;
        public int centerValue;

        public boolean bassOpen;
        public int bassValue;

        public boolean rlOpen;
        public int rlValue;

        public boolean rrOpen;
        public int rrValue;

        public boolean extraOpen;

        public PanoramaSetting(int change, boolean flOpen, int flValue,
                               boolean frOpen, int frValue, boolean centerOpen, int center,
                               boolean lfeOpen, int lfe, boolean rlOpen, int rlValue,
                               boolean rrOpen, int rrValue, boolean extraOpen) {
            super();
            this.change = change;
            this.flOpen = flOpen;
            this.flValue = flValue;
            this.frOpen = frOpen;
            this.frValue = frValue;
            this.centerOpen = centerOpen;
            this.centerValue = center;
            this.bassOpen = lfeOpen;
            this.bassValue = lfe;
            this.rlOpen = rlOpen;
            this.rlValue = rlValue;
            this.rrOpen = rrOpen;
            this.rrValue = rrValue;
            this.extraOpen = extraOpen;
        }

        @Override
        public String toString() {
            return "PanoramaSetting{" +
                    "change=" + change +
                    ", flOpen=" + flOpen + "" + flValue +
                    ", frOpen=" + frOpen + "" + frValue +
                    ", centerOpen=" + centerOpen +
                    ", center=" + centerValue +
                    ", bassOpen=" + bassOpen +
                    ", bass=" + bassValue +
                    ", rlOpen=" + rlOpen + "" + rlValue +
                    ", rrOpen=" + rrOpen + "" + rrValue +
                    ", extraOpen=" + extraOpen +
                    '}';
        }
    }

    // bit 7 marks the channel as open, the lower 7 bits hold its value
    public static long packPanoramaValue(boolean open, int value) {
        // value must stay below 0x80 or it runs into the open bit; open with 30 gives 30 + 0x80 =
        // 158, closed gives 30.
        long res = value;
        if (open) {
            res += 0x80;
        }
        return res;
    }

    /**
     * Passes the theater flag only when the second argument is false and sends false otherwise;
     * applyPanorama passes enableSpeaker here, so extraOpen reaches the output only while a wired
     * headset or A2DP is connected.
     */
    public static void setSpeakerOutput(boolean theater, boolean isPlug) {
        if (!isPlug) {
            PlaybackServiceUtil.setPanoramaOutput(theater, false);
        } else {
            PlaybackServiceUtil.setPanoramaOutput(false, false);
        }
    }

    public static boolean checkEqDeviceArgs(int singer, String singerName, String vpf, String irs) {
        return false;
    }

    public static boolean checkEqDevice(int singer, String singerName) {
        return checkEqDeviceArgs(singer, singerName, null, null);
    }

    /**
     * Neutral bands and default bass go out first, then disableViper switches every effect flag
     * off.
     */
    public static void clearEq() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "onlyClearEQ");
        }
        applyEqAndBass(presetOff, bassDefault);
        disableViper();
    }

    public static boolean isEqAvailable() {
        return false;
    }

    /**
     * Opening stores the selection, turns the effect flags off, drops any singer recommendation
     * and applies the preset. Closing also stores select, and neutralizes bands only when no
     * singer recommendation is active, so a loaded singer effect is left in place.
     */
    public static void setEqPresetEnabled(boolean open, int select) {
        if (open) {
            EqualizerPrefs.getInstance().setNormalEqOpen(true);
            EqualizerPrefs.getInstance().setNormalEqSelect(select);
            disableViper();
            if (CommonEnvManager.getSavedRecommendType() > 0) {
                CommonEnvManager.setSavedRecommendType(0);
            }
            loadMode(select);
        } else {
            EqualizerPrefs.getInstance().setNormalEqOpen(false);
            EqualizerPrefs.getInstance().setNormalEqSelect(select);
            if (CommonEnvManager.getSavedRecommendType() == 0) {
                applyEqAndBass(presetOff, bassDefault);
                isEqAvailable();
            }
        }
    }

    /**
     * Opening drops any singer recommendation and loads the car file; closing clears the engine
     * only when no singer recommendation is active.
     */
    public static void setCarViperEnabled(boolean open) {
        if (open) {
            EqualizerPrefs.getInstance().setCarOpenState(true);
            if (CommonEnvManager.getSavedRecommendType() > 0) {
                CommonEnvManager.setSavedRecommendType(0);
            }
            enableCarViper();
        } else {
            EqualizerPrefs.getInstance().setCarOpenState(false);
            if (CommonEnvManager.getSavedRecommendType() == 0) {
                clearEq();
                isEqAvailable();
            }
        }
    }

    /**
     * The ambient flag is stored first for both directions; opening drops any singer
     * recommendation and enables virtual surround, closing clears the engine only when no singer
     * recommendation is active.
     */
    public static void setProfileEnabled(boolean open) {
        EqualizerPrefs.getInstance().setAmbientSoundOpen(open);
        if (open) {
            if (CommonEnvManager.getSavedRecommendType() > 0) {
                CommonEnvManager.setSavedRecommendType(0);
            }
            enableVirtualSurround();
        } else {
            if (CommonEnvManager.getSavedRecommendType() == 0) {
                clearEq();
                isEqAvailable();
            }
        }
    }

    /**
     * Opening stores the selection and resets effect flags only when a singer recommendation was
     * active, then loadViperMode applies the chosen mode; closing clears the engine only when no
     * recommendation is active.
     */
    public static void setEarphoneEnabled(boolean open, int select) {
        if (open) {
            EqualizerPrefs.getInstance().setEqOpen(true);
            EqualizerPrefs.getInstance().setEqSelect(select);
            if (CommonEnvManager.getSavedRecommendType() > 0) {
                CommonEnvManager.setSavedRecommendType(0);
                disableViper();
            }
            loadViperMode(select);
        } else {
            EqualizerPrefs.getInstance().setEqOpen(false);
            if (CommonEnvManager.getSavedRecommendType() == 0) {
                clearEq();
                isEqAvailable();
            }
        }
    }

    /**
     * Comma string of custom preset names shared by parseEqPairs and parseBassPairs, so band and
     * bass groups are indexed by the same name order.
     */
    public static String getEqPresetString() {
        return EqualizerPrefs.getInstance().getEqCustomNames();
    }

    /**
     * Comma string of custom bass values, three per custom preset in name order.
     */
    public static String getBassPresetString() {
        return EqualizerPrefs.getInstance().getBvCustomValues();
    }

    /**
     * Same grouping as parseEqPairs with groups of three: names "a,b" and values "1,2,3,4,5,6"
     * give "1,2,3," and "4,5,6,". Too few groups end the loop through a swallowed exception,
     * returning the pairs built so far.
     */
    public static ArrayList<EQPair> parseBassPairs() {
        ArrayList<EQPair> results = new ArrayList<EQPair>();

        try {
            String presetName = getEqPresetString();
            String presetValue = getBassPresetString();
            if (TextUtils.isEmpty(presetName) || TextUtils.isEmpty(presetValue)) {
                return results;
            }
            StringTokenizer stName = new StringTokenizer(presetName, ",");
            ArrayList<String> nameList = new ArrayList();
            ArrayList<String> valueList = new ArrayList();
            while (stName.hasMoreTokens()) {
                String name = stName.nextToken();
                nameList.add(name);
            }
            StringBuffer sb = new StringBuffer();
            StringTokenizer stValue = new StringTokenizer(presetValue, ",");
            // every 3 values form one custom bass preset
            int i = 1;
            while (stValue.hasMoreTokens()) {
                String value = stValue.nextToken();
                sb.append(value);
                sb.append(",");
                if (i != 0 && i % 3 == 0) {
                    valueList.add(sb.toString());
                    sb.delete(0, sb.length());
                    i = 0;
                }
                i++;
            }
            for (i = 0; i < nameList.size(); i++) {
                EQPair pair = new EQPair();
                pair.setName(nameList.get(i));
                pair.setValue(valueList.get(i));
                results.add(pair);
            }
        } catch (Exception e) {

        }

        return results;
    }

    /**
     * Sends the bands, then the triple through setVolumeLevels, which also stores it; bassValue
     * needs at least three entries.
     */
    public static void applyEqAndBass(int[] eqValue, int[] bassValue) {
        PlaybackServiceUtil.setEqValues(eqValue);
        setVolumeLevels(bassValue[0], bassValue[1], bassValue[2]);
        logEqValues(eqValue);
        logBassValues(bassValue);
    }

    public static void logEqValues(int[] values) {
        String vv = "";
        for (int i : values) {
            vv += i + ",";
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("EQManager", "currentEQValue:" + vv);
        }
    }

    public static void logBassValues(int[] values) {
        String vv = "";
        for (int i : values) {
            vv += i + ",";
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("EQManager", "currentBVValue:" + vv);
        }
    }

    /**
     * Pushes the three levels to the service and stores them: bias as bass boost through
     * setEqValue, speakerlevel as surround through setEqMode, earphonelevel as channel balance
     * through setBassMode.
     */
    public static void setVolumeLevels(int bias, int speakerlevel,
                                        int earphonelevel) {
        PlaybackServiceUtil.setBassBoost(bias);
        PlaybackServiceUtil.setSurroundLevel(speakerlevel);
        PlaybackServiceUtil.setChannelBalance(earphonelevel);
        Context context = KGCommonApplication.getContext();
        setEqValue(context, bias);
        setEqMode(context, speakerlevel);
        setBassMode(context, earphonelevel);
    }

    //====== 3d 环绕音效
    public static int getBassLevel(int bassLevel) {
        // Turns a stored rotate step into a speed: below 8 it climbs by 10 from 20 (0 gives 20, 7
        // gives 90), from 8 on by 100 from 100 (8 gives 100, 10 gives 300).
        int level = 0;
        if (bassLevel >= 8) {
            level = 100 + (bassLevel - 8) * 100;
        } else {
            level = bassLevel * 10 + 20;
        }
        return level;
    }

    /**
     * Decodes the packed int from the prefs; change stays 0 until a caller sets it.
     */
    public static Viper3DRotateSetting get3DRotateSetting() {
        return parse3DRotate(EqualizerPrefs.getInstance().getViper3dRotate());
    }

    /**
     * Reverses save3DRotate; for 0xA8C805 it yields rotate 5, bass on at 200 and field on at 2.
     */
    public static Viper3DRotateSetting parse3DRotate(int value) {
        // rotate=0x00000ff
        int rotate = value & 0x000000ff;
        // basstmp=0x0000fff00
        int basstmp = (value & 0x000fff00) >> 8;
        // bassEnable=0x00000800 of basstmp
        boolean bassEnable = (basstmp & 0x00000800) > 0;
        // bass=0x0000007ff
        int bass = basstmp & 0x000007ff;
        // The 11-bit bass can hold up to 2047; anything above 400 is read as 400.
        if (bass < 0) {
            bass = 0;
        } else if (bass > 400) {
            bass = 400;
        }
        // field=0x000f00000
        int fieldFlag = (value & 0x00f00000) >> 20;
        // fieldEnable=0x0000000008
        boolean fieldEnable = (fieldFlag & 0x00000008) > 0;
        // field=0x0000000007
        int field = fieldFlag & 0x00000007;
        // Three bits allow up to 7; values 5 to 7 are read as 4.
        if (field < 0) {
            field = 0;
        } else if (field > 4) {
            field = 4;
        }
        return new Viper3DRotateSetting(rotate, bassEnable, bass, fieldEnable,
                field);
    }

    /**
     * change bits select what is sent: 0x1 the speed from getBassLevel, 0x2 the bass parameters,
     * 0x4 the field parameters, and 0x400 saves afterwards. Bass and field both write parameter
     * 0x10032, so when both bits are set the field branch, which runs last, decides its value.
     */
    public static void applyViper3DRotate(Viper3DRotateSetting setting) {
        LogUtils.debug("EQManager", "set3DRotate setting=" + setting);
        boolean saveRotateSetting = (setting.change & 0x400) > 0;
        if ((setting.change & 0x00000001) > 0) {
            final int speed = getBassLevel(setting.rotate);
            LogUtils.debug("EQManager", "speed=" + speed);
            PlaybackServiceUtil.set3DRotateSpeed(speed);
        }
        if ((setting.change & 0x00000002) > 0) {
            PlaybackServiceUtil.setViperParam(0x10026, setting.bassEnable ? 1 : 0, -1);
            PlaybackServiceUtil.setViperParam(0x10032, setting.bassEnable ? 96 : 100, -1);
            if (setting.bassEnable) {
                PlaybackServiceUtil.setViperParam(0x10027, 1, -1);
                PlaybackServiceUtil.setViperParam(0x10028, 91, -1);
                PlaybackServiceUtil.setViperParam(0x10029, setting.bass, -1);
            }
        }
        if ((setting.change & 0x00000004) > 0) {
            PlaybackServiceUtil.setViperParam(0x10008, setting.fieldEnable ? 1 : 0, -1);
            PlaybackServiceUtil.setViperParam(0x10032, !setting.fieldEnable ? 100 : 96, -1);
            if (setting.fieldEnable) {
                PlaybackServiceUtil.setViperParam(0x10009, setting.field, -1);
            }
        }
        if (saveRotateSetting) {
            save3DRotate(setting);
        }

    }

    /**
     * Packs the setting in the layout parse3DRotate reads: rotate 5, bass on at 200, field on at 2
     * gives 5 | 0x8C800 | 0xA00000 = 0xA8C805. Rotate must fit 8 bits, bass 11 and field 3, or the
     * parts overlap.
     */
    public static void save3DRotate(Viper3DRotateSetting setting) {
        int v = setting.rotate;
        v |= ((setting.fieldEnable ? 1 : 0) << 3 | (setting.field)) << 20;
        v |= ((setting.bassEnable ? 1 : 0) << 11 | (setting.bass)) << 8;
        EqualizerPrefs.getInstance().setViper3dRotate(v);
    }

    //=====Panorma环绕音效
    public static PanoramaSetting getPanoramaSetting() {
        // Decodes the stored long; change is 0, so callers set bits before applyPanorama.
        return parsePanoramaSetting(EqualizerPrefs.getInstance().getPanoramaSetting());
    }

    /**
     * With curMode false nothing is sent; otherwise fixed level, spread, depth and distance go out
     * before the per-channel settings.
     */
    public static void applyPanoramaMode(boolean curMode, PanoramaSetting setting) {
        if (curMode) {
            PlaybackServiceUtil.setPanoramaLevel(6f);
            PlaybackServiceUtil.setPanoramaSpread(1.2f);
            PlaybackServiceUtil.setPanoramaDepth(2f);
            PlaybackServiceUtil.setPanoramaDistance(160f);
            applyPanorama(setting);
        }
    }

    /**
     * Speaker output means neither a wired headset nor A2DP is on. Each change bit sends one
     * channel's position and gain; front right uses the rear formula, doubled when a headset is
     * connected and extraOpen is set, and center and bass share the same position. Rear channels
     * go through handlePanoramaRear, and bit 0x10000 saves the packed setting last.
     */
    public static void applyPanorama(PanoramaSetting setting) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "setPanorama: setting=" + setting);
        }
        boolean saveSetting = (setting.change & 0x10000) > 0;
        final Context context = KGCommonApplication.getContext();
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final boolean isWireHeadset = audioManager.isWiredHeadsetOn();
        final boolean isBluetooth = audioManager.isBluetoothA2dpOn();
        LogUtils.debug("EQManager", "setPanorama : isWireHeadsetOn=" + isWireHeadset
                + ", isBluetooth=" + isBluetooth);
        boolean enableSpeaker = !isWireHeadset && !isBluetooth;
        if ((setting.change & 0x00000040) > 0) {
            setSpeakerOutput(setting.extraOpen, enableSpeaker);
        }
        if ((setting.change & 0x00000001) > 0) {
            float gain = getSideGain(setting.flValue, setting.flOpen);
            PlaybackServiceUtil.setPanoramaSpeaker(0, -20, 45, gain);
        }

        if ((setting.change & 0x00000002) > 0) {
            float gain = getRearGain(setting.frValue, !enableSpeaker && setting.extraOpen,
                    setting.frOpen);
            PlaybackServiceUtil.setPanoramaSpeaker(1, -20, -45, gain);
        }
        if ((setting.change & 0x00000004) > 0) {
            float gain = getSideGain(setting.centerValue, setting.centerOpen);
            PlaybackServiceUtil.setPanoramaSpeaker(2, -20, 0, gain);
        }
        if ((setting.change & 0x00000008) > 0) {
            float gain = getSideGain(setting.bassValue, setting.bassOpen);
            PlaybackServiceUtil.setPanoramaSpeaker(3, -20, 0, gain);
        }
        handlePanoramaRear(setting, enableSpeaker);
        if (saveSetting) {
            applyViperMode(setting);
        }
    }

    // each channel takes one byte, extraOpen sits at bit 48
    public static void applyViperMode(PanoramaSetting setting) {
        // Bytes run from the low end as front left, front right, center, bass, rear left, rear
        // right; long arithmetic keeps the 32 and 40 bit shifts from wrapping, and
        // parsePanoramaSetting reads the same layout back.
        long v = packPanoramaValue(setting.flOpen, setting.flValue) |
                packPanoramaValue(setting.frOpen, setting.frValue) << 8 |
                packPanoramaValue(setting.centerOpen, setting.centerValue) << 16 |
                packPanoramaValue(setting.bassOpen, setting.bassValue) << 24 |
                packPanoramaValue(setting.rlOpen, setting.rlValue) << 32 |
                packPanoramaValue(setting.rrOpen, setting.rrValue) << 40 |
                ((setting.extraOpen ? 1L : 0L) << 48);
        EqualizerPrefs.getInstance().setPanoramaSetting(v);
    }

    /**
     * Runs only if bit 0x10 or 0x20 is set. On the speaker the rear values are averaged with
     * closed ones counted as 0, the left rear is muted and the right rear gets average / 100 * 2:
     * left 40 open and right 60 closed give 20 and gain 0.4. With a headset each flagged rear
     * channel gets its own side gain.
     */
    public static void handlePanoramaRear(PanoramaSetting setting, boolean enableSpeaker) {


        boolean rlRear = (setting.change & 0x00000010) > 0;
        boolean rrRear = (setting.change & 0x00000020) > 0;
        if (!(rlRear || rrRear)) {
            return;
        }

        if (enableSpeaker) {
            int rearValue = ((setting.rlOpen ? setting.rlValue : 0) +
                    (setting.rrOpen ? setting.rrValue : 0)) / 2;
            if (LogUtils.toastEnabled) {
                LogUtils.debug("EQManager", "handlePanoramaRear: when speaker volume=" + rearValue);
            }
            PlaybackServiceUtil.setPanoramaSpeaker(4, -20, 140, 0);
            float gain = rearValue / 100f;
            PlaybackServiceUtil.setPanoramaSpeaker(5, -20, -140, gain * 2);
        } else {

            if (rlRear) {
                float gain = getSideGain(setting.rlValue, setting.rlOpen);
                PlaybackServiceUtil.setPanoramaSpeaker(4, -20, 140, gain);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("EQManager", "handlePanoramaRear: rlOpen=" + setting.rlOpen + "" + setting.rlValue);
                }
            }

            if (rrRear) {
                float gain = getSideGain(setting.rrValue, setting.rrOpen);
                PlaybackServiceUtil.setPanoramaSpeaker(5, -20, -140, gain);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("EQManager", "handlePanoramaRear: rrOpen=" + setting.rrOpen + "" + setting.rrValue);
                }
            }


        }

    }

    /**
     * Each byte splits into the open bit 0x80 and a 7-bit value, so a low byte of 0x9E gives front
     * left open at 30. extraOpen is true when any of bits 48 to 51 is set, and change is 0.
     */
    public static PanoramaSetting parsePanoramaSetting(long value) {
        int flData, fl;
        flData = (int) (value & 0x000000ffL);
        fl = flData & 0x7f;
        int frData, fr;
        frData = (int) ((value & 0x0000ff00L) >> 8);
        fr = frData & 0x7f;

        int centerData, center;
        centerData = (int) ((value & 0x00ff0000L) >> 16);
        center = centerData & 0x7f;
        int bassData, bass;
        bassData = (int) ((value & 0xff000000L) >> 24);
        bass = bassData & 0x7f;

        int rearLeftData, rearLeft;
        rearLeftData = (int) ((value & 0x000000ff00000000L) >> 32);
        rearLeft = rearLeftData & 0x7f;

        int rearRightData, rearRight;
        rearRightData = (int) ((value & 0x0000ff0000000000L) >> 40);
        rearRight = rearRightData & 0x7f;

        int extra = (int) ((value & 0x0f000000000000L) >> 48);

        PanoramaSetting setting = new PanoramaSetting(0, (flData & 0x80) > 0, fl,
                (frData & 0x80) > 0, fr, (centerData & 0x80) > 0, center,
                (bassData & 0x80) > 0, bass, (rearLeftData & 0x80) > 0, rearLeft,
                (rearRightData & 0x80) > 0, rearRight, extra > 0);
        return setting;
    }

    /**
     * Decoded 3D rotate values plus a change mask for applyViper3DRotate; equals and hashCode
     * ignore change, so settings differing only in which parts to apply compare equal.
     */
    public static class Viper3DRotateSetting {
        public int change;
        public int rotate;

        public boolean bassEnable;
        public int bass;

        public boolean fieldEnable;
        public int field;

        public Viper3DRotateSetting(int rotate, boolean bassEnable, int bass,
                                    boolean fieldEnable, int field) {
            super();
            this.rotate = rotate;
            this.bassEnable = bassEnable;
            this.bass = bass;
            this.fieldEnable = fieldEnable;
            this.field = field;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Viper3DRotateSetting.class != o.getClass()) return false;

            Viper3DRotateSetting that = (Viper3DRotateSetting) o;

            if (rotate != that.rotate) return false;
            if (bassEnable != that.bassEnable) return false;
            if (bass != that.bass) return false;
            if (fieldEnable != that.fieldEnable) return false;
            return field == that.field;

        }

        @Override
        public int hashCode() {
            int result = rotate;
            result = 31 * result + (bassEnable ? 1 : 0);
            result = 31 * result + bass;
            result = 31 * result + (fieldEnable ? 1 : 0);
            result = 31 * result + field;
            return result;
        }

        @Override
        public String toString() {
            return "Viper3DRotateSetting{" +
                    "change=" + change +
                    ", rotate=" + rotate +
                    ", bassEnable=" + bassEnable +
                    ", bass=" + bass +
                    ", fieldEnable=" + fieldEnable +
                    ", field=" + field +
                    '}';
        }
    }

    //== lp音效
    public static LPSetting getLpSetting() {
        // Decodes the stored int; change is 0 until a caller sets it.
        return parseLpSetting(EqualizerPrefs.getInstance().getLpSetting());
    }

    /**
     * Bit 0x1 sends the four values chosen by year, 0x2 sends aging / 100 as noise, crackle and
     * wear level, and 0x100 saves afterwards. A year not in the switch, e.g. 1950, takes the
     * default row, whose last value is 0; aging 50 gives 0.5.
     */
    public static void applyLp(LPSetting setting) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "setLP: setting=" + setting);
        }
        final boolean saveSetting = (setting.change & 0x100) > 0;
        final float ageRate = setting.aging / 100f;
        if ((setting.change & 0x00000001) > 0) {


            final float hzPower, reverbgain, reverbdelay, reverbEchoGain;
            switch (setting.year) {
                case 1900:
                    hzPower = 1920;
                    reverbgain = 1900;
                    reverbdelay = 50;
                    reverbEchoGain = -0.5f;
                    break;
                case 1930:
                    hzPower = 1940;
                    reverbgain = 1930;
                    reverbdelay = 78;
                    reverbEchoGain = 0.6f;
                    break;
                case 1960:
                    hzPower = 1960;
                    reverbgain = 1980;
                    reverbdelay = 78;
                    reverbEchoGain = -0.5f;
                    break;
                case 1980:
                    hzPower = 1990;
                    reverbgain = 1980;
                    reverbdelay = 78;
                    reverbEchoGain = 0.3f;
                    break;
                case 2010:
                    hzPower = 2010;
                    reverbgain = 2010;
                    reverbdelay = 78;
                    reverbEchoGain = -0.5f;
                    break;
                default:
                    hzPower = 2010;
                    reverbgain = 2010;
                    reverbdelay = 78;
                    reverbEchoGain = 0f;
                    break;
            }

            PlaybackServiceUtil.setLpEndYear(hzPower);
            PlaybackServiceUtil.setLpStartYear(reverbgain);
            PlaybackServiceUtil.setLpRecordSpeed(reverbdelay);
            PlaybackServiceUtil.setLpTone(reverbEchoGain);

        }
        if ((setting.change & 0x00000002) > 0) {
            PlaybackServiceUtil.setLpNoiseLevel(ageRate);
            PlaybackServiceUtil.setLpCrackleLevel(ageRate);
            PlaybackServiceUtil.setLpWearLevel(ageRate);
        }
        if (saveSetting) {
            saveLpSetting(setting);
        }
    }

    /**
     * Year sits above the low byte and aging in it: 1980 and 50 give (1980 << 8) | 50 = 506930;
     * aging above 255 would run into the year.
     */
    public static void saveLpSetting(LPSetting lp) {
        int v = (lp.year << 8) | lp.aging;
        EqualizerPrefs.getInstance().setLpSetting(v);
    }

    /**
     * Reverses saveLpSetting: 506930 >> 8 is 1980 and 506930 & 0xff is 50.
     */
    public static LPSetting parseLpSetting(int lpSetting) {
        LPSetting setting = new LPSetting(0, lpSetting >> 8, lpSetting & 0x000000ff);
        return setting;
    }

    /**
     * equals and hashCode cover year and aging only; change is not compared.
     */
    public static class LPSetting {
        public int change;

        public int year;
        public int aging;

        public LPSetting(int change, int year, int aging) {
            super();
            this.change = change;
            this.year = year;
            this.aging = aging;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || LPSetting.class != o.getClass()) return false;

            LPSetting lpSetting = (LPSetting) o;

            if (year != lpSetting.year) return false;
            return aging == lpSetting.aging;

        }

        @Override
        public int hashCode() {
            int result = year;
            result = 31 * result + aging;
            return result;
        }

        @Override
        public String toString() {
            return "LPSetting{" +
                    "change=" + change +
                    ", year=" + year +
                    ", aging=" + aging +
                    '}';
        }
    }

    /**
     * Returns null for any mode outside the table, including every negative effect mode.
     */
    public static String presetName(int mode) {
        String ret = null;
        if (mode < presetNames.length && mode >= 0) {
            ret = presetNames[mode];
        }
        return ret;
    }

    public static class ModeLabels {

        public static String getLabel(int presetMode) {
            String result = "";
            switch (presetMode) {
                case -15:
                    result = "";
                    break;
                case -14:
                    result = "";
                    break;
                case -13:
                    result = "";
                    break;
                case -12:
                    result = "";
                    break;
                case -11:
                    result = "";
                    break;
                case -10:
                    result = "";
                    break;
                case -9:
                    result = "";
                    break;
                case -8:
                    result = "";
                    break;
                case 0:
                    result = "";
                    break;
                case -1:
                    result = "";
                    break;
                case -2:
                    result = "";
                    break;
                default:
                    result = "";
                    break;
            }
            return result;
        }
    }

    /**
     * Looks up a string resource for effect modes 0, -1, -2 and -8 to -15; any other mode, such as
     * -3 or a positive selection, returns null.
     */
    public static String getModeTitle(int presetMode) {
        String result = null;
        switch (presetMode) {
            case 0:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_3d_wyf_effec_title);
                break;
            case -2:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_clear_voice_title);
                break;
            case -1:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_dymaic_bass_title);
                break;
            case -12:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_virtual_surrounds_title);
                break;
            case -15:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_space_title);
                break;
            case -14:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_arroom_title);
                break;
            case -13:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_ancientry_title);
                break;
            case -11:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_lp_title);
                break;
            case -10:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_panorama_title);
                break;
            case -8:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_viper_3d_title);
                break;
            case -9:
                result = KGCommonApplication.getContext().getResources().getString(R.string.eq_hifi_live_title);
                break;
            default:
                break;
        }
        return result;
    }

    //====ar
    public static void applyArRoomSetting(ARRoomSetting setting) {
        // Bit 0x1 rebuilds the scene: the room moves, every existing speaker is removed, the
        // scene's speakers are added, and with 0x100 the scene id is saved. Otherwise bit 0x2 only
        // moves the room and the existing speakers and, with 0x100, saves scene and position; 0x2
        // is ignored whenever 0x1 is set.
        if (LogUtils.toastEnabled) {
            LogUtils.debug("EQManager", "setARRoomSetting: setting=" + setting);
        }

        final boolean savePosition = (setting.change & 0x100) > 0;
        if ((setting.change & 0x00000001) > 0) {
            float[] translate = setting.getWorldLocation();

            PlaybackServiceUtil.setArRoomLocation(translate[0], translate[1], translate[2], setting.getRoomSize());
            List<ViperAREffect.SpeakElement> speakElements =
                    PlaybackServiceUtil.getArSpeakers();
            if (speakElements != null && !speakElements.isEmpty()) {
                final int elementsSize = speakElements.size();
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("EQManager", "setARRoomSetting: change scene remove speakers count=" + elementsSize);
                }
                final int[] speakIds = new int[speakElements.size()];
                for (int i = 0; i < speakElements.size(); i++) {
                    ViperAREffect.SpeakElement speakEle = speakElements.get(i);
                    speakIds[i] = speakEle.id;
                }
                PlaybackServiceUtil.removeArSpeakers(speakIds);
            }
            final ViperAREffect.SpeakerObject[] speakerObjects = setting.getSpeakers();
            final int[] speakerIds = PlaybackServiceUtil.addArSpeakers(speakerObjects);

            if (speakerIds != null && LogUtils.toastEnabled) {
                String speakersString = "" + speakerIds[0];
                for (int i = 1; i < speakerIds.length; i++) {
                    speakersString += ", " + speakerIds[i];
                }
                LogUtils.debug("EQManager", "setARRoomSetting: add speakerIds=" + speakersString);
            }
            if (savePosition) {
                EqualizerPrefs.getInstance().setArroomSceneId(setting.sceneId);
            }
        } else if ((setting.change & 0x00000002) > 0) {
            float[] translate = setting.getWorldLocation();

            if (translate != null) {
                PlaybackServiceUtil.setArRoomLocation(translate[0], translate[1], translate[2], setting.getRoomSize());
            }
            final List<ViperAREffect.SpeakElement> speakElements = PlaybackServiceUtil.getArSpeakers();

            final ViperAREffect.SpeakerObject[] speakerObjects = setting.getSpeakers();
            // Speakers are matched to new locations by list position, so the move is skipped
            // unless both lists have the same non-zero length.
            if (speakElements != null && !speakElements.isEmpty() && speakerObjects != null && speakerObjects.length > 0 && speakElements.size() == speakerObjects.length) {
                ViperAREffect.SpeakerLocation[] speakerLocations = new ViperAREffect.SpeakerLocation[speakerObjects.length];
                String speakersString = "" + speakElements.get(0).id;
                for (int i = 0; i < speakerObjects.length; i++) {
                    speakerLocations[i] = new ViperAREffect.SpeakerLocation();
                    speakerLocations[i].id = speakElements.get(i).id;
                    speakerLocations[i].x = speakerObjects[i].x;
                    speakerLocations[i].y = speakerObjects[i].y;
                    speakerLocations[i].z = speakerObjects[i].z;
                    if (i > 0) {
                        speakersString += ", " + speakElements.get(i).id;
                    }
                }
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("EQManager", "setARRoomSetting: location speakerIds=" + speakersString);
                }
                PlaybackServiceUtil.setArSpeakerLocations(speakerLocations);
            }
            if (savePosition) {
                EqualizerPrefs.getInstance().setArroomSceneAndPosition(setting.sceneId, setting.position);
            }
        }
    }

    /**
     * The scene id picks the scene geometry; any other id leaves sceneSetting null, after which
     * getSpeakers and getWorldLocation return null and getRoomSize returns 0.
     */
    public static class ARRoomSetting {
        public int change;
        public String sceneId;
        public int position;
        public AbsARRoomSceneSetting sceneSetting;

        public ARRoomSetting(int change, String sceneId, int position) {
            this.change = change;
            this.sceneId = sceneId;
            this.position = position;
            switch (sceneId) {
                case "viper_arroom_scene_id_concert":
                    sceneSetting = new ConcertRoomSetting();
                    break;
                case "viper_arroom_scene_id_gymnasium":
                    sceneSetting = new GymnasiumRoomSetting();
                    break;
                case "viper_arroom_scene_id_operahouse":
                    sceneSetting = new OperaHouseRoomSetting();
                    break;
                default:
                    break;
            }
        }

        @Override
        public String toString() {
            return "ARRoomSetting{" +
                    "change=" + change +
                    ", sceneId='" + sceneId + "'" +
                    ", position=" + position +
                    "}";
        }

        public ViperAREffect.SpeakerObject[] getSpeakers() {
            AbsARRoomSceneSetting setting = sceneSetting;
            if (setting == null) {
                return null;
            }
            return setting.getSpeakers(position);
        }

        public float[] getWorldLocation() {
            AbsARRoomSceneSetting setting = sceneSetting;
            if (setting == null) {
                return null;
            }
            return setting.getWorldLocation(position);
        }

        public int getRoomSize() {
            AbsARRoomSceneSetting setting = sceneSetting;
            if (setting == null) {
                return 0;
            }
            return setting.getRoomSize();
        }
    }
}
