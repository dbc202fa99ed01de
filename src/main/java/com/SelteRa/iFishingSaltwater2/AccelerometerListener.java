package com.SelteRa.iFishingSaltwater2;

//Receives the accelerometer's readings, in m/s^2 on the device's axes

public interface AccelerometerListener
{
	public void onAccelerationChanged(float x, float y, float z);
	
	public void onShake(float force);
}
