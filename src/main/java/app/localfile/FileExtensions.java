/*
 * Fixed lists of extensions, lowercase and without dots, that ExtensionChecks matches paths
 * against; the lists overlap, so one extension can pass several checks.
 */
package app.localfile;

public class FileExtensions {
    public static final String[] allExtensions = {"kgm", "kge", "kgma", "kgla", "kglv"};
    public static final String[] standardExtensions = {"kgm", "kge", "kgma"};
    public static final String[] extendedExtensions = {"kgm", "kgma", "kgla", "kglv"};
    public static final String[] kgmExtensions = {"kgm", "kgma"};
    public static final String[] kgeKglvExtensions = {"kge", "kglv"};
    public static final String[] kglvExtensions = {"kglv"};
}
