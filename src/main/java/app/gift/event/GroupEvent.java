/*
 * Declares an event type constructed from a GroupRankMessage.
 */
package app.gift.event;

import app.gift.message.GroupRankMessage;

public class GroupEvent {

    public GroupEvent(GroupRankMessage message) {
    }
}
