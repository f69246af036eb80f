/*
 * Reads and writes rows of the dj_file table through the app's content resolver, converting
 * between cursor rows and KGFile objects. Queries build a selection string, run it with
 * ContactsMonitor.query and hand the cursor to readFiles, which maps every row and closes the
 * cursor; lookups that want one file take the first row in fileid order or let a FileSelector
 * choose. Inserts use toContentValues, updates use toUpdateValues or small ContentValues, and
 * every writer except updateAuthorId announces success with notifyChange on the file URI plus a
 * trailing 0 for inserts, 1 for deletes or 2 for updates. Bulk inserts and chunked user-key
 * lookups are cut into pieces of at most 100 by splitIntoChunks. Helper queries on the downloading
 * and holder tables return maps keyed by fileid.
 */
package app.album.classification;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.FileHolderProfile;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.localfile.LocalFileFilter;
import app.provider.table.DownloadingFileTable;
import app.provider.table.FileHolderTable;
import app.provider.table.FileTable;
import app.provider.util.CursorUtil;
import app.util.ClassTracker;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.MenuUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every method is static and works only on its arguments and the provider; the one field that is
 * ever reassigned is columnsCache.
 */
public class DjFileStore extends ReadWriteCache<KGFile> {
    /**
     * Returned by findByUserKeys and findByUserKeysChunked for null or empty input, so the same
     * list instance reaches every such caller and anything added to it would show up in later
     * empty results.
     */
    public static final ArrayList<KGFile> EMPTY_FILES = new ArrayList<>(0);
    /**
     * Stays null until getColumns first runs, then holds the projection used by most file queries
     * here.
     */
    public static String[] columnsCache = null;
    /**
     * Projection for queryDownloadStates on the downloading-file table.
     */
    public static final String[] DOWNLOAD_COLUMNS = {"fileid", "downloadstate"};
    /**
     * Projection for loadFilesByMixIds, which copies fileid, mix_id, musichash, musicname and
     * filepath into each FileEntry.
     */
    public static final String[] SUMMARY_COLUMNS = {"fileid", "filepath", "extname", "qualitytype", "filesize", "musicname", "classid", "musichash", "mix_id"};
    /**
     * Projection for queryHolderTypes on the holder table.
     */
    public static final String[] HOLDER_COLUMNS = {"fileid", "holdertype"};
    /**
     * readFiles reads each of these names with getColumnIndexOrThrow, except mix_id which goes
     * through CursorUtil.getMixId; a projection lacking any of them makes readFiles fail on the
     * first row, log it and return an empty list.
     */
    public static final String[] FILE_COLUMNS = {
            "fileid", "fileuserkey", "filehash", "filesize", "extname", "filepath",
            "parentpath", "source", "musicname", "musichash", "qualitytype", "bitrate",
            "classid", "duration", "singer", "songname", "albumname", "downloadurl",
            "file_pinying_name", "file_pinying_name_simple", "file_digit_name", "file_digit_name_simple",
            "singer_pinying_name", "singer_pinying_name_simple", "singer_digit_name", "singer_digit_name_simple",
            "song_pinying_name", "song_pinying_name_simple", "song_digit_name", "song_digit_name_simple",
            "addedtime", "lastmotifytime", "author_id", "thumbnail", "mix_id", "mimetype", "is_form_yueku"
    };

    /**
     * The first call builds a copy of FILE_COLUMNS and every later call returns that same array,
     * so a caller that writes into it changes the projection for all later queries.
     */
    public static String[] getColumns() {
        if (columnsCache == null) {
            columnsCache = new ArrayList<>(Arrays.asList(FILE_COLUMNS)).toArray(new String[0]);
        }
        return columnsCache;
    }

