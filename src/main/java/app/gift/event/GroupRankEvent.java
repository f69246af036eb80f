/*
 * Declares an event type constructed from a rank message, two flags and a position.
 */
package app.gift.event;

import app.gift.message.GroupRankMessage;

public class GroupRankEvent {

    public GroupRankEvent(GroupRankMessage message, boolean hasPrize, boolean fromLocal, int position) {
    }
}
