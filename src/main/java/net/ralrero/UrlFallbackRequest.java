/*
 * Falls back to getDefaultUrl when the base request supplies no URL or an empty URL list.
 */
package net.ralrero;

import android.text.TextUtils;

import request.BaseRequest;

public abstract class UrlFallbackRequest extends BaseRequest {
    public abstract String getDefaultUrl();

    @Override
    public String[] getAllUrls() {
        String[] urls = super.getAllUrls();
        // An empty default leaves the base result, possibly null, unchanged.
        if (urls == null || urls.length == 0) {
            String defaultUrl = getDefaultUrl();
            if (!TextUtils.isEmpty(defaultUrl)) {
                urls = new String[] { defaultUrl };
            }
        }
        return urls;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = getDefaultUrl();
        }
        return url;
    }
}
