/*
 * Content to share (page, music and image URLs, title, subtitle) plus content-type and share-scene
 * codes.
 */
package app.share.model;

/**
 * 该类封装分享的内容
 */

public interface ShareInfo {
    String getShareWebpageUrl();

    String getShareMusicUrl();

    String getShareBitmapUrl();

    String getShareTitle();

    String getShareSubtitleTitle();

    /**
     * 分享内容的类型
     */
    int getShareType();

    /**
     * 该内容分享的应用场景
     */
    int getInShareType();
}
