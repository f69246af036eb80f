/*
 * Maps favorite and playlist server error codes to user-facing Chinese messages, and recognises
 * the two default favorite-list names.
 */
package app.cloudlist.request;

public final class CollectErrorMessages {
    public static boolean isDefaultFavName(String listName) {
        // Exact match only; a null name returns false because equals is called on the literals.
        return "我喜欢".equals(listName) || "默认收藏".equals(listName);
    }

    public static String getErrorMessage(int mErrorCode) {
        switch (mErrorCode) {
            case 30203://歌单ID不存在或已下线
                return "歌单ID不存在或已下线";
            case 30204://终端类型无效
                return "终端类型无效";
            case 30205://列表类型无效
                return "列表类型无效";
            case 30215://歌单数量达到上限
                return "歌单数量达到上限";
            case 30216://歌单已经存在
                return "歌单已经存在";
            case 30217://歌单不存在或已下线
                return "歌单不存在或已下线";
            case 30219:
                // Code 30219 means the list name is empty or longer than 19 characters.
                return "列表名长度非法，不允许为空，最多19个字符";
            case 30224:  // 歌曲已存在
                return "歌曲已存在";
            case 30225: // 歌曲不存在
                return "歌曲不存在";
            case 30226: // 列表歌曲数量达到上限
                return "列表歌曲数量达到上限";
            case 30234: // 歌单名重复
                return "歌单名重复";
            case 30235: // 列表为空
                return "列表为空";
            case 30239: //默认歌单名称不允许修改
                return "默认歌单名称不允许修改";
            case 422: //不支持收藏
                return "不支持收藏";
            case 423: //不支持收藏（已下线）
                return "不支持收藏（已下线）";
            default:
                // Any code not listed, including 0 and HTTP-style codes other than 422 and 423,
                // falls back to a generic network failure message.
                return "网络失败";
        }
    }
}
