/*
 * Marks each music wrapper with one of three download-or-cache states by matching it against local
 * file entries. scanForUi wraps each track in a FileEntry keyed by its hashCode. buildMatchMaps
 * filters local files through LocalFileFilter and fills two maps from two matcher passes.
 * scanForUi then reads the maps back to set each wrapper's state.
 */
package app.localfile;

import android.text.TextUtils;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.fee.FeeLog;
import app.util.FileUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalFileScanner {
    /**
     * Log tag made of a fixed prefix plus this class's simple name, set in the static block.
     */
    public static String tag;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("xutaici_");
        sb.append(LocalFileScanner.class.getSimpleName());
        tag = sb.toString();
    }

    /**
     * Keeps, in input order, the entries with a non-empty path that FileUtils.isScannable accepts.
     */
    public static ArrayList<LocalFileFilter.FileEntry> filterScannable(List<LocalFileFilter.FileEntry> entries) {
        ArrayList<LocalFileFilter.FileEntry> result = new ArrayList<>();
        for (LocalFileFilter.FileEntry item : entries) {
            if (!TextUtils.isEmpty(item.filePath) && FileUtils.isScannable(item.filePath)) {
                result.add(item);
            }
        }
        return result;
    }

    public static void scanForUi(ArrayList<KGMusicWrapper> musicList, boolean strictMode) {
        // A null or empty list is left untouched.
        if (musicList != null && musicList.size() != 0) {
            long ts = System.currentTimeMillis();
            ArrayList<LocalFileFilter.FileEntry> entries = new ArrayList<>();
            for (KGMusicWrapper wrapper : musicList) {
                LocalFileFilter.FileEntry entry = new LocalFileFilter.FileEntry();
                // The wrapper's hashCode is the key that links results back; wrappers with equal
                // hash codes share one map slot, and a later match overwrites an earlier one.
                entry.key = wrapper.hashCode();
                entry.displayName = wrapper.getDisplayName();
                entry.hashValueV2 = wrapper.getHashValueV2();
                entry.mixId = wrapper.getMixId();
                entries.add(entry);
            }
            String logTag = tag;
            HashMap<Integer, LocalFileFilter.FileEntry> looseMatches = new HashMap<>();
            HashMap<Integer, LocalFileFilter.FileEntry> strictMatches = new HashMap<>();
            buildMatchMaps(entries, looseMatches, strictMatches, strictMode);
            for (KGMusicWrapper wrapper : musicList) {
                // The order matters. A usable strict-map hit gives 2. Otherwise a loose-map hit
                // gives 1 only if usable and else leaves the state unchanged. With no loose hit at
                // all the state is 3, even when an unusable strict hit exists.
                if (strictMatches.containsKey(wrapper.hashCode()) && LocalFileFilter.isUsable(strictMatches.get(wrapper.hashCode()))) {
                    wrapper.setIsDownloadOrCache(2);
                } else if (looseMatches.containsKey(wrapper.hashCode())) {
                    if (LocalFileFilter.isUsable(looseMatches.get(wrapper.hashCode()))) {
                        wrapper.setIsDownloadOrCache(1);
                    }
                } else {
                    wrapper.setIsDownloadOrCache(3);
                }
            }
            if (LogUtils.toastEnabled) {
                long elapsed = System.currentTimeMillis() - ts;
                StringBuilder sb = new StringBuilder();
                sb.append("scanKGFileForUI time = ");
                sb.append(elapsed);
                sb.append(", count = ");
                sb.append(entries.size());
                FeeLog.logBoth(logTag, sb.toString());
            }
        }
    }

    /**
     * Both result maps are filled in place, and the loose map is also returned. The loose map
     * comes from findMatch with strict true over all filtered entries. The strict map comes from
     * non-strict findMatch over the list that filterScannable reduces, which happens only in
     * strictMode.
     */
    public static HashMap<Integer, LocalFileFilter.FileEntry> buildMatchMaps(ArrayList<LocalFileFilter.FileEntry> entries, HashMap<Integer, LocalFileFilter.FileEntry> looseResults, HashMap<Integer, LocalFileFilter.FileEntry> strictResults, boolean strictMode) {
        System.currentTimeMillis();
        ArrayList<LocalFileFilter.FileEntry> filtered = LocalFileFilter.filterLocalFiles(entries, strictMode);
        ArrayList<LocalFileFilter.FileEntry> filteredEntries = !strictMode ? filtered : filterScannable(filtered);
        LocalFileFilter.FileMatcher looseMatcher = new LocalFileFilter.FileMatcher(filtered);
        for (LocalFileFilter.FileEntry item : entries) {
            LocalFileFilter.FileEntry match = looseMatcher.findMatch(item.mixId, item.hashValueV2, item.displayName, true);
            if (match != null) {
                looseResults.put(item.key, match);
            }
        }
        LocalFileFilter.FileMatcher strictMatcher = new LocalFileFilter.FileMatcher(filteredEntries);
        for (LocalFileFilter.FileEntry item : entries) {
            LocalFileFilter.FileEntry match = strictMatcher.findMatch(item.mixId, item.hashValueV2, item.displayName);
            if (match != null) {
                strictResults.put(item.key, match);
            }
        }
        return looseResults;
    }
}
