/*
 * Describes one fixed room scene for the AR effect: seven speakers with set positions, types,
 * frequency values and volumes, a constant room size, and twelve points that getWorldLocation
 * turns into world coordinates using a per-point angle. Entries at the same index in px, py, pz
 * and angle belong to one point. Entries at the same index in speakerX, speakerY and speakerZ
 * belong to one speaker.
 */
package com.zaltatro.common.eq.entity;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

public class OperaHouseRoomSetting implements AbsARRoomSceneSetting {
    /**
     * Twelve point coordinates. getWorldLocation reads entry index - 1, so valid indexes run from
     * 1 to 12.
     */
    public float[] px = {0, -2, 2, -4, 0, 4, -1, 0, 1, -3, 0, 3};
    public float[] py = {1.5f, 2, 2, 1, 0, 1, -1, -2, -1, -3, -4, -3};
    public float[] pz = {2, 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0};

    /**
     * Angle in degrees for each of the twelve points, converted to radians in getWorldLocation
     * before use.
     */
    public float[] angle = {180, 30, 125, 120, 0, 125, 0, 0, 0, 0, 0, 0};

    /**
     * Seven speaker positions, one per slot of the array built in getSpeakers, so adding a speaker
     * means growing all three arrays together.
     */
    public float[] speakerX = {0, -3.55f, 3.55f, -8, 8, 0, 0};
    public float[] speakerY = {7.12f, 1, 1, -4, 4, 2.85f, -1.42f};
    public float[] speakerZ = {0, 4, 4, 0, 0, 0, 0};

    @Override
    public SpeakerObject[] getSpeakers(int roomSize) {
        // Each slot copies its position from the speaker arrays at the same index, while its type,
        // frequency value and volume are set per slot.
        SpeakerObject[] speakerObjects = new SpeakerObject[7];

        speakerObjects[0] = new SpeakerObject();
        speakerObjects[0].x = speakerX[0];
        speakerObjects[0].y = speakerY[0];
        speakerObjects[0].z = speakerZ[0];
        speakerObjects[0].speakerType = 0;
        speakerObjects[0].speakerFreq = 59;
        speakerObjects[0].volume = 1.18f;

        speakerObjects[1] = new SpeakerObject();
        speakerObjects[1].x = speakerX[1];
        speakerObjects[1].y = speakerY[1];
        speakerObjects[1].z = speakerZ[1];
        speakerObjects[1].speakerType = 1;
        speakerObjects[1].speakerFreq = 59;
        speakerObjects[1].volume = 0.6f;

        speakerObjects[2] = new SpeakerObject();
        speakerObjects[2].x = speakerX[2];
        speakerObjects[2].y = speakerY[2];
        speakerObjects[2].z = speakerZ[2];
        speakerObjects[2].speakerType = 2;
        speakerObjects[2].speakerFreq = 59;
        speakerObjects[2].volume = 0.6f;

        speakerObjects[3] = new SpeakerObject();
        speakerObjects[3].x = speakerX[3];
        speakerObjects[3].y = speakerY[3];
        speakerObjects[3].z = speakerZ[3];
        speakerObjects[3].speakerType = 4;
        speakerObjects[3].speakerFreq = 59;
        speakerObjects[3].volume = 1.56f;

        speakerObjects[4] = new SpeakerObject();
        speakerObjects[4].x = speakerX[4];
        speakerObjects[4].y = speakerY[4];
        speakerObjects[4].z = speakerZ[4];
        speakerObjects[4].speakerType = 5;
        speakerObjects[4].speakerFreq = 59;
        speakerObjects[4].volume = 1.56f;

        speakerObjects[5] = new SpeakerObject();
        speakerObjects[5].x = speakerX[5];
        speakerObjects[5].y = speakerY[5];
        speakerObjects[5].z = speakerZ[5];
        speakerObjects[5].speakerType = 0;
        speakerObjects[5].speakerFreq = 29;
        speakerObjects[5].volume = 0.6f;

        speakerObjects[6] = new SpeakerObject();
        speakerObjects[6].x = speakerX[6];
        speakerObjects[6].y = speakerY[6];
        speakerObjects[6].z = speakerZ[6];
        speakerObjects[6].speakerType = 0;
        speakerObjects[6].speakerFreq = 30;
        speakerObjects[6].volume = 1.6f;
        return speakerObjects;
    }

    @Override
    public int getRoomSize() {
        return 400;
    }

    @Override
    public float[] getWorldLocation(int index) {
        float[] result = new float[3];
        // Worked example for index 2, which reads entries at position 1: 30 degrees gives sin 0.5
        // and cos about 0.866, so x = 1.366 * -2 = -2.732, y = 0.366 * 2 = 0.732 and z = 3. An
        // index of 0 or above 12 throws ArrayIndexOutOfBoundsException.
        double A = angle[index - 1] * Math.PI / 180;
        // x scales px by sin + cos and y scales py by cos - sin, while z is copied unchanged from
        // pz.
        result[0] = (float) ((Math.sin(A) + Math.cos(A)) * px[index - 1]);
        result[1] = (float) ((Math.cos(A) - Math.sin(A)) * py[index - 1]);
        result[2] = pz[index - 1];
        return result;
    }
}
