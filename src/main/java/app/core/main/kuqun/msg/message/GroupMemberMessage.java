/*
 * Fills its public fields from a member message's JSON body when execute runs; the constructor
 * only hands the command body to the base class, so fields stay at Java defaults until then. The
 * getters read those fields back.
 */
package app.core.main.kuqun.msg.message;

import app.util.LogUtils;

import f.j.a.f.r.message.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member joining (action 1) or leaving a group chat room, with the member's card and the room's
 * counts at that moment.
 */
public class GroupMemberMessage extends BaseMessage {
	public int groupId;
	public int action;
	public int role;
	public long userId;
	public String avatar;
	public String flag;
	public String remark;
	public String title;
	public String level;
	public int rank;
	public String nameplate;
	public int nameplateLevel;
	public String signature;
	public String badge;
	public String levelDetail;
	public int audienceCount;
	public int memberCount;

	public GroupMemberMessage(String cmdBody) {
		super(cmdBody);
	}

	@Override
	public void execute(String message) {
		super.execute(message);
		try {
			// Only this constructor can throw here, since every opt read below falls back to 0 or
			// an empty string. On bad JSON no field is assigned, so the string fields stay null
			// rather than empty.
			JSONObject e = new JSONObject(message);
			groupId = e.optInt("groupid");
			action = e.optInt("action");
			role = e.optInt("role");
			userId = e.optLong("userid");
			avatar = e.optString("pic", "");
			flag = e.optString("flag", "");
			remark = e.optString("remark", "");
			title = e.optString("title", "");
			level = e.optString("level", "");
			rank = e.optInt("rank");
			signature = e.optString("signature", "");
			badge = e.optString("badge", "");
			levelDetail = e.optString("level_detail", "");
			audienceCount = e.optInt("audience");
			memberCount = e.optInt("online_cnt");
			// The nameplate fields are set only when the nested object exists; otherwise they keep
			// their earlier values, null and 0 on a fresh message.
			JSONObject nameplateObject = e.optJSONObject("nameplate");
			if (nameplateObject != null) {
				nameplate = nameplateObject.optString("name", "");
				nameplateLevel = nameplateObject.optInt("level");
			}
		} catch (JSONException e) {
			LogUtils.handleException(e);
		}
	}

	public int getAction() {
		return action;
	}

	public int getRole() {
		return role;
	}

	public long getUserId() {
		return userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFlag() {
		return flag;
	}

	public String getRemark() {
		return remark;
	}

	public String getTitle() {
		return title;
	}

	public String getLevel() {
		return level;
	}
}
