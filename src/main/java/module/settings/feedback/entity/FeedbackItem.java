package module.settings.feedback.entity;

/**
 * 详情页列表数据项
 */

public class FeedbackItem {
    /**
     * resolved picks the left layout in FeedbackListAdapter. timeMillis must be above zero for its
     * day check.
     */
    public boolean resolved;
    public long timeMillis;
    public String content;

    public void setTimeMillis(long timeMillis){
        this.timeMillis = timeMillis;
    }
    public void setContent(String content){
        this.content = content;
    }
    public void setResolved(boolean resolved){
        this.resolved = resolved;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getContent() {
        return content;
    }

    public boolean isResolved() {
        return resolved;
    }
}
