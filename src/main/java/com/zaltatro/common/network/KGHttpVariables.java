package com.zaltatro.common.network;

/**
 * Process-wide HTTP settings shared by every {@code network.client.HttpClient}. The application sets
 * the retry count at start from the server environment.
 */
public class KGHttpVariables {

    private static final KGHttpVariables SINGLETON = new KGHttpVariables();

    private volatile int retryTimes;

    public static KGHttpVariables getSingleton() {
        return SINGLETON;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = Math.max(0, retryTimes);
    }
}