    /**
     * Builds the full value set for a new dj_file row. fileid is not put, so the insert assigns
     * it; parentpath is derived from filepath with FileUtils.getParentPath; addedtime and
     * lastmotifytime both take the current time. bitrate is not written here, and in this class
     * only updateMediaInfo sets it.
     */
    public static ContentValues toContentValues(KGFile kGFile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("musicname", kGFile.getMusicname());
        contentValues.put("musichash", kGFile.getMusichash());
        contentValues.put("filehash", kGFile.getFilehash());
        contentValues.put("singer", kGFile.getSinger());
        contentValues.put("songname", kGFile.getTrackName());
        contentValues.put("albumname", kGFile.getAlbumname());
        contentValues.put("mimetype", kGFile.getMimetype());
        contentValues.put("fileuserkey", kGFile.getFileuserkey());
        contentValues.put("qualitytype", Integer.valueOf(kGFile.getQualitytype()));
        contentValues.put("extname", kGFile.getExtname());
        contentValues.put("filepath", kGFile.getFilepath());
        contentValues.put("parentpath", FileUtils.getParentPath(kGFile.getFilepath()));
        contentValues.put("source", kGFile.getSource());
        contentValues.put("classid", Integer.valueOf(kGFile.getClassid()));
        contentValues.put("downloadurl", kGFile.getUserDownloadUrl());
        contentValues.put("file_pinying_name", kGFile.getPinyinName());
        contentValues.put("file_pinying_name_simple", kGFile.getPinyinNameSimple());
        contentValues.put("file_digit_name", kGFile.getDigitName());
        contentValues.put("file_digit_name_simple", kGFile.getDigitNameSimple());
        contentValues.put("singer_pinying_name", kGFile.getPinyinSinger());
        contentValues.put("singer_pinying_name_simple", kGFile.getPinyinSingerSimple());
        contentValues.put("singer_digit_name", kGFile.getDigitSinger());
        contentValues.put("singer_digit_name_simple", kGFile.getDigitSingerSimple());
        contentValues.put("song_pinying_name", kGFile.getPinyinSong());
        contentValues.put("song_pinying_name_simple", kGFile.getPinyinSongSimple());
        contentValues.put("song_digit_name", kGFile.getDigitSong());
        contentValues.put("song_digit_name_simple", kGFile.getDigitSongSimple());
        contentValues.put("addedtime", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("duration", Long.valueOf(kGFile.getDuration()));
        contentValues.put("filesize", Long.valueOf(kGFile.getFilesize()));
        contentValues.put("lastmotifytime", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("author_id", Integer.valueOf(kGFile.getAuthorId()));
        // Stored as 1 or 0; readFiles turns only 1 back into true.
        contentValues.put("is_form_yueku", Integer.valueOf(kGFile.getIsFromYueKu() ? 1 : 0));
        contentValues.put("thumbnail", kGFile.getThumbnail());
        contentValues.put("mix_id", Long.valueOf(kGFile.getMixId()));
        return contentValues;
    }

    // Reads every row of the cursor into a KGFile and always closes the cursor.
    public static ArrayList<KGFile> readFiles(Cursor cursor) {
        ArrayList<KGFile> arrayList = new ArrayList<>();
        // A null cursor, which callers pass when their query threw, gives an empty list.
        if (cursor != null) {
            try {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop ends at
                // once and the list stays empty.
                cursor.moveToFirst();
                while (true) {
                    boolean isAfterLast = cursor.isAfterLast();
                    // Starts true and is cleared below unless is_form_yueku holds exactly 1, so
                    // stored values such as 0 or 2 both read as false.
                    boolean fromYueKu = true;
                    if (isAfterLast) {
                        break;
                    }
                    KGFile kGFile = new KGFile();
                    kGFile.setFileid(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                    kGFile.setFileuserkey(cursor.getString(cursor.getColumnIndexOrThrow("fileuserkey")));
                    kGFile.setFilehash(cursor.getString(cursor.getColumnIndexOrThrow("filehash")));
                    kGFile.setFilesize(cursor.getLong(cursor.getColumnIndexOrThrow("filesize")));
                    kGFile.setExtname(cursor.getString(cursor.getColumnIndexOrThrow("extname")));
                    kGFile.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow("filepath")));
                    kGFile.setParenPath(cursor.getString(cursor.getColumnIndexOrThrow("parentpath")));
                    kGFile.setSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
                    kGFile.setMusicname(cursor.getString(cursor.getColumnIndexOrThrow("musicname")));
                    kGFile.setMusichash(cursor.getString(cursor.getColumnIndexOrThrow("musichash")));
                    kGFile.setQualitytype(cursor.getInt(cursor.getColumnIndexOrThrow("qualitytype")));
                    kGFile.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
                    kGFile.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                    kGFile.setSinger(cursor.getString(cursor.getColumnIndexOrThrow("singer")));
                    kGFile.setTrackName(cursor.getString(cursor.getColumnIndexOrThrow("songname")));
                    kGFile.setAlbumname(cursor.getString(cursor.getColumnIndexOrThrow("albumname")));
                    kGFile.setMimetype(cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
                    kGFile.setUserDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("downloadurl")));
                    kGFile.setPinyinName(cursor.getString(cursor.getColumnIndexOrThrow("file_pinying_name")));
                    kGFile.setPinyinSinger(cursor.getString(cursor.getColumnIndexOrThrow("singer_pinying_name")));
                    kGFile.setPinyinSong(cursor.getString(cursor.getColumnIndexOrThrow("song_pinying_name")));
                    kGFile.setPinyinNameSimple(cursor.getString(cursor.getColumnIndexOrThrow("file_pinying_name_simple")));
                    kGFile.setPinyinSingerSimple(cursor.getString(cursor.getColumnIndexOrThrow("singer_pinying_name_simple")));
                    kGFile.setPinyinSongSimple(cursor.getString(cursor.getColumnIndexOrThrow("song_pinying_name_simple")));
                    kGFile.setDigitName(cursor.getString(cursor.getColumnIndexOrThrow("file_digit_name")));
                    kGFile.setDigitSinger(cursor.getString(cursor.getColumnIndexOrThrow("singer_digit_name")));
                    kGFile.setDigitSong(cursor.getString(cursor.getColumnIndexOrThrow("song_digit_name")));
                    kGFile.setDigitNameSimple(cursor.getString(cursor.getColumnIndexOrThrow("file_digit_name_simple")));
                    kGFile.setDigitSingerSimple(cursor.getString(cursor.getColumnIndexOrThrow("singer_digit_name_simple")));
                    kGFile.setDigitSongSimple(cursor.getString(cursor.getColumnIndexOrThrow("song_digit_name_simple")));
                    // Both time columns are written as millisecond longs by toContentValues but
                    // read back here as strings.
                    kGFile.setAddedTime(cursor.getString(cursor.getColumnIndexOrThrow("addedtime")));
                    kGFile.setLastModifyTime(cursor.getString(cursor.getColumnIndexOrThrow("lastmotifytime")));
                    kGFile.setClassid(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
                    kGFile.setAuthorId(cursor.getInt(cursor.getColumnIndexOrThrow("author_id")));
                    kGFile.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("is_form_yueku")) != 1) {
                        fromYueKu = false;
                    }
                    kGFile.setIsFromYueKu(fromYueKu);
                    kGFile.setMixId(CursorUtil.getMixId(cursor));
                    arrayList.add(kGFile);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                // An Exception, for instance a missing column from getColumnIndexOrThrow, is
                // logged and the rows read so far are kept; control then falls through to the
                // close below.
                LogUtils.handleException(e);
            } catch (Throwable th) {
                // Throwables that are not Exceptions still close the cursor before being rethrown.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Ignores a null cursor and logs instead of propagating any exception from close; hasLocalFile
     * closes through this.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * Finds dj_file rows whose mix_id is among the entries' mix ids and whose classid is not 21,
     * and returns new FileEntry objects built from those rows, not the input entries. Entries with
     * no matching row drop out and one mix id can yield several rows. Null or empty input returns
     * an empty list without a query; any exception is printed and the entries gathered so far are
     * returned.
     */
    public static ArrayList<LocalFileFilter.FileEntry> loadFilesByMixIds(ArrayList<LocalFileFilter.FileEntry> arrayList) {
        StringBuilder sb;
        ArrayList<LocalFileFilter.FileEntry> result = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder idList = new StringBuilder();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // Each id is quoted and followed by a comma; for mix ids 5 and 9 the list reads
                // '5','9', once the trailing comma is removed below.
                idList.append("'");
                idList.append(arrayList.get(i).mixId);
                idList.append("'");
                idList.append(",");
            }
            // The input has at least one entry here, so there is always a final comma to remove.
            idList.deleteCharAt(idList.length() - 1);
            sb = new StringBuilder();
            sb.append("dj_file");
            sb.append(".");
            sb.append("mix_id");
            sb.append(" in (");
            sb.append(idList.toString());
            sb.append(")");
            sb.append(" and ");
            sb.append("classid");
            sb.append(" != ");
            sb.append(21);
            Cursor cursor = null;
            try {
                try {
                    // For mix ids 5 and 9 the selection is dj_file.mix_id in ('5','9') and classid
                    // != 21, with no selection arguments.
                    cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, SUMMARY_COLUMNS, sb.toString(), (String[]) null, (String) null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            LocalFileFilter.FileEntry fileEntry = new LocalFileFilter.FileEntry();
                            fileEntry.fileId = cursor.getLong(cursor.getColumnIndexOrThrow("fileid"));
                            // Only boxedMixId is assigned from the row; mixId, which the input
                            // entries use, is not set on the new entry.
                            fileEntry.boxedMixId = cursor.getLong(cursor.getColumnIndexOrThrow("mix_id"));
                            fileEntry.hashValue = cursor.getString(cursor.getColumnIndexOrThrow("musichash"));
                            fileEntry.fileName = cursor.getString(cursor.getColumnIndexOrThrow("musicname"));
                            fileEntry.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filepath"));
                            cursor.getString(cursor.getColumnIndexOrThrow("extname"));
                            cursor.getLong(cursor.getColumnIndexOrThrow("filesize"));
                            cursor.getInt(cursor.getColumnIndexOrThrow("qualitytype"));
                            result.add(fileEntry);
                            cursor.moveToNext();
                        }
                    }
                } catch (Throwable th) {
                    // Any failure while reading closes the cursor here and is rethrown; an
                    // Exception is then caught by the outer catch, so the caller still gets the
                    // entries read before it.
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Splits the entries by mixId: those above 0 are replaced by what loadFilesByMixIds finds in
     * dj_file, the rest pass through unchanged, and null entries are dropped. For input [A(mix 5),
     * B(mix 0), null] the result is the rows found for mix id 5 followed by B; resolved entries
     * always come before passed-through ones.
     */
    public static ArrayList<LocalFileFilter.FileEntry> resolveFiles(ArrayList<LocalFileFilter.FileEntry> arrayList) {
        ArrayList<LocalFileFilter.FileEntry> result = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0) {
            ArrayList<LocalFileFilter.FileEntry> withMixId = new ArrayList<>();
            ArrayList<LocalFileFilter.FileEntry> withoutMixId = new ArrayList<>();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                LocalFileFilter.FileEntry fileEntry = arrayList.get(i);
                if (fileEntry != null) {
                    // A mixId of 0 or below counts as having no mix id.
                    if (fileEntry.mixId > 0) {
                        withMixId.add(fileEntry);
                    } else {
                        withoutMixId.add(fileEntry);
                    }
                }
            }
            if (withMixId.size() > 0) {
                result.addAll(loadFilesByMixIds(withMixId));
            }
            if (withoutMixId.size() > 0) {
                result.addAll(withoutMixId);
            }
        }
        return result;
    }

    /**
     * Returns the row with this fileid, or null. A query exception is swallowed and leaves the
     * cursor null, which readFiles turns into an empty list and so into null here.
     */
    public static KGFile findById(long fileId) {
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), "fileid =?", new String[]{fileId + ""}, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> files = readFiles(cursor);
        if (files == null || files.size() <= 0) {
            return null;
        }
        return files.get(0);
    }

