package com.SelteRa.iFishingSaltwater2;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import glstandin.StandInGL;

/**
 * Starts the game as Android does, then plays the GL thread's part with the GL stand-in and
 * prints the state the game is in: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	@Test
	public void start()
	{
		Run run = Robolectric.buildActivity(Run.class).setup().get();
		MyApp view = (MyApp) run.findViewById(R.id.gl);
		GL10 gl = StandInGL.create();
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 1080, 1920);
		for(int i=0;i<30;i++) view.onDrawFrame(gl);
		System.out.println("The game shows " + (MyApp._state == Common.States.kState_SplashMenu ? "its splash menu" : MyApp._state.toString())
			+ " (state " + MyApp._state + "), Play Games client connected: " + Run.mGoogleApiClient.isConnected());
	}
}
