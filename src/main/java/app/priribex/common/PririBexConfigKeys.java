/*
 * Declares the feature's configuration keys as interface constants, adding to those inherited from
 * ListenConfigKeys2. Each constant is set either by constructing one ConfigKey directly or by a
 * static factory that also constructs the rest of its group. Initializers run in declaration order
 * when the interface is initialized, so every group's keys are created then, in the order listed.
 * Only the key a factory returns stays reachable through a field.
 */
package app.priribex.common;

import app.config.ListenConfigKeys2;

import com.zaltatro.common.config.ConfigKey;

public interface PririBexConfigKeys extends ListenConfigKeys2 {
  /**
   * Like every factory-set constant here, this holds the key its factory builds last, not the
   * first key of its group.
   */
  ConfigKey memberAuthConfig = createMemberAuthConfig();
  ConfigKey chatFeatureConfig = createChatFeatureConfig();
  ConfigKey realAuthConfig = createRealAuthConfig();
  ConfigKey mikeConfig = createMikeConfig();
  ConfigKey discoveryConfig = createDiscoveryConfig();
  ConfigKey giftConfig = createGiftConfig();
  ConfigKey liveRoomConfig = createLiveRoomConfig();
  ConfigKey liveRoomListConfig = createLiveRoomListConfig();
  ConfigKey chatMessageConfig = createChatMessageConfig();
  /**
   * Constructed directly, so no other key is created along with it.
   */
  ConfigKey emptyLiveNotifyConfig = new ConfigKey("listen.otherparam.kugroup_check_empty_live_notify");
  ConfigKey inviteFriendConfig = createInviteFriendConfig();

  ConfigKey giftResourceConfig = createGiftResourceConfig();
  /**
   * Direct key. The login_chat counterpart is instead the final key of the gift resource group.
   */
  ConfigKey logoutChatConfig = new ConfigKey("listen.kugroup2.url.visitor.logout_chat");
  ConfigKey unloginEnterConfig = new ConfigKey("listen.switchparam.kugroup_unlogin_enable_enter");
  ConfigKey skinConfig = createSkinConfig();

  ConfigKey rewardConfig = createRewardConfig();
  /**
   * Direct key. The matching get_push_stream key is the final one of the reward group.
   */
  ConfigKey pullStreamConfig = new ConfigKey("listen.kugroup3.url.group.get_pull_stream");
  ConfigKey radioConfig = createRadioConfig();
  ConfigKey groupJoinConfig = createGroupJoinConfig();

  // Each factory constructs every key of its group and returns the last one.
  static ConfigKey createMemberAuthConfig() {
    // Three keys are created and dropped before the fourth, the one returned, becomes
    // memberAuthConfig.
    new ConfigKey("listen.kugroup2.member.unfollow");
    new ConfigKey("listen.kugroup3.url.member.follow_list");
    new ConfigKey("listen.switchparam.kugroup_force_auth");
    return new ConfigKey("listen.switchparam.kugroup_use_minisizebar");
  }

  static ConfigKey createChatFeatureConfig() {
    // Eight keys are created and discarded; the ninth, the member_get_mine URL key, is returned as
    // chatFeatureConfig.
    new ConfigKey("listen.switchparam.kugroup_inchat_ping_delay");
    new ConfigKey("listen.kugroup2.weekstars_switch");
    new ConfigKey("listen.kugroup2.weekstars_h5");
    new ConfigKey("listen.switchparam.kugroup_search_user_val5_guide");
    new ConfigKey("listen.kugroup2.fx.verify_get_status");
    new ConfigKey("listen.kugroup2.member.verify_status");
    new ConfigKey("listen.kugroup2.head_panel.get_info");
    new ConfigKey("listen.kugroup2.head_panel.get_lock");
    return new ConfigKey("listen.kugroup2.url.member_get_mine");
  }

  static ConfigKey createRealAuthConfig() {
    // Seven keys are built. Only the last, the member get_info key, is kept, as realAuthConfig; it
    // is distinct from the get_info_list key kept by the live room group.
    new ConfigKey("listen.kugroup.sing7_recharge.real_auth_check");
    new ConfigKey("listen.h5.real_auth_idcard");
    new ConfigKey("listen.kugroup2.kugroup_applymike_realname");
    new ConfigKey("listen.switchparam.kugroup_applymike_realname");
    new ConfigKey("ktv.recharge.url.real_auth_switch");
    new ConfigKey("listen.kugroup3.rank.group_status");
    return new ConfigKey("listen.kugroup3.member.get_info");
  }

