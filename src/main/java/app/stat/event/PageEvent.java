/*
 * Defines the fixed set of page-level trace events as shared static instances, each built from a
 * numeric id and three labels: an action kind, the element acted on, and the page it belongs to.
 * The PageEvent constructor hands these labels to TraceEvent in a rotated order. As a result, the
 * page label reaches the base class in the what slot, the action kind in how and the element in
 * value. Static fields and static blocks run once, top to bottom, when the class is first loaded,
 * so every constant exists before any caller can read it.
 */
package app.stat.event;

public class PageEvent extends TraceEvent {
	/**
	 * Traced through the constructor's rotation, this reaches TraceEvent as id 20029 with what
	 * "启动页", how "启动" and value "启动".
	 */
	public static final PageEvent APP_START = new PageEvent(20029, "启动", "启动",
			"启动页");
	public static final PageEvent PLAY_START = new PageEvent(20031, "播放",
			"播放", "播放页");
	public static final PageEvent DOWNLOAD = new PageEvent(20032, "下载", "下载",
			"下载页");
	/**
	 * COLLECT and CANCEL_COLLECT share id 20033 and the page label, so only the element label,
	 * "收藏" versus "取消收藏", tells the two apart.
	 */
	public static final PageEvent COLLECT = new PageEvent(20033, "收藏", "收藏",
			"收藏");
	public static final PageEvent CANCEL_COLLECT = new PageEvent(20033, "收藏",
			"取消收藏", "收藏");
	public static final PageEvent APP_MAIN_TABS = new PageEvent(20035, "曝光",
			"发现/乐库/分类/我的", "app");
	public static final PageEvent PLAYLIST_CATEGORY_EXPOSE = new PageEvent(
			20038, "曝光", "歌单分类", "歌单页");
	public static final PageEvent PLAYLIST_CLICK = new PageEvent(20039, "点击",
			"点击歌单", "歌单页");
	public static final PageEvent PLAYLIST_DETAIL_EXPOSE = new PageEvent(20040,
			"曝光", "歌单详情页", "歌单详情页");
	public static final PageEvent RADIO_CLICK = new PageEvent(20041, "点击",
			"点击电台", "电台页");
	public static final PageEvent CREATE_PLAYLIST = new PageEvent(20045, "点击",
			"新建歌单", "我的页");
	public static final PageEvent CONFIRM_CREATE_PLAYLIST = new PageEvent(
			20046, "点击", "确认新建歌单", "我的页");
	public static final PageEvent PLAY_PAGE_EXPOSE = new PageEvent(20047, "曝光",
			"播放页", "播放页");
	/**
	 * One constant stands for several buttons, listed in the element label joined by slashes, so
	 * the event alone does not say which button was pressed.
	 */
	public static final PageEvent PLAY_PAGE_OPTIONS_CLICK = new PageEvent(20048,
			"点击", "收藏/下载/添加到/驾驶模式/音效/播放模式", "播放页");
	public static final PageEvent ADD_SONG_SUCCESS = new PageEvent(20049, "点击",
			"成功添加", "添加歌曲");
	public static final PageEvent SELECT_PLAY_MODE = new PageEvent(20050, "点击",
			"选择播放模式", "播放页");
	public static final PageEvent SOUND_EFFECT_EXPOSE = new PageEvent(20051,
			"曝光", "音效", "音效页");
	public static final PageEvent USE_SOUND_EFFECT = new PageEvent(20052, "点击",
			"使用音效", "音效页");
	public static final PageEvent DRIVE_MODE_STAT = new PageEvent(20055, "统计",
			"驾驶模式", "驾驶模式");
	public static final PageEvent DRIVE_MODE_PLAY = new PageEvent(20056, "播放",
			"驾驶模式", "驾驶模式");

	static {
		new PageEvent(20060, "统计", "统计", "统计");
	}

