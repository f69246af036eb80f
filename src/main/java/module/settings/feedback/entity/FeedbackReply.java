package module.settings.feedback.entity;

/**
 * Feedback会话内容
 */

public class FeedbackReply {
    /**
     * 回复消息记录ID
     */
    public int rid;
    /**
     * 回复消息内容
     */
    public String content;
    /**
     * 回复的来源
     */
    public int from;
    /**
     * 回复时间
     */
    public String addTime;


    /**
     * Filled from the rid, content, addtime and from keys. addTime is the server string as-is, not
     * parsed.
     */
    public void setRid(int rid) {
        this.rid = rid;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public void setFrom(int from) {
        this.from = from;
    }

    public int getRid() {
        return rid;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getFrom() {
        return from;
    }
}