  static ConfigKey createMikeConfig() {
    // Seven keys are built, and mikeConfig receives the final switch key. The six before it,
    // including the relogin interval and sociaty lookups, are not held by any field.
    new ConfigKey("listen.kugroup2.relogin_chat_interval");
    new ConfigKey("listen.kugroup3.mike.multi_conn");
    new ConfigKey("listen.kugroup3.url.mike.channel_rpt");
    new ConfigKey("listen.kugroup2.sociaty.get_info");
    new ConfigKey("listen.kugroup2.sociaty.check_identity");
    new ConfigKey("listen.otherparam.kugroup.join_family_max_kd");
    return new ConfigKey("listen.switchparam.enable_zego_sdk");
  }

  static ConfigKey createDiscoveryConfig() {
    // Smallest kind of group, with three keys; discoveryConfig keeps the find.tab key, and the
    // mike.event and label.tabs keys are discarded.
    new ConfigKey("listen.kugroup3.mike.event");
    new ConfigKey("listen.kugroup3.label.tabs");
    return new ConfigKey("listen.kugroup3.find.tab");
  }

  static ConfigKey createGiftConfig() {
    // Six keys are built. The four gift resource and animation keys and the big_gift key are
    // dropped, and giftConfig holds the activity.index key.
    new ConfigKey("listen.kugroup3.gift.big_gift");
    new ConfigKey("listen.kugroup3.gift.resouces");
    new ConfigKey("listen.switchparam.kugroup_gift_cartoon_download");
    new ConfigKey("listen.switchparam.kugroup_gift_cartoon_play");
    new ConfigKey("listen.switchparam.kugroup_mp4_anim_play");
    return new ConfigKey("listen.kugroup3.activity.index");
  }

  static ConfigKey createLiveRoomConfig() {
    // Three keys are built; liveRoomConfig keeps the member get_info_list key, created after the
    // retry and banner keys.
    new ConfigKey("listen.switchparam.kugroup_in_room_retry_get_live");
    new ConfigKey("listen.kugroup3.ad.get_banner");
    return new ConfigKey("listen.kugroup3.member.get_info_list");
  }

  static ConfigKey createLiveRoomListConfig() {
    // Three live room keys are built; only recommend, the last, is kept as liveRoomListConfig.
    new ConfigKey("listen.kugroup3.liveroom.my_related");
    new ConfigKey("listen.kugroup3.liveroom.get_rooms_info");
    return new ConfigKey("listen.kugroup3.liveroom.recommend");
  }

  static ConfigKey createChatMessageConfig() {
    // The largest group, with thirty-one keys. Only the final check_empty_live key is kept as
    // chatMessageConfig; it differs from emptyLiveNotifyConfig, whose name adds a _notify suffix.
    new ConfigKey("listen.kugroup3.message.deliver");
    new ConfigKey("listen.switchparam.kugroup_caige_entry");
    new ConfigKey("listen.kugroup3.url.emotion.pannel");
    new ConfigKey("listen.kugroup3.url.emotion.list");
    new ConfigKey("listen.kugroup2.member.get_status");
    new ConfigKey("listen.kugroup3.member.follow_anchors");
    new ConfigKey("listen.kugroup2.group.general_info");
    new ConfigKey("listen.otherparam.kugroup_index_insert_listened");
    new ConfigKey("listen.kugroup2.game.mine_client_log");
    new ConfigKey("listen.kugroup3.source.list");
    new ConfigKey("listen.kugroup2.member.get_balance");
    new ConfigKey("listen.kugroup2.radio.privilege");
    new ConfigKey("listen.switchparam.kugroup.enable_anchor_pk");
    new ConfigKey("listen.kugroup2.game.rank");
    new ConfigKey("listen.otherparam.kg_voice_app_ins");
    new ConfigKey("listen.kugroup2.package_prop.list");
    new ConfigKey("listen.kugroup2.package_prop.list_v2");
    new ConfigKey("listen.kugroup2.package_prop.use");
    new ConfigKey("listen.kugroup2.package_prop.batchuse");
    new ConfigKey("listen.kugroup2.package_prop.cancel");
    new ConfigKey("listen.kugroup2.package_prop.clear_expire");
    new ConfigKey("listen.kugroup2.ad.list");
    new ConfigKey("listen.switchparam.kugroup_show_maintaining_guide");
    new ConfigKey("listen.switchparam.kugroup_entry_guide_mode");
    new ConfigKey("listen.kugroup2.mike.invite");
    new ConfigKey("listen.kugroup2.mike.refuse_invite");
    new ConfigKey("listen.switchparam.kugroup_teenager_mode");
    new ConfigKey("listen.kugroup2.fx.chattemp_getinfo");
    new ConfigKey("listen.switchparam.kugroup_mike_need_mobile");
    new ConfigKey("listen.switchparam.kugroup_new_guidelines");
    return new ConfigKey("listen.otherparam.kugroup_check_empty_live");
  }

