/*
 * Holds the strings for one full-screen image: the image URL, a preview URL and a time string. The
 * time string is what image lists are sorted on.
 */
package app.avatar.image;

/**
 * 大图显示
 */
public class AvatarFullScreenImageUrl {
    /**
     * image url
     */
    public String imageUrl;

    /**
     * time string
     */
    public String timeStr;

    /**
     * preview url
     */
    public String previewUrl;

    /**
     * constructor
     */
    public AvatarFullScreenImageUrl(String url, String previewUrl, String timeStr) {
        // The constructor takes the preview URL second and the time string third, which differs
        // from the order the fields are declared in. toString prints only imageUrl and timeStr.
        this.imageUrl = url;
        this.previewUrl = previewUrl;
        this.timeStr = timeStr;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTimeStr() {
        return timeStr;
    }

    @Override
    public String toString() {
        return "AvatarFullScreenImageUrl [imageUrl=" + imageUrl + ", timeStr=" + timeStr + "]";
    }

}
