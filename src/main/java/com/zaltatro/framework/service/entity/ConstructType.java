/*
 * Three int constants, 0 to 2, used as construction-source tags.
 */
package com.zaltatro.framework.service.entity;

public class ConstructType {
    public static final int from_default = 0;
    public static final int from_kgfile = 1;
    public static final int from_kgmusic = 2;
}