  static ConfigKey createInviteFriendConfig() {
    // Two keys are built; inviteFriendConfig keeps the second, the liveroom rpt_stats key.
    new ConfigKey("listen.kugroup3.member.invite_kugou_fri");
    return new ConfigKey("listen.kugroup2.liveroom.rpt_stats");
  }

  static ConfigKey createGiftResourceConfig() {
    // Eight keys are built, and giftResourceConfig holds the last, the visitor login_chat URL key.
    new ConfigKey("listen.switchparam.kugoup_big_gif_down_replace");
    new ConfigKey("listen.switchparam.kugroup.gift_pannel_inteval");
    new ConfigKey("listen.kugroup2.h5.hat_multilive_help");
    new ConfigKey("listen.kugroup2.recharge.pannel");
    new ConfigKey("listen.switchparam.kugroup_gift_res_4g_download");
    new ConfigKey("listen.kugroup2.entry_animation_limit_time");
    new ConfigKey("listen.kugroup2.group.rpt_exposure");
    return new ConfigKey("listen.kugroup2.url.visitor.login_chat");
  }

  static ConfigKey createSkinConfig() {
    // Seven keys are built; skinConfig receives the member check_is_adult key, created after the
    // three custom skin keys.
    new ConfigKey("listen.switchparam.priribex_recharge_pact_selected");
    new ConfigKey("listen.otherparam.kugroup_radioteenagertext");
    new ConfigKey("listen.switchparam.kugroup_radioteenagermoney");
    new ConfigKey("listen.kugroup2.custom_skin_upload");
    new ConfigKey("listen.kugroup2.custom_skin_switch");
    new ConfigKey("listen.kugroup2.custom_skin_fetch");
    return new ConfigKey("listen.kugroup2.member.check_is_adult");
  }

  static ConfigKey createRewardConfig() {
    // Eight keys are built, ending with the get_push_stream URL key, which becomes rewardConfig.
    new ConfigKey("listen.kugroup2.wealth_instruction");
    new ConfigKey("listen.kugroup2.url.online_reward_report");
    new ConfigKey("listen.kugroup2.url.online_reward_info");
    new ConfigKey("listen.switchparam.listen_reward_switch");
    new ConfigKey("listen.kugroup3.url.label_index");
    new ConfigKey("listen.kugroup3.url.begin_push_stream");
    new ConfigKey("listen.kugroup3.url.stop_push_stream");
    return new ConfigKey("listen.kugroup3.url.group.get_push_stream");
  }

  static ConfigKey createRadioConfig() {
    // Twelve keys, mostly radio URLs, are built; radioConfig keeps only the final get_billboard
    // key.
    new ConfigKey("listen.kugroup3.url.member.add_favor_song");
    new ConfigKey("listen.kugroup3.url.radio.switch");
    new ConfigKey("listen.kugroup3.url.radio.dj_add");
    new ConfigKey("listen.kugroup3.url.radio.multi_add");
    new ConfigKey("listen.kugroup3.url.radio.dj_edit");
    new ConfigKey("listen.kugroup3.url.radio.edit");
    new ConfigKey("listen.kugroup3.url.radio.dj_settop");
    new ConfigKey("listen.kugroup3.url.radio.contribute");
    new ConfigKey("listen.kugroup3.url.radio.auditthrough");
    new ConfigKey("listen.kugroup3.url.song.group_recommend");
    new ConfigKey("listen.kugroup3.url.blacklist.getlist");
    return new ConfigKey("listen.kugroup3.url.group.get_billboard");
  }

  static ConfigKey createGroupJoinConfig() {
    // Two keys are built; groupJoinConfig keeps the member_intimacy_rank key, not the
    // user_join_group key created first.
    new ConfigKey("listen.kugroup2.url.group.user_join_group");
    return new ConfigKey("listen.kugroup2.url.fish_club.member_intimacy_rank");
  }
}
