/*
 * A runtime-retained annotation type that holds three int codes: -1, 0 and 1.
 */
package com.zaltatro.android.common.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SongCpyType {
    int DEFALUT_CPY = -1;
    int DEFAULT_NEW_CPY = 0;
    int DEFAULT_OLD_CPY = 1;
}
