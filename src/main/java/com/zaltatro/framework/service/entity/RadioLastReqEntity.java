/*
 * Pairs an int id with a long time; both default to zero.
 */
package com.zaltatro.framework.service.entity;

public class RadioLastReqEntity {
    public int fmId;
    public long time;

    public RadioLastReqEntity() {
    }
}
