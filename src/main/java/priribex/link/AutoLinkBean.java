/*
 * Holds per-seat auto-link settings: two flags that default to false, the seat number given at
 * construction and a link type.
 */
package priribex.link;

/**
 * 自动接歌标记类
 *
 */
public class AutoLinkBean {
    /***
     * 是否开启自动接歌
     */
    public boolean isAutoLink;

    /**
     * 是否上麦申请需要自动通过
     */
    public boolean isAutoApply;
    public int liveSeat;

    public int linkType;

    public AutoLinkBean(int seat) {
        liveSeat = seat;
    }


    @Override
    public String toString() {
        // The debug text labels linkType as "type".
        return "PriribexAutoLinkBean{" +
                "isAutoLink=" + isAutoLink +
                ", isAutoApply=" + isAutoApply +
                ", liveSeat=" + liveSeat +
                ", type=" + linkType +
                '}';
    }
}
