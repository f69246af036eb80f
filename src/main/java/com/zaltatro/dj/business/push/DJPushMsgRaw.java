/*
 * Carries the raw content string of a DJ push message so it can travel inside Intents as a
 * Parcelable. fromPushMessage wraps a push SDK message, and parse recovers an instance from an
 * Intent opened by a notification click or a link; both return null when there is nothing to wrap.
 */
package com.zaltatro.dj.business.push;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

/**
 * Description: DJ推送消息原始数据
 */
public class DJPushMsgRaw implements Parcelable {

    public String content;

    public DJPushMsgRaw(String content) {
        this.content = content;
    }

    /**
     * 工厂方法，从消息类中构造
     */
    public static DJPushMsgRaw fromPushMessage(KGPushMessage msg) {
        // A null message or null content yields null rather than an object holding null content.
        if (msg != null && msg.getContent() != null) {
            return new DJPushMsgRaw(msg.getContent());
        }
        return null;
    }

    /**
     * 解析
     */
    public static DJPushMsgRaw parse(Intent intent) {
        // The four Intent forms are tried in order and the first match wins. Any exception,
        // including the one a null intent raises, is caught and gives null.
        try {
            if ("com.zaltatro.dj.push.msgclick".equals(intent.getAction())) {
                // The click action carries the whole parcelled object, which is returned as it is.
                return intent.getParcelableExtra("EXTRA_DJ_PUSH_MSG_BEAN");
            }

            if (Intent.ACTION_VIEW.equals(intent.getAction())
                    && intent.getData() != null
                    && intent.getData().toString().startsWith("djapps://com.zaltatro.dj/notify_detail")
            ) {
                // This link form carries the payload in the "data" query parameter; the two forms
                // below read "data" from the extras instead.
                String payload = intent.getData().getQueryParameter("data");
                if (payload != null) {
                    return new DJPushMsgRaw(payload);
                }
            }

            if (Intent.ACTION_VIEW.equals(intent.getAction())
                    && intent.getData() != null
                    && intent.getData().toString().startsWith("vpushscheme://com.zaltatro.dj/detail")
                    && intent.getExtras() != null
            ) {
                String payload = intent.getExtras().getString("data");
                if (payload != null) {
                    return new DJPushMsgRaw(payload);
                }
            }

            if ("com.zaltatro.dj.push.VIEW".equals(intent.getAction())
                    && intent.getExtras() != null
            ) {
                String payload = intent.getExtras().getString("data");
                if (payload != null) {
                    return new DJPushMsgRaw(payload);
                }
            }

            return null;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the content string; the Parcel constructor below reads it back in
        // the same order.
        dest.writeString(content);
    }

    public DJPushMsgRaw(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<DJPushMsgRaw> CREATOR = new Creator<DJPushMsgRaw>() {
        @Override
        public DJPushMsgRaw createFromParcel(Parcel source) {
            return new DJPushMsgRaw(source);
        }

        @Override
        public DJPushMsgRaw[] newArray(int size) {
            return new DJPushMsgRaw[size];
        }
    };

}
