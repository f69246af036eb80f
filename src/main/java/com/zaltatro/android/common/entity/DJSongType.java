/*
 * Integer codes for plain DJ songs (0), mixes (1) and audio fragments (2).
 */
package com.zaltatro.android.common.entity;

public @interface DJSongType {
        //普通DJ歌曲
        int NORMAL = 0;
        //串烧DJ歌曲
        int MIX = 1;
        //音频碎片
        int UGC = 2;
}
