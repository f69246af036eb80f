package com.zaltatro.fanxing.base.entity;

/**
 * Marks the beans of the room protocols that Gson fills from the server's answers (their field names must stay).
 */
public interface PtcBaseEntity {
}
