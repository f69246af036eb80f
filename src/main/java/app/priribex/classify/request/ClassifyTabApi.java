/*
 * Builds a GET request for one page of groups under a tab and sub-tab, then turns the JSON reply
 * into a TabListResult. fetchTabPage fills a parameter table and hands a TabRequest and a
 * TabResponseHandler to HttpClient. It then asks the handler to copy the parsed reply into a new
 * result, so the caller gets whatever the handler holds once execute returns. The handler copies
 * the status fields, then parses data.info through parseGroupList and data.recommend through
 * parseRecommendList. Both of these map each JSON object through parseGroup.
 */
package app.priribex.classify.request;

import android.text.TextUtils;

import app.env.CommonEnvManager;
import app.priribex.common.PririBexConfigKeys;
import app.priribex.common.PririBexImageLoader;
import app.priribex.model.RecommendItem;
import app.priribex.model.TabListResult;
import app.protocol.ResponseParser;
import app.util.LogUtils;
import com.zaltatro.android.priribex.main.entity.ClassifyTabRequestInfo;
import com.zaltatro.android.priribex.main.entity.MiniChildBean;
import com.zaltatro.common.config.ConfigKey;
import net.ralrero.UrlFallbackRequest;
import network.client.HttpClient;
import network.client.request.ResponseHandler;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集合tab 列表 服务代
 */

public class ClassifyTabApi {

