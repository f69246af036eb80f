package com.zaltatro.common.network.retry;

/**
 * Decides whether a failed request is tried again, given how many tries it has had.
 */
public interface IRetryStrategy {
    boolean shouldRetry(int tries, Exception error);
}
