/*
 * Turns the device's compass heading into a spatial-audio orientation angle, measured from the
 * heading seen when tracking started. Sensor callbacks copy readings into shared buffers under the
 * class lock and post updateTask to InstructionHandler with a 30 ms delay. updateOrientation then
 * builds rotation matrices, corrects the azimuth when the screen faces down, smooths it in
 * adjustAngle and subtracts the base heading. When the result moves by at least one degree, it
 * passes the angle in radians to EQManager.applySpaceSpeakers and in degrees to the listeners. A
 * bit in the equalizer space preference selects automatic mode; with it off, the stored angle is
 * used and start registers no sensors.
 */
package app.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.SensorMonitor;

import app.account.EqualizerPrefs;
import app.instruction.InstructionHandler;
import app.util.LogUtils;

import java.util.List;

public class SpaceOrientationManager {

    /**
     * Receives the orientation in degrees (0 to 360) and the magnetSum value computed in
     * updateOrientation.
     */
    public interface OrientationListener {
        void onOrientationChanged(float angle, double magnitude);
    }

    /**
     * The holder idiom builds INSTANCE lazily and thread-safely, through JVM class initialization
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final SpaceOrientationManager INSTANCE = new SpaceOrientationManager();

        public static SpaceOrientationManager getInstance() {
            return INSTANCE;
        }
    }

    public static SpaceOrientationManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Volatile because the sensor callback reads it outside any lock.
     */
    public volatile boolean autoModeEnabled;
    /**
     * Fixed at construction by isSensorSupported; false forces automatic mode off.
     */
    public boolean autoSupported;
    public List<OrientationListener> angleListeners;
    /**
     * Smoothed heading in degrees; -1 means no reading since the last start or stop.
     */
    public float currentAngle;
    /**
     * The reported angle in degrees: derived from sensors in automatic mode, otherwise the fixed
     * value loadConfig reads.
     */
    public float spaceOrientation;
    /**
     * The heading treated as zero; -1 until the first update after start.
     */
    public float baseAngleCompass;
    public boolean needsInitAngle;
    public boolean started;
    public SensorManager sensorManager;
    public Sensor rotationSensor;
    public Sensor accelerometer;
    public Sensor magneticSensor;
    /**
     * Created by start and cleared by stop under the class lock; sensor callbacks post only while
     * it is non-null.
     */
    public InstructionHandler handlerThread;

    public SpaceOrientationManager() {
        // Support is checked before loadConfig so that missing sensors can override the preference
        // afterwards.
        this.autoSupported = isSensorSupported(KGCommonApplication.getContext());
        loadConfig();
        if (!this.autoSupported) {
            this.autoModeEnabled = false;
        }
    }

