package app.config;

import com.zaltatro.common.config.ConfigKey;

/**
 * 模块所需要请求的种种参数集合。
 */
public class ConfigKeys {
    //翻页
    public static final ConfigKey cursorIdKey = new ConfigKey("cursor_id");

    //渠道id
    public static final ConfigKey channelIdKey = new ConfigKey("channelid");

}
