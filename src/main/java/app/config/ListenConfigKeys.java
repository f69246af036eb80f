/*
 * Declares the ConfigKey objects that name configuration entries by dotted strings such as
 * listen.switchparam.cache_encrypt, with a nested PlayerConfigKeys group whose keys are also
 * collected into one array. Every field is implicitly public, static and final. ConfigKey values
 * are not compile-time constants, so the first read of any field initializes the whole interface
 * and constructs its keys in textual order. Several fields are filled by static helpers that
 * construct extra keys and keep only the last one. The nested interface is initialized on its own,
 * so reading an outer key does not construct the player keys, and the reverse also holds.
 */
package app.config;

import com.zaltatro.common.config.ConfigKey;

/**
 * 模块所需要请求的种种参数集合。
 */
public interface ListenConfigKeys {

	/**
	 * The field holds only the key object naming the entry; no default value or unit is attached
	 * to it here.
	 */
	public static final ConfigKey apmSampleParamKey = new ConfigKey("listen.sampleparam.apm");

	/**
	 * A separate instance whose name is the key above plus the _special suffix; neither key is
	 * derived from the other.
	 */
	public static final ConfigKey apmSpecialSampleParamKey = new ConfigKey("listen.sampleparam.apm_special");


	//ugc tracker 接口地址
	public static final ConfigKey ugcTrackerUrlKey = new ConfigKey("listen.storagemodule.url.ugctracker");

	//tracker v3接口地址
	public static final ConfigKey trackerUrlV3Key = new ConfigKey("listen.storagemodule.tracker.url_v3");

	//付费 tracker v3接口地址
	public static final ConfigKey chargeTrackerUrlV3Key = new ConfigKey("listen.storagemodule.tracker.charge.url_v3");

	//翻页
	public static final ConfigKey cursorIdKey = new ConfigKey("cursor_id");

	//渠道id
	public static final ConfigKey channelIdKey = new ConfigKey("channelid");

	//用户sdk的appid
	public static final ConfigKey userSdkAppIdKey = new ConfigKey("listen.usersdkparam.appid");

	/**
	 * Assigned through a helper rather than a plain constructor call, so the helper's extra
	 * construction runs during interface initialization, after userSdkAppIdKey and before
	 * cacheEncryptSwitchKey.
	 */
	public static final ConfigKey relationInfoListKey = createRelationInfoListKey();

	//前面的 key 只做构造，返回最后一个
	static ConfigKey createRelationInfoListKey() {
		// Built and discarded: the instance is stored nowhere, so whatever this line achieves
		// happens inside the ConfigKey constructor itself.
		new ConfigKey("listen.ucenter.url.get_top_photos");
		// Only this key, listen.relation.url.info_list, ends up in relationInfoListKey.
		return new ConfigKey("listen.relation.url.info_list");
	}

	//缓存加密功能的开关
	public static final ConfigKey cacheEncryptSwitchKey = new ConfigKey("listen.switchparam.cache_encrypt");

	//通过歌曲获取歌手图片
	public static final ConfigKey singerCdnByAudioUrlKey = new ConfigKey("listen.image.url.singer_cdn_byaudio");

	//歌手图片的前缀
	public static final ConfigKey singerPhotoPreKey = createSingerPhotoPreKey();

	/**
	 * Same build-then-discard pattern: two keys are constructed in order and dropped, and the
	 * third becomes singerPhotoPreKey.
	 */
	static ConfigKey createSingerPhotoPreKey() {
		new ConfigKey("listen.image.url.singer_cdn_byauthor");
		new ConfigKey("listen.image.url.singer_head_pre");
		return new ConfigKey("listen.image.url.singer_photo_pre");
	}

	//用户sdk的appkey
	public static final ConfigKey userSdkAppKeyKey = new ConfigKey("listen.usersdkparam.appkey");

	//专辑封面的尺寸开关
	public static final ConfigKey albumUrlSizeSwitchKey = new ConfigKey("listen.switchparam.album_url_size");

	//专辑歌手图片的访问链接
	public static final ConfigKey albumSingerCdnUrlKey = new ConfigKey("listen.image.url.album_singer_cdn");

	//同上，备用
	public static final ConfigKey albumSingerCdnUrl2Key = new ConfigKey("listen.image.url.album_singer_cdn_2");