	/**
	 * Ids are not kept in ascending order: this 20054 follows 20056. Each constant carries its own
	 * id, so its position in the class has no meaning.
	 */
	public static final PageEvent RANK_EXPOSE = new PageEvent(20054, "曝光",
			"排行榜", "排行榜");
	public static final PageEvent TODAY_RECOMMEND_EXPOSE = new PageEvent(20053,
			"曝光", "今日推荐", "今日推荐");


	// 分类详情页
	public static final PageEvent CATEGORY_DETAIL_EXPOSE = new PageEvent(20044, "曝光",
			"推荐/最热/最新", "分类详情页");
	/**
	 * The second argument is always one of a few action words, such as 曝光, 点击, 统计, 播放, 启动, 下载, 收藏,
	 * 登录 or 搜索. The last argument groups constants by page.
	 */
	public static final PageEvent CATEGORY_CLICK = new PageEvent(20042, "点击",
			"点击分类", "分类页");

	// 发现页
	public static final PageEvent DISCOVER_RECOMMEND_CLICK = new PageEvent(20036, "点击",
			"今日推荐/排行榜/超燃歌单/DJ电台/全网最火歌曲DJ版/DJ音乐人专区", "发现页");
	public static final PageEvent DISCOVER_TAG_CLICK = new PageEvent(20037, "点击",
			"点击分类标签", "发现页");

	public static final PageEvent LOGIN_CLICK = new PageEvent(20030, "登录",
			"登录", "登录页");

	public static final PageEvent SEARCH_CLICK = new PageEvent(20034, "搜索",
			"搜索", "搜索页");

	// 单曲列表
	public static final PageEvent SONG_LIST_CLICK = new PageEvent(20057, "点击",
			"单曲列表", "单曲列表");

	/**
	 * 新用户免费领音乐包入口点击
	 */
	public static final PageEvent NEW_USER_PACK_CLICK = new PageEvent(20059, "点击",
			"新用户免费领音乐包入口", "新用户免费领音乐包入口");

	public static final PageEvent NEW_USER_PACK_EXPOSE = new PageEvent(20058, "曝光",
			"新用户免费领音乐包入口", "新用户免费领音乐包入口");

	/**
	 * Has the same id 20060 and the same three labels as the instance built in the earlier static
	 * block; only this one is held in a field and reachable by name.
	 */
	public static final PageEvent STAT_DEFAULT = new PageEvent(20060, "统计", "统计", "统计");


	// 短视频
	public static final PageEvent SHORT_VIDEO_CLICK = new PageEvent(20067, "点击",
			"发现-短视频", "发现-短视频页面");

	/**
	 * Its element label lists six separate actions on one page under a single 统计 event with a
	 * single id.
	 */
	public static final PageEvent SHORT_VIDEO_STAT = new PageEvent(20068, "统计",
			"收藏、取消收藏、滑动、返回、暂停、继续播放", "短视频详情页");

	public static final PageEvent SHORT_VIDEO_PLAY = new PageEvent(20069, "播放",
			"播放", "短视频播放页");

	// 消息推送
	static {
		new PageEvent(20072, "曝光", "消息推送", "消息推送");
	}

	public static final PageEvent MESSAGE_PUSH_CLICK = new PageEvent(20073, "点击",
			"消息推送", "消息推送");

	// 发现页-全网最火歌曲DJ版
	public static final PageEvent DJ_BEST_FIRE_DETAIL_EXPOSE = new PageEvent(20079, "曝光",
			"全网最火歌曲DJ版详情页", "全网最火歌曲DJ版");

	// 发现页-DJ音乐人专区
	public static final PageEvent DJ_SPACE_EXPOSE = new PageEvent(20082, "曝光",
			"DJ音乐人专区页", "DJ音乐人专区");

	public static final PageEvent DJ_FOLLOW_CLICK = new PageEvent(20083, "点击",
			"关注/查看详情/取消关注", "DJ音乐人专区");

	public static final PageEvent DJ_DETAIL_EXPOSE = new PageEvent(20084, "曝光",
			"DJ音乐人详情页", "DJ音乐人详情页");

	public static final PageEvent DJ_DETAIL_FOLLOW_CLICK = new PageEvent(20085, "点击",
			"关注/取消关注", "DJ音乐人详情页");

