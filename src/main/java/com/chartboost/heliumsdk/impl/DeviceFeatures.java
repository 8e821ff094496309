package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Device features the keyboard's backgrounds need.
 */
public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    /** The parallax background. */
    public static final class Parallax {
        private Parallax() {
        }

        /** Whether the device has the gyroscope the parallax background follows. */
        public static boolean hasGyroscope(Context context) {
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            return sensors != null && sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        }
    }
}
