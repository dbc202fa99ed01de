package com.SelteRa.iFishingSaltwater2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import com.SelteRa.iFishingSaltwater2.Common.FishState;
import com.SelteRa.iFishingSaltwater2.Common.FishType;
import com.google.android.gms.games.Games;

import glstandin.StandInGL;

/**
 * Starts the game as Android does and plays the GL thread's part: frames of a set length and
 * touches in the 320 x 480 layout (y down) on a 640 x 960 screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness
{
	ActivityController<Run> controller;
	Run run;
	MyApp view;
	GL10 gl = StandInGL.create();
	
	@Before
	public void startGame()
	{
		// The game's statics outlive a test in Robolectric's class loader; a new process starts
		// with these.
		MyApp.ShowingCatch = false;
		MyApp.WoundUp = false;
		MyApp.Casting = false;
		MyApp.Reeling = false;
		MyApp.screenshot = false;
		MyApp.mediaPlayer = null;
		Arrays.fill(MyApp._accelerometer, 0.0f);
		Games.Leaderboards.best.clear();
		MyApp.RANDOM.setSeed(7);
		startActivity(null);
	}
	
	void startActivity(android.os.Bundle savedState)
	{
		controller = Robolectric.buildActivity(Run.class);
		if(savedState == null) controller.setup();
		else controller.setup(savedState);
		run = controller.get();
		view = (MyApp) run.findViewById(R.id.gl);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 640, 960);
		frames(10);
	}
	
	void frame(float seconds)
	{
		MyApp._lastTime = System.nanoTime() - (long)(seconds * 1e9);
		view.onDrawFrame(gl);
	}
	
	void frames(int count)
	{
		for(int i=0;i<count;i++) frame(0.05f);
	}
	
	void touch(int action, int x, int y)
	{
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x * 2, y * 2, 0));
	}
	
	//A tap in the middle of the button with this id, then time for any fades
	void tapButton(int id)
	{
		for(Buttons.Button b : MyApp.Buttons.buttons)
		{
			if(b.Id != id) continue;
			Texture2D t = MyApp._textures[b.Texture];
			int x = b.X + t._width / 2;
			int y = 480 - (b.Y + t._height / 2);
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
			frames(15);
			return;
		}
		fail("no button " + id + " on " + MyApp._state);
	}
	
	boolean hasButton(int id)
	{
		return MyApp.Buttons.buttons.stream().anyMatch(b -> b.Id == id);
	}
	
	//From the splash menu, a trip in a game mode
	void trip(int mode)
	{
		tapButton(mode);
	}
	
	int boatCellX()
	{
		return (int)(MyApp.MyShip.Positionx / Level.kCellSize);
	}
	
	int boatCellY()
	{
		return (int)(MyApp.MyShip.Positiony / Level.kCellSize);
	}
	
	//A fish on the hook, diving for a while, mid screen
	void hookFish(FishType type, float weight)
	{
		MyApp.LureInWater = true;
		MyApp.FishOn = true;
		MyApp.HookSet = true;
		MyApp.FishAction = FishState.kFishState_Diving;
		MyApp.FishIdleTime = 5.0f;
		MyApp.FishEnergy = 100.0f;
		MyApp.LineTension = 50.0f;
		MyApp.HookedFishType = type;
		MyApp.FishWeight = weight;
		MyApp.FishPosition[0] = 160.0f;
		MyApp.FishPosition[1] = 150.0f;
	}
	
	//A tired fish reeled to the boat, landed in the next frame
	void landFish(FishType type, float weight)
	{
		hookFish(type, weight);
		MyApp.FishAction = FishState.kFishState_TiredOut;
		MyApp.FishPosition[1] = -1.0f;
		frame(0.05f);
	}
	
	ShadowSoundPool sounds()
	{
		return shadowOf(MyApp.SoundEngine.soundPool);
	}
}