	public static final PageEvent MAKE_HOT_SONG_EXPOSE = new PageEvent(20074, "曝光",
			"制作串烧热歌入口", "制作串烧热歌入口");

	public static final PageEvent MAKE_HOT_SONG_CLICK = new PageEvent(20075, "点击",
			"制作串烧热歌入口", "制作串烧热歌入口");

	public static final PageEvent MAKE_HOT_SONG_PAGE_EXPOSE = new PageEvent(20076, "曝光",
			"制作串烧热歌页面", "制作串烧热歌页面");

	public static final PageEvent MAKE_HOT_SONG_ACTIONS_CLICK = new PageEvent(20077, "点击",
			"添加歌曲/剪辑/全部播放/播放/完成/编辑", "制作串烧热歌页面");

	public static final PageEvent COMPLETE_SONG_INFO_EXPOSE = new PageEvent(20078, "曝光",
			"完善歌曲信息页面", "完善歌曲信息页面");

	public static final PageEvent MONITOR_SENSITIVE_CALLS = new PageEvent(20088, "统计",
			"敏感调用监控", "监控");

	// 语聊房
	//房间列表/快速进入房间
	public static final PageEvent CHATROOM_CLICK = new PageEvent(20091, "点击",
			"房间列表/快速进入房间", "唱聊页");
	/**
	 * These chat-room events all share the page label "唱聊室详情页" and differ by id, action kind and
	 * element.
	 */
	public static final PageEvent CHATROOM_DETAIL_EXPOSE = new PageEvent(20092, "曝光",
			"唱聊室详情页", "唱聊室详情页");
	public static final PageEvent CHATROOM_SEND_MESSAGE = new PageEvent(20093, "点击",
			"发送聊天", "唱聊室详情页");
	public static final PageEvent CHATROOM_DURATION = new PageEvent(20094, "统计",
			"在房时长", "唱聊室详情页");

	// dj邀请新用户领音乐包活动
	public static final PageEvent DJ_INVITE_CLICK = new PageEvent(20089, "点击",
			"立即登录/立即领取/立即参与", "DJ邀请新用户领音乐包客户端弹窗");
	public static final PageEvent DJ_INVITE_EXPOSE = new PageEvent(20090, "曝光",
			"立即登录/立即领取/立即参与", "DJ邀请新用户领音乐包客户端弹窗");

	public static final PageEvent SONG_SHARE_PAGE_CLICK = new PageEvent(20095, "点击",
			"歌曲分享", "歌曲分享");

	public static final PageEvent SONG_SHARE_CHANNEL_CLICK = new PageEvent(20096, "点击",
			"微信/朋友圈/QQ/QQ空间/复制链接", "歌曲分享");

	/**
	 * Has the same element and page labels as SONG_SHARE_CHANNEL_CLICK above; only the id (20097
	 * versus 20096) and the action kind (统计 versus 点击) differ.
	 */
	public static final PageEvent SONG_SHARE_CHANNEL_STAT = new PageEvent(20097, "统计",
			"微信/朋友圈/QQ/QQ空间/复制链接", "歌曲分享");

	// 【启动】铃声/大字版/歌曲分享
	public static final PageEvent DOG_BARK_START = new PageEvent(20103, "启动",
			"星乐铃声/星乐大字版/歌曲分享", "启动");

	// 上传UGC歌曲
	public static final PageEvent UGC_UPLOAD_CLICK = new PageEvent(20098, "点击",
			"上传功能入口/选择本地歌曲/成功上传", "上传UGC歌曲");
	public static final PageEvent UGC_LOCAL_SELECT_EXPOSE = new PageEvent(20099, "曝光",
			"本地歌曲选择页", "上传UGC歌曲");
	public static final PageEvent UGC_COMPLETE_INFO_EXPOSE = new PageEvent(20100, "曝光",
			"完善歌曲信息页", "上传UGC歌曲");

