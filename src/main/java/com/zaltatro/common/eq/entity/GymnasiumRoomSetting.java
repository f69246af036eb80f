/*
 * Supplies the speaker layout for a gymnasium-room scene of the AR effect. getSpeakers returns
 * eight speakers whose positions come only from the speakerX/Y/Z tables, so the result is the same
 * for every level. getWorldLocation maps a level to a position from the px, py, pz and angle
 * tables, using the same formula as the concert room.
 */
package com.zaltatro.common.eq.entity;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public class GymnasiumRoomSetting implements AbsARRoomSceneSetting {

  /**
   * Twelve entries in each table, indexed by level - 1, so valid levels are 1 to 12, and other
   * values throw ArrayIndexOutOfBoundsException. Unlike the concert tables, pz is nonzero for most
   * levels.
   */
  public float[] px = new float[]{-4.0f, 4.0f, -2.0f, 0.0f, 2.0f, 0.0f, -2.0f, 0.0f, 2.0f, -3.0f, 3.0f, 0.0f};
  public float[] py = new float[]{6.0f, 6.0f, 2.0f, 2.0f, 2.0f, 0.0f, -2.0f, -2.0f, -2.0f, -3.0f, -3.0f, -6.0f};
  public float[] pz = new float[]{4.0f, 4.0f, 2.0f, 2.0f, 2.0f, 0.0f, 1.5f, 1.5f, 1.5f, 2.5f, 2.5f, 4.0f};
  public float[] angle = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
  public float[] speakerX = new float[]{-4.5f, 0.0f, 0.0f, -8.0f, 8.0f, -8.0f, 8.0f, 4.5f};
  public float[] speakerY = new float[]{0.0f, 2.0f, -2.0f, 8.0f, 8.0f, -8.0f, -8.0f, 0.0f};
  public float[] speakerZ = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

  @Override
  public ViperAREffect.SpeakerObject[] getSpeakers(int level) {
    // Eight slots filled from indexes 0 to 7 of the speaker tables, with no slot tied to level.
    // Slots 0 and 7 mirror each other across x = 0 with identical settings. Slots 3/4 and 5/6
    // mirror in position, each pair having one type 1 and one type 2 speaker.
    ViperAREffect.SpeakerObject[] roomBank = new ViperAREffect.SpeakerObject[8];

    ViperAREffect.SpeakerObject speakerA = new ViperAREffect.SpeakerObject();
    roomBank[0] = speakerA;
    speakerA.x = speakerX[0];
    speakerA.y = speakerY[0];
    speakerA.z = speakerZ[0];
    speakerA.speakerType = 0;
    speakerA.speakerFreq = 59;
    speakerA.volume = 1.42f;

    ViperAREffect.SpeakerObject speakerB = new ViperAREffect.SpeakerObject();
    roomBank[1] = speakerB;
    speakerB.x = speakerX[1];
    speakerB.y = speakerY[1];
    speakerB.z = speakerZ[1];
    speakerB.speakerType = 0;
    speakerB.speakerFreq = 29;
    speakerB.volume = 0.6f;

    ViperAREffect.SpeakerObject speakerC = new ViperAREffect.SpeakerObject();
    roomBank[2] = speakerC;
    speakerC.x = speakerX[2];
    speakerC.y = speakerY[2];
    speakerC.z = speakerZ[2];
    speakerC.speakerType = 0;
    speakerC.speakerFreq = 30;
    speakerC.volume = 0.6f;

    ViperAREffect.SpeakerObject speakerD = new ViperAREffect.SpeakerObject();
    roomBank[3] = speakerD;
    speakerD.x = speakerX[3];
    speakerD.y = speakerY[3];
    speakerD.z = speakerZ[3];
    speakerD.speakerType = 1;
    speakerD.speakerFreq = 59;
    speakerD.volume = 0.6f;

    ViperAREffect.SpeakerObject speakerE = new ViperAREffect.SpeakerObject();
    roomBank[4] = speakerE;
    speakerE.x = speakerX[4];
    speakerE.y = speakerY[4];
    speakerE.z = speakerZ[4];
    speakerE.speakerType = 2;
    speakerE.speakerFreq = 59;
    speakerE.volume = 0.6f;

    ViperAREffect.SpeakerObject speakerF = new ViperAREffect.SpeakerObject();
    roomBank[5] = speakerF;
    speakerF.x = speakerX[5];
    speakerF.y = speakerY[5];
    speakerF.z = speakerZ[5];
    speakerF.speakerType = 1;
    speakerF.speakerFreq = 59;
    speakerF.volume = 0.6f;

    ViperAREffect.SpeakerObject speakerG = new ViperAREffect.SpeakerObject();
    roomBank[6] = speakerG;
    speakerG.x = speakerX[6];
    speakerG.y = speakerY[6];
    speakerG.z = speakerZ[6];
    speakerG.speakerType = 2;
    speakerG.speakerFreq = 59;
    speakerG.volume = 0.6f;

    ViperAREffect.SpeakerObject speakerH = new ViperAREffect.SpeakerObject();
    roomBank[7] = speakerH;
    speakerH.x = speakerX[7];
    speakerH.y = speakerY[7];
    speakerH.z = speakerZ[7];
    speakerH.speakerType = 0;
    speakerH.speakerFreq = 59;
    speakerH.volume = 1.42f;
    return roomBank;
  }

  @Override
  public float[] getWorldLocation(int level) {
    int i = level - 1;
    // All angle entries are 0, so both factors are 1 and the result is the raw table entry. Level
    // 1 gives (-4.0, 6.0, 4.0), and level 6 gives (0.0, 0.0, 0.0).
    float angle = (float) ((this.angle[i] * 3.141592653589793d) / 180.0d);
    float worldX = (float) ((Math.cos((double) angle) + Math.sin((double) angle)) * ((double) this.px[i]));
    float worldY = (float) ((Math.cos((double) angle) - Math.sin((double) angle)) * ((double) py[i]));
    float worldZ = pz[i];
    return new float[]{worldX, worldY, worldZ};
  }

  @Override
  public int getRoomSize() {
    // A fixed size for this scene, returned whatever level is in use.
    return 900;
  }
}
