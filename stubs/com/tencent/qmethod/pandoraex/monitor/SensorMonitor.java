/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "SensorMonitor": each method makes the SensorManager call it
 * wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorMonitor {

    private SensorMonitor() {
    }

    public static Sensor getDefaultSensor(SensorManager sensorManager, int type) {
        return sensorManager.getDefaultSensor(type);
    }

    public static boolean registerListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor,
            int samplingPeriodUs) {
        return sensorManager.registerListener(listener, sensor, samplingPeriodUs);
    }
}
