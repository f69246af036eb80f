/*
 * Tests a file path's extension against the fixed lists in FileExtensions; each public check is
 * endsWithAny with one list, so what a check accepts follows from its list, not from its name.
 */
package app.localfile;

import android.text.TextUtils;

public class ExtensionChecks {
    public static String[] extendedList = FileExtensions.extendedExtensions;
    public static String[] allList = FileExtensions.allExtensions;
    public static String[] basicList = FileExtensions.standardExtensions;
    public static String[] kgeKglvList = FileExtensions.kgeKglvExtensions;
    public static String[] kgmKgmaList = FileExtensions.kgmExtensions;
    public static String[] kglvList = FileExtensions.kglvExtensions;

    /**
     * A null, empty or all-whitespace path gives false. The path is lowercased and each extension
     * gets a leading dot, so "A.KGMA" matches "kgma", but "a.kgma" does not match "kgm".
     */
    public static boolean endsWithAny(String filePath, String[] extensions) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        int size = filePath.trim().length() > 0 ? extensions.length : 0;
        String[] cleaned = size > 0 ? extensions : new String[0];
        for (int index = 0; index < size; index++) {
            String extension = cleaned[index];
            if (filePath.toLowerCase().endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKglv(String filePath) {
        return endsWithAny(filePath, kglvList);
    }

    /**
     * Matches only .kgm and .kgma.
     */
    public static boolean isKgeOrKglv(String filePath) {
        return endsWithAny(filePath, kgmKgmaList);
    }

    /**
     * Matches .kgm, .kgma, .kgla and .kglv.
     */
    public static boolean isKgmOrKgma(String filePath) {
        return endsWithAny(filePath, extendedList);
    }

    public static boolean isAnyKg(String filePath) {
        return endsWithAny(filePath, allList);
    }

    public static boolean isKgmBasic(String filePath) {
        return endsWithAny(filePath, basicList);
    }

    /**
     * Matches only .kge and .kglv.
     */
    public static boolean isExtended(String filePath) {
        return endsWithAny(filePath, kgeKglvList);
    }
}