    /**
     * Returns an empty list, never null, for a null or empty array; otherwise it returns one entry
     * per array element, in order.
     */
    public static ArrayList<MiniChildBean> parseGroupList(JSONArray jsonArray) {
        ArrayList<MiniChildBean> groupList = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return groupList;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            MiniChildBean group = parseGroup(jsonArray.optJSONObject(i));
            groupList.add(group);
        }
        return groupList;
    }

    /**
     * 二级标签获取集合
     *
     * @param tabInfo  标签信息
     * @param tabId    二级标签ID
     * @param type     类型
     * @param page     页码
     * @param pageSize 每页显示群组数
     * @param recParam 传入的推荐参数
     */
    public TabListResult fetchTab(ClassifyTabRequestInfo tabInfo, int tabId,
                                  int type, int page, int pageSize, int recParam) {
        // Same as fetchTabPage with the image type fixed at 1.
        return fetchTabPage(tabInfo, tabId, type, page, pageSize, 1, recParam);
    }

    /**
     * Unlike parseGroupList, this returns null for a null or empty array, and it skips null
     * elements. Each item's position comes from the "pos" key and is also copied into the group's
     * status field.
     */
    public static ArrayList<RecommendItem> parseRecommendList(JSONArray recommendArray) {
        if (recommendArray != null && recommendArray.length() != 0) {
            ArrayList<RecommendItem> recommends = new ArrayList<>();
            for (int i = 0; i < recommendArray.length(); i++) {
                JSONObject recommend = recommendArray.optJSONObject(i);
                if (recommend != null) {
                    RecommendItem item = new RecommendItem();
                    item.group = parseGroup(recommend);
                    item.position = recommend.optInt("pos");
                    item.group.status = item.position;
                    recommends.add(item);
                }
            }
            return recommends;
        }
        return null;
    }

    /**
     * @param tabInfo  标签信息
     * @param tabId    二级标签ID
     * @param type     类型
     * @param page     页码
     * @param pageSize 每页显示群组数
     * @param imgType  图片类型
     * @param recParam 传入的推荐参数
     */
    public TabListResult fetchTabPage(ClassifyTabRequestInfo tabInfo, int tabId,
                                      int type, int page, int pageSize, int imgType, int recParam) {
        // The result starts with an empty groupList, and that is what the caller gets if the
        // request fails or no data is parsed.
        TabListResult tabList = new TabListResult();
        TabRequest tabRequest = new TabRequest();
        TabResponseHandler responseHandler = new TabResponseHandler();

        // 二级标签为全部时，类型取自标签信息
        if (tabId == 0) {
            type = tabInfo.clickPosition;
        }

        // 类型 3 时携带位置信息
        boolean fromClassify = type == 3;

        // Non-positive pageSize and page fall back to 20 and 1, so page 0 is sent as 1. When type
        // is not 3, adcode, longitude and latitude are still sent, as 0, 0.0 and 0.0.
        Hashtable<String, Object> params = new Hashtable<>();
        // 标签ID
        params.put("tab_id", tabInfo.tabId);
        // 2级标签ID
        params.put("sub_tab_id", tabId);

        // type may already have been replaced by tabInfo.clickPosition above, so the type 3 and
        // type 2 checks use that replaced value.
        params.put("type", type);
        // 地区
        params.put("adcode", fromClassify ? tabInfo.adCode : 0);
        // 经度
        params.put("longitude", fromClassify ? tabInfo.longitude : 0.0);
        // 纬度
        params.put("latitude", fromClassify ? tabInfo.latitude : 0.0);
        // 图片类型
        params.put("img_t", imgType);
        params.put("cli", 1);
        // 用户ID
        params.put("userid", CommonEnvManager.getUserId());
        params.put("frm", 8);
        // 页面大小
        params.put("pagesize", pageSize <= 0 ? 20 : pageSize);
        // 页码
        params.put("page", page <= 0 ? 1 : page);
        // 是否是 推荐
        if (type == 2) {
            params.put("recomm", 1);
        }
        // 传入的recParam
        if (recParam > 0) {
            // Only positive recParam values are sent, under the key "req".
            params.put("req", recParam);
        }

        // putAll runs after the tab keys are set, so any key these image-loader parameters share
        // with them overwrites the value set above.
        params.putAll(PririBexImageLoader.buildRequestParams(true, true, false, true, true));
        // 公共参数
        PririBexImageLoader.addCommonParams(params);

        tabRequest.setParams(params);
        // 发起请求
        try {
            // An exception from the request is only printed, and execution still falls through to
            // getResponseData.
            HttpClient.createDefault().execute(tabRequest, (ResponseHandler) responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回结果
        responseHandler.getResponseData(tabList);
        return tabList;
    }

    /**
     * Json 转 Model
     *
     * @param group json object
     */
    public static MiniChildBean parseGroup(JSONObject group) {
        // Every field is read with opt getters, so a missing key gives 0 or an empty string
        // instead of throwing.
        MiniChildBean newGroup = new MiniChildBean();
        newGroup.groupId = group.optInt("group_id");
        newGroup.setName(group.optString("name"));

        newGroup.avatar = group.optString("img");
        newGroup.memberCount = group.optInt("online_count");
        newGroup.maxMembers = group.optInt("distance");

        newGroup.joinType = group.optInt("live_status");
        newGroup.hot = group.optInt("live_mode");
        newGroup.level = group.optInt("capacity");

        newGroup.role = group.optInt("audience");
        newGroup.flag = group.optInt("redpacks");
        newGroup.region = group.optString("headwear_url");

        newGroup.verified = group.optInt("play_mode");
        newGroup.remark = group.optString("songname");
        newGroup.createTime = group.optInt("dj_online");

        newGroup.updateTime = group.optInt("shwtype", 0);
        newGroup.setIntro(group.optString("nick_name"));
        newGroup.setAlias(group.optString("group_name"));
        newGroup.sortRank = group.optInt("heat");
        try {
            JSONObject tabObject = group.optJSONObject("tab");
            if (tabObject != null) {
                newGroup.visibility = tabObject.optInt("type");
                newGroup.coverUrl = tabObject.optString("content");
            }

            // getJSONArray throws JSONException when labels is missing or is not an array. The
            // catch logs it, and the group is still returned with the fields set above, plus the
            // tab fields if a tab object was present.
            JSONArray labels = group.getJSONArray("labels");
            if (labels != null && labels.length() > 0) {
                for (int i = 0; i < labels.length(); i++) {
                    String tag = labels.optString(i);
                    newGroup.tags.add(tag);
                }
            }
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return newGroup;
    }

    /**
     * 请求类
     */
    public class TabRequest extends UrlFallbackRequest {

        @Override
        public ConfigKey getUrlConfigKey() {
            // Together with getDefaultUrl, this gives UrlFallbackRequest a configured address and
            // a built-in one.
            return PririBexConfigKeys.discoveryConfig;
        }

        @Override
        public String getDefaultUrl() {
            return "http://groups.example/api/v3/find/tab";
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // No body is sent, which matches the GET request type below.
            return null;
        }

        @Override
        public String getRequestModuleName() {
            return "PririBexMainGetListFromTab";
        }

        @Override
        public String getRequestType() {
            return "GET";
        }
    }

    /**
     * 结果处理类
     */
    public class TabResponseHandler extends ResponseParser<TabListResult> {

        @Override
        public void getResponseData(TabListResult tabList) {
            // A null or empty reply leaves tabList untouched, so the caller sees status 0 and an
            // empty groupList.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(responseString);

                // 后台状态
                int status = json.optInt("status");
                // 错误码值
                int errcode = json.optInt("errcode");
                // 错误描述
                String error = json.optString("error");

                tabList.status = status;
                tabList.errcode = errcode;
                tabList.error = error;

                // With status 0, parsing stops here after the status fields are copied, so the
                // lists stay as they were. Any other status goes on to parse data.
                if (status == 0) {
                    return;
                }
                JSONObject dataObject = json.optJSONObject("data");
                if (dataObject == null) {
                    return;
                }
                // Without data.info, recommend is not read either, even if it is present.
                JSONArray infoArray = dataObject.optJSONArray("info");
                if (infoArray == null) {
                    return;
                }
                // Replaces the initial empty list.
                tabList.groupList = parseGroupList(infoArray);
                JSONArray recommendArray = dataObject.optJSONArray("recommend");
                if (recommendArray != null) {
                    // recommendList stays null when the key is missing, and parseRecommendList
                    // also returns null for an empty array.
                    tabList.recommendList = parseRecommendList(recommendArray);
                }
            } catch (JSONException e) {
                // The opt getters do not throw, so this catch handles a reply that is not a JSON
                // object. In that case it is thrown by the constructor before any field is set.
                LogUtils.handleException(e);
            }

        }
    }
}
