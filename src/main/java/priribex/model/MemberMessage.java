/*
 * Message type built from a member id and a nickname.
 */
package priribex.model;

/**
 * 成员相关的消息
 *
 */
public class MemberMessage {

    public MemberMessage(long memberID, String nickName) {
    }
}
