package com.zaltatro.android.common.entity;

/**
 * Marker for entities that gson or JSON code fills by field name: their names must be kept as
 * they are.
 */
public interface INotObfuscateEntity {
}
