/*
 * Builds the picker's album list from the media provider and keeps the ordered set of selected
 * items. loadAlbums puts the shared recent album first, then queries bucket rows with a QuerySpec
 * chosen from the PickerOptions mode; below Android Q the provider groups and counts rows,
 * otherwise every file row is read and grouped here. Selection lives in a LinkedHashMap keyed by
 * MediaItem.getKey(), so iteration order is selection order, and each entry carries its 1-based
 * position, renumbered on deselect.
 */
package gallery.album;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.picker.PickerOptions;
import app.gallery.media.MediaChecks;

import com.zaltatro.android.gallery.data.MediaItem;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册集合
 */
public class AlbumCatalog {

    ////////////////////////////////////////////////// Album Part //////////////////////////////////////////////////

    public List<MediaAlbum> albums = new ArrayList<>();

    /**
     * The aggregate album; loadAlbums fills its count and cover from every bucket it reads.
     */
    public MediaAlbum allAlbum;

    /**
     * Starts as allAlbum and only changes through setCurrentAlbum.
     */
    public MediaAlbum currentAlbum;

    /**
     * Creating the RecentAlbum builds its QuerySpec from the current PickerOptions mode, so the
     * mode must already be 1, 2, 3 or 5 or this constructor throws IllegalArgumentException.
     */
    public AlbumCatalog() {
        //默认选中“最近”相册
        currentAlbum = allAlbum = new RecentAlbum(0,null);
    }

    public MediaAlbum getCurrentAlbum() {
        return currentAlbum;
    }

    public void setCurrentAlbum(MediaAlbum current) {
        this.currentAlbum = current;
    }

