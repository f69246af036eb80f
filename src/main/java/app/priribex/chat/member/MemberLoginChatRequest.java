/*
 * Logs a user into a group chat, choosing between a member login and a visitor login. loginMember
 * checks the login state. Logged-in users go through loginMemberDetailed, which executes this
 * request with positional arguments that prepareParams maps to fields, copies the status fields,
 * then reads the nested info object and posts a follow-state event. Other users go through
 * VisitorChatService. Both paths return the same LoginChatResult shape.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.android.priribex.bean.SimpleRequestResult;
import com.zaltatro.common.config.ConfigKey;

import app.env.CommonEnvManager;
import app.event.bus.EventPoster;
import app.request.result.RequestResult;
import app.config.ListenConfigKeys2;
import app.util.LogUtils;
import net.rentarex.base.ApiRequest;

import java.util.Hashtable;

import org.json.JSONObject;

public class MemberLoginChatRequest extends ApiRequest {

    public static class LoginChatResult {
        public int errCode;
        public String error;
        public boolean isGuest;
        public boolean isFollowed;
        public int status;
        public int role;
        public int addActive;
        public String screen;

    }

    /**
     * The args are positional and must follow the order used in loginMemberDetailed: group id,
     * nickname, picture, gender, source. Fewer than five arguments throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void prepareParams(Hashtable<String, Object> params, Object... args) {
        // 获取参数中的值
        params.put("groupid", args[0]);
        params.put("memberid", CommonEnvManager.getUserId());
        params.put("nickname", args[1]);
        params.put("pic", args[2]);
        params.put("gender", args[3]);
        params.put("support", 1);
        params.put("frm", args[4]);
    }

    @Override
    public String getUrl(ConfigKey key) {
        return "https://gateway.musicapp.example/groupmobile/api/v3/member/login_chat";
    }

    @Override
    public String getModuleName() {
        return "MemberLoginChatProtocol";
    }

    public final LoginChatResult loginMemberDetailed(int groupId, String nickName, String pic, int gender, int frm) {
        LoginChatResult loginChatResult = new LoginChatResult();
        // Status, errCode and error are copied before parsing, so they are set even when the body
        // is empty or has no info object.
        RequestResult requestResult = this.execute(groupId, nickName, pic, gender, frm);
        loginChatResult.status = requestResult.status;
        loginChatResult.errCode = requestResult.errcode;
        loginChatResult.error = requestResult.errorMsg;
        if (TextUtils.isEmpty(requestResult.resultStr)) {
            return loginChatResult;
        }
        try {
            JSONObject jsonObject = new JSONObject(requestResult.resultStr);
            // Only fields inside the info object are read. Without it, role stays 0 rather than
            // the -1 default used below.
            jsonObject = jsonObject.optJSONObject("info");
            if (jsonObject == null) {
                return loginChatResult;
            }
            loginChatResult.isGuest = jsonObject.optBoolean("is_guest");
            jsonObject.optInt("chg_label");
            loginChatResult.role = jsonObject.optInt("role", -1);
            jsonObject.optInt("verify_status");
            jsonObject.optString("verify_content");
            // is_followed counts as followed only when it equals 1; a value of 2 or a missing
            // field gives false.
            loginChatResult.isFollowed = jsonObject.optInt("is_followed") == 1;
            loginChatResult.addActive = jsonObject.optInt("add_active");
            loginChatResult.screen = jsonObject.optString("screen", "");
            // The event is posted only after info has been parsed, so a parse error earlier in the
            // try block skips it.
            EventPoster.post2(CommonEnvManager.getUserId(), groupId, loginChatResult.isFollowed, false);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return loginChatResult;
    }

    public LoginChatResult loginMember(int groupId, String nickName, String pic, int gender, int frm) {
        return CommonEnvManager.isLoggedIn()
                ? this.loginMemberDetailed(groupId, nickName, pic, gender, frm)
                : this.loginAsVisitor(groupId);
    }

    /**
     * Passes 0 as the source argument.
     */
    public LoginChatResult loginMemberDefault(int chatId, String nickName, String photoUrl, int memberPlace) {
        return this.loginMember(chatId, nickName, photoUrl, memberPlace, 0);
    }

    /**
     * A null reply from the visitor service leaves every field at its default, so isGuest stays
     * false and role stays 0. Any reply marks the user as a guest with role 3.
     */
    public final LoginChatResult loginAsVisitor(int groupId) {
        LoginChatResult loginChatResult = new LoginChatResult();
        VisitorChatService visitorChatSerivce = new VisitorChatService();
        SimpleRequestResult result = visitorChatSerivce.setVisitorChat(groupId, true);
        if (result != null) {
            loginChatResult.status = result.getStatus();
            loginChatResult.errCode = result.getErrCode();
            loginChatResult.error = result.getError();
            loginChatResult.isGuest = true;
            loginChatResult.role = 3;
        }
        return loginChatResult;
    }

    @Override
    public ConfigKey buildConfigKey(Object... args) {
        return ListenConfigKeys2.kugroupLoginChat;
    }
}