	/**
	 * Key under the p2pparam group; the field holds only the name, not the wait time itself.
	 */
	public static final ConfigKey switch2CdnWaitTimeKey = new ConfigKey("listen.p2pparam.switch2cdn_waittime");

	//720p p2p下载采样参数
	public static final ConfigKey p2pDownload720pKey = new ConfigKey("listen.sampleparam.720p_p2p_download");


	/**
	 * Keeps only the key returned by the helper below; the other two keys it builds are not
	 * reachable through any field.
	 */
	public static final ConfigKey mediaStoreDefaultKey = createMediaStoreDefaultKey();

	/**
	 * Constructs the singermodule image key and the lyric switch key and drops them, then returns
	 * listen.mediastore.url.default.
	 */
	static ConfigKey createMediaStoreDefaultKey() {
		new ConfigKey("listen.singermodule.url.image");
		new ConfigKey("listen.switchparam.lyric_an_on-board");
		return new ConfigKey("listen.mediastore.url.default");
	}

	/**
	 * A plain key with no helper, so exactly one instance is built for this name here.
	 */
	public static final ConfigKey musicStoreGoodsApiPreKey = new ConfigKey("listen.musicstore.goods.api_pre");


	//配置文件自检
	public static final ConfigKey checkConfigSwitchKey = new ConfigKey("listen.switchparam.check_config");

	/**
	 * The three gateway keys share the listen.gateway prefix and are independent instances.
	 */
	public static final ConfigKey ackUrlV2Key = new ConfigKey("listen.gateway.url.ackv2");

	public static final ConfigKey retryTimeV2Key = new ConfigKey("listen.gateway.retrytimev2");

	public static final ConfigKey ackDomainBackupKey = new ConfigKey("listen.gateway.ackdomainbackup");

	//微信自动支付的开通方式
	public static final ConfigKey wxAutoPayOpenModeKey = new ConfigKey("listen.switchparam.wxautopay_open_mode");


	//联合会员
	public static final ConfigKey unionVipKey = createUnionVipKey();

	/**
	 * Five keys are built in sequence and only the last, listen.vip.url.get_union_vip, is kept.
	 * The other four, including the usermodule check_update key, exist here only as constructed
	 * instances.
	 */
	static ConfigKey createUnionVipKey() {
		new ConfigKey("listen.relation.url.get_my_userinfo_v2");
		new ConfigKey("listen.vip8.user.vipinfo");
		new ConfigKey("listen.usermodule.url.getvipinfo");
		new ConfigKey("listen.usermodule.url.check_update");
		return new ConfigKey("listen.vip.url.get_union_vip");
	}

	//无损音乐付费的开关
	public static final ConfigKey playLosslessSongPayKey =
		new ConfigKey("listen.switchparam.play_lossless_song_pay");

	//无损音乐下载付费的开关
	public static final ConfigKey downloadLosslessSongPayKey =
		new ConfigKey("listen.switchparam.download_lossless_song_pay");

	//高品付费的开关
	public static final ConfigKey playHqSongPayKey =
		new ConfigKey("listen.switchparam.play_hq_song_pay");

	//高品下载付费的开关
	public static final ConfigKey downloadHqSongPayKey =
		new ConfigKey("listen.switchparam.download_hq_song_pay");

	//歌曲高潮片段音频cdn
	public static final ConfigKey climaxAudioCdnKey =
		new ConfigKey("listen.song.climax.audio_cdn");


	//消息中心同步请求
	public static final ConfigKey mcenterSyncPullKey = createMcenterSyncPullKey();

	/**
	 * Constructs the sync_poll key and discards it, then returns the sync_pull key. The two names
	 * differ by one letter, so keep them distinct when editing.
	 */
	static ConfigKey createMcenterSyncPullKey() {
		new ConfigKey("listen.mcenter.url.sync_poll");
		return new ConfigKey("listen.mcenter.url.sync_pull");
	}

	/**
	 * These two v3 message-center keys sit outside any helper, so unlike the sync_poll key they
	 * are kept as fields.
	 */
	public static final ConfigKey delTagV3UrlKey =
			new ConfigKey("listen.mcenter.url.del_tag_v3");
	public static final ConfigKey delMsgV3UrlKey =
			new ConfigKey("listen.mcenter.url.del_msg_v3");

