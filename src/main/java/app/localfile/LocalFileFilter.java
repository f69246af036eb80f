/*
 * Narrows candidate file entries to those whose holder records mark them local, then picks the
 * entry to use for one track's mix id, hash or name. filterLocalFiles resolves the input in
 * batches and keeps entries by holder type and download state. FileMatcher searches that list and
 * checks the disk for each candidate. isUsable applies a fee-status and extension test to the
 * chosen entry.
 */
package app.localfile;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.utils.DelFile;

import app.album.classification.DjFileStore;
import app.download.quality.FeeStatus;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalFileFilter {

    /**
     * Plain record shared by the filter and the scanner; key links a result back to its caller,
     * and findMatch reads only boxedMixId for the mix id.
     */
    public static class FileEntry {
        public String displayName;
        public String filePath;
        public String fileName;
        public String hashValue;
        public String hashValueV2;
        public Long boxedMixId;
        public long fileId;
        public long mixId;
        public int key;
    }

    /**
     * Null gives false; otherwise the result is true when fee status is enabled or the path does
     * not end in .kgm or .kgma.
     */
    public static boolean isUsable(FileEntry fileEntry) {
        if (fileEntry == null) {
            return false;
        }
        return FeeStatus.isEnabled() || !ExtensionChecks.isKgeOrKglv(fileEntry.filePath);
    }

    public static class FileMatcher {
        public ArrayList<FileEntry> files;

        public FileMatcher(ArrayList<FileEntry> entries) {
            this.files = entries;
        }

        public FileEntry findMatch(long mixId, String hashValue, String fileName) {
            return findMatch(mixId, hashValue, fileName, false);
        }

        // Returns the first existing match that passes the extension checks,
        // otherwise the last existing match found.
        public FileEntry findMatch(long mixId, String hashValue, String fileName, boolean strict) {
            // Entries with a positive boxedMixId match only on mix id; comparing it with the
            // primitive mixId unboxes it, so values are compared. Other entries match on equal
            // hash, equal file name or a path containing "/name."; TextUtils.equals counts two
            // nulls as equal.
            FileEntry bestMatch = null;
            for (FileEntry entry : files) {
                if (entry.boxedMixId > 0) {
                    if (entry.boxedMixId == mixId && fileExists(entry.filePath)) {
                        // Parsed as (strict and not kgm/kgma and not kglv) or (not kgm/kge/kgma
                        // and not kglv). For example, "a.kge" returns at once when strict but only
                        // becomes bestMatch otherwise, and "a.mp3" returns in both modes.
                        if (strict && !ExtensionChecks.isKgeOrKglv(entry.filePath) && !ExtensionChecks.isKglv(entry.filePath)
                                || !ExtensionChecks.isKgmBasic(entry.filePath) && !ExtensionChecks.isExtended(entry.filePath)) {
                            return entry;
                        }
                        bestMatch = entry;
                    }
                } else if ((TextUtils.equals(entry.hashValue, hashValue) || TextUtils.equals(entry.fileName, fileName) || (!TextUtils.isEmpty(entry.filePath) && entry.filePath.contains("/" + fileName + "."))) && fileExists(entry.filePath)) {
                    if (strict && !ExtensionChecks.isKgeOrKglv(entry.filePath) && !ExtensionChecks.isKglv(entry.filePath)
                            || !ExtensionChecks.isKgmBasic(entry.filePath) && !ExtensionChecks.isExtended(entry.filePath)) {
                        return entry;
                    }
                    bestMatch = entry;
                }
            }
            return bestMatch;
        }

        /**
         * An empty or null path gives false without building a file object.
         */
        public final boolean fileExists(String path) {
            DelFile delFile = null;
            if (!TextUtils.isEmpty(path)) {
                delFile = new DelFile(path);
            }
            return delFile != null && delFile.exists();
        }
    }

    public static ArrayList<FileEntry> filterLocalFiles(ArrayList<FileEntry> inputEntries, boolean strictMatch) {
        System.currentTimeMillis();
        System.currentTimeMillis();
        int offset = 0;
        ArrayList<FileEntry> expanded = new ArrayList<>();
        ArrayList<FileEntry> batch = new ArrayList<>();
        int size = inputEntries.size();
        // Resolve the entries in batches of 150.
        while (offset < size) {
            if (offset > 0 && offset % 150 == 0) {
                expanded.addAll(DjFileStore.resolveFiles(batch));
                batch.clear();
            }
            batch.add(inputEntries.get(offset));
            offset++;
        }
        expanded.addAll(DjFileStore.resolveFiles(batch));
        if (LogUtils.toastEnabled) {
            System.currentTimeMillis();
        }
        // Download states and holder-type lists are then fetched for all resolved entries, keyed
        // by file id.
        HashMap<Long, Integer> mStateMap = DjFileStore.queryDownloadStates(expanded);
        if (LogUtils.toastEnabled) {
            System.currentTimeMillis();
        }
        HashMap<Long, ArrayList<Integer>> mTypeMap = DjFileStore.queryHolderTypes(expanded);
        if (LogUtils.toastEnabled) {
            System.currentTimeMillis();
        }
        ArrayList<FileEntry> filtered = new ArrayList<>();
        int localType = FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType();
        int listenType = FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType();
        int cacheType = FileHolderType.FILE_HOLDER_TYPE_CACHE.getType();
        for (FileEntry fileEntry : expanded) {
            long fileId = fileEntry.fileId;
            ArrayList<Integer> typeList = mTypeMap.get(fileId);
            if (typeList != null) {
                // Type values unbox for comparison. A local type always keeps the entry; in
                // strictMatch mode a listen or cache type keeps it only if the file id has a
                // download state. An entry is appended once per qualifying type.
                for (Integer type : typeList) {
                    if (type == localType) {
                        filtered.add(fileEntry);
                    } else if (strictMatch && (type == listenType || type == cacheType) && mStateMap.containsKey(fileId)) {
                        filtered.add(fileEntry);
                    }
                }
            }
        }
        return filtered;
    }

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("xutaici_");
        sb.append(LocalFileFilter.class.getSimpleName());
        String str = sb.toString();
    }
}
