/*
 * Describes a room scene: its speaker layout, a position for each level, and a room size.
 */
package com.zaltatro.common.eq.entity;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public interface AbsARRoomSceneSetting {
    ViperAREffect.SpeakerObject[] getSpeakers(int level);
    float[] getWorldLocation(int level);
    int getRoomSize();
}
