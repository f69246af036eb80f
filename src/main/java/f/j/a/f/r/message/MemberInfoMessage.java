/*
 * Holds a member's profile and room state parsed from JSON. execute copies each key into a public
 * field, and getters cover a subset of the fields. The headwear field is declared at the end of
 * the class and is filled by the same execute.
 */
package f.j.a.f.r.message;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoMessage extends BaseMessage {
	public String nickname;
	public String avatarUrl;
	public int role;
	public int groupId;
	public int gender;
	public int action;
	public int audience;
	public int onlineCnt;
	public int vipType;
	public int packageType;

	public long userId;

	public int richMedal;
	public String activityMedalImg;
	public String screen;
	public int wealthLevel;//富豪等级
	public String nameplateName;//铭牌名称
	public int nameplateLevel;//铭牌等级

	public int getAction() {
		return action;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getPackageType() {
		return packageType;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getRole() {
		return role;
	}

	public long getUserId() {
		return userId;
	}

	public int getGender() {
		return gender;
	}

	public int getVipType() {
		return vipType;
	}

	public MemberInfoMessage(String cmdBody) {
		super(cmdBody);
	}

	@Override
	public void execute(String message) {
		try {
			// There is no empty check: empty input throws JSONException, which is logged, and
			// every field keeps its earlier value.
			JSONObject e = new JSONObject(message);
			this.taskId = e.optInt("msgtype", -1);

			userId = e.optLong("userid");
			action = e.optInt("action");
			role = e.optInt("role");
			// The avatar comes from the pic key and defaults to an empty string, as nickname does.
			avatarUrl = e.optString("pic", "");
			groupId = e.optInt("groupid");
			nickname = e.optString("nickname", "");
			// gender defaults to 2 when absent, while the other int keys default to 0.
			gender = e.optInt("gender", 2);
			audience = e.optInt("audience");
			onlineCnt = e.optInt("online_cnt");
			vipType = e.optInt("vip_type");
			packageType = e.optInt("package_type");
			headwear = e.optString("headwear");
			richMedal = e.optInt("rich_medal");
			activityMedalImg = e.optString("activity_medal_img");
			screen = e.optString("screen");
			wealthLevel = e.optInt("wealth_level");
			JSONObject nameplateObject = e.optJSONObject("nameplate");
			// nameplate is optional. When it is missing, the nameplate fields keep their earlier
			// values.
			if(nameplateObject != null){
				nameplateName = nameplateObject.optString("name", "");
				nameplateLevel = nameplateObject.optInt("level");
			}
		} catch (JSONException e) {
			LogUtils.handleException(e);
		}
	}

	public String headwear;

}
