package com.zaltatro.android.priribex.notify.entity;

/**
 * Base of the chat room's notify entities; the entities add their own fields.
 */
public class PriribexNotifyEntityBase {
}
