/*
 * Ends a chat session for a group. Members with a positive id get a logout request sent by this
 * class, and everyone else gets a visitor logout through VisitorChatService.
 */
package app.priribex.chat.member;

import com.zaltatro.common.config.ConfigKey;

import app.config.ListenConfigKeys2;
import net.rentarex.base.ApiRequest;

public class MemberLogoutRequest extends ApiRequest {
    public MemberLogoutRequest() {
    }

    /**
     * The ids are put into params and also passed to execute.
     */
    public final void sendLogout(int groupId, long memberId) {
        this.params.put("groupid", groupId);
        this.params.put("memberid", memberId);
        this.execute(groupId, memberId);
    }

    @Override
    public String getUrl(ConfigKey configKey) {
        return "https://gateway.musicapp.example/groupmobile/api/v3/member/logout_chat";
    }

    @Override
    public String getModuleName() {
        return "MemberLogoutProtocol";
    }

    @Override
    public ConfigKey buildConfigKey(Object... objects) {
        return ListenConfigKeys2.memberLogoutChat;
    }

    public final void logoutVisitor(int roomId) {
        new VisitorChatService().setVisitorChat(roomId, false);
    }

    /**
     * A memberId of 0 or below is treated as a visitor.
     */
    public void logout(int roomId, long memberId) {
        if (memberId > 0) {
            this.sendLogout(roomId, memberId);
        } else {
            logoutVisitor(roomId);
        }
    }
}
