package network.client.request;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * One HTTP request as DownloadTask2 sends it: the address, "GET" or "POST", the query of a GET, the
 * body of a POST, extra headers, and the module name used in logs.
 */
public interface AvatarHttpRequest {

    String getUrl();

    String getGetRequestParams();

    String getRequestType();

    Header[] getHttpHeaders();

    HttpEntity getPostRequestEntity();

    String getRequestModuleName();
}