	// DJ嗨曲共享专区
	public static final PageEvent DJ_SHARE_EXPOSE = new PageEvent(20101, "曝光",
			"DJ嗨曲共享专区", "DJ嗨曲共享专区");
	/**
	 * The exposure and click events for this area take consecutive ids 20101 and 20102, a pairing
	 * repeated elsewhere in the file, for example 20074/20075 and 20115/20116.
	 */
	public static final PageEvent DJ_SHARE_CLICK = new PageEvent(20102, "点击",
			"DJ嗨曲共享专区歌曲列表", "DJ嗨曲共享专区");

	//举报
	public static final PageEvent SONG_TAB_REPORT = new PageEvent(20107, "点击",
			"歌手-举报", "歌手页");

	public static final PageEvent PLAYLIST_REPORT = new PageEvent(20108, "点击",
			"歌单-举报", "歌单详情页");

	public static final PageEvent VIDEO_REPORT = new PageEvent(20109, "点击",
			"视频-举报", "视频详情页");

	public static final PageEvent CHAT_REPORT = new PageEvent(20110, "点击",
			"聊天-举报", "语聊房");

	public static final PageEvent USER_REPORT = new PageEvent(20111, "点击",
			"用户-举报", "语聊房");

	public static final PageEvent ROOM_REPORT = new PageEvent(20112, "点击",
			"房间-举报", "语聊房");

	public static final PageEvent SONG_REPORT = new PageEvent(20113, "点击",
			"歌曲-举报", "歌曲列表");

	// 选择分类页
	public static final PageEvent CATEGORY_SELECT_EXPOSE = new PageEvent(20104, "曝光",
			"选择分类页", "选择分类页");
	public static final PageEvent CATEGORY_SELECT_CLICK = new PageEvent(20105, "点击",
			"选好了/跳过/返回", "选择分类页");
	public static final PageEvent HOME_CATEGORY_STAT = new PageEvent(20106, "统计",
			"首页分类", "首页分类");

	static {
		new PageEvent(20114, "点击", "APP分享成功", "自分享");
	}

	/**
	 * The share events from here through VIP_PAGE_EXPOSE all use the page label "自分享" and are told
	 * apart by the element label and the action kind.
	 */
	public static final PageEvent SHARE_VIP_EXPOSE = new PageEvent(20115, "曝光",
			"首页顶部-分享送会员入口", "自分享");

	public static final PageEvent SHARE_VIP_CLICK = new PageEvent(20116, "点击",
			"首页顶部-分享送会员入口", "自分享");
	public static final PageEvent SHARE_RANK_EXPOSE = new PageEvent(20117, "曝光",
			"排行榜分享、歌单分享", "自分享");
	public static final PageEvent SHARE_RANK_CLICK = new PageEvent(20118, "点击",
			"排行榜分享、歌单分享", "自分享");
	public static final PageEvent SHARE_SUCCESS_CLICK = new PageEvent(20119, "点击",
			"分享成功", "自分享");
	public static final PageEvent VIP_GIFT_STAT = new PageEvent(20120, "统计",
			"赠送会员成功", "自分享");
	public static final PageEvent VIP_PAGE_EXPOSE = new PageEvent(20121, "曝光",
			"会员页", "自分享");

	/**
	 * These two ids, 128632 and 128633, lie outside the 200xx range the other constants use; like
	 * every other id, they are passed to the base class unchanged.
	 */
	public static final PageEvent STOP_SERVICE_POPUP_CLICK = new PageEvent(128632, "点击",
			"停服公告弹窗点击", "停服弹窗");

	public static final PageEvent STOP_SERVICE_POPUP_EXPOSE = new PageEvent(128633, "曝光",
			"停服公告弹窗曝光", "停服弹窗");


	/**
	 * Arguments arrive as (id, action kind, element, page) and leave as (id, page, action kind,
	 * element). Swapping the super arguments would change which label the base class stores in
	 * each slot. For example, SEARCH_CLICK(20034, "搜索", "搜索", "搜索页") reaches TraceEvent with what
	 * "搜索页", how "搜索" and value "搜索".
	 */
	public PageEvent(int id, String what, String how, String value) {
		super(id, value, what, how);
	}

}
