package app.apm.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * One APM report as ApmStatisticsManager builds it: the sampled record's fields and the process-wide extra
 * params, sent as one query string.
 */
public class ApmRequest {
    public final Map<String, Object> params;

    public ApmRequest(Map<String, Object> params) {
        this.params = params != null ? new TreeMap<String, Object>(params) : new TreeMap<String, Object>();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** "key=value&…" in key order; a null value is sent empty. */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(e.getValue() == null ? "" : encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
