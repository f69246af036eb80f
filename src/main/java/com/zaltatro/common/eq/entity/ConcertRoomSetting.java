/*
 * Supplies the speaker layout for a concert-room scene of the AR effect. Eight fixed speakers come
 * from the speakerX/Y/Z tables. A ninth is placed at a per-level position that getWorldLocation
 * derives from the px, py, pz and angle tables, which share one index. getSpeakers therefore
 * depends on getWorldLocation and accepts the same range of levels.
 */
package com.zaltatro.common.eq.entity;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public class ConcertRoomSetting implements AbsARRoomSceneSetting {

  /**
   * Eleven entries in each table, indexed by level - 1, so level must be 1 to 11. Any other value
   * throws ArrayIndexOutOfBoundsException in getWorldLocation, and so in getSpeakers too.
   */
  public float[] px = new float[]{0.0f, -2.0f, 0.0f, 2.0f, -1.0f, 1.0f, -2.5f, 0.0f, 2.5f, -1.5f, 1.5f};
  public float[] py = new float[]{0.0f, -1.0f, -1.0f, -1.0f, -2.0f, -2.0f, -2.5f, -2.5f, -2.5f, -6.0f, -6.0f};
  public float[] pz = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
  public float[] angle = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
  /**
   * Positions of the eight fixed speakers, read at indexes 0 to 7 in getSpeakers.
   */
  public float[] speakerX = new float[]{0.0f, -5.5f, 5.5f, -2.5f, 2.5f, 0.0f, -16.0f, 16.0f};
  public float[] speakerY = new float[]{13.8f, 9.5f, 9.5f, 4.5f, 4.5f, 9.0f, 3.5f, 3.5f};
  public float[] speakerZ = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

  @Override
  public ViperAREffect.SpeakerObject[] getSpeakers(int level) {
    // Nine slots: the eight fixed speakers, followed by the level-dependent one in slot 8.
    ViperAREffect.SpeakerObject[] roomBank = new ViperAREffect.SpeakerObject[9];

    ViperAREffect.SpeakerObject speakerA = new ViperAREffect.SpeakerObject();
    roomBank[0] = speakerA;
    speakerA.x = speakerX[0];
    speakerA.y = speakerY[0];
    speakerA.z = speakerZ[0];
    speakerA.speakerType = 0;
    speakerA.speakerFreq = 59;
    speakerA.volume = 1.6080002f;

    ViperAREffect.SpeakerObject speakerB = new ViperAREffect.SpeakerObject();
    roomBank[1] = speakerB;
    speakerB.x = speakerX[1];
    speakerB.y = speakerY[1];
    speakerB.z = speakerZ[1];
    speakerB.speakerType = 0;
    speakerB.speakerFreq = 59;
    speakerB.volume = 0.72f;

    ViperAREffect.SpeakerObject speakerC = new ViperAREffect.SpeakerObject();
    roomBank[2] = speakerC;
    speakerC.x = speakerX[2];
    speakerC.y = speakerY[2];
    speakerC.z = speakerZ[2];
    speakerC.speakerType = 0;
    speakerC.speakerFreq = 29;
    speakerC.volume = 0.72f;

    ViperAREffect.SpeakerObject speakerD = new ViperAREffect.SpeakerObject();
    roomBank[3] = speakerD;
    speakerD.x = speakerX[3];
    speakerD.y = speakerY[3];
    speakerD.z = speakerZ[3];
    speakerD.speakerType = 1;
    speakerD.speakerFreq = 59;
    speakerD.volume = 1.2f;

    ViperAREffect.SpeakerObject speakerE = new ViperAREffect.SpeakerObject();
    roomBank[4] = speakerE;
    speakerE.x = speakerX[4];
    speakerE.y = speakerY[4];
    speakerE.z = speakerZ[4];
    speakerE.speakerType = 2;
    speakerE.speakerFreq = 59;
    speakerE.volume = 1.2f;

    ViperAREffect.SpeakerObject speakerF = new ViperAREffect.SpeakerObject();
    roomBank[5] = speakerF;
    speakerF.x = speakerX[5];
    speakerF.y = speakerY[5];
    speakerF.z = speakerZ[5];
    speakerF.speakerType = 6;
    speakerF.speakerFreq = 30;
    speakerF.volume = 0.57600003f;

    ViperAREffect.SpeakerObject speakerG = new ViperAREffect.SpeakerObject();
    roomBank[6] = speakerG;
    speakerG.x = speakerX[6];
    speakerG.y = speakerY[6];
    speakerG.z = speakerZ[6];
    speakerG.speakerType = 4;
    speakerG.speakerFreq = 59;
    speakerG.volume = 0.72f;

    ViperAREffect.SpeakerObject speakerH = new ViperAREffect.SpeakerObject();
    roomBank[7] = speakerH;
    speakerH.x = speakerX[7];
    speakerH.y = speakerY[7];
    speakerH.z = speakerZ[7];
    speakerH.speakerType = 5;
    speakerH.speakerFreq = 59;
    speakerH.volume = 0.72f;

    // The last speaker uses the same type and frequency as speakerF, but its position follows
    // level. For level 5, index 4 gives (-1.0, -2.0, 0.0).
    float[] worldLocation = getWorldLocation(level);
    ViperAREffect.SpeakerObject speakerS = new ViperAREffect.SpeakerObject();
    roomBank[8] = speakerS;
    speakerS.x = worldLocation[0];
    speakerS.y = worldLocation[1];
    speakerS.z = worldLocation[2];
    speakerS.speakerType = 6;
    speakerS.speakerFreq = 30;
    speakerS.volume = 1.9200001f;

    return roomBank;
  }

  @Override
  public float[] getWorldLocation(int level) {
    int i = level - 1;
    // Converts degrees to radians. Every angle entry here is 0, so cos + sin and cos - sin are
    // both 1 and the tables pass through unchanged: level 2 gives (-2.0, -1.0, 0.0). An entry of
    // 90 would give (px, -py) instead.
    float angle = (float) ((this.angle[i] * 3.141592653589793d) / 180.0d);
    float worldX = (float) ((Math.cos((double) angle) + Math.sin((double) angle)) * ((double) px[i]));
    float worldY = (float) ((Math.cos((double) angle) - Math.sin((double) angle)) * ((double) py[i]));
    float worldZ = pz[i];
    return new float[]{worldX, worldY, worldZ};
  }

  @Override
  public int getRoomSize() {
    return 1200;
  }
}