	//群聊接口请求超时(毫秒)
	public static final ConfigKey requestTimeoutKey =
			new ConfigKey("listen.kugroup2.request_timeout");


	//控制群友申请连麦需要实名申请的参数开关
	public static final ConfigKey kugroupApplyMikeRealnameSwitchKey = createKugroupApplyMikeRealnameSwitchKey();

	/**
	 * The longest of the helpers: five keys from the mcenter, kugroup3, kugroup2 and priribex
	 * groups are built and dropped, then the switchparam key is returned. The kugroup2 key just
	 * before the return ends in the same suffix, kugroup_applymike_realname, but it is not the one
	 * stored.
	 */
	static ConfigKey createKugroupApplyMikeRealnameSwitchKey() {
		new ConfigKey("listen.mcenter.url.arrivrep");
		new ConfigKey("listen.kugroup3.group.sync");
		new ConfigKey("listen.kugroup2.url.share.callback");
		new ConfigKey("listen.priribex.basic.config");
		new ConfigKey("listen.kugroup2.kugroup_applymike_realname");
		return new ConfigKey("listen.switchparam.kugroup_applymike_realname");
	}


	//img域名
	public static final ConfigKey bssImgDomainKey = createBssImgDomainKey();

	/**
	 * Builds the voice_domain key and drops it; the field keeps only img_domain.
	 */
	static ConfigKey createBssImgDomainKey() {
		new ConfigKey("listen.kugroup2.bss.voice_domain");
		return new ConfigKey("listen.kugroup2.bss.img_domain");
	}

	//语音直播缓冲时长参数
	public static final ConfigKey voiceLiveBufferTimeKey = new ConfigKey("listen.kugroup2.voice_live_buffer_time");

	/**
	 * Unlike the keys around it, this name starts with common. rather than listen.; the prefix is
	 * part of the key string and is used exactly as written.
	 */
	public static final ConfigKey outlinePullGlobalIntervalKey =
		new ConfigKey("common.message.outline_pull_global_interval");

	public static final ConfigKey messagePushConnectSwitchKey =
		new ConfigKey("listen.switchparam.message_push_connect");

	public static final ConfigKey kugroup3MessageGroupKey =
		new ConfigKey("listen.kugroup3.message.group");

	public static final ConfigKey kugroup2MessageTagKey =
		new ConfigKey("listen.kugroup2.message.tag");

	/**
	 * Nested group of player-side keys. Its fields are initialized only when this interface is
	 * first used, independently of the outer one.
	 */
	public interface PlayerConfigKeys {

		public static final ConfigKey sandboxInfoSwitchKey = new ConfigKey("listen.switchparam.sandbox.info");
		
		//开机闪屏开关
		public static final ConfigKey bootSplashSwitchKey =
			new ConfigKey("listen.switchparam.bootsplash");

		//运营商ktv开关
		public static final ConfigKey carrierKtvSwitchKey =
			new ConfigKey("common.switch.carrierktv");

		public static final ConfigKey carrierShowSwitchKey =
			new ConfigKey("common.switch.carriershow");

		public static final ConfigKey carrierShortVideoSwitchKey =
			new ConfigKey("listen.switchparam.carriershortvideo");

		//首页广告位轮播策略配置参数
		public static final ConfigKey adRotationConfKey = createAdRotationConfKey();

		//前面的 key 只做构造，返回最后一个
		static ConfigKey createAdRotationConfKey() {
			// The two performance sampling keys are constructed and dropped, so they never appear
			// in allKeys; only the ad rotation key returned here does.
			new ConfigKey("listen.sampleparam.performance");
			new ConfigKey("listen.sampleparam.performance_special");
			return new ConfigKey("listen.admodule.index_ad_rotation_conf");
		}

		//首页最大轮播数
		public static final ConfigKey adMaxRotationKey =
			new ConfigKey("listen.admodule.index_ad_max_rotation");

		//导航栏广告入口开关
		public static final ConfigKey navAdvertiseEntrySwitchKey =
			new ConfigKey("listen.switchparam.nav_advertise_entry");

