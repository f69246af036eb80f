/*
 * Source-only annotation grouping the int play modes: cycle, single and random.
 */
package com.zaltatro.module.playermanager.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayMode {

    int MODE_CYCLE = 0;
    int MODE_SINGLE = 1;
    int MODE_RANDOM = 2;
}
