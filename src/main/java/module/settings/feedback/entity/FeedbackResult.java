package module.settings.feedback.entity;

/**
 * 反馈结果
 */

public class FeedbackResult {
    public int status; // 服务器状态码，0为失败

    /**
     * Stays 0, which reads as failure, when the reply body is empty or its status can't be read.
     */
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setReplyRid(int rid){
    }
}
