/*
 * Declares a second set of config keys, mostly URL and switch parameters grouped by dotted module
 * prefixes, on top of the keys inherited from ListenConfigKeys. Each field is an implicitly public
 * static final ConfigKey built when the interface is initialized. Several fields take their key
 * from a static helper, which constructs one or more keys and returns only the last one it builds.
 */
package app.config;

import com.zaltatro.common.config.ConfigKey;

/** Switch / URL config keys. */
public interface ListenConfigKeys2 extends ListenConfigKeys {
    ConfigKey appConfigIndex = new ConfigKey("listen.configmodule.appconfig.index");
    /**
     * The field holds the localmatchv3 key; the info key constructed first in the helper is not
     * kept in any field.
     */
    ConfigKey albumLocalMatch = createAlbumLocalMatchKey();
    static ConfigKey createAlbumLocalMatchKey() {
        new ConfigKey("listen.albummodule.url.info");
        return new ConfigKey("listen.albummodule.url.localmatchv3");
    }

    ConfigKey albumExtendInterfacePercent = new ConfigKey("listen.switchparam.album_extend_interface_percent");
    ConfigKey updateCachedFile = new ConfigKey("listen.switchparam.update_cached_file");
    ConfigKey hifiSoundEffectPay = new ConfigKey("listen.switchparam.hifi_sound_effect_pay");
    /**
     * Fields are initialized in textual order, so this helper runs after all the keys above it are
     * built; it keeps the sound index key and drops the show_official_sound_use_btn key.
     */
    ConfigKey soundIndex = createSoundIndexKey();
    static ConfigKey createSoundIndexKey() {
        new ConfigKey("listen.switchparam.show_official_sound_use_btn");
        return new ConfigKey("listen.utilmodule.sound.index");
    }

    ConfigKey playBreakResume = new ConfigKey("listen.switchparam.play_break_resume");
    ConfigKey albumDetailInfo = new ConfigKey("listen.albummodule.url.detail_info");
    ConfigKey albumKmrDetail = new ConfigKey("listen.albummodule.kmr.detail");
    ConfigKey playPageRelatedPeriod = new ConfigKey("listen.switchparam.play_page_related_period");
    ConfigKey lyricSearch = new ConfigKey("listen.lyricmodule.url.search_v1");
    ConfigKey lyricDownload = new ConfigKey("listen.lyricmodule.url.download");
    ConfigKey relatedAudioAlbum = new ConfigKey("listen.song.related.audio_album");
    /**
     * songReportUrl holds the comment song_report key; the cloudlist cover key built before it
     * lands in no field.
     */
    ConfigKey songReportUrl = createSongReportUrlKey();
    static ConfigKey createSongReportUrlKey() {
        new ConfigKey("listen.cloudlistmodule.url.get_album_audio_cover");
        return new ConfigKey("listen.comment.static.song_report");
    }

    /**
     * Only the lyric effect enable key is returned; the bluetooth list key is constructed and not
     * stored.
     */
    ConfigKey lyricEffectEnable = createLyricEffectEnableKey();
    static ConfigKey createLyricEffectEnableKey() {
        new ConfigKey("listen.utilmodule.bluetooth.list");
        return new ConfigKey("listen.lyricmodule.lyriceffect.enable");
    }

    ConfigKey lyricEffectEntry = new ConfigKey("listen.lyricmodule.lyriceffect.entry");
    ConfigKey radioSongListOffset = new ConfigKey("listen.radiomodule.url.songlistoffset");
    ConfigKey songAudioClimax = new ConfigKey("listen.song.url.audio_climax");
    ConfigKey userBindV4 = new ConfigKey("listen.usermodule.url.get_bind_v4");
    ConfigKey kugroupAllowFeeSongs = new ConfigKey("listen.switchparam.kugroup_allow_fee_songs");
    /**
     * Four keys are constructed in this helper, but only login_chat is returned, so the field
     * never refers to the allow_copyright_songs, get_friends or active_info keys.
     */
    ConfigKey kugroupLoginChat = createKugroupLoginChatKey();
    static ConfigKey createKugroupLoginChatKey() {
        new ConfigKey("listen.switchparam.kugroup_allow_copyright_songs");
        new ConfigKey("listen.kugroup3.group.get_friends");
        new ConfigKey("listen.kugroup3.group.active_info");
        return new ConfigKey("listen.kugroup3.member.login_chat");
    }

    /**
     * Likewise, allow_join and reject_join are built but the field holds only the member_info key.
     */
    ConfigKey groupMemberInfo = createGroupMemberInfoKey();
    static ConfigKey createGroupMemberInfoKey() {
        new ConfigKey("listen.kugroup3.group.allow_join");
        new ConfigKey("listen.kugroup3.group.reject_join");
        return new ConfigKey("listen.kugroup3.group.member_info");
    }

    ConfigKey groupChatingInfo = new ConfigKey("listen.kugroup3.group.chating_info");
    ConfigKey groupStateInfo = new ConfigKey("listen.kugroup3.group.state_info");
    ConfigKey radioList = new ConfigKey("listen.kugroup3.radio.list");
    ConfigKey memberLogoutChat = new ConfigKey("listen.kugroup3.member.logout_chat");
    ConfigKey memberSetting = new ConfigKey("listen.kugroup3.member.setting");
    /**
     * Keys under the show. prefix sit alongside the listen. ones; code such as MiniConfigManager
     * matches keys by their full string value, so the prefix is just part of the name.
     */
    ConfigKey msgTagHistory = new ConfigKey("show.mobile_msg.msgtag_v3.history");
    /**
     * The field holds the suspend URL key; the batch_history key built first is not kept.
     */
    ConfigKey suspendUrl = createSuspendUrlKey();
    static ConfigKey createSuspendUrlKey() {
        new ConfigKey("show.mobile_msg.msgtag_v3.batch_history");
        return new ConfigKey("listen.utilmodule.url.suspend");
    }
}
