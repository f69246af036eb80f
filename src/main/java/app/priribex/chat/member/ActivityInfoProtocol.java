/*
 * Fetches a group's activity data (a background skin and a pendant list) and returns the response
 * status plus any background as an ActivityInfoResult. fetchActivityInfo sends the request through
 * requestActivityData and copies the status. On success it passes the background object and the
 * pendants array to the PriribexGroupManager singleton, which holds the current skin state. When
 * no background arrives, that state is reset or released, and if a skin was present before, a
 * PriribexGroupInfo built with true is returned.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.android.priribex.base.protocol.BaseRetrofitProtocol;
import com.zaltatro.common.base.KGCommonApplication;

import app.event.filter.PriribexGroupManager;
import app.priribex.common.PririBexConfigKeys;
import f.j.a.f.r.kuqunmodel.PriribexGroupInfo;
import app.util.LogUtils;
import app.util.SystemUtils;
import network.client.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityInfoProtocol {

    public ActivityInfoResult fetchActivityInfo(int groupId) {
        ActivityInfoResult info = new ActivityInfoResult();

        /* 配置参数 */
        BaseRetrofitProtocol.RetrofitElementResult elementResult = requestActivityData(groupId);
        // A null result returns an empty ActivityInfoResult, with status 0 and no background, the
        // same shape as a failed status.
        if(elementResult == null){
            return info;
        }

        info.status = elementResult.status;
        // Status 0 returns before any manager call, so the existing skin state is left as it was.
        if(info.status == 0){
            int errcode = elementResult.errcode;
            String error = elementResult.error;
            return info;
        }

        /* 解析数据 */
        String response = elementResult.getDataString();
        if (TextUtils.isEmpty(response)) {
            // hasSkinInfo is checked before reset(), so it reflects the state from before this
            // response.
            if(PriribexGroupManager.getInstance().hasSkinInfo()){
                info.background = new PriribexGroupInfo(true);
            }
            PriribexGroupManager.getInstance().reset();
        } else {
            try {
                JSONObject body = new JSONObject(response);
                JSONObject background = body.optJSONObject("background");
                if (background != null) {
                    // Missing fields fall back to 0 or an empty string before being handed to
                    // parseSkinInfo.
                    int id = background.optInt("id",0);
                    String skid = background.optString("skid","");
                    int skinType = background.optInt("skin_type",0);

                    info.background = PriribexGroupManager.getInstance().parseSkinInfo(background,id,skid,skinType,false);

                } else {
                    // This branch releases the skin instead of resetting the manager, and the
                    // pendants below are still parsed.
                    if(PriribexGroupManager.getInstance().hasSkinInfo()){
                        info.background = new PriribexGroupInfo(true);
                    }
                    PriribexGroupManager.getInstance().releaseSkinInfo();
                }

                // optJSONArray yields null when the key is absent, and that null is passed on to
                // parseMemberList unchanged.
                JSONArray pendants = body.optJSONArray("pendants");
                PriribexGroupManager.getInstance().parseMemberList(pendants);
            } catch (Exception e) {
                // A JSON error is logged and swallowed; info keeps the status and any background
                // assigned before the failure.
                LogUtils.handleException(e);
            }

        }
        return info;
    }

    public static class ActivityInfoResult {
        public int status;
        public PriribexGroupInfo background;

    }

    /**
     * Adds the default params and the userid key, plus is_new=2, the group id, the device name and
     * the app version code. It then sends them through BaseRetrofitProtocol, using the giftConfig
     * key, a fixed default address and a protocol tag; fetchActivityInfo guards against a null
     * result.
     */
    public final BaseRetrofitProtocol.RetrofitElementResult requestActivityData(int groupId) {
        RequestParams params = RequestParams.create();
        params.addDefaults();
        params.addKey("userid");
        params.put("is_new", Integer.valueOf(2));
        params.put("groupid", Integer.valueOf(groupId));
        String name = SystemUtils.getDeviceName(KGCommonApplication.getContext());
        params.put("plat", name);
        int versionCode = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
        params.put("version", Integer.valueOf(versionCode));

        BaseRetrofitProtocol protocol = new BaseRetrofitProtocol();
        BaseRetrofitProtocol.RetrofitElementResult result =
                protocol.request(params, PririBexConfigKeys.giftConfig,
                        "https://gateway.musicapp.example/kugroupmobile/api/v3/activity/index"
                        , "PriribexActivityInfoProtocol");
        return result;
    }

}
