/*
 * Shifts a view by up to a twentieth of its width on each axis as the gravity sensor reports tilt.
 * start stores the view and the sensor manager, then registers. pause and resume unregister and
 * register again. release unregisters and drops the manager, so later resume calls do nothing.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * Moves the gravity background with the device's tilt while the keyboard shows.
 */
public class GravityBackgroundController implements SensorEventListener {
    private SensorManager sensors;
    private View view;

    public void start(Context context, KeyboardTheme theme, View view) {
        this.view = view;
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        resume();
    }

    /** Resumes following the tilt. */
    public void resume() {
        if (sensors != null) {
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_GRAVITY),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** Pauses. */
    public void pause() {
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
    }

    /** The view is gone. */
    public void release() {
        pause();
        sensors = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The offset on each axis is the reading over standard gravity, times width/20. For
        // example, a 1080-pixel view whose x reading equals GRAVITY_EARTH moves 54 pixels left.
        float max = view.getWidth() / 20f;
        view.setTranslationX(-event.values[0] / SensorManager.GRAVITY_EARTH * max);
        view.setTranslationY(event.values[1] / SensorManager.GRAVITY_EARTH * max);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
