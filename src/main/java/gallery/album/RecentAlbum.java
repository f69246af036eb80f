/*
 * The timeline album across all buckets: the same type filter as a bucket album but with no bucket
 * condition, so loadItems pages through every matching file newest first. Both its display name
 * and its query type follow the PickerOptions mode.
 */
package gallery.album;

import android.provider.MediaStore;

import app.picker.PickerOptions;

/**
 * 最近照片时间轴
 */
public class RecentAlbum extends MediaAlbum {

    public RecentAlbum(int count, String coverPath) {
        super(null, count, coverPath);
        // albumName goes to super as null and is set here afterwards, which does not affect the
        // query since neither RecentAlbum query uses it. Modes 3 and 5 share one name.
        int selectionMode = PickerOptions.getInstance().getMode();
        //3、5 图片视频混合, 1 仅图片, 2 仅视频
        if (selectionMode == 3) {
            albumName = "最近的照片和视频";
        } else if (selectionMode == 5) {
            albumName = "最近的照片和视频";
        } else if (selectionMode == 1) {
            albumName = "最近图片";
        } else if (selectionMode == 2) {
            albumName = "最近视频";
        } else{
            albumName = "最近";
        }
    }

    @Override
    public QuerySpec createQuerySpec() {
        int selectionMode = PickerOptions.getInstance().getMode();
        // 3 and 5 mix images and videos, 1 and 2 keep one type, other modes throw.
        switch (selectionMode) {
            case 3:
            case 5:
                return new RecentMixedQuery();
            case 1:
            case 2:
                return new RecentTypeQuery(selectionMode);
        }
        throw new IllegalArgumentException("nor mix, only_iamge, only_video");
    }

    /**
     * 最近照片(包含图片和视频)查询构造
     */
    public static class RecentMixedQuery implements QuerySpec {

        public RecentMixedQuery() {
        }

        @Override
        public String[] selectionArgs() {
            // Image then video, matching the order of the two placeholders in selection().
            return new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
            };
        }

        @Override
        public String[] projection() {
            return PROJECTION;
        }

        @Override
        public String selection() {
             return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    ")" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

    /**
     * 最近照片(单一类型)查询构造
     */
    public static class RecentTypeQuery implements QuerySpec {

        public final int mode;

        public RecentTypeQuery(int mode) {
            this.mode = mode;
        }

        @Override
        public String[] selectionArgs() {
            final String mediaType;
            // The type is chosen at call time; modes other than 1 and 2 throw.
            if (mode == 2) {
                mediaType = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else if (mode == 1) {
                mediaType = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else {
                throw new IllegalArgumentException("selection mode either ONLY_IMAGE or ONLY_VIDEO");
            }
            return new String[]{
                    mediaType
            };
        }

        @Override
        public String[] projection() {
            return PROJECTION;
        }

        @Override
        public String selection() {
            // One placeholder for the media type; SIZE>0 skips empty files.
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
    }
}
