/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Sensor access.
 */
public class SensorMonitor {

    public static Sensor getDefaultSensor(SensorManager sensorManager, int type) {
        return sensorManager.getDefaultSensor(type);
    }

    public static boolean registerListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor,
                                           int samplingPeriodUs) {
        return sensorManager.registerListener(listener, sensor, samplingPeriodUs);
    }
}
