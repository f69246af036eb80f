/*
 * Declares DJ-related config keys as interface constants, each a ConfigKey wrapping a dotted
 * string name.
 */
package app.config;

import com.zaltatro.common.config.ConfigKey;

/** DJ switch / URL config keys. */
public interface DjConfigKeys {
    /**
     * The helper also builds a youth_mode_global key, but it returns only the djmixtracker URL
     * key, so that is the one this field holds.
     */
    ConfigKey mixTrackerUrl = createMixTrackerUrlKey();
    static ConfigKey createMixTrackerUrlKey() {
        new ConfigKey("dj.switchparam.youth_mode_global");
        return new ConfigKey("listen.storagemodule.url.djmixtracker");
    }

    ConfigKey mixTrackerUrlTest = new ConfigKey("listen.storagemodule.url.djmixtracker_test");
    /**
     * As with mixTrackerUrl, the show_mix_entry key built first in the helper is not stored; the
     * field holds the sendmsg_check_phone key.
     */
    ConfigKey liveSendMsgCheckPhone = createLiveSendMsgCheckPhoneKey();
    static ConfigKey createLiveSendMsgCheckPhoneKey() {
        new ConfigKey("dj.switchparam.show_mix_entry");
        return new ConfigKey("dj.switchparam.live.sendmsg_check_phone");
    }

    /**
     * The remaining keys each wrap their own switchparam name one to one.
     */
    ConfigKey ugcContentCheckPhone = new ConfigKey("dj.switchparam.other.ugc_content_check_phone");
    ConfigKey shareRewardShowEntry = new ConfigKey("dj.switchparam.share.reward.show_entry_default");
    ConfigKey songItemShowShareIcon = new ConfigKey("dj.switchparam.share.is_songitem_show_shareicon");
    ConfigKey safePluginReturnPackageInfo = new ConfigKey("dj.switchparam.safe_plugin_return_package_info");
    ConfigKey notiUseSystemStyle = new ConfigKey("dj.switchparam.noti_use_system_style");
    ConfigKey aboutRecordUseOutBrowser = new ConfigKey("dj.switchparam.about_record_use_out_browser");
}
