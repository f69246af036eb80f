/*
 * Identifies the device's vendor ROM by reading system properties through getprop and caches the
 * results in static fields. getRomVersion runs detectRomVersion once, which tries the MIUI, EMUI,
 * ColorOS and Funtouch/OriginOS properties in that order. It maps the first match to a label such
 * as MIUI_V9, EMUI_5X, COLOR_3X or VIVO_4X, falling back to the raw display id. getRomType
 * classifies that label with the regex patterns, and the isXxx checks build on the label, the OPPO
 * property or Build.MANUFACTURER.
 */
package push.dispatch.rom;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class RomDetector {
    /**
     * Empty string means not yet detected; the detected value is never empty because execCommand
     * substitutes "UNKNOWN", so detection normally runs once unless this field is reset.
     */
    public static String cachedRom = "";

    /**
     * Each version field stays null until its getter first runs getprop, then holds the first
     * output line or "UNKNOWN"; an "UNKNOWN" result is cached too, so the command is not retried.
     */
    public static String miuiVersion;
    public static String vivoVersion;
    public static String emuiVersion;
    public static String oppoVersion;

    /**
     * These patterns match the labels detectRomVersion produces, not raw property values; there is
     * no pattern for the COLOR_ labels.
     */
    public static final Pattern miuiPattern = Pattern.compile("MIUI_.*");
    public static final Pattern emuiPattern = Pattern.compile("EMUI_.*");
    public static final Pattern vivoPattern = Pattern.compile("VIVO_.*");

    // Returns the first output line of the command, or "UNKNOWN" if it is empty or fails
    public static String execCommand(String commandInfo) {
        BufferedReader bufferReader = null;
        String content = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(commandInfo);
            // Only the first line is read, and the process is destroyed in finally whether reading
            // succeeded or threw.
            bufferReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            content = bufferReader.readLine();
            // readLine returns null when the command prints nothing, which TextUtils.isEmpty also
            // treats as empty.
            if (TextUtils.isEmpty(content)) {
                content = "UNKNOWN";
            }
        } catch (IOException e) {
            e.printStackTrace();
            content = "UNKNOWN";
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                     e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return content;
    }

    /**
     * 是否为华为Emui
     */
    public static boolean isEmuiVersion(String version) {
        // Expects a label from getRomVersion such as EMUI_5X, not the raw EmotionUI_ property
        // value.
        return !TextUtils.isEmpty(version) && emuiPattern.matcher(version).matches();
    }

    public static String getRomVersion() {
        if (TextUtils.isEmpty(cachedRom)) {
            cachedRom = detectRomVersion();
        }
        return cachedRom;
    }

    @Deprecated
    public static String detectRomVersion() {
        // MIUI must match exactly, so V6 through V14 are recognised and any other value, including
        // UNKNOWN, moves on to the EMUI checks.
        String miuiVersionName = getMiuiVersion();
        if (miuiVersionName.equals("V6")) {
            return "MIUI_V6";
        } else if (miuiVersionName.equals("V7")) {
            return "MIUI_V7";
        } else if (miuiVersionName.equals("V8")) {
            return "MIUI_V8";
        } else if (miuiVersionName.equals("V9")) {
            return "MIUI_V9";
        } else if (miuiVersionName.equals("V10")) {
            return "MIUI_V10";
        } else if (miuiVersionName.equals("V11")) {
            return "MIUI_V11";
        } else if (miuiVersionName.equals("V12")) {
            return "MIUI_V12";
        } else if (miuiVersionName.equals("V13")) {
            return "MIUI_V13";
        } else if (miuiVersionName.equals("V14")) {
            return "MIUI_V14";
        }
        String emuiVersionName = getEmuiVersion();
        // The exact EmotionUI_3.0 test must come before the EmotionUI_3. prefix test, otherwise
        // 3.0 would be labelled EMUI_3X.
        if ("EmotionUI_3.0".equals(emuiVersionName)) {
            return "EMUI_3_0";
        } else if (emuiVersionName.startsWith("EmotionUI_3.")) {
            return "EMUI_3X";
        } else if (emuiVersionName.startsWith("EmotionUI_4.")) {
            return "EMUI_4X";
        } else if (emuiVersionName.startsWith("EmotionUI_5.")) {
            return "EMUI_5X";
        } else if (emuiVersionName.startsWith("EmotionUI_6.")) {
            return "EMUI_6X";
        } else if (emuiVersionName.startsWith("EmotionUI_7.")) {
            return "EMUI_7X";
        } else if (emuiVersionName.startsWith("EmotionUI_8.")) {
            return "EMUI_8X";
        } else if (emuiVersionName.startsWith("EmotionUI_9.")) {
            return "EMUI_9X";
        } else if (emuiVersionName.startsWith("EmotionUI_10.")) {
            return "EMUI_10X";
        } else if (emuiVersionName.startsWith("EmotionUI_11.")) {
            return "EMUI_11X";
        } else if (emuiVersionName.startsWith("EmotionUI_12.")) {
            return "EMUI_12X";
        } else if (emuiVersionName.startsWith("EmotionUI_13.")) {
            return "EMUI_13X";
        } else if (emuiVersionName.startsWith("EmotionUI_14.")) {
            return "EMUI_14X";
        }
		else if (emuiVersionName.startsWith("EmotionUI_2.")) {
            // Index 12 is the character after "EmotionUI_2.", the minor digit: EmotionUI_2.3 gives
            // 3 and returns EMUI_2X, while EmotionUI_2.1 falls through to the OPPO checks.
            String v = emuiVersionName.substring(12, 13);
            try {
                int i = Integer.parseInt(v);
                if (i >= 3) {
                    return "EMUI_2X";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String oppoVersionName = getOppoVersion();
        // Each OPPO prefix includes the trailing dot, so a value such as V20.1 is not taken as V2.
        if (oppoVersionName.startsWith("V2.")) {
            return "COLOR_2X";
        } else if (oppoVersionName.startsWith("V3.")) {
            return "COLOR_3X";
        } else if (oppoVersionName.startsWith("V4.")) {
            return "COLOR_4X";
        } else if (oppoVersionName.startsWith("V5.")) {
            return "COLOR_5X";
        } else if (oppoVersionName.startsWith("V6.")) {
            return "COLOR_6X";
        } else if (oppoVersionName.startsWith("V7.")) {
            return "COLOR_7X";
        } else if (oppoVersionName.startsWith("V8.")) {
            return "COLOR_8X";
        } else if (oppoVersionName.startsWith("V9.")) {
            return "COLOR_9X";
        } else if (oppoVersionName.startsWith("V10.")) {
            return "COLOR_10X";
        } else if (oppoVersionName.startsWith("V11.")) {
            return "COLOR_11X";
        } else if (oppoVersionName.startsWith("V12.")) {
            return "COLOR_12X";
        } else if (oppoVersionName.startsWith("V13.")) {
            return "COLOR_13X";
        } else if (oppoVersionName.startsWith("V14.")) {
            return "COLOR_14X";
        }

        String vivoVersionName = getVivoVersion();
        // These prefixes have no separator after the number, so values like "Funtouch OS_12" are
        // recognised only by the explicit _10 to _14 branches, and a plain "Funtouch OS_1" matches
        // none of them.
        if (vivoVersionName.startsWith("Funtouch OS_2")) {
            return "VIVO_2X";
        } else if (vivoVersionName.startsWith("Funtouch OS_3")) {
            return "VIVO_3X";
        } else if (vivoVersionName.startsWith("Funtouch OS_4")) {
            return "VIVO_4X";
        } else if (vivoVersionName.startsWith("Funtouch OS_5")) {
            return "VIVO_5X";
        } else if (vivoVersionName.startsWith("Funtouch OS_6")) {
            return "VIVO_6X";
        } else if (vivoVersionName.startsWith("Funtouch OS_7")) {
            return "VIVO_7X";
        } else if (vivoVersionName.startsWith("Funtouch OS_8")) {
            return "VIVO_8X";
        } else if (vivoVersionName.startsWith("Funtouch OS_9")) {
            return "VIVO_9X";
        } else if (vivoVersionName.startsWith("Funtouch OS_10")) {
            return "VIVO_10X";
        } else if (vivoVersionName.startsWith("Funtouch OS_11")) {
            return "VIVO_11X";
        } else if (vivoVersionName.startsWith("Funtouch OS_12")) {
            return "VIVO_12X";
        } else if (vivoVersionName.startsWith("Funtouch OS_13")) {
            return "VIVO_13X";
        } else if (vivoVersionName.startsWith("Funtouch OS_14")) {
            return "VIVO_14X";
        } else if (vivoVersionName.startsWith("OriginOS")) {
            return "VIVO_OOS";
        }

        // Unrecognised ROMs return the raw display id, or UNKNOWN when it is empty or the command
        // fails; getRomType and isMiui7OrLater then examine this value.
        return execCommand("getprop ro.build.display.id");
    }

    /**
     * 获取EMUI版本
     */
    public static String getEmuiVersion() {
        if (emuiVersion != null) {
            return emuiVersion;
        }
        emuiVersion = execCommand("getprop ro.build.version.emui");
        return emuiVersion;
    }

    public static String getMiuiVersion() {
        if (miuiVersion != null) {
            return miuiVersion;
        }

        miuiVersion = execCommand("getprop ro.miui.ui.version.name");

        return miuiVersion;
    }

    public static String getVivoVersion(){
        if (vivoVersion != null) {
            return vivoVersion;
        }

        vivoVersion = execCommand("getprop ro.vivo.os.build.display.id");

        return vivoVersion;
    }

    public static String getOppoVersion(){
        if (oppoVersion != null) {
            return oppoVersion;
        }

        oppoVersion = execCommand("getprop ro.build.version.opporom");
        // When ro.build.version.opporom yields nothing, ro.build.version.oplusrom is tried, and
        // its result, possibly UNKNOWN again, is what gets cached.
        if (TextUtils.isEmpty(oppoVersion) || oppoVersion.equals("UNKNOWN")) {
            oppoVersion = execCommand("getprop ro.build.version.oplusrom");
        }

        return oppoVersion;
    }


    public static boolean isColorOsAvailable() {
        String version = getOppoVersion();
        // The case-insensitive comparison treats the execCommand failure marker UNKNOWN as no
        // ColorOS.
        return !TextUtils.isEmpty(version) && !"UNKNOWN".equalsIgnoreCase(version);
    }

    public static boolean isMiui7OrLater(){
        String version = RomDetector.getRomVersion();
        // substring(6) strips the six-character "MIUI_V" prefix, so MIUI_V7 gives "7" and MIUI_V12
        // gives "12", both true. Labels such as EMUI_5X ("X"), COLOR_10X ("10X") and VIVO_OOS
        // ("OS") parse to 0 and return false.
        if(!TextUtils.isEmpty(version) && version.length() > 6){
            String tmpV = version.substring(6);
            if(!TextUtils.isEmpty(tmpV) && PushUtils.parseIntOr(tmpV, 0) >= 7){
                return true;
            }
        }
        return false;
    }

    public static boolean isEmuiRom() {
        String romType = getRomType();
        if (!TextUtils.isEmpty(romType)) {
            return romType.equals("emui");
        }
        return false;
    }

    public static boolean isXiaomi() {
        // An exact, case-sensitive comparison, unlike the lowercase contains checks used for
        // OnePlus and realme.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean isOnePlus() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("oneplus");
    }

    public static boolean isColorOs() {
        String romType = getRomType();
        if (!TextUtils.isEmpty(romType)) {
            return romType.equals("color_os");
        }

        return false;
    }

    public static boolean isRealme() {

        return Build.MANUFACTURER != null
                && Build.MANUFACTURER.toLowerCase().contains("realme");
    }


    public static boolean isFuntouch() {
        String romType = getRomType();
        if (!TextUtils.isEmpty(romType)) {
            // True for the "function" type that getRomType assigns to VIVO_ labels.
            return romType.equals("function");
        }

        return false;

    }

    public static String getRomType() {
        String romVersion = getRomVersion();
        // Order matters: the label checks come before isColorOsAvailable, so a device with an OPPO
        // version property but a MIUI, EMUI or VIVO label is typed by its label.
        if (isMiuiVersion(romVersion)) {
            return "miui";
        } else if (isEmuiVersion(romVersion)) {
            return "emui";
        } else if (isVivoVersion(romVersion)) {
            return "function";
        } else if (isColorOsAvailable()) {
            return "color_os";
        }

        return "android";
    }

    /**
     * 是否为小米MIUI
     */
    public static boolean isMiuiVersion(String version) {
        // A null check is enough here, since an empty string cannot match MIUI_.*.
        return version != null && miuiPattern.matcher(version).matches();
    }

    /**
     * 是否为Vivo
     */
    public static boolean isVivoVersion(String version) {
        return !TextUtils.isEmpty(version) && vivoPattern.matcher(version).matches();
    }



}
