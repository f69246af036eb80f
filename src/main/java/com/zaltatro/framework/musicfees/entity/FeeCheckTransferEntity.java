/*
 * Holds one public integer flag, all_quality_free, with a plain getter and setter.
 */
package com.zaltatro.framework.musicfees.entity;

public class FeeCheckTransferEntity {
    public int all_quality_free;

    public int getAll_quality_free() {
        return all_quality_free;
    }

    public void setAll_quality_free(int all_quality_free) {
        this.all_quality_free = all_quality_free;
    }
}
