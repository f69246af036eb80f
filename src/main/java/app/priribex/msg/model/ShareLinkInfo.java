/*
 * Share link with a type, a URL and a source type; setUrl tags the URL with the current group id.
 */
package app.priribex.msg.model;

import android.text.TextUtils;

import app.event.filter.PriribexGroupManager;

public class ShareLinkInfo {

    public int type;
    public String url;
    public int sourceType;
    public boolean roomAttached;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLiveType() {
        // Source types 1 and 3 count as live, and isValid also needs a non-empty url.
        return  sourceType==1 ||  sourceType==3;
    }

    public boolean isRoomAttached() {
        return roomAttached;
    }

    public void setUrl(String url) {
        int mId =  PriribexGroupManager.getInstance().getGroupId();
        // The group id is read when the URL is set: url u with group 88 becomes u?roomid=88. An
        // empty url, or a group id of 0 or below, is stored unchanged.
        this.url = !TextUtils.isEmpty(url) && mId > 0 ?
                new StringBuilder(url).append("?roomid=").append(String.valueOf(mId)).toString() : url;
    }

    public boolean isValid() {
        return isLiveType()
                && !TextUtils.isEmpty(url) && (!isRoomAttached() || isRoomAttached());
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    
    public void setRoomAttached(boolean attached) {
        roomAttached = attached;
    }

    public void onStatusChanged(int status) {
    }
}
