package module.settings.feedback.entity;

/**
 * Feedback会话列表item
 */

public class FeedbackTicket {

    /**
     * FeedbackListResponse does not fill this, so it stays 0 unless setTimestamp is called.
     */
    public long timestamp;

    /**
     * Filled from the "fid" key and exposed as the ticket id.
     */
    public int fid;

    public String content;

    public String addTime;

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public int getTicketId() {
        return fid;
    }
    public long getTimestamp() {
        return timestamp;
    }

    public void setTicketId(int ticketId){
        this.fid = ticketId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

}
