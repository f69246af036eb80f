/*
 * An album for one bucket: its QuerySpec adds a bucket-name condition to the type filter, with one
 * class for a single type and one for mixed types. MediaAlbum's constructor builds the spec after
 * albumName is assigned, so the name is available, and MediaAlbum.loadItems then pages through the
 * matching files.
 */
package gallery.album;

import android.provider.MediaStore;

import app.picker.PickerOptions;
import app.gallery.media.MediaChecks;

/**
 * 普通相册
 */
public class BucketAlbum extends MediaAlbum {

    public BucketAlbum(String albumName, int count, String coverPath) {
        super(albumName, count, coverPath);
    }

    @Override
    public QuerySpec createQuerySpec() {
        // Modes 1 and 2 share SingleTypeBucketQuery, 3 and 5 share MixedBucketQuery; any other
        // mode throws, and since this runs from the constructor, creating the album fails.
        int selectionMode = PickerOptions.getInstance().getMode();
        switch (selectionMode) {
            //1 仅图片, 2 仅视频
            case 1:
            case 2:
                return new SingleTypeBucketQuery(albumName, selectionMode);
            //3、5 图片视频混合
            case 3:
            case 5:
                return new MixedBucketQuery(albumName);
        }
        throw new IllegalArgumentException("nor mix or only_image or only_video");
    }

    /**
     * 混合类型相册内查询
     */
    public static class MixedBucketQuery implements QuerySpec {

        public String groupColumn = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;

        public String bucketName;

        public MixedBucketQuery(String bucketName) {
            this.bucketName = bucketName;
            // On Android Q and later loadAlbums names a bucket with an empty display name after
            // its relative path, so the name "/" is matched against RELATIVE_PATH instead of
            // BUCKET_DISPLAY_NAME.
            if("/".equals(bucketName) && !MediaChecks.isBelowAndroidQ()){
                groupColumn =  MediaStore.MediaColumns.RELATIVE_PATH;
            }
        }

        @Override
        public String[] selectionArgs() {
            // Order follows the placeholders in selection(): image type, video type, then bucket
            // name.
            return new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    bucketName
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
                    ")" + " AND " + groupColumn + "=?" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

    /**
     * 单一类型相册内查询
     */
    public static class SingleTypeBucketQuery implements QuerySpec {

        public String groupColumn = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;

        public final int mode;

        public String bucketName;

        public SingleTypeBucketQuery(String bucketName, int mode) {
            this.bucketName = bucketName;
            this.mode = mode;
            if("/".equals(bucketName) && !MediaChecks.isBelowAndroidQ()){
                groupColumn =  MediaStore.MediaColumns.RELATIVE_PATH;
            }
        }

        @Override
        public String[] selectionArgs() {
            // The mode is checked here rather than in the constructor, so a mode other than 1 or 2
            // throws when the query is built.
            if (mode == 1) {
                return new String[]{
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        bucketName
                };
            } else if (mode == 2) {
                return new String[]{
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                        bucketName
                };
            }
            throw new IllegalArgumentException("not ONLY_IMAGE or ONLY_VIDEO");
        }

        @Override
        public String[] projection() {
            return PROJECTION;
        }

        @Override
        public String selection() {
            // Two placeholders: media type, then the bucket value compared against groupColumn.
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + groupColumn + "=?" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

}
