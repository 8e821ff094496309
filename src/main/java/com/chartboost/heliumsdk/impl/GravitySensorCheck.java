package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Whether the device has the gravity sensor the moving background follows.
 */
public final class GravitySensorCheck {
    private GravitySensorCheck() {
    }

    public static boolean hasGravitySensor() {
        SensorManager sensors = (SensorManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.SENSOR_SERVICE);
        return sensors != null && sensors.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
    }
}
