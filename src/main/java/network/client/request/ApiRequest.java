package network.client.request;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import app.config.MainConfigManager;

/**
 * A request to the app's API: its parameters (mParams) go in the query of a GET or, form-encoded,
 * in the body of a POST. The address comes from the remote config key getUrlConfigKey names (the
 * config can hold several addresses, split by "|"), or from getUrl where a subclass gives one.
 */
public abstract class ApiRequest implements AvatarHttpRequest {
    public Hashtable<String, Object> mParams = new Hashtable<String, Object>();

    public void setParams(Hashtable<String, Object> params) {
        mParams = params;
    }

    public Hashtable<String, Object> getParams() {
        return mParams;
    }

    /** The config key holding this request's addresses; null when the subclass names the URL itself. */
    public ConfigKey getUrlConfigKey() {
        return null;
    }

    /** Every address of the request, in the order to try them; null when the config has none. */
    public String[] getAllUrls() {
        ConfigKey key = getUrlConfigKey();
        if (key == null) {
            return null;
        }
        String value = MainConfigManager.getInstance().getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.split("\\|");
    }

    @Override
    public String getUrl() {
        String[] urls = getAllUrls();
        return urls == null || urls.length == 0 ? null : urls[0];
    }

    /** The parameters as "a=1&b=2", values URL-encoded. */
    public String encodeParams() {
        StringBuilder builder = new StringBuilder();
        if (mParams != null) {
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                try {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return builder.toString();
    }

    @Override
    public String getGetRequestParams() {
        return "GET".equals(getRequestType()) ? encodeParams() : "";
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    @Override
    public Header[] getHttpHeaders() {
        return null;
    }

    @Override
    public HttpEntity getPostRequestEntity() {
        if (!"POST".equals(getRequestType())) {
            return null;
        }
        try {
            StringEntity entity = new StringEntity(encodeParams(), "UTF-8");
            entity.setContentType("application/x-www-form-urlencoded");
            return entity;
        } catch (UnsupportedCharsetException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getRequestModuleName() {
        return getClass().getSimpleName();
    }
}
