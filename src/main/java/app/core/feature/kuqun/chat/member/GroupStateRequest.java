package app.core.feature.kuqun.chat.member;

import f.j.a.f.r.kuqunmodel.PriribexGroupInfo;

/**
 * The state of a chat room as the server tells it when the room is entered.
 */
public class GroupStateRequest {

    /** The answer: status 1 when the room's state could be read, and the room's info. */
    public static class Result {
        public int status;
        public PriribexGroupInfo groupInfo;

        public Result(int status, PriribexGroupInfo groupInfo) {
            this.status = status;
            this.groupInfo = groupInfo;
        }
    }
}
