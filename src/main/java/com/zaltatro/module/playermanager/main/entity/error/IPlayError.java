/*
 * Marker interface for player errors, with a source-retained annotation listing main error codes.
 */
package com.zaltatro.module.playermanager.main.entity.error;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPlayError {

    @Retention(RetentionPolicy.SOURCE)
    @interface MainCode {

        int MANGER = 1;
    }
}
