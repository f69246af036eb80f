package f.j.b.v.interceptor;

import okhttp3.Headers;

/**
 * 用于获取 HTTP 请求的 Header 头信息的提供者接口。
 *
 * <p>该接口定义了两个方法：
 * <ol>
 *     <li>{@link #getHeaders()}：获取要附加到 HTTP 请求的 {@code Headers}。</li>
 *     <li>{@link #matches(String, String)}：判断是否需要为指定的 URL 和 SSA Code 提供 Header。</li>
 * </ol>
 */
public interface HeaderProvider {

    /**
     * 获取要附加到HTTP请求的Headers。
     *
     * @return okhttp3.Headers 包含要附加到HTTP请求的键值对头信息，可能为 null。
     */
    Headers getHeaders();

    /**
     * 判断是否需要为指定的URL和SSA Code提供Headers。
     *
     * @param url     请求的URL。
     * @param ssaCode 响应头 SSA-CODE 的值。
     * @return boolean 如果应提供Headers，则返回true；否则返回false。
     */
    boolean matches(String url, String ssaCode);
}
