package com.zaltatro.common.network.protocol;

/**
 * How an HttpClient treats its connections: KEEPALIVE keeps them for the next request, and
 * WITHOUT_RETRY sends each request once, whatever the retry count.
 */
public enum ProtocolFeature {
    KEEPALIVE,
    WITHOUT_RETRY,
    KEEPALIVE_WITHOUT_RETRY
}
