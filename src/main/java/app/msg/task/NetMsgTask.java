/*
 * Sends the payload to a group through GroupSendApi and, when the reply is not first-type and its
 * position is 2040, logs in to that group and retries once. It then fills APM failure data on the
 * item: te is set when empty, and an fs code is chosen from the HTTP status, the position, or
 * whether an entity came back.
 */
package app.msg.task;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;

import app.message.callback.MsgItem;
import msg.net.GroupSendApi;
import app.priribex.chat.member.LoginChatRequest;

/**
 * 网络发消息任务
 */
public abstract class NetMsgTask extends MsgRequestTask {

    public long sourceId;
    public int groupId;
    public boolean forceRefresh;

    public NetMsgTask(long sourceId, int groupId, String payload, boolean fromCache, boolean forceRefresh) {
        super(payload, fromCache);
        this.sourceId = sourceId;
        this.groupId = groupId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public MsgItem doRequest() {
        GroupSendApi msgApi = new GroupSendApi();
        MsgItem item = msgApi.sendGroupMessage(groupId, sourceId, getPayload(), forceRefresh);
        if (item != null && !item.isFirstType() && item.position == 2040) {
            LoginChatRequest.LoginChatResult result = new LoginChatRequest().login(groupId);
            // The retry happens only when login returns status 1; otherwise the first reply is
            // kept.
            if (result != null && result.status == 1) {
                item = msgApi.sendGroupMessage(groupId, sourceId, getPayload(), forceRefresh);
            }
        }
        // item must be non-null from here on.
        if (!item.isFirstType() || item.entity == null) {
            NetApmData netApmData = item.apmData != null ? item.apmData : new NetApmData();
            if (TextUtils.isEmpty(netApmData.getTe())) {
                netApmData.setTe("");
            }
            if (!item.isFirstType()) {
                if (TextUtils.isEmpty(netApmData.getFs())) {
                    // With HTTP 200 the position becomes fs, e.g. position 2040 gives "2040",
                    // while position 0 ends up as "1003".
                    if (netApmData.getHttpStatusCode() == 200) {
                        netApmData.setFs(String.valueOf(item.position));
                        if (TextUtils.isEmpty(netApmData.getFs()) || "0".equals(netApmData.getFs())) {
                            netApmData.setFs("1003");
                        }
                    } else {
                        // Non-200 replies get "1004" if an entity came back, else "1005".
                        if (item.entity != null) {
                            netApmData.setFs("1004");
                        } else {
                            netApmData.setFs("1005");
                        }
                    }
                } else {
                    netApmData.setFs(netApmData.getFs());
                }
            } else {
                // A first-type reply with no entity gets "1002" unless fs is already set.
                if (item.entity == null) {
                    if (TextUtils.isEmpty(netApmData.getFs())) {
                        netApmData.setFs("1002");
                    }
                }
            }
        }
        return item;
    }

}
