/*
 * Carries the inputs for one room entry from the helper's Builder into EnterTask. Chained setters
 * collect values on the Builder, and build() copies them into a RoomEnterParams. finishOnFail is
 * kept only on the Builder, where handleEnterResult reads it.
 */
package app.priribex.common;

import android.os.Bundle;

import com.zaltatro.common.statistics.easytrace.task.ClickTask;

public class RoomEnterParams {
    public int groupId;
    public String source;
    public int roomType;
    public int entryTab;
    public int unreadCount;
    public int fromWhere;
    public boolean whiteRoom;
    public Object payload;
    public Bundle extras;

    public RoomEnterParams(int groupId, String source, int roomType, int entryTab,
                           int unreadCount, int fromWhere, boolean whiteRoom,
                           Object payload, ClickTask clickTask, Bundle extras) {
        this.groupId = groupId;
        this.source = source;
        this.roomType = roomType;
        this.entryTab = entryTab;
        this.unreadCount = unreadCount;
        this.fromWhere = fromWhere;
        this.whiteRoom = whiteRoom;
        this.payload = payload;
        this.extras = extras;
    }

    public static class Builder {
        public int groupId;
        public String source;
        public int roomType;
        /**
         * With no setter call, entryTab is -1; it ends up as EnterResult.fromWhere and the
         * from_where bundle key.
         */
        public int entryTab = -1;
        public int unreadCount = 0;
        public int fromWhere;
        /**
         * Not copied by build(); handleEnterResult reads it directly from the builder after a
         * refused entry.
         */
        public boolean finishOnFail;
        public boolean whiteRoom = false;
        public ClickTask clickTask;
        public Bundle extras;
        public Object payload;

        public Builder() {
        }

        public Builder setGroupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * handleEnterResult calls this with a value from prefs before building, so a room type set
         * earlier by callers does not reach the params.
         */
        public Builder setRoomType(int roomType) {
            this.roomType = roomType;
            return this;
        }

        public Builder setEntryTab(int entryTab) {
            this.entryTab = entryTab;
            return this;
        }

        public Builder setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }

        public Builder setFromWhere(int fromWhere) {
            this.fromWhere = fromWhere;
            return this;
        }

        public Builder setFinishOnFail(boolean finishOnFail) {
            this.finishOnFail = finishOnFail;
            return this;
        }

        public Builder setWhiteRoom(boolean whiteRoom) {
            this.whiteRoom = whiteRoom;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public int getGroupId() {
            return this.groupId;
        }

        public String getSource() {
            return this.source;
        }

        public boolean isFinishOnFail() {
            return this.finishOnFail;
        }

        /**
         * Each call creates a new object holding the builder's current values; the extras Bundle
         * and payload are the same references the builder holds.
         */
        public RoomEnterParams build() {
            return new RoomEnterParams(this.groupId, this.source, this.roomType, this.entryTab, this.unreadCount, this.fromWhere, this.whiteRoom, this.payload, this.clickTask, this.extras);
        }
    }
}
