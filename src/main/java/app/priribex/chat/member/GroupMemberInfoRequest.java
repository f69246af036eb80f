/*
 * Fetches profile details for a set of group members in one request and turns the JSON reply into
 * member entities. fetchMemberInfoList writes the ids into a JSON array string and sends it, with
 * the group id and the current user id, through the inherited execute. It copies status and error
 * code into a BatchInfoResult, then hands the raw response text to parseMemberList, which appends
 * one entity for each valid array element. BatchInfoResult.isSuccess combines the two status
 * fields.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.config.ConfigKey;

import app.priribex.common.PririBexConfigKeys;
import app.env.CommonEnvManager;
import app.request.result.RequestResult;
import net.rentarex.base.ApiRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberInfoRequest extends ApiRequest {

    /**
     * Returns null for a null or empty id set, so callers must check for null before calling
     * isSuccess. For ids {5, 9} the memberid parameter becomes the string "[5,9]", in the order
     * the set's iterator gives.
     */
    public static BatchInfoResult fetchMemberInfoList(Set<Long> memberId, int groupId) {
        if (memberId != null && memberId.size() > 0) {
            Iterator memberIdit = memberId.iterator();
            JSONArray jsonarray = new JSONArray();
            while (memberIdit.hasNext()) {
                jsonarray.put((Long) memberIdit.next());
            }
            String memberIds = jsonarray.toString();
            BatchInfoResult result = new BatchInfoResult();
            GroupMemberInfoRequest request = new GroupMemberInfoRequest();
            request.params.put("groupid", groupId);
            request.params.put("memberid", memberIds);
            request.params.put("userid", CommonEnvManager.getUserId());
            RequestResult rResult = request.execute();
            result.status = rResult.status;
            result.errCode = rResult.errcode;
            String error = rResult.errorMsg;
            // Parsing runs whatever the status. On a failed call, members usually stays empty
            // while status and errCode still report the failure.
            parseMemberList(result, rResult.resultStr);
            return result;
        }
        return null;
    }

    /**
     * Expects a top-level JSON array. A JSON object or malformed text throws JSONException, which
     * is printed, and any members already added stay in the list.
     */
    public static void parseMemberList(BatchInfoResult result, String resultstr) {
        if (TextUtils.isEmpty(resultstr)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(resultstr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    long member_id = object.optLong("member_id");
                    // Elements without a positive member_id are skipped; a missing member_id reads
                    // as 0.
                    if (member_id > 0) {
                        PririBexMember item = PririBexMember.fromId(member_id);
                        item.setTitle(object.optString("nick_name"));
                        item.setName(object.optString("name"));
                        item.setAvatar(object.optString("img"));
                        // A missing gender yields -1 rather than 0, so an absent value differs
                        // from a zero value.
                        item.setSortOrder(object.optInt("gender", -1));
                        item.setRank(object.optInt("vip_type"));
                        item.setType(object.optInt("package_type"));
                        item.setBadge(object.optString("headwear"));
                        item.setContribution(object.optInt("rich_medal"));
                        item.setExtra(object.optString("activity_medal_img"));
                        item.setWealthLevel(object.optInt("wealth_level"));
                        result.members.add(item);
                    }
                }
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    @Override
    public String getModuleName() {
        return "GroupBatchGetInfoListRequestPackage";
    }

    @Override
    public String getUrl(ConfigKey configKey) {
        return "https://gateway.musicapp.example/groupmobile/api/v3/member/get_info_list";
    }

    @Override
    public ConfigKey buildConfigKey(Object... objects) {
        return PririBexConfigKeys.liveRoomConfig;
    }

    public static class BatchInfoResult {
        public List<PririBexMember> members = new ArrayList();
        public int status;
        public int errCode;

        public boolean isSuccess()
        {
            // Success needs both status 1 and errCode 0, so a fresh instance, with both fields at
            // 0, reports failure.
            return this.status == 1 && this.errCode == 0;
        }
    }
}
