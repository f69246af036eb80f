/*
 * Shared playback constants: short command words, intent action strings, numeric error codes, and
 * queue and type codes. Suffixes on the action strings name a source such as the notification, a
 * widget or the media session. Because this is an interface, every field is implicitly public
 * static final, and implementing classes can use the names unqualified.
 */
package com.zaltatro.framework.service.entity;

public interface PlaybackCommonVariable {

    String CMDCHANGEAVATAR = "changeavatar";
    String CMDCHANGELYR = "changelyr";
    /**
     * The value "command" differs from every CMD* command word below, so these strings stay
     * distinct from one another.
     */
    String CMDNAME = "command";
    String CMDNEXT = "next";
    String CMDPAUSE = "pause";
    String CMDPREVIOUS = "previous";
    String CMDSTOP = "stop";
    String CMDSWITCHPLAYMODE = "switchplaymode";
    /**
     * The three error codes are distinct ints 1 to 3 but are not declared in numeric order:
     * ERROR_NEXT is 1, ERROR_IGNORE is 2 and ERROR_PREV is 3.
     */
    int ERROR_IGNORE = 2;
    int ERROR_NEXT = 1;
    int ERROR_PREV = 3;
    /**
     * The action strings share one prefix and differ only in their suffixes, so each must stay
     * unique, or a receiver could not tell two actions apart.
     */
    String FAV_ACTION_FROM_NOTI = "com.zaltatro.dj.music.musicservicecommand.fav_song_from_noti";
    String NEXT_ACTION = "com.zaltatro.dj.music.musicservicecommand.next";
    String NEXT_ACTION_FROM_NOTI = "com.zaltatro.dj.music.musicservicecommand.next.from.noti";
    String NEXT_ACTION_FROM_WIDGET = "com.zaltatro.dj.music.musicservicecommand.next.from.widget";
    String OPEN_MINI_LYRIC_FORM_MEDIA_SESSION = "com.zaltatro.dj.music.musicservicecommand.open.mini_lyric.from.media_session";
    String OPEN_MINI_LYRIC_FORM_NOTI = "com.zaltatro.dj.music.musicservicecommand.open.mini_lyric.from.noti";
    String CLOSE_MINI_LYRIC_FORM_NOTI = "com.zaltatro.dj.music.musicservicecommand.close_mini_lyric.from.noti";
    String CLOSE_MINI_LYRIC_FORM_MEDIA_SESSION = "com.zaltatro.dj.music.musicservicecommand.close_mini_lyric.from.media_session";
    String PAUSE_ACTION = "com.zaltatro.dj.music.musicservicecommand.pause";
    String PAUSE_TO_RINGTONE_MAKE = "com.zaltatro.dj.music.pause.ringtone.make";
    String PREVIOUS_ACTION = "com.zaltatro.dj.music.musicservicecommand.previous";
    String PREVIOUS_ACTION_FROM_NOTI = "com.zaltatro.dj.music.musicservicecommand.previous.from.noti";
    String PREVIOUS_ACTION_FROM_WIDGET = "com.zaltatro.dj.music.musicservicecommand.previous.from.widget";
    /**
     * Queue types use 0 and 1, while TYPE_TOPIC and TYPE_HISTORY further down use 5 and 6, a
     * separate numbering.
     */
    int QUEUE_TYPE_CHANNEL = 1;
    int QUEUE_TYPE_DEFAULT = 0;
    String TOGGLEPAUSE_FROM_NOTI = "com.zaltatro.dj.music.musicservicecommand.togglepause.from.noti";
    String TOGGLEPAUSE_FROM_WIDGET_ACTION = "com.zaltatro.dj.music.musicservicecommand.togglepause.from.widget";
    int TYPE_HISTORY = 6;
    int TYPE_TOPIC = 5;
    String UNLIKE_ACTION_FROM_NOTI = "com.zaltatro.dj.music.musicservicecommand.unlike_song_from_noti";
    String UNLOCK_MINI_LYRIC_FORM_NOTI = "com.zaltatro.dj.music.musicservicecommand.unlock.mini_lyric.from.noti";
}
