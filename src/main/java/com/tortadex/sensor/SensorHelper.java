/*
 * Wraps SensorManager so a caller gets gravity readings through one callback. The constructor
 * looks up the service, start picks a sensor and registers, each event is forwarded, and stop
 * unregisters. Registration lasts until stop, so the two calls go in pairs.
 */
package com.tortadex.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the gravity sensor (the accelerometer where there is none) between start and stop and
 * hands each reading, in m/s² along the device axes, to the listener.
 */
public class SensorHelper implements SensorEventListener {

	public interface OnSensorChangedListener {
		void onSensorChanged(float[] values);
	}

	private final SensorManager sensorManager;
	private final OnSensorChangedListener listener;

	public SensorHelper(Context context, OnSensorChangedListener listener) {
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.listener = listener;
	}

	/** Does nothing on a device with neither sensor. */
	public void start() {
		// Gravity is tried first; the accelerometer stands in when it is missing, and its readings
		// also include the device's own acceleration.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		if (sensor == null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			// SENSOR_DELAY_GAME asks for frequent updates, suited to animating with the tilt.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		// Unregisters this listener from every sensor, so it also works when start registered
		// nothing.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The listener gets the event's values array itself; x, y and z are at indices 0 to 2.
		listener.onSensorChanged(event.values);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
