/*
 * Base Runnable for a message request. run calls request, which reads a flags int from the JSON
 * payload, then either builds an empty result for cached tasks or calls the subclass's doRequest.
 * request then reads the type from the returned entity's message JSON and attaches a tip entity
 * holding the flags to any non-null item. run sends a first-type item with an entity to onSuccess,
 * and onEntity when a source entity exists, after setting send state 2; everything else goes to
 * onFailure.
 */
package app.msg.task;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;

import app.message.callback.MsgItem;
import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MsgRequestTask implements Runnable {
    public String payload;
    public boolean fromCache;

    public MsgRequestTask(String payload, boolean fromCache) {
        this.payload = payload;
        this.fromCache = fromCache;
    }

    public final MsgItem request() {
        int flags = 0;
        // If the payload is not valid JSON, flags stays 0 and the cache shortcut is skipped, so
        // doRequest runs even when fromCache is true.
        try {
            JSONObject payloadObject = new JSONObject(payload);
            flags = payloadObject.optInt("");
            if (fromCache) {
                return createResult(flags);
            }
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

        MsgItem item = doRequest();

        if (item != null && item.isFirstType() && item.entity != null) {
            try {
                // TextUtils.isEmpty also covers null.
                if (item.entity.message != null && !TextUtils.isEmpty(item.entity.message)) {
                    JSONObject messageObject = new JSONObject(item.entity.message);
                    item.entity.msgType = messageObject.getInt("");
                }
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
        }
        if (item != null) {
            // An existing tip is reused so other fields doRequest set on it survive; only flags is
            // overwritten.
            if (item.tipEntity != null) {
                item.tipEntity.flags = flags;
            } else {
                MsgTipEntity tip = new MsgTipEntity(null, 0, null);
                tip.flags = flags;
                item.tipEntity = tip;
            }
        }
        return item;
    }

    public abstract MsgItem doRequest();

    public abstract void onSuccess(MsgEntity entity, int position, MsgTipEntity tip);

    public abstract void onFailure(int position, String content, MsgTipEntity tip);

    /**
     * Default no-op hook, called by run only when the item carries a source entity.
     */
    public void onEntity(MsgEntity entity) {

    }

    public String getPayload() {
        return payload;
    }

    @Override
    public final void run() {
        MsgItem item = request();
        if (item != null && item.isFirstType() && item.entity != null) {
            item.entity.sendState = 2;
            onSuccess(item.entity, item.position, item.tipEntity);

            if (item.sourceEntity != null) {
                item.sourceEntity.sendState = 2;
                onEntity(item.sourceEntity);
            }
        } else {
            // A null item is reported as position 0, empty content and no tip.
            onFailure(item != null ? item.position : 0, item != null ? item.content : "", item != null ? item.tipEntity : null);
        }
    }

    /**
     * Used on the cache path: an item of type 0 with no entity and a blank tip holding the flags.
     */
    public final MsgItem createResult(int flags) {
        MsgItem item = new MsgItem();
        item.type = 0;
        MsgTipEntity tip = new MsgTipEntity(null, 0, null);
        tip.flags = flags;
        item.tipEntity = tip;
        return item;
    }
}
