/*
 * Base for albums that page their files out of the media provider. Each subclass supplies a
 * QuerySpec, created once in the constructor; loadItems runs it sorted by DATE_MODIFIED
 * descending, 1000 rows at a time from an offset equal to the current size of items, appends a
 * MediaItem per row and sets hasMore from the page size. Repeated calls while hasMore is true grow
 * the same list.
 */
package gallery.album;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import app.picker.PickerOptions;

import com.zaltatro.android.gallery.data.MediaItem;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本地相册
 */
public abstract class MediaAlbum{

    /**
     * 相册名称
     */
    public String albumName;

    //相册中图片数量
    public int count;

    /**
     * Path of the file shown as cover; stays null until a loader fills it.
     */
    public String coverPath;

    public List<MediaItem> items = new ArrayList<>();

    //正在加载中
    public AtomicBoolean loading = new AtomicBoolean(false);

    //是否还有更多图片
    public boolean hasMore = true;

    /**
     * Built once during construction and fixed for the album's lifetime.
     */
    public final QuerySpec querySpec;

    public MediaAlbum(String albumName, int count, String coverPath) {
        this.albumName = albumName;
        this.count = count;
        this.coverPath = coverPath;
        // Runs before any subclass constructor body, so createQuerySpec can rely only on the
        // fields assigned above and on PickerOptions.
        this.querySpec = createQuerySpec();
    }

    /**
     * Columns read by loadItems; every BucketAlbum and RecentAlbum query returns this array.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION};

    /**
     * 加载1000个item，按时间倒序
     *
     */
    @SuppressLint("InlinedApi")
    public List<MediaItem> loadItems(Context context){
        Cursor itemCursor;
        //android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later limit, offset and sort go in as query arguments; older
            // versions append "limit 1000 offset n" to the sort order string.
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, querySpec.selection());
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, querySpec.selectionArgs());
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.MediaColumns.DATE_MODIFIED});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1000);
            // The offset equals items already loaded, so each call fetches the next page, e.g. the
            // third call starts at 2000.
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, items.size());
            itemCursor = ContactsMonitor.query(context.getContentResolver(), PickerOptions.FILES_URI,
                    this.querySpec.projection(), queryArgs, null);
        } else {
            itemCursor = ContactsMonitor.query(context.getContentResolver(), PickerOptions.FILES_URI,
                    this.querySpec.projection(), querySpec.selection(),
                    querySpec.selectionArgs(), MediaStore.MediaColumns.DATE_MODIFIED + " desc limit 1000 offset " + items.size());
        }
        // A null cursor leaves items and hasMore unchanged.
        if(itemCursor == null){
            return items;
        }
        int decoded = 0;
        try {
        while (itemCursor.moveToNext()) {
            decoded++;
            long id = itemCursor.getLong(itemCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            // The item uri is the files uri with the row id appended; duration is -1 when the
            // cursor has no DURATION column.
            items.add(new MediaItem(
                    ContentUris.withAppendedId(PickerOptions.FILES_URI, id),
                    itemCursor.getString(itemCursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                    itemCursor.getString(itemCursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                    itemCursor.getLong(itemCursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                    itemCursor.getInt(itemCursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                    itemCursor.getInt(itemCursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                    itemCursor.getColumnIndex(MediaStore.MediaColumns.DURATION) == -1 ? -1 : itemCursor.getLong(itemCursor.getColumnIndex(MediaStore.MediaColumns.DURATION))
            ));
        }
        // A full page means more may exist: 2500 files load as 1000, 1000, 500 and hasMore turns
        // false on the third call; exactly 1000 needs one more, empty call.
        hasMore = decoded == 1000;
        } finally {
            itemCursor.close();
        }
        return items;
    }

    /**
     * Called from the constructor; the implementations shown read the PickerOptions mode and throw
     * for modes they do not handle.
     */
    public abstract QuerySpec createQuerySpec();
}
