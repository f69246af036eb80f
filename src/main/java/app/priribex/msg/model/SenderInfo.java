/*
 * One sender's nickname and member id; MemberIdList reads memberId to collect ids.
 */
package app.priribex.msg.model;

public class SenderInfo {
    public String nickname;
    public long memberId;

    public String getNickname() {
        return nickname;
    }

    public long getMemberId() {
        return memberId;
    }
}