		//顶部banner强制刷新的时间间隔
		public static final ConfigKey topBannerForceRefreshTimeoutKey =
			new ConfigKey("listen.timeoutparam.ting.force_refresh_top_banner");

		//用户行为采样参数
		public static final ConfigKey behaviorSampleKey =
			new ConfigKey("listen.sampleparam.behavior");

		//用户行为采样周期
		public static final ConfigKey behaviorCycleSampleKey =
			new ConfigKey("listen.sampleparam.behaviorcycle");
		
		//实时请求开机广告开关
		public static final ConfigKey rtReqSplashSwitchKey =
			new ConfigKey("listen.switchparam.rt_req_splash"); 

		/**
		 * Uses the same name string as userSdkAppIdKey in the outer interface but is a separately
		 * constructed instance. Both constructions run once both interfaces are initialized.
		 */
		public static final ConfigKey sdkAppIdKey =
				new ConfigKey("listen.usersdkparam.appid");

		/**
		 * Likewise shares its name string with the outer userSdkAppKeyKey while being its own
		 * instance.
		 */
		public static final ConfigKey sdkAppKeyKey =
				new ConfigKey("listen.usersdkparam.appkey");
		
		//开机广告排序接口
		public static final ConfigKey splashSortUrlKey =
			new ConfigKey("listen.admodule.url.mobile_splash_sort_v4");
			
		//restag开关
		public static final ConfigKey resTagSwitchKey =
			new ConfigKey("listen.switchparam.restag");
		
		//流量包相关
		public static final ConfigKey telPackageOldHeaderSwitchKey =
			new ConfigKey("listen.switchparam.telpackage_with_old_header");

		/**
		 * Network switch and sampling keys; all three are listed in allKeys.
		 */
		public static final ConfigKey httpsQuicSwitchKey =
			new ConfigKey("listen.switchparam.use_https_quic");

		public static final ConfigKey ctrlRequestHeadersKey =
			new ConfigKey("listen.otherparam.ctrl_request_headers");

		public static final ConfigKey enableHttpsSampleKey =
			new ConfigKey("listen.sampleparam.enable_https");
		
		//各网络类型下的连接与读取超时
		public static final ConfigKey timeout2gConnectKey =
			new ConfigKey("listen.timeoutparam.2gconnent");

		/**
		 * The timeout keys come in connect and read pairs for 2g, 3g and wifi, and each string is
		 * used exactly as written.
		 */
		public static final ConfigKey timeout2gReadKey =
			new ConfigKey("listen.timeoutparam.2gread");

		public static final ConfigKey timeout3gConnectKey =
			new ConfigKey("listen.timeoutparam.3gconnent");

		public static final ConfigKey timeout3gReadKey =
			new ConfigKey("listen.timeoutparam.3gread");

		public static final ConfigKey timeoutWifiConnectKey =
			new ConfigKey("listen.timeoutparam.wificonnect");

		public static final ConfigKey timeoutWifiReadKey =
			new ConfigKey("listen.timeoutparam.wifiread");

		//网络请求客户端的切换开关
		public static final ConfigKey networkClientSwitchKey =
			new ConfigKey("listen.switchparam.network_client");

		//控制首页头部tab是否展示
		public static final ConfigKey homeSelectShowTabSwitchKey =
			new ConfigKey("listen.switchparam.home_select_show_tab");

		//首页更多图标入口
		public static final ConfigKey homeMoreIconEntryKey =
			new ConfigKey("listen.otherparam.home_more_icon_entry");

		

		//首页图标入口配置
		public static final ConfigKey homeIconEntryConfigKey =
			new ConfigKey("listen.otherparam.home_icon_entry_config");

		//首页tab红点过期时间
		public static final ConfigKey homeShowTabRedDotExpiredKey =
			new ConfigKey("listen.otherparam.home_show_tab_reddot_expired");

		//启动时弹出登录页开关
		public static final ConfigKey appBootAlertLoginPageSwitchKey =
			new ConfigKey("listen.switchparam.app_boot_alert_login_page");
		
		/**
		 * realtime开机广告请求超时
		 */
		public static final ConfigKey realtimeSplashReqTimeoutKey =
			new ConfigKey("listen.timeoutparam.realtime_splash_req");
		
