/*
 * Holds one pushed message as three immutable strings (module, content, id), all set in the
 * constructor.
 */
package com.zaltatro.sdk.push.websocket.entity;

/**
 * 推送通道下发的一条消息：md 为消息的模块，content 为消息内容（JSON 文本），id 为消息 id（用于去重与回执）。
 */
public class PushMessage {

    private final String md;
    private final String content;
    private final String id;

    public PushMessage(String md, String content, String id) {
        this.md = md;
        this.content = content;
        this.id = id;
    }

    public String getMd() {
        return md;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // Prints all three fields, including the full content text.
        return "PushMessage{id=" + id + ", md=" + md + ", content=" + content + "}";
    }
}
