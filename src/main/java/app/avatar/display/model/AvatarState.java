/*
 * Mutable holder for a status code, validity flag and JSON payload.
 */
package app.avatar.display.model;

import org.json.JSONObject;

/**
 * 全屏写真显示状态-----业务层次内部
 */
public class AvatarState {
    public int status = 0;

    public boolean isValid;
    public JSONObject payload;
}
