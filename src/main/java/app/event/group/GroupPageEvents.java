/*
 * Declares page-event descriptors for the group section, each built in a static initializer from a
 * numeric id, a section label, an action kind and a description. Only three, all for the end page,
 * are kept as public constants.
 */
package app.event.group;

import app.stat.event.PageEventVariant;

public final class GroupPageEvents {

    /**
     * 结束页-曝光
     */
    public static final PageEventVariant END_PAGE_EXPOSURE;

    /**
     * 结束页-随便听听
     */
    public static final PageEventVariant END_PAGE_CASUAL_LISTEN;

    /**
     * 结束页-留在这里
     */
    public static final PageEventVariant END_PAGE_STAY_HERE;

    static {
        // Variants not assigned to a field are built and dropped here, so any effect they have
        // comes from the constructor alone.
        new PageEventVariant(12872, "酷群", "点击", "群聊页-发送消息成功");
        new PageEventVariant(13501, "酷群", "点击", "发送表情成功");
        END_PAGE_EXPOSURE = new PageEventVariant(13332, "酷群", "曝光", "结束页-曝光");
        new PageEventVariant(13333, "酷群", "点击", "结束页-关注");
        END_PAGE_CASUAL_LISTEN = new PageEventVariant(13334, "酷群", "点击", "结束页-随便听听");
        new PageEventVariant(13335, "酷群", "点击", "结束页-返回首页");
        END_PAGE_STAY_HERE = new PageEventVariant(13336, "酷群", "点击", "结束页-留在这里");
        new PageEventVariant(13064, "酷群", "点击", "连麦插件下载");
        new PageEventVariant(14131, "酷群", "点击", "滑动切换直播间");
        new PageEventVariant(15452, "酷群", "点击", "点击展开公告");
    }
}
