/*
 * Builds speaker layouts for the AR effect as arrays of SpeakerObject, with three, six, eight or
 * eleven speakers depending on the method. Each method places every speaker on a flat plane with z
 * always 0, sets its type, frequency value and volume, and then passes it to rotate, which turns
 * its x and y about the origin by the given angle in degrees. The same angle is applied to every
 * speaker in one call, so the whole layout turns as a unit. rotate changes each object in place,
 * and the methods return the rotated array.
 */
package com.zaltatro.common.eq.entity;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

import app.util.LogUtils;

public class SpaceRoomSetting {

    /**
     * Three speakers, all of type 6, on the line y = 3 at x = -2, 0 and 2. The centre one has
     * volume 1 and the side ones have 0.5.
     */
    public static SpeakerObject[] get21SpeakerObject(double angle) {
        SpeakerObject[] speakerObjects = new SpeakerObject[3];
        // baseX multiplies every coordinate and volume below, so changing it scales the layout and
        // its loudness together. At 1 the literal values are used as they stand.
        float baseX = 1;
        speakerObjects[0] = new SpeakerObject();
        speakerObjects[0].x = baseX * 0;
        speakerObjects[0].y = baseX * 3;
        speakerObjects[0].z = baseX * 0;
        speakerObjects[0].speakerType = 6;
        speakerObjects[0].speakerFreq = 30;
        speakerObjects[0].volume = baseX * 1;
        // Rotation happens per speaker right after its fields are set, so the stored x and y are
        // already turned by angle when the array is returned.
        rotate(angle, speakerObjects[0]);

        speakerObjects[1] = new SpeakerObject();
        speakerObjects[1].x = baseX * -2;
        speakerObjects[1].y = baseX * 3;
        speakerObjects[1].z = baseX * 0;
        speakerObjects[1].speakerType = 6;
        speakerObjects[1].speakerFreq = 29;
        speakerObjects[1].volume = baseX * 0.5F;
        rotate(angle, speakerObjects[1]);

        speakerObjects[2] = new SpeakerObject();
        speakerObjects[2].x = baseX * 2;
        speakerObjects[2].y = baseX * 3;
        speakerObjects[2].z = baseX * 0;
        speakerObjects[2].speakerType = 6;
        speakerObjects[2].speakerFreq = 29;
        speakerObjects[2].volume = baseX * 0.5F;
        rotate(angle, speakerObjects[2]);
        return speakerObjects;
    }

    /**
     * Six speakers: three in front on y = 3 with types 0, 1 and 2, two behind on y = -1.5 with
     * types 4 and 5, and one of type 6 at (0, 1) with frequency value 30 and volume 1.
     */
    public static SpeakerObject[] get51SpeakerObject(double angle) {
        SpeakerObject[] speakerObjects = new SpeakerObject[6];

        speakerObjects[0] = new SpeakerObject();
        speakerObjects[0].x = 0;
        speakerObjects[0].y = 3;
        speakerObjects[0].z = 0;
        speakerObjects[0].speakerType = 0;
        speakerObjects[0].speakerFreq = 29;
        speakerObjects[0].volume = 0.6F;
        rotate(angle, speakerObjects[0]);

        speakerObjects[1] = new SpeakerObject();
        speakerObjects[1].x = -2;
        speakerObjects[1].y = 3;
        speakerObjects[1].z = 0;
        speakerObjects[1].speakerType = 1;
        speakerObjects[1].speakerFreq = 29;
        speakerObjects[1].volume = 0.5F;
        rotate(angle, speakerObjects[1]);

        speakerObjects[2] = new SpeakerObject();
        speakerObjects[2].x = 2;
        speakerObjects[2].y = 3;
        speakerObjects[2].z = 0;
        speakerObjects[2].speakerType = 2;
        speakerObjects[2].speakerFreq = 29;
        speakerObjects[2].volume = 0.5F;
        rotate(angle, speakerObjects[2]);

        speakerObjects[3] = new SpeakerObject();
        speakerObjects[3].x = -2;
        speakerObjects[3].y = -1.5F;
        speakerObjects[3].z = 0;
        speakerObjects[3].speakerType = 4;
        speakerObjects[3].speakerFreq = 29;
        speakerObjects[3].volume = 0.5F;
        rotate(angle, speakerObjects[3]);

        speakerObjects[4] = new SpeakerObject();
        speakerObjects[4].x = 2;
        speakerObjects[4].y = -1.5F;
        speakerObjects[4].z = 0;
        speakerObjects[4].speakerType = 5;
        speakerObjects[4].speakerFreq = 29;
        speakerObjects[4].volume = 0.5F;
        rotate(angle, speakerObjects[4]);

        speakerObjects[5] = new SpeakerObject();
        speakerObjects[5].x = 0;
        speakerObjects[5].y = 1;
        speakerObjects[5].z = 0;
        speakerObjects[5].speakerType = 6;
        speakerObjects[5].speakerFreq = 30;
        speakerObjects[5].volume = 1;
        rotate(angle, speakerObjects[5]);
        return speakerObjects;
    }

