/*
 * Serializable holder for one push message: id, type, title, description, content, a pass-through
 * value, a notification id, an exceeded flag and string extras. Fields are public and can also be
 * set through setters; toString prints a subset of them for logging.
 */
package com.zaltatro.sdk.external.base.push.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class KGPushMessage implements Serializable {
    public String content;
    /**
     * The map instance is final and never replaced. setExtra copies entries into it, and getExtra
     * returns this same live map, so a caller's changes through it show up in this message.
     */
    public final HashMap<String, String> extra = new HashMap<>();
    public String messageId;
    public int messageType;
    /**
     * Plain int as given to setPassThrough; nothing here interprets its values.
     */
    public int passThrough;
    public String title;
    public String description;
    public int notifyId;
    public boolean isExceeded;

    public KGPushMessage() {
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setDescription(String mDescription) {
        this.description = mDescription;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    @Override
    public String toString() {
        // messageType, notifyId and isExceeded are left out of the text.
        return "messageId={" + this.messageId + "},passThrough={" + this.passThrough + "},content={" + this.content + "},description={" + this.description + "},title={" + this.title + "}, extra={" + this.extra + "}";
    }

    public String getContent() {
        return this.content;
    }

    public Map<String, String> getExtra() {
        return this.extra;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    /**
     * The caller's entries are copied rather than the map itself being kept, so later changes to
     * the argument do not affect this message; a null argument just empties the extras.
     */
    public void setExtra(Map<String, String> extra) {
        this.extra.clear();
        if (extra != null) {
            this.extra.putAll(extra);
        }

    }

    public void setExceeded(boolean isExceeded) {
        this.isExceeded = isExceeded;
    }
}
