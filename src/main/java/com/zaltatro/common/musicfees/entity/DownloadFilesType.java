/*
 * Int constants marking which download file set a song offers, kept at runtime, with -1 as the
 * default value.
 */
package com.zaltatro.common.musicfees.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DownloadFilesType {
    int DOWNLOAD_FILES_TYPE_DEFAULT = -1;
    //下载所有母带
    int DOWNLOAD_FILES_ALL_NEWCPY = 0;
    //这首歌含有母带，也可以下普通的
    int DOWNLOAD_FILES_CONTAIN_NEWCPY = 1;
    //以前老歌，只能下普通的
    int DOWNLOAD_FILES_NO_NEWCPY = 2;
}