    /**
     * Returns null for null or empty input but an empty list when nothing matches or the query
     * fails, so callers must handle both. Rows come in fileid order, not the order of the ids
     * passed.
     */
    public static List<KGFile> findByIds(long[] fileIds) {
        Cursor cursor;
        if (fileIds == null || fileIds.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("fileid");
        sb.append(" in (");
        // Ids are numeric and appended directly; {3, 7} gives fileid in (3,7) after the trailing
        // comma is removed.
        for (long id : fileIds) {
            sb.append(id);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), sb.toString(), (String[]) null, "fileid");
        } catch (Exception e) {
            cursor = null;
        }
        return readFiles(cursor);
    }

    /**
     * Loads every row with this fileuserkey in fileid order; without a selector the lowest fileid
     * wins, otherwise the selector chooses from the whole list. A query exception returns null
     * before readFiles runs.
     */
    public static KGFile findByUserKey(String userKey, FileSelector fileSelector) {
        Cursor cursor;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), "fileuserkey =?", new String[]{userKey}, "fileid");
        } catch (Exception e) {
            return null;
        }
        List<KGFile> files = readFiles(cursor);
        if (files == null || files.size() <= 0) {
            return null;
        }
        if (fileSelector == null) {
            return files.get(0);
        }
        return fileSelector.select(files);
    }

    /**
     * Joins dj_file to dj_file_holder and keeps rows whose holder has the given type and whose
     * classid is not 21, narrowed further by the mix id and hash clause from
     * ClassTracker.buildWhereClause. The whole SQL statement goes to rawQueryUri4 as the selection
     * with no projection, and a failed query yields an empty list.
     */
    public static List<KGFile> listByHolderType(long mixId, String hash, int holderType) {
        String where = " and " + ClassTracker.buildWhereClause("dj_file.mix_id", mixId, "dj_file.musichash", hash);
        Cursor cursor = null;
        try {
            // Arguments bind in order: holderType first, then 21 for the classid test.
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileHolderTable.rawQueryUri4, (String[]) null, "SELECT * FROM dj_file LEFT JOIN dj_file_holder ON dj_file.fileid = dj_file_holder.fileid WHERE dj_file_holder.holdertype = ? AND dj_file.classid != ?" + where, new String[]{holderType + "", "21"}, (String) null);
        } catch (Exception e) {
        }
        return readFiles(cursor);
    }

    /**
     * Maps a fileid to 1 for each downloading-table row whose downloadstate is 1; ids with any
     * other state or no row are absent, so callers test presence rather than the value. Null or
     * empty input returns an empty map without a query, and failures are logged.
     */
    public static HashMap<Long, Integer> queryDownloadStates(ArrayList<LocalFileFilter.FileEntry> arrayList) {
        StringBuilder sb;
        HashMap<Long, Integer> hashMap = new HashMap<>();
        if (arrayList != null && arrayList.size() != 0) {
            sb = new StringBuilder();
            sb.append("fileid");
            sb.append(" in (");
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // A comma goes before every id but the first, so nothing has to be trimmed; ids 4
                // and 8 give fileid in (4,8).
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(arrayList.get(i).fileId);
            }
            sb.append(")");
            Cursor query = null;
            try {
                try {
                    query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), DownloadingFileTable.contentUri, DOWNLOAD_COLUMNS, sb.toString(), (String[]) null, (String) null);
                    if (query != null) {
                        query.moveToFirst();
                        while (!query.isAfterLast()) {
                            if (query.getInt(query.getColumnIndexOrThrow("downloadstate")) == 1) {
                                hashMap.put(Long.valueOf(query.getLong(query.getColumnIndexOrThrow("fileid"))), 1);
                            }
                            query.moveToNext();
                        }
                    }
                } catch (Throwable th) {
                    if (query != null) {
                        query.close();
                    }
                    throw th;
                }
                if (query != null) {
                    query.close();
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return hashMap;
    }

    /**
     * Groups holder rows by fileid: each row adds its holdertype to that file's list, so a file
     * with two holder rows gets two entries and duplicates are kept. Files without holder rows are
     * absent. Failures are logged and the partly filled map is returned.
     */
    public static HashMap<Long, ArrayList<Integer>> queryHolderTypes(ArrayList<LocalFileFilter.FileEntry> arrayList) {
        StringBuilder sb;
        HashMap<Long, ArrayList<Integer>> hashMap = new HashMap<>();
        if (arrayList != null && arrayList.size() != 0) {
            sb = new StringBuilder();
            sb.append("fileid");
            sb.append(" in (");
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(arrayList.get(i).fileId);
            }
            sb.append(")");
            Cursor query = null;
            try {
                try {
                    query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileHolderTable.contentUri, HOLDER_COLUMNS, sb.toString(), (String[]) null, (String) null);
                    if (query != null) {
                        query.moveToFirst();
                        while (!query.isAfterLast()) {
                            long fileId = query.getLong(query.getColumnIndexOrThrow("fileid"));
                            // The list is created the first time a fileid appears and reused for
                            // its later rows.
                            ArrayList<Integer> holderTypes = hashMap.get(Long.valueOf(fileId));
                            if (holderTypes == null) {
                                holderTypes = new ArrayList<>();
                                hashMap.put(Long.valueOf(fileId), holderTypes);
                            }
                            holderTypes.add(Integer.valueOf(query.getInt(query.getColumnIndexOrThrow("holdertype"))));
                            query.moveToNext();
                        }
                    }
                } catch (Throwable th) {
                    if (query != null) {
                        query.close();
                    }
                    throw th;
                }
                if (query != null) {
                    query.close();
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return hashMap;
    }

    /**
     * Returns the lowest-fileid row matching the clause ClassTracker.buildWhereClause builds from
     * mix_id and filehash, or null; unlike listByMixAndHash, no classid filter is applied.
     */
    public static KGFile findByHashAndMix(String fileHash, long mixId) {
        String where = ClassTracker.buildWhereClause("mix_id", mixId, "filehash", fileHash);
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), where, (String[]) null, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> files = readFiles(cursor);
        if (files == null || files.size() <= 0) {
            return null;
        }
        return files.get(0);
    }

    /**
     * Binds each user key as its own selection argument. Null or empty input returns the shared
     * EMPTY_FILES; otherwise the result is a new list from readFiles, empty if the query throws.
     */
    public static ArrayList<KGFile> findByUserKeys(Collection<KGFile> collection) {
        if (collection == null || collection.size() == 0) {
            return EMPTY_FILES;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("fileuserkey");
        sb.append(" IN ( ");
        ArrayList<String> arrayList = new ArrayList<>();
        int i = 0;
        for (KGFile file : collection) {
            sb.append("?");
            arrayList.add(file.getFileuserkey());
            // A comma follows every placeholder except the last; three files give fileuserkey IN (
            // ?,?,?).
            if (i < collection.size() - 1) {
                sb.append(",");
            }
            i++;
        }
        sb.append(")");
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), sb.toString(), arrayList.toArray(new String[0]), (String) null);
        } catch (Exception e) {
        }
        return readFiles(cursor);
    }

    // Queries the user keys in chunks so a single selection never gets too many arguments.
    public static ArrayList<KGFile> findByUserKeysChunked(Collection<KGFile> collection) {
        if (collection == null || collection.size() == 0) {
            return EMPTY_FILES;
        }
        ArrayList<KGFile> result = new ArrayList<>();
        Iterator<KGFile> iterator = collection.iterator();
        // The iterator is shared across chunks, so each chunk continues where the previous one
        // stopped; 250 files are queried as 84, 84 and 82.
        for (int[] range : splitIntoChunks(collection.size())) {
            ArrayList<KGFile> chunk = new ArrayList<>();
            for (int i = 0; i < range[1] && iterator.hasNext(); i++) {
                chunk.add(iterator.next());
            }
            ArrayList<KGFile> files = findByUserKeys(chunk);
            // Rows from each chunk are appended in chunk order, and a key that matches several
            // rows adds all of them.
            if (files != null && !files.isEmpty()) {
                result.addAll(files);
            }
        }
        return result;
    }

    /**
     * Returns true as soon as one matching row points at a file that exists on disk. Rows are
     * dj_file joined with file_holder, filtered by the mix id and hash clause, classid not 21 and
     * not 29, holder type local or listen, and qualitytype unless qualityType is -1. A failure
     * before a match is found gives false.
     */
    public static boolean hasLocalFile(String hash, long mixId, int qualityType) {
        boolean exists = false;
        boolean withQuality;
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("dj_file");
        sb.append(".");
        sb.append("fileid");
        sb.append(",");
        sb.append("dj_file");
        sb.append(".");
        sb.append("qualitytype");
        sb.append(",");
        sb.append("dj_file");
        sb.append(".");
        sb.append("filepath");
        sb.append(",");
        sb.append("file_holder");
        sb.append(".");
        sb.append("holdertype");
        sb.append(",");
        sb.append("file_holder");
        sb.append(".");
        sb.append("fileid");
        sb.append(" from ");
        sb.append("dj_file");
        sb.append(" left join ");
        sb.append("file_holder");
        sb.append(" on ");
        sb.append("dj_file");
        sb.append(".");
        sb.append("fileid");
        sb.append(" = ");
        sb.append("file_holder");
        sb.append(".");
        sb.append("fileid");
        // The clause from ClassTracker.buildWhereClause sits right after where, so the classid,
        // quality and holder conditions are ANDed onto it.
        String where = ClassTracker.buildWhereClause("dj_file.mix_id", mixId, "dj_file.musichash", hash);
        sb.append(" where ");
        sb.append(where);
        sb.append(" and ");
        sb.append("dj_file");
        sb.append(".");
        sb.append("classid");
        sb.append(" != ");
        sb.append(21);
        sb.append(" and ");
        sb.append("dj_file");
        sb.append(".");
        sb.append("classid");
        sb.append(" != ");
        sb.append(29);
        sb.append(" and ");
        // -1 means any quality: only the opening parenthesis is written so the two holder tests
        // stay grouped. Otherwise the text reads dj_file.qualitytype =? and
        // (file_holder.holdertype =? or file_holder.holdertype =? ).
        if (qualityType == -1) {
            sb.append(" ( ");
            withQuality = false;
        } else {
            sb.append("dj_file");
            sb.append(".");
            sb.append("qualitytype");
            sb.append(" =? and (");
            withQuality = true;
        }
        sb.append("file_holder");
        sb.append(".");
        sb.append("holdertype");
        sb.append(" =? or ");
        sb.append("file_holder");
        sb.append(".");
        sb.append("holdertype");
        sb.append(" =? )");
        if (LogUtils.toastEnabled) {
            LogUtils.info("MusicFeesUtils", "isExistFileByHashAndHolder n" + sb);
        }
        // the quality placeholder comes before the two holder type placeholders
        String[] strArr = !withQuality ? new String[]{FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType() + "", FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType() + ""} : new String[]{qualityType + "", FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType() + "", FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType() + ""};
        Cursor cursor = null;
        try {
            try {
                // The full statement goes to FileHolderProfile.RAW_CONTENT_URI as the selection
                // with no projection; only filepath and holdertype are read back.
                cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileHolderProfile.RAW_CONTENT_URI, (String[]) null, sb.toString(), strArr, (String) null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String string = cursor.getString(cursor.getColumnIndex("filepath"));
                        LogUtils.info("MusicFeesUtils", "isExistFileByHashAndHolder holder = " + cursor.getInt(cursor.getColumnIndex("holdertype")));
                        // A row whose path is gone does not count and the loop moves on; only an
                        // existing path ends it early.
                        if (FileUtils.isFileExist(string)) {
                            exists = true;
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    closeCursor(cursor);
                }
                throw th;
            }
            if (cursor != null) {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return exists;
    }

    /**
     * Loads all columns of rows with the given quality, classid not 21 and the
     * MenuUtils.buildWhereClause mix and hash clause, ordered by fileid. Returns null when nothing
     * matches, otherwise the first row or the selector's choice.
     */
    public static KGFile findByQualityAndMix(String hash, long mixId, int qualityType, FileSelector fileSelector) {
        String sb = " and " + MenuUtils.buildWhereClause("dj_file.mix_id", mixId, "dj_file.musichash", hash);
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, (String[]) null, "qualitytype =? AND classid != 21" + sb, new String[]{qualityType + ""}, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> files = readFiles(cursor);
        if (files == null || files.size() <= 0) {
            return null;
        }
        if (fileSelector == null) {
            return files.get(0);
        }
        return fileSelector.select(files);
    }

    /**
     * The default form leaves out classid 21 rows.
     */
    public static List<KGFile> listByMixAndHash(String hash, long mixId) {
        return listByMixAndHash(hash, mixId, false);
    }

    /**
     * inClass21 switches between only classid 21 rows and every other classid; with false the
     * selection starts classid!=21 AND, followed by the MenuUtils clause. Rows come in fileid
     * order, and a failed query gives an empty list.
     */
    public static List<KGFile> listByMixAndHash(String hash, long mixId, boolean inClass21) {
        Cursor cursor;
        String where = (("classid" + (inClass21 ? "=" : "!=")) + 21) + " AND " + MenuUtils.buildWhereClause("mix_id", mixId, "dj_file.musichash", hash);
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), where, (String[]) null, "fileid");
        } catch (Exception e) {
            cursor = null;
        }
        return readFiles(cursor);
    }

    public static List<KGFile> searchByName(String name) {
        return searchByName(name, false);
    }

    /**
     * Matches files whose musicname equals name exactly or whose path holds a file name that
     * starts with name followed by a dot. inSpecialClasses chooses between only classid 8 or 10
     * and everything except those two. Results are sorted by qualitytype descending, so the
     * highest quality comes first; an empty name returns null.
     */
    public static List<KGFile> searchByName(String name, boolean inSpecialClasses) {
        Cursor cursor;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" ( ");
        sb.append("musicname");
        sb.append(" = ?");
        sb.append(" or ");
        sb.append("filepath");
        sb.append(" like ?");
        sb.append(" ) and ");
        if (!inSpecialClasses) {
            sb.append(" ( classid <> 8");
            sb.append(" and classid <> 10 ) ");
        } else {
            sb.append(" ( classid = 8");
            sb.append(" or classid = 10 ) ");
        }
        // The pattern needs a slash right before the name, so for name song the path
        // /music/song.mp3 matches but /music/mysong.mp3 does not.
        String[] strArr = {name, "%/" + name + ".%"};
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), sb.toString(), strArr, "qualitytype DESC ");
        } catch (Exception e) {
            cursor = null;
        }
        return readFiles(cursor);
    }

    public static List<KGFile> searchByNameQuality(String name, int qualityType) {
        return searchByNameQuality(name, qualityType, false);
    }

    /**
     * Same as searchByName plus a qualitytype = ? test; the quality is bound third, after the name
     * and the LIKE pattern.
     */
    public static List<KGFile> searchByNameQuality(String name, int qualityType, boolean inSpecialClasses) {
        Cursor cursor;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" ( ");
        sb.append("musicname");
        sb.append(" = ?");
        sb.append(" or ");
        sb.append("filepath");
        sb.append(" like ?");
        sb.append(" ) ");
        sb.append(" and ");
        sb.append("qualitytype");
        sb.append(" = ? ");
        sb.append(" and ");
        if (!inSpecialClasses) {
            sb.append(" ( classid <> 8");
            sb.append(" and classid <> 10 ) ");
        } else {
            sb.append(" ( classid = 8");
            sb.append(" or classid = 10 ) ");
        }
        String[] strArr = {name, "%/" + name + ".%", String.valueOf(qualityType)};
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, getColumns(), sb.toString(), strArr, "qualitytype DESC ");
        } catch (Exception e) {
            cursor = null;
        }
        return readFiles(cursor);
    }

    /**
     * Writes only the fields toUpdateValues picks, matched by fileid; a null file or one with id
     * -1 is skipped. Failures are logged.
     */
    public static void updateFile(KGFile kGFile) {
        if (kGFile != null && kGFile.getFileid() != -1) {
            ContentValues contentValues = toUpdateValues(kGFile);
            try {
                // update returns the number of rows changed; any count other than 1, including 0
                // for an unknown id, skips the /2 notification.
                if (KGCommonApplication.getContext().getContentResolver().update(FileTable.contentUri, contentValues, "fileid =?", new String[]{kGFile.getFileid() + ""}) == 1) {
                    Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, kGFile.getFileid());
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 2), null);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Updates only values that carry information: a non-empty extName and positive bitrate,
     * duration and fileSize. With none of them no update runs; for example (id, 0, 180000, 0,
     * null) writes only duration.
     */
    public static void updateMediaInfo(long fileId, int bitrate, long duration, long fileSize, String extName) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(extName)) {
            contentValues.put("extname", extName);
        }
        if (bitrate > 0) {
            contentValues.put("bitrate", Integer.valueOf(bitrate));
        }
        if (duration > 0) {
            contentValues.put("duration", Long.valueOf(duration));
        }
        if (fileSize > 0) {
            contentValues.put("filesize", Long.valueOf(fileSize));
        }
        if (contentValues.size() != 0) {
            try {
                if (KGCommonApplication.getContext().getContentResolver().update(FileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""}) == 1) {
                    Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, fileId);
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 2), null);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Writes whichever of the two hashes is non-empty; both empty means no update. The boxed
     * fileId is turned into the selection argument by string concatenation.
     */
    public static void updateHashes(Long fileId, String fileHash, String musicHash) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(fileHash)) {
            contentValues.put("filehash", fileHash);
        }
        if (!TextUtils.isEmpty(musicHash)) {
            contentValues.put("musichash", musicHash);
        }
        if (contentValues.size() != 0) {
            try {
                if (KGCommonApplication.getContext().getContentResolver().update(FileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""}) == 1) {
                    Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, fileId.longValue());
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 2), null);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * A size of zero or less leaves the row untouched and skips the query.
     */
    public static void updateFileSize(long fileId, long fileSize) {
        ContentValues contentValues = new ContentValues();
        if (fileSize > 0) {
            contentValues.put("filesize", Long.valueOf(fileSize));
        }
        if (contentValues.size() != 0) {
            try {
                if (KGCommonApplication.getContext().getContentResolver().update(FileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""}) == 1) {
                    Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, fileId);
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 2), null);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Returns true only when exactly one row took the new path and the change was announced; an
     * empty path returns false without touching the table. parentpath is left as it was, whereas
     * toUpdateValues rewrites it along with filepath.
     */
    public static boolean updateFilePath(long fileId, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("filepath", filePath);
            if (KGCommonApplication.getContext().getContentResolver().update(FileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""}) == 1) {
                Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, fileId);
                KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 2), null);
                return true;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return false;
    }

    /**
     * Inserts the file row first and then a holder row linked by the new fileid, which the holder
     * insert needs. A classid of 0 becomes 1 when the holder type is download or listen, and this
     * change is made on the caller's KGFile too. Returns the new fileid, or -1 when the insert
     * returns no URI or an exception is caught.
     */
    public static long insertWithHolder(KGFile kGFile, FileHolder fileHolder) {
        if (kGFile.getClassid() == 0 && (fileHolder.getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType() || fileHolder.getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType())) {
            kGFile.setClassid(1);
        }
        ContentValues contentValues = toContentValues(kGFile);
        try {
            Uri uri = KGCommonApplication.getContext().getContentResolver().insert(FileTable.contentUri, contentValues);
            if (uri != null) {
                // parseId takes the last path segment of the returned URI as the new fileid.
                long parseId = ContentUris.parseId(uri);
                FileHolderDao.insertHolder(parseId, fileHolder.getHoldername(), fileHolder.getHoldertype());
                // Inserts are announced on the returned URI plus /0.
                KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, 0), null);
                return parseId;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return -1;
    }

    /**
     * Collects only fields that are set: strings must be non-empty and qualitytype must be 0 or
     * more, so an update never blanks those columns. mix_id is the exception and is always
     * written, even as 0. Setting filepath also rewrites parentpath.
     */
    public static ContentValues toUpdateValues(KGFile file) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(file.getPinyinName())) {
            contentValues.put("file_pinying_name", file.getPinyinName());
        }
        if (!TextUtils.isEmpty(file.getPinyinNameSimple())) {
            contentValues.put("file_pinying_name_simple", file.getPinyinNameSimple());
        }
        if (!TextUtils.isEmpty(file.getDigitName())) {
            contentValues.put("file_digit_name", file.getDigitName());
        }
        if (!TextUtils.isEmpty(file.getDigitNameSimple())) {
            contentValues.put("file_digit_name_simple", file.getDigitNameSimple());
        }
        if (!TextUtils.isEmpty(file.getFilepath())) {
            contentValues.put("filepath", file.getFilepath());
            contentValues.put("parentpath", FileUtils.getParentPath(file.getFilepath()));
        }
        if (!TextUtils.isEmpty(file.getExtname())) {
            contentValues.put("extname", file.getExtname());
        }
        if (!TextUtils.isEmpty(file.getMimetype())) {
            contentValues.put("mimetype", file.getMimetype());
        }
        if (!TextUtils.isEmpty(file.getMusicname())) {
            contentValues.put("musicname", file.getMusicname());
        }
        if (file.getQualitytype() >= 0) {
            contentValues.put("qualitytype", Integer.valueOf(file.getQualitytype()));
        }
        if (!TextUtils.isEmpty(file.getSinger())) {
            contentValues.put("singer", file.getSinger());
        }
        if (!TextUtils.isEmpty(file.getTrackName())) {
            contentValues.put("songname", file.getTrackName());
        }
        if (!TextUtils.isEmpty(file.getPinyinSinger())) {
            contentValues.put("singer_pinying_name", file.getPinyinSinger());
        }
        if (!TextUtils.isEmpty(file.getPinyinSingerSimple())) {
            contentValues.put("singer_pinying_name_simple", file.getPinyinSingerSimple());
        }
        if (!TextUtils.isEmpty(file.getDigitSinger())) {
            contentValues.put("singer_digit_name", file.getDigitSinger());
        }
        if (!TextUtils.isEmpty(file.getDigitSingerSimple())) {
            contentValues.put("singer_digit_name_simple", file.getDigitSingerSimple());
        }
        if (!TextUtils.isEmpty(file.getPinyinSong())) {
            contentValues.put("song_pinying_name", file.getPinyinSong());
        }
        if (!TextUtils.isEmpty(file.getPinyinSongSimple())) {
            contentValues.put("song_pinying_name_simple", file.getPinyinSongSimple());
        }
        if (!TextUtils.isEmpty(file.getDigitSong())) {
            contentValues.put("song_digit_name", file.getDigitSong());
        }
        if (!TextUtils.isEmpty(file.getDigitSongSimple())) {
            contentValues.put("song_digit_name_simple", file.getDigitSongSimple());
        }
        if (!TextUtils.isEmpty(file.getThumbnail())) {
            contentValues.put("thumbnail", file.getThumbnail());
        }
        if (!TextUtils.isEmpty(file.getAlbumname())) {
            contentValues.put("albumname", file.getAlbumname());
        }
        if (!TextUtils.isEmpty(file.getMusichash())) {
            contentValues.put("musichash", file.getMusichash());
        }
        putMixId(contentValues, file.getMixId());
        return contentValues;
    }

    /**
     * Inserts in chunks of at most 100, summing each batch's result count; a failed batch adds 0
     * and later batches still run. For 250 files the chunks copy files[0..83], [84..167] and
     * [168..249].
     */
    public static int insertBatched(KGFile[] files) {
        if (files == null || files.length == 0) {
            return 0;
        }
        int inserted = 0;
        for (int[] range : splitIntoChunks(files.length)) {
            KGFile[] chunk = new KGFile[range[1]];
            for (int i = 0; i < range[1]; i++) {
                chunk[i] = files[range[0] + i];
            }
            inserted += insertValuesBatch(chunk);
        }
        return inserted;
    }

    // Splits count items into near-equal chunks of at most 100; each entry is {start, length}.
    public static int[][] splitIntoChunks(int count) {
        if (count <= 0) {
            return new int[0][];
        }
        // Both divisions round up: 250 gives 3 chunks of size 84, so the ranges are {0,84},
        // {84,84}, {168,82}; 101 gives {0,51}, {51,50}; 100 gives a single {0,100}.
        int chunkCount = ((count + 100) - 1) / 100;
        int chunkSize = ((count + chunkCount) - 1) / chunkCount;
        int[][] ranges = new int[chunkCount][];
        int remaining = count;
        for (int index = 0; index < chunkCount; index++) {
            int rest;
            // Each chunk but the last takes chunkSize and the remainder carries on; the last takes
            // what is left, which can be smaller.
            if (remaining <= chunkSize) {
                rest = 0;
            } else {
                rest = remaining - chunkSize;
                remaining = chunkSize;
            }
            ranges[index] = new int[]{index * chunkSize, remaining};
            remaining = rest;
        }
        return ranges;
    }

    /**
     * Builds one insert operation per file from toContentValues and applies them in one applyBatch
     * call on the provider authority. Each result URI is announced with /0 and the number of
     * results is returned; any exception returns 0.
     */
    public static int insertValuesBatch(KGFile[] files) {
        if (files == null || files.length == 0) {
            return 0;
        }
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            arrayList.add(ContentProviderOperation.newInsert(FileTable.contentUri).withValues(toContentValues(files[i])).build());
        }
        try {
            ContentProviderResult[] results = KGCommonApplication.getContext().getContentResolver().applyBatch("com.zaltatro.dj.provider", arrayList);
            if (results != null) {
                for (int i = 0; i < results.length; i++) {
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(results[i].uri, 0), null);
                }
                return results.length;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns the number of rows deleted, or 0 on failure, and announces the file URI plus /1 only
     * when a row went away.
     */
    public static int deleteById(long fileId) {
        try {
            int delete = KGCommonApplication.getContext().getContentResolver().delete(FileTable.contentUri, "fileid =?", new String[]{fileId + ""});
            if (delete > 0) {
                Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, fileId);
                KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 1), null);
            }
            return delete;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return 0;
        }
    }

    /**
     * Returns -1 for null or empty input and on failure, otherwise the delete count. When at least
     * one row was deleted, every requested id is announced with /1, including ids that had no row.
     */
    public static int deleteByIds(long[] fileIds) {
        if (fileIds == null || fileIds.length == 0) {
            return -1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("fileid");
        stringBuffer.append(" in (");
        for (int i = 0; i < fileIds.length; i++) {
            stringBuffer.append(fileIds[i]);
            stringBuffer.append(",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        stringBuffer.append(")");
        try {
            int delete = KGCommonApplication.getContext().getContentResolver().delete(FileTable.contentUri, stringBuffer.toString(), (String[]) null);
            if (delete > 0) {
                for (long id : fileIds) {
                    Uri withAppendedId = ContentUris.withAppendedId(FileTable.contentUri, id);
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(withAppendedId, 1), null);
                }
            }
            return delete;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return -1;
        }
    }

    /**
     * Returns the author_id of the first row matching any one of fileid, musichash, mix_id or
     * musicname, or 0 when nothing matches, the query fails or there is nothing to look up.
     * Because the conditions are ORed, the row found may share only its name with the request.
     */
    public static int queryAuthorId(long fileId, String musicHash, String musicName, long mixId) {
        // fixed fallback mix id when none is given
        if (mixId <= 0) {
            mixId = -1970170741L;
        }
        // With no name, no hash and fileId 0 there is nothing to match, so 0 returns without a
        // query; otherwise empty values become the text null so each of the four placeholders gets
        // a non-null argument.
        if (TextUtils.isEmpty(musicName)) {
            if (TextUtils.isEmpty(musicHash) && fileId == 0) {
                return 0;
            }
            musicName = "null";
        }
        if (TextUtils.isEmpty(musicHash)) {
            musicHash = "null";
        }
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileTable.contentUri, new String[]{"author_id"}, "fileid =? OR musichash =? OR mix_id =? OR musicname =? ", new String[]{String.valueOf(fileId), musicHash, String.valueOf(mixId), musicName}, (String) null);
            // Only the first row is read, and with no sort order given which of several matches
            // comes first is left to the provider.
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("author_id"));
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            // Runs on every path, including the early return above, so the cursor is always
            // closed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable th) {
                    LogUtils.handleException(th);
                }
            }
        }
        return 0;
    }

    /**
     * Sets author_id on every row with this musichash and returns true when at least one changed;
     * a non-positive id returns false without writing. No change notification is sent.
     */
    public static boolean updateAuthorId(int authorId, String musicHash) {
        if (authorId <= 0) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("author_id", Integer.valueOf(authorId));
            StringBuilder sb = new StringBuilder();
            sb.append("musichash");
            sb.append(" = ?");
            if (KGCommonApplication.getContext().getContentResolver().update(FileTable.contentUri, contentValues, sb.toString(), new String[]{musicHash}) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
    }

    /**
     * Writes mix_id unconditionally, including 0 or negative values, which is why toUpdateValues
     * always overwrites that column.
     */
    public static void putMixId(ContentValues contentValues, long mixId) {
        contentValues.put("mix_id", Long.valueOf(mixId));
    }

    /**
     * Lets callers of findByUserKey and findByQualityAndMix pick one file from all matching rows,
     * which arrive in fileid order; its return value goes straight back to the caller.
     */
    public interface FileSelector {
        KGFile select(Collection<KGFile> collection);
    }
}
