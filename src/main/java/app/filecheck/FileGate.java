/*
 * Decides whether a KGFile is allowed; isFileAllowed rejects every file, null included.
 */
package app.filecheck;

import com.zaltatro.common.filemanager.entity.KGFile;

public class FileGate {
    public static boolean isFileAllowed(KGFile file) {
        return false;
    }
}