    public void start(Context context) {
        if (!this.autoSupported) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("SpaceOrientationMgr", "start: not support auto mode");
                return;
            }
            return;
        }
        // Repeated start calls are ignored while already started.
        if (!this.started && this.autoModeEnabled) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("SpaceOrientationMgr", "start");
            }
            this.started = true;
            // Both go back to the -1 sentinel so the first update takes its reading as the new
            // zero.
            this.baseAngleCompass = -1.0f;
            this.currentAngle = -1.0f;
            synchronized (SpaceOrientationManager.class) {
                this.handlerThread = new InstructionHandler();
                this.handlerThread.setPriority(-2);
            }
            // "sensor" is Context.SENSOR_SERVICE.
            this.sensorManager = (SensorManager) context.getSystemService("sensor");
            // When the brand/model check matches, the rotation vector sensor (type 11) is skipped,
            // and headings come from the accelerometer (1) and the magnetometer (2) only.
            if (!isHuaweiMt7Device(Build.BRAND, DeviceInfoMonitor.getModel())) {
                this.rotationSensor = SensorMonitor.getDefaultSensor(this.sensorManager, 11);
            }
            this.accelerometer = SensorMonitor.getDefaultSensor(this.sensorManager, 1);
            this.magneticSensor = SensorMonitor.getDefaultSensor(this.sensorManager, 2);
            if (this.rotationSensor != null) {
                // Rate 2 is SensorManager.SENSOR_DELAY_UI.
                SensorMonitor.registerListener(this.sensorManager, this.sensorListener, this.rotationSensor, 2);
            }
            if (this.accelerometer != null) {
                SensorMonitor.registerListener(this.sensorManager, this.sensorListener, this.accelerometer, 2);
            }
            // Registered unconditionally; autoSupported being true means a magnetometer was found
            // at construction.
            SensorMonitor.registerListener(this.sensorManager, this.sensorListener, this.magneticSensor, 2);
        }
    }

    public final void loadConfig() {
        int eqSpace = EqualizerPrefs.getInstance().getSpaceValue();
        // A clear 4096 bit selects automatic mode; when the bit is set, the low 12 bits hold a
        // fixed angle, e.g. 4186 (4096 + 90) gives manual mode at 90 degrees.
        this.autoModeEnabled = (eqSpace & 4096) == 0;
        this.spaceOrientation = this.autoModeEnabled ? 0.0f : eqSpace & 4095;
    }

    public void stop() {
        // Only a started manager in automatic mode has sensors and a handler to release.
        if (this.started && this.autoModeEnabled) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("SpaceOrientationMgr", "stop");
            }
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this.sensorListener);
            }
            this.started = false;
            this.baseAngleCompass = -1.0f;
            this.currentAngle = -1.0f;
            this.sensorManager = null;
            this.rotationSensor = null;
            this.accelerometer = null;
            this.magneticSensor = null;
            // The pending update is removed and the handler nulled under the same lock the sensor
            // callback uses, so after this point no new update can be posted.
            synchronized (SpaceOrientationManager.class) {
                if (this.handlerThread != null) {
                    this.handlerThread.removeCallbacks(this.updateTask);
                    this.handlerThread = null;
                }
            }
        }
    }

    /**
     * Sensor buffers and matrix scratch arrays shared by the sensor callback and
     * updateOrientation; they are written under the class lock.
     */
    public final float[] rotationVector = new float[4];
    public final float[] accelValues = new float[3];
    public final float[] magnetValues = new float[3];
    public final float[] rotationMatrixFromVector = new float[9];
    public final float[] rotationMatrixR = new float[9];
    public final float[] rotationMatrixI = new float[9];
    public final float[] orientationAngles = new float[3];

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (!SpaceOrientationManager.this.autoModeEnabled) {
                return;
            }
            synchronized (SpaceOrientationManager.class) {
                // Types 1, 2 and 11 are the accelerometer, magnetic field and rotation vector
                // sensors; each event overwrites only its own buffer, so an update uses the latest
                // reading of each.
                if (sensorEvent.sensor.getType() == 1) {
                    System.arraycopy(sensorEvent.values, 0, SpaceOrientationManager.this.accelValues, 0, SpaceOrientationManager.this.accelValues.length);
                } else if (sensorEvent.sensor.getType() == 2) {
                    System.arraycopy(sensorEvent.values, 0, SpaceOrientationManager.this.magnetValues, 0, SpaceOrientationManager.this.magnetValues.length);
                } else if (sensorEvent.sensor.getType() == 11) {
                    System.arraycopy(sensorEvent.values, 0, SpaceOrientationManager.this.rotationVector, 0, SpaceOrientationManager.this.rotationVector.length);
                }
                if (SpaceOrientationManager.this.handlerThread != null) {
                    // Each event posts the same task 30 ms ahead; updateOrientation removes every
                    // queued copy when it runs, so a burst of events leads to one recompute.
                    SpaceOrientationManager.this.handlerThread.postDelayed(SpaceOrientationManager.this.updateTask, 30L);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes are only logged and do not affect the heading.
            if (sensor.getType() == 1) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("SpaceOrientationMgr", "onAccuracyChanged: accelerometer=" + accuracy);
                }
            } else if (sensor.getType() == 2 && LogUtils.toastEnabled) {
                LogUtils.debug("SpaceOrientationMgr", "onAccuracyChanged: magnetic=" + accuracy);
            }
        }
    };

    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            SpaceOrientationManager.this.updateOrientation();
        }
    };

    public final void updateOrientation() {
        double magnetSum;
        synchronized (SpaceOrientationManager.class) {
            if (this.handlerThread != null) {
                this.handlerThread.removeCallbacks(this.updateTask);
            }
            // With a rotation vector sensor the orientation angles come from it, but the
            // accelerometer/magnetometer matrix below is still needed for magnetSum and must
            // succeed.
            if (this.rotationSensor != null) {
                SensorManager.getRotationMatrixFromVector(this.rotationMatrixFromVector, this.rotationVector);
                SensorManager.getOrientation(this.rotationMatrixFromVector, this.orientationAngles);
            }
            // getRotationMatrix returns false when the gravity reading is too small, e.g. while
            // the buffers are still all zero before the sensors report, and the update is then
            // dropped.
            if (!SensorManager.getRotationMatrix(this.rotationMatrixR, this.rotationMatrixI, this.accelValues, this.magnetValues)) {
                return;
            }
            if (this.rotationSensor == null) {
                SensorManager.getOrientation(this.rotationMatrixR, this.orientationAngles);
            }

            magnetSum = (this.rotationMatrixI[3] * this.rotationMatrixR[0] + this.rotationMatrixI[4] * this.rotationMatrixR[3] + this.rotationMatrixI[5] * this.rotationMatrixR[6]) * this.magnetValues[0]
                    + (this.rotationMatrixI[3] * this.rotationMatrixR[1] + this.rotationMatrixI[4] * this.rotationMatrixR[4] + this.rotationMatrixI[5] * this.rotationMatrixR[7]) * this.magnetValues[1]
                    + (this.rotationMatrixI[3] * this.rotationMatrixR[2] + this.rotationMatrixI[4] * this.rotationMatrixR[5] + this.rotationMatrixI[5] * this.rotationMatrixR[8]) * this.magnetValues[2];
        }

        if (LogUtils.toastEnabled) {
            LogUtils.debug("SpaceOrientationMgr", "setARRoomAngle: magnetometer=" + this.magnetValues[0] + ", " + this.magnetValues[1] + ", " + this.magnetValues[2] + ", magnitude=" + magnetSum);
        }

        // getOrientation gives radians in -pi..pi at indices 0 and 2 and -pi/2..pi/2 at index 1;
        // after conversion to degrees, normalizeAngle maps negatives into 0..360, e.g. -90 becomes
        // 270.
        float rawAzimuth = (float) Math.toDegrees(this.orientationAngles[0]);
        float rawRoll = (float) Math.toDegrees(this.orientationAngles[1]);
        float rawPitch = (float) Math.toDegrees(this.orientationAngles[2]);

        float azimuth = normalizeAngle(rawAzimuth);
        float roll = normalizeAngle(rawRoll);
        float pitch = normalizeAngle(rawPitch);

        if (LogUtils.toastEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("setARRoomAngle: angleZ=").append(azimuth).append(", angleX=").append(roll).append(", angleY=").append(pitch);
            sb.append(", raw value=[").append(this.orientationAngles[0]).append(", ").append(this.orientationAngles[1]).append(", ").append(this.orientationAngles[2]);
            sb.append(", RotationVectorSensor=").append(this.rotationSensor != null);
            LogUtils.debug("SpaceOrientationMgr", sb.toString());
        }

        boolean isScreenDown = isScreenDown((double) pitch);
        boolean isScreenNearHorizon = isScreenNearHorizon((double) roll);

        float adjustedAzimuth = azimuth;
        // Screen down with roll more than 30 degrees from level subtracts the pitch from the
        // azimuth, e.g. azimuth 100, pitch 180, roll 90 gives -80, normalized to 280.
        if (isScreenDown && !isScreenNearHorizon) {
            adjustedAzimuth = azimuth - pitch;
        }
        adjustedAzimuth = normalizeAngle(adjustedAzimuth);

        // adjustAngle updates currentAngle, which the steps below use; adjustedAzimuth itself is
        // only logged after this.
        adjustAngle(adjustedAzimuth);
        LogUtils.debug("SpaceOrientationMgr", "setARRoomAngle: after angleZ=" + adjustedAzimuth + ", isScreenDown=" + isScreenDown + ", screenNearHorizon=" + isScreenNearHorizon);

        // Chooses the base so that the stored spaceOrientation remains the starting angle, e.g.
        // current 100 and stored 30 give base normalize(100 - (30 - 360)) = 70, and 100 - 70 = 30.
        if (this.needsInitAngle) {
            this.baseAngleCompass = normalizeAngle(this.currentAngle - (this.spaceOrientation - 360.0f));
            this.needsInitAngle = false;
        } else if (this.baseAngleCompass < 0.0f) {
            this.baseAngleCompass = this.currentAngle;
        }

        // E.g. base 40 and current 70 give 30, while base 70 and current 40 give normalize(-30) =
        // 330.
        float newOrientation = normalizeAngle(this.currentAngle - this.baseAngleCompass);
        // Changes under one degree are ignored, so sensor jitter does not drive the EQ or the
        // listeners.
        if (Math.abs(newOrientation - this.spaceOrientation) < 1.0f) {
            return;
        }

        this.spaceOrientation = newOrientation;
        if (LogUtils.toastEnabled) {
            LogUtils.debug("SpaceOrientationMgr", "setARRoomAngle: currentAngle=" + this.currentAngle + ", baseAngleCompass=" + this.baseAngleCompass + ", spaceOrientation=" + this.spaceOrientation);
        }

        // EQManager receives radians; listeners receive degrees.
        double radians = (this.spaceOrientation * Math.PI) / 180.0;
        EQManager.applySpaceSpeakers(radians);
        notifyListeners(this.spaceOrientation, magnetSum);
    }

    public static float normalizeAngle(float angle) {
        // Valid for angles above -360: e.g. 400 gives 40 and -90 gives 270, while -400 would stay
        // negative. Callers in this class pass values within that range.
        return (angle + 360.0f) % 360.0f;
    }

    public final boolean isScreenDown(double pitch) {
        // Inclusive on both ends.
        return pitch >= 90.0d && pitch <= 270.0d;
    }

    public final boolean isScreenNearHorizon(double roll) {
        // Within 30 degrees either side of 0, ends included.
        return (roll >= 0.0d && roll <= 30.0d) || (roll >= 330.0d && roll <= 360.0d);
    }

    public static boolean isSensorSupported(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService("sensor");
        boolean hasRotation = SensorMonitor.getDefaultSensor(sm, 11) != null;
        boolean hasMagnet = SensorMonitor.getDefaultSensor(sm, 2) != null;
        boolean hasAccel = SensorMonitor.getDefaultSensor(sm, 1) != null;
        // Requires a magnetometer plus either a rotation vector sensor or an accelerometer, and
        // the brand/model check must not match.
        return !isOppoR9m(Build.BRAND, DeviceInfoMonitor.getModel()) && hasMagnet && (hasRotation || hasAccel);
    }

    /**
     * Returns true for the device model on which the rotation vector sensor is not used.
     */
    public static boolean isHuaweiMt7Device(String brand, String model) {
        // equalsIgnoreCase returns false for null, so a missing brand or model never matches.
        return "HUAWEI".equalsIgnoreCase(brand) && "HUAWEI MT7-TL00".equalsIgnoreCase(model);
    }

    /**
     * Synchronized on the instance, which is a different lock from the class lock that guards the
     * sensor data; it runs on whichever thread ran updateOrientation.
     */
    public final synchronized void notifyListeners(float angle, double magnitude) {
        if (this.angleListeners == null) {
            return;
        }
        for (OrientationListener listener : this.angleListeners) {
            listener.onOrientationChanged(angle, magnitude);
        }
    }

    public float getSpaceOrientation() {
        return this.spaceOrientation;
    }

    /**
     * Tuning for adjustAngle: the fraction of the gap closed per update, the gap in degrees that
     * snaps straight to the new reading, and the smallest gap in degrees that gets stored.
     */
    public float smoothingFactor = 0.5f;
    public float jumpThreshold = 30.0f;
    public float changeThreshold = 1.0f;

    public final void adjustAngle(float newAngle) {
        float adjustedAngle;
        float oldAngle = this.currentAngle;
        float angleDiff = Math.abs(newAngle - oldAngle);
        // -1 sentinel: the first reading is taken as is.
        if (this.currentAngle < 0.0f) {
            this.currentAngle = newAngle;
            adjustedAngle = newAngle;
        } else if (angleDiff < 180.0f) {
            if (angleDiff > this.jumpThreshold) {
                this.currentAngle = newAngle;
                adjustedAngle = newAngle;
            } else {
                adjustedAngle = this.currentAngle + (this.smoothingFactor * (newAngle - this.currentAngle));
                // A gap of 1 degree or less is returned smoothed but not stored, e.g. 100 to 100.5
                // gives 100.25 while currentAngle stays 100.
                if (angleDiff > this.changeThreshold) {
                    this.currentAngle = adjustedAngle;
                }
            }
        } else {
            // Gaps of 180 or more cross north, and the shorter arc is 360 minus the gap, e.g. 350
            // to 10 is 20 degrees.
            if (360.0f - Math.abs(newAngle - this.currentAngle) > this.jumpThreshold) {
                this.currentAngle = newAngle;
                adjustedAngle = newAngle;
            } else {
                if (this.currentAngle > newAngle) {
                    // Crossing 0 upward: current 350 and new 10 give rawDiff (10 + 360 - 350) %
                    // 360 = 20 and a result of normalize(350 + 10) = 0.
                    float angleDiff2 = (newAngle + 360.0f) - this.currentAngle;
                    float rawDiff = angleDiff2 % 360.0f;
                    adjustedAngle = normalizeAngle(this.currentAngle + (this.smoothingFactor * rawDiff));
                    if (rawDiff > this.changeThreshold) {
                        this.currentAngle = adjustedAngle;
                    }
                } else {
                    // Crossing 0 downward: current 10 and new 350 give rawDiff (360 - 350 + 10) %
                    // 360 = 20 and a result of normalize(10 - 10) = 0.
                    float angleDiff2 = 360.0f - newAngle + this.currentAngle;
                    float rawDiff = angleDiff2 % 360.0f;
                    adjustedAngle = normalizeAngle(this.currentAngle - (this.smoothingFactor * rawDiff));
                    if (rawDiff > this.changeThreshold) {
                        this.currentAngle = adjustedAngle;
                    }
                }
            }
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("SpaceOrientationMgr", "adjustAngle: oldAngle=" + oldAngle + ", newAngle=" + newAngle + ", after adjust Angle=" + adjustedAngle + ", currentAngle=" + this.currentAngle);
        }
    }

    public static boolean isOppoR9m(String brand, String model) {
        // A match makes isSensorSupported return false, which keeps automatic mode off for the
        // singleton.
        return "OPPO".equalsIgnoreCase(brand) && "OPPO R9m".equalsIgnoreCase(model);
    }
}