    /**
     * Eight speakers. The two front side speakers sit on y = 4.5 with x derived from a 30 degree
     * angle. The two rear ones lie at distance 3 from the origin at 45 degrees. One type 6 speaker
     * sits at (-1.5, 4.5).
     */
    public static SpeakerObject[] get71SpeakerObject(double angle) {

        SpeakerObject[] speakerObjects = new SpeakerObject[8];

        speakerObjects[0] = new SpeakerObject();
        speakerObjects[0].x = 0;
        speakerObjects[0].y = 4.5F;
        speakerObjects[0].z = 0;
        speakerObjects[0].speakerType = 0;
        speakerObjects[0].speakerFreq = 29;
        speakerObjects[0].volume = 0.6F;
        rotate(angle, speakerObjects[0]);


        speakerObjects[1] = new SpeakerObject();
        // y must be set before x because x is computed from it. -4.5 * tan(30 degrees) = -4.5 *
        // 0.577, about -2.598, which puts this speaker 30 degrees left of the y axis.
        speakerObjects[1].y = 4.5F;
        speakerObjects[1].x = (float) (-speakerObjects[1].y * Math.tan(Math.PI / 6));
        speakerObjects[1].z = 0;
        speakerObjects[1].speakerType = 1;
        speakerObjects[1].speakerFreq = 29;
        speakerObjects[1].volume = 0.5F;
        rotate(angle, speakerObjects[1]);


        speakerObjects[2] = new SpeakerObject();
        speakerObjects[2].y = 4.5F;
        // Mirror of the previous speaker, with x about +2.598.
        speakerObjects[2].x = (float) (speakerObjects[2].y * Math.tan(Math.PI / 6));
        speakerObjects[2].z = 0;
        speakerObjects[2].speakerType = 2;
        speakerObjects[2].speakerFreq = 29;
        speakerObjects[2].volume = 0.5F;
        rotate(angle, speakerObjects[2]);


        speakerObjects[3] = new SpeakerObject();
        speakerObjects[3].x = -3;
        speakerObjects[3].y = 0;
        speakerObjects[3].z = 0;
        speakerObjects[3].speakerType = 1;
        speakerObjects[3].speakerFreq = 29;
        speakerObjects[3].volume = 0.5F;
        rotate(angle, speakerObjects[3]);

        speakerObjects[4] = new SpeakerObject();
        speakerObjects[4].x = 3;
        speakerObjects[4].y = 0;
        speakerObjects[4].z = 0;
        speakerObjects[4].speakerType = 2;
        speakerObjects[4].speakerFreq = 29;
        speakerObjects[4].volume = 0.5F;
        rotate(angle, speakerObjects[4]);

        // h = 3 * sin(45 degrees), about 2.121, so (-h, -h) and (h, -h) are each 3 units from the
        // origin, 45 degrees behind to each side. The value is narrowed to float first and then
        // held as a double.
        double h = (float) (3 * Math.sin(Math.PI / 4));
        speakerObjects[5] = new SpeakerObject();
        speakerObjects[5].x = (float) -h;
        speakerObjects[5].y = (float) -h;
        speakerObjects[5].z = 0;
        speakerObjects[5].speakerType = 4;
        speakerObjects[5].speakerFreq = 29;
        speakerObjects[5].volume = 0.5F;
        rotate(angle, speakerObjects[5]);

        speakerObjects[6] = new SpeakerObject();
        speakerObjects[6].x = (float) h;
        speakerObjects[6].y = (float) -h;
        speakerObjects[6].z = 0;
        speakerObjects[6].speakerType = 5;
        speakerObjects[6].speakerFreq = 29;
        speakerObjects[6].volume = 0.5F;
        rotate(angle, speakerObjects[6]);

        speakerObjects[7] = new SpeakerObject();
        speakerObjects[7].x = -1.5F;
        speakerObjects[7].y = 4.5F;
        speakerObjects[7].z = 0;
        speakerObjects[7].speakerType = 6;
        speakerObjects[7].speakerFreq = 30;
        speakerObjects[7].volume = 1F;
        rotate(angle, speakerObjects[7]);
        return speakerObjects;
    }