    public List<MediaAlbum> loadAlbums(Context context) {
        long startTime = SystemClock.elapsedRealtime();
        // Below Android Q the selection ends in a GROUP BY on bucket_id, so each cursor row is one
        // bucket whose file count sits in the cnt column.
        if(MediaChecks.isBelowAndroidQ()){
            albums.add(allAlbum);
            QuerySpec querySpec;
            // Any mode other than 3 or 5 goes to MediaTypeQuery, whose selectionArgs throw unless
            // the mode is 1 or 2.
            int selectionMode = PickerOptions.getInstance().getMode();
            //3、5 图片视频混合
            if (selectionMode == 3 || selectionMode == 5) {
                querySpec = new MixedAlbumsQuery();
            } else {
                querySpec = new MediaTypeQuery(selectionMode);
            }
            Cursor albumCursor = ContactsMonitor.query(context.getContentResolver(), PickerOptions.FILES_URI,
                            querySpec.projection(), querySpec.selection(),
                            querySpec.selectionArgs(),
                            MediaStore.MediaColumns.DATE_TAKEN + " DESC");
            // With a null cursor the list holds only allAlbum, its count and cover unchanged.
            if (albumCursor == null) {
                return albums;
            }
            while (albumCursor.moveToNext()) {
                String name = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                int count = albumCursor.getInt(albumCursor.getColumnIndex("cnt"));
                String coverPath = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // Rows come sorted by DATE_TAKEN descending and the recent album takes the first
                // row's path as cover; its count is the sum of every bucket's cnt, e.g. buckets of
                // 40 and 12 give 52.
                if (allAlbum.coverPath == null) {
                    allAlbum.coverPath = coverPath;
                }
                albums.add(new BucketAlbum(name, count, coverPath));
                allAlbum.count = allAlbum.count + count;
            }
            albumCursor.close();
        }else{
            // Android Q and later: the selection has no GROUP BY, so each row is one file and
            // buckets are counted here.
            albums.add(allAlbum);
            // LinkedHashMap keeps buckets in the order their first, newest file appears, which
            // becomes the album order after allAlbum.
            Map<String, BucketAlbum> bucketMap = new LinkedHashMap<>();
            QuerySpec querySpec;
            int selectionMode = PickerOptions.getInstance().getMode();
            //3、5 图片视频混合
            if (selectionMode == 3 || selectionMode == 5) {
                querySpec = new MixedAlbumsQuery();
            } else {
                querySpec = new MediaTypeQuery(selectionMode);
            }
            Cursor cursor = ContactsMonitor.query(context.getContentResolver(), PickerOptions.FILES_URI, querySpec.projection(), querySpec.selection(), querySpec.selectionArgs(),
                    MediaStore.MediaColumns.DATE_TAKEN + " DESC");
            if (cursor == null) {
                return albums;
            }
            BucketAlbum album = null;
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                String relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH));
                // An empty display name falls back to the relative path; BucketAlbum queries match
                // RELATIVE_PATH instead of the display name when the name is "/".
                if(TextUtils.isEmpty(name)){
                    name = relativePath;
                }
                album = bucketMap.get(name);
                if (album == null) {
                    album = new BucketAlbum(name, 0, null);
                    bucketMap.put(name, album);
                }
                String coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (allAlbum.coverPath == null) {
                    allAlbum.coverPath = coverPath;
                }
                // The first row seen for a bucket is its newest, so it becomes the cover; each row
                // adds one to both the bucket and the recent album, e.g. three rows in one bucket
                // give it count 3.
                if (album.coverPath == null) {
                    album.coverPath = coverPath;
                }
                allAlbum.count++;
                album.count++;
            }
            cursor.close();
            // Buckets go in after allAlbum, in first-seen order.
            albums.addAll(bucketMap.values());
        }
        Log.d("Robin-PhotoSelect","load album list: "+ (SystemClock.elapsedRealtime() - startTime) + "ms");
        return albums;
    }

    /**
     * 混合查询构造
     */
    public static class MixedAlbumsQuery implements QuerySpec {

        public MixedAlbumsQuery() {
        }

        @Override
        public String[] selectionArgs() {
            return new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
            };
        }

        /**
         * Below Android Q the extra COUNT(*) AS cnt column gives the per-bucket count read by
         * loadAlbums; from Q on RELATIVE_PATH is added instead for the name fallback.
         */
        @Override
        public String[] projection() {
            if(MediaChecks.isBelowAndroidQ()){
                return new String[]{
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA,
                        "COUNT(*) AS cnt"};
            }
            return new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }

        @Override
        public String selection() {
            //Android Q 以下借助 GROUP BY 按相册分组统计
            if (MediaChecks.isBelowAndroidQ()) {
                // Relies on the provider wrapping the selection in parentheses: the bare ')'
                // closes the WHERE clause, GROUP BY follows, and the provider's own ')' closes
                // '(bucket_id'. The two '?' take image then video from selectionArgs.
                return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                        " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                        ")" +
                        " AND " + MediaStore.MediaColumns.SIZE + ">0" +
                        ") GROUP BY (bucket_id";
            }
            // Same filter without grouping; SIZE>0 drops zero-byte entries in both branches.
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    ")" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

    /**
     * 单一类型查询构造(仅图片或仅视频)
     */
    public static class MediaTypeQuery implements QuerySpec {

        /**
         * Mode 1 selects images and mode 2 videos; the value is only checked when selectionArgs
         * runs, not at construction.
         */
        public final int mode;

        public MediaTypeQuery(int mode) {
            this.mode = mode;
        }

        @Override
        public String[] selectionArgs() {
            final String fileType;
            if (mode == 2) {
                fileType = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else if (mode == 1) {
                fileType = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else {
                throw new IllegalArgumentException("selection mode either ONLY_IMAGE or ONLY_VIDEO");
            }
            return new String[]{
                    fileType,
            };
        }

        @Override
        public String[] projection() {
            if (MediaChecks.isBelowAndroidQ()) {
                return new String[]{
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA,
                        "COUNT(*) AS cnt"};
            }
            return new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }

        @Override
        public String selection() {
            if (MediaChecks.isBelowAndroidQ()) {
                // Same GROUP BY splice as MixedAlbumsQuery, with one media type placeholder.
                return new StringBuilder().append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                        .append("=?")
                        .append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0")
                        //===================================根据分组显示==============================
                        .append(") GROUP BY (bucket_id")
                        .toString();
            }
            return new StringBuilder().append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                    .append("=?")
                    .append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0")
                    .toString();
        }
    }

    ////////////////////////////////////////////////// Selector Part //////////////////////////////////////////////////

    //有序选中的图片的集合
    public LinkedHashMap<String, SelectedEntry> selected = new LinkedHashMap<>();

    /**
     * Removes the entry, then renumbers every remaining entry 1..n in selection order, e.g. A1,
     * B2, C3 minus B gives A1, C2. An item not in the map changes nothing but the renumbering
     * pass.
     */
    public void deselect(MediaItem item) {
        selected.remove(item.getKey());
        int order = 0;
        for (SelectedEntry entry : selected.values()) {
            entry.order = ++order;
        }
    }

    public int selectedCount() {
        return selected.size();
    }

    /**
     * New entries get order size+1. Putting a key already present replaces its entry in place,
     * keeping its iteration position but with order size+1: with A and B selected, reselecting A
     * gives A order 3.
     */
    public void select(MediaItem media) {
        selected.put(media.getKey(), new SelectedEntry(media, selected.size() + 1));
    }

    /**
     * A null item counts as not selected.
     */
    public boolean isSelected(MediaItem media) {
        if (media != null) {
            return selected.containsKey(media.getKey());
        }
        return false;
    }

    /**
     * 获取已选中的图片
     *
     * @return 集合
     */
    public List<MediaItem> getSelectedItems() {
        // Builds a new list in selection order; changing it leaves the selection as it is.
        List<MediaItem> result = new ArrayList<>();
        for (SelectedEntry entry : selected.values()) {
            result.add(entry.item);
        }
        return result;
    }

    /**
     * 排序
     */
    public static class SelectedEntry {

        public MediaItem item;

        /**
         * 1-based position in the selection, kept consecutive by deselect.
         */
        public int order;

        public SelectedEntry(MediaItem media, int order) {
            this.item = media;
            this.order = order;
        }
    }
}
