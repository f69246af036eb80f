package com.zaltatro.common.network.elrezo;

/**
 * Probes of the ack hosts. Creating it is all the code asks of it: the hosts are judged by the
 * results of real requests (HttpRetryManager.markRequest) instead.
 */
public class AckProbeManager {
    private static volatile AckProbeManager instance;

    public static AckProbeManager getInstance() {
        if (instance == null) {
            synchronized (AckProbeManager.class) {
                if (instance == null) {
                    instance = new AckProbeManager();
                }
            }
        }
        return instance;
    }
}
