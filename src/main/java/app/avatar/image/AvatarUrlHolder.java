/*
 * Mutable holder for one URL string. setUrl does not call onUrlChanged.
 */
package app.avatar.image;

/**
 * url 载体
 */

public final class AvatarUrlHolder {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 空实现
    public void onUrlChanged(String url) {
    }
}
