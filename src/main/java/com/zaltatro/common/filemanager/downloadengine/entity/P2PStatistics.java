package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * The time costs of a peer-to-peer download run, for the download speed statistics. The P2P engine isn't part of
 * this build: no run fills one, and the statistics take null for it.
 */
public class P2PStatistics {
    /** 2: the run was set to prefer P2P. */
    public int pureP2P;

    public void setPureP2P(int pureP2P) {
        this.pureP2P = pureP2P;
    }
}
