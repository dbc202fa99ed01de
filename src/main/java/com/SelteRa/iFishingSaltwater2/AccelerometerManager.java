/*
 * Feeds accelerometer readings to a single listener and raises onShake on sharp changes between
 * consecutive readings. All state is static, so only one listener is served at a time.
 * startListening stores the sensor manager and the listener and clears the previous reading. Each
 * sensor event then runs onSensorChanged, which compares the new reading with the last one before
 * passing it on. stopListening uses the manager that startListening stored.
 */
package com.SelteRa.iFishingSaltwater2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

//Hands the accelerometer of MyApp.context to one listener, and tells it of hard jolts

public class AccelerometerManager
{
	static final float kShakeThreshold = 15.0f;	//change in m/s^2 between readings
	
	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;
	private static float lastX, lastY, lastZ;
	private static boolean haveLast;
	
	private static SensorEventListener sensorEventListener = new SensorEventListener()
	{
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
		
		public void onSensorChanged(SensorEvent event)
		{
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			if(haveLast)
			{
				// The jolt is the sum of the absolute changes on each axis. From (0, 0, 9.8) to
				// (10, 6, 9.8) it is 16, which is above the threshold, while (10, 5, 9.8) gives
				// exactly 15 and no shake.
				float force = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
				if(force > kShakeThreshold) listener.onShake(force);
			}
			lastX = x;
			lastY = y;
			lastZ = z;
			haveLast = true;
			listener.onAccelerationChanged(x, y, z);
		}
	};
	
	private static SensorManager getSensorManager()
	{
		return (SensorManager) MyApp.context.getSystemService(Context.SENSOR_SERVICE);
	}
	
	public static boolean isSupported()
	{
		return getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}
	
	public static boolean isListening()
	{
		return running;
	}
	
	public static void startListening(AccelerometerListener accelerometerListener)
	{
		sensorManager = getSensorManager();
		listener = accelerometerListener;
		// Cleared so the first reading after a start is not compared with one left over from an
		// earlier session.
		haveLast = false;
		//Registering the same listener twice fails, so a second start replaces the first
		sensorManager.unregisterListener(sensorEventListener);
		running = sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	
	public static void stopListening()
	{
		running = false;
		sensorManager.unregisterListener(sensorEventListener);
	}
}
