/*
 * Pairs a hash string with a source count in a plain mutable holder whose public fields default to
 * null and zero.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

public class ResourceInfo {
    public String hash;
    public int sourceCount;

    public String getHash() {
        return this.hash;
    }

    public int getSourceCount() {
        return this.sourceCount;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
    }
}
