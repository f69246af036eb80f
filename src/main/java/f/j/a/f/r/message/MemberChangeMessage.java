/*
 * Parses a member change message. After the base class sets taskId, execute reads the user id and
 * changetype, then uses that type to pick which fields of the changedata object to read.
 */
package f.j.a.f.r.message;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberChangeMessage extends BaseMessage {
	public int changeType;
	public long userId;
	public String headwear;
	//changeType == 4
	public int wealthLevel;
	public String imgUrl;
	//changeType == 6
	public int fishClubRanking;
	public int fishClubLevel;

	public String nameplateName;//铭牌名称
	public int nameplateLevel;//铭牌等级

	public MemberChangeMessage(String cmdBody) {
		super(cmdBody);
	}

	@Override
	public void execute(String message) {
		// This sets taskId first. On empty input the base returns early, and the parse below then
		// throws JSONException, which is logged.
		super.execute(message);
		try {
			JSONObject e = new JSONObject(message);
			userId = e.optLong("userid", 0);
            changeType = e.optInt("changetype");
			JSONObject changeData = e.optJSONObject("changedata");
			// Without changedata, only userId and changeType are updated, and the type-specific
			// fields keep their earlier values.
			if(changeData == null){
				return;
			}
			if(changeType == 2) {
				headwear = changeData.optString("headwear");
				changeData.optString("alert");
			} else if(changeType == 3){
				// nothing to parse for this change type
			} else if(changeType == 4){
				wealthLevel = changeData.optInt("wealth_level");
                imgUrl = changeData.optString("img_url");
			} else if (changeType == 5) {
				// nothing to parse for this change type
			} else if (changeType == 6) {
				// Here a missing level or ranking defaults to -1, not 0.
				fishClubLevel = changeData.optInt("fish_club_level", -1);
				fishClubRanking = changeData.optInt("fish_club_ranking", -1);
			} else if (changeType == 7){
			    JSONObject nameplateJson = changeData.optJSONObject("nameplate");
			    // Type 7 without a nameplate object leaves nameplateName and nameplateLevel
			    // unchanged.
			    if(nameplateJson != null){
			        nameplateName = nameplateJson.optString("name", "");
			        nameplateLevel = nameplateJson.optInt("level");
                }
            }
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

    }
}
