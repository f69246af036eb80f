package com.zaltatro.common.player.manager;

/**
 * An item the player managers play (see Media); each carries the Initiator that started it.
 */
public interface IMedia {
    Initiator getInitiator();
}