    /**
     * Eleven speakers, mixing frequency values 29, 30 and 59, with volumes from 0.3 up to 3. Four
     * of them share type 0 at different y positions along x = 0.
     */
    public static SpeakerObject[] getSpaceSpeakerObject(double angle) {
        SpeakerObject[] speakerObjects = new SpeakerObject[11];

        speakerObjects[0] = new SpeakerObject();
        speakerObjects[0].x = -3;
        speakerObjects[0].y = 3;
        speakerObjects[0].z = 0;
        speakerObjects[0].speakerType = 1;
        speakerObjects[0].speakerFreq = 29;
        speakerObjects[0].volume = 1;
        rotate(angle, speakerObjects[0]);


        speakerObjects[1] = new SpeakerObject();
        speakerObjects[1].x = 0;
        speakerObjects[1].y = 3;
        speakerObjects[1].z = 0;
        speakerObjects[1].speakerType = 0;
        speakerObjects[1].speakerFreq = 29;
        speakerObjects[1].volume = 2;
        rotate(angle, speakerObjects[1]);

        speakerObjects[2] = new SpeakerObject();
        speakerObjects[2].x = 3;
        speakerObjects[2].y = 3;
        speakerObjects[2].z = 0;
        speakerObjects[2].speakerType = 2;
        speakerObjects[2].speakerFreq = 29;
        speakerObjects[2].volume = 1;
        rotate(angle, speakerObjects[2]);

        speakerObjects[3] = new SpeakerObject();
        speakerObjects[3].x = -2;
        speakerObjects[3].y = -1.5F;
        speakerObjects[3].z = 0;
        speakerObjects[3].speakerType = 4;
        speakerObjects[3].speakerFreq = 29;
        speakerObjects[3].volume = 0.6F;
        rotate(angle, speakerObjects[3]);


        speakerObjects[4] = new SpeakerObject();
        speakerObjects[4].x = 2;
        speakerObjects[4].y = -1.5F;
        speakerObjects[4].z = 0;
        speakerObjects[4].speakerType = 5;
        speakerObjects[4].speakerFreq = 29;
        speakerObjects[4].volume = 0.6F;
        rotate(angle, speakerObjects[4]);


        speakerObjects[5] = new SpeakerObject();
        speakerObjects[5].x = 0;
        speakerObjects[5].y = 1;
        speakerObjects[5].z = 0;
        speakerObjects[5].speakerType = 6;
        speakerObjects[5].speakerFreq = 30;
        speakerObjects[5].volume = 3;
        rotate(angle, speakerObjects[5]);

        speakerObjects[6] = new SpeakerObject();
        // Placed at the origin, so rotate leaves this speaker where it is whatever the angle.
        speakerObjects[6].x = 0;
        speakerObjects[6].y = 0;
        speakerObjects[6].z = 0;
        speakerObjects[6].speakerType = 0;
        speakerObjects[6].speakerFreq = 59;
        speakerObjects[6].volume = 0.3F;
        rotate(angle, speakerObjects[6]);

        speakerObjects[7] = new SpeakerObject();
        speakerObjects[7].x = 0;
        speakerObjects[7].y = 1.5F;
        speakerObjects[7].z = 0;
        speakerObjects[7].speakerType = 0;
        speakerObjects[7].speakerFreq = 30;
        speakerObjects[7].volume = 2.4F;
        rotate(angle, speakerObjects[7]);


        speakerObjects[8] = new SpeakerObject();
        speakerObjects[8].x = 0;
        speakerObjects[8].y = -1.85F;
        speakerObjects[8].z = 0;
        speakerObjects[8].speakerType = 0;
        speakerObjects[8].speakerFreq = 30;
        speakerObjects[8].volume = 1;
        rotate(angle, speakerObjects[8]);

        speakerObjects[9] = new SpeakerObject();
        speakerObjects[9].x = -3.5F;
        speakerObjects[9].y = 0;
        speakerObjects[9].z = 0;
        speakerObjects[9].speakerType = 1;
        speakerObjects[9].speakerFreq = 30;
        speakerObjects[9].volume = 0.6F;
        rotate(angle, speakerObjects[9]);

        speakerObjects[10] = new SpeakerObject();
        speakerObjects[10].x = 3.5F;
        speakerObjects[10].y = 0;
        speakerObjects[10].z = 0;
        speakerObjects[10].speakerType = 2;
        speakerObjects[10].speakerFreq = 30;
        speakerObjects[10].volume = 0.4F;
        rotate(angle, speakerObjects[10]);


        return speakerObjects;
    }


    /**
     * Turns the object's x and y about the origin clockwise by angle degrees in an x-right, y-up
     * plane, by rotating counterclockwise through 360 - angle. Example: angle 90 makes realAngle
     * 270 degrees (cos 0, sin -1), so (0, 3) becomes x = 0 - 3 * -1 = 3 and y = 0 + 0 = 0, that is
     * (3, 0). z, type, frequency and volume are not touched.
     */
    public static void rotate(double angle, SpeakerObject object) {

        double realAngle = (360 - angle) * Math.PI / 180;

        // The original x and y are kept in locals because the new y formula needs the old x, and
        // reading object.x after it is overwritten would give a wrong y. They also feed the debug
        // log.
        float x = object.x;
        float y = object.y;
        double xx = x;
        double yy = y;

        object.x = (float) (xx * Math.cos(realAngle) - yy * Math.sin(realAngle));
        object.y = (float) (xx * Math.sin(realAngle) + yy * Math.cos(realAngle));

        // The log string is only built when LogUtils.toastEnabled is set, so normal calls skip the
        // concatenation.
        if (LogUtils.toastEnabled) {
            LogUtils.debug("jdoe", "x=" + x + ", y=" + y + ", after rotate angle=" + angle + ",  x=" + object.x + ", y=" + object.y);
        }
    }
}