		/**
		 * 优量汇开机广告请求超时
		 */
		public static final ConfigKey gdtSplashReqTimeoutKey =
			new ConfigKey("listen.timeoutparam.gdt_splash_req");
		
		//开机广告跳过延时的时间
		public static final ConfigKey splashSkipDelayTimeKey =
			new ConfigKey("listen.splash.skip.delay.time");
		
		//开机广告点击热区
		public static final ConfigKey splashClickHotAreaKey =
			new ConfigKey("listen.admodule.splash.click_hot_area");

		/**
		 * Listed in allKeys alongside the other splash keys, although its name sits under
		 * otherparam rather than admodule.
		 */
		public static final ConfigKey splashSkipBtnScaleFactorKey =
			new ConfigKey("listen.otherparam.splash_skip_btn_scale_factor");
		
		/** 启动时是否使用 content provider */
		public static final ConfigKey launchUseContentProviderKey =
				new ConfigKey("listen.common.launch.use_content_provider");
		
	
		/**
		 * Declared right after the content provider key, and the two keep that order in allKeys.
		 */
		public static final ConfigKey launchUseBroadcastModelsKey =
				new ConfigKey("listen.common.launch.use_broadcast_models");
		
		/** 开机广告展示方式 */
		public static final ConfigKey splashShowWayKey =
				new ConfigKey("listen.otherparam.way_to_show_splash");
		
		/**  app全局置灰 */
		public static final ConfigKey uiGrayModeSwitchKey =
			new ConfigKey("listen.switchparam.ui_gray_mode");

		/**
		 * The four ui_gray_mode keys form one group under listen.switchparam. All four are in
		 * allKeys, with the info key listed last there.
		 */
		public static final ConfigKey uiGrayModeInfoKey =
			new ConfigKey("listen.switchparam.ui_gray_mode_info");

		public static final ConfigKey uiGrayModeMinApiLevelKey =
			new ConfigKey("listen.switchparam.ui_gray_mode_min_api_level");

		public static final ConfigKey uiGrayModeBlacklistKey =
			new ConfigKey("listen.switchparam.ui_gray_mode_blacklist");

		/**
		 * Collects each of the 44 keys declared above in this nested interface, in its own order
		 * rather than declaration order. It must stay after every field it lists, because an
		 * initializer may not read a field by simple name before that field's declaration, which
		 * would be a compile error. The keys built and dropped inside createAdRotationConfKey are
		 * not included, since no field holds them.
		 */
		public static final ConfigKey[] allKeys = new ConfigKey[] {

			sandboxInfoSwitchKey,

			bootSplashSwitchKey,

			carrierKtvSwitchKey,

			carrierShowSwitchKey,

			carrierShortVideoSwitchKey,

			adRotationConfKey,

			adMaxRotationKey,

			navAdvertiseEntrySwitchKey,

			behaviorSampleKey,

			behaviorCycleSampleKey,

			rtReqSplashSwitchKey,

			homeMoreIconEntryKey,

			homeIconEntryConfigKey,

			homeSelectShowTabSwitchKey,

			homeShowTabRedDotExpiredKey,

			appBootAlertLoginPageSwitchKey,

			realtimeSplashReqTimeoutKey,
			
			gdtSplashReqTimeoutKey,
			
			splashSkipDelayTimeKey,

			splashClickHotAreaKey,

			splashSkipBtnScaleFactorKey,

			launchUseContentProviderKey,
			
			launchUseBroadcastModelsKey,

			topBannerForceRefreshTimeoutKey,
			
			splashShowWayKey,

			sdkAppIdKey,
			
			sdkAppKeyKey,
			splashSortUrlKey,

			resTagSwitchKey,
			telPackageOldHeaderSwitchKey,
			httpsQuicSwitchKey,
			ctrlRequestHeadersKey,
			enableHttpsSampleKey,
			timeout2gConnectKey,
			timeout2gReadKey,
			timeout3gConnectKey,
			timeout3gReadKey,
			timeoutWifiConnectKey,
			timeoutWifiReadKey,
			networkClientSwitchKey,

			uiGrayModeSwitchKey,

			uiGrayModeMinApiLevelKey,

			uiGrayModeBlacklistKey,

			uiGrayModeInfoKey
		};

	}
	
}
