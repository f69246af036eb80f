/*
 * Shares one global angle through synchronized static methods; getAngle resets any value of 360 or
 * more to zero before returning it.
 */
package player.core;

public class RotationAngle {
    public static float angle = 0f;

    public static synchronized float getAngle() {
        if (angle >= 360) {
            reset();
        }
        return angle;
    }

    public static synchronized void reset() {
        angle = 0;
    }

    public static synchronized void setAngle(float newAngle) {
        angle = newAngle;
    }
}
