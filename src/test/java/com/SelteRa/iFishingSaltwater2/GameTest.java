/*
 * Plays the game end to end through GameHarness. Each test starts at the splash menu after a
 * seeded start. It drives the game with taps, tilts, fixed 0.05-second frames and Activity
 * lifecycle steps. Then it checks the game's statics, buttons, saved preferences, sounds and
 * started intents. Button ids follow each screen: in fishing, 0 opens the menu and 3 motors; on a
 * catch, 4 keeps, 2 releases and 351 shares.
 */
package com.SelteRa.iFishingSaltwater2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.SelteRa.iFishingSaltwater2.Common.FishType;
import com.SelteRa.iFishingSaltwater2.Common.States;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

//One test for each thing a player does, from the game's start

public class GameTest extends GameHarness
{
	/**
	 * The harness has already run ten frames, so the menu with all seven buttons is up and Play
	 * Games has connected.
	 */
	@Test
	public void startShowsTheSplashMenuAndConnectsPlayGames()
	{
		assertEquals(States.kState_SplashMenu, MyApp._state);
		for(int id=0;id<=6;id++) assertTrue(hasButton(id));
		assertTrue(Run.mGoogleApiClient.isConnected());
	}
	
	@Test
	public void tiltReachesTheGameTurnedForTheDisplay()
	{
		// The sensor is added to the shadow manager before the pause and resume, so a listener
		// registered on resume can find it.
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensorManager);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(sensor);
		controller.pause().resume();
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		
		// Rotated a quarter turn, the device's y axis is the screen's x.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0.0f, SensorManager.GRAVITY_EARTH, 0.0f}).build());
		// With the display turned a quarter turn, full gravity on the device's y axis is expected
		// as 0.1 on the game's x axis and none on its y.
		assertEquals(0.1f, MyApp._accelerometer[0], 1e-4f);
		assertEquals(0.0f, MyApp._accelerometer[1], 1e-4f);
		
		// A paused game gets no readings
		controller.pause();
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0.0f, 0.0f, SensorManager.GRAVITY_EARTH}).build());
		// Still 0.1, so the paused game took no reading of the gravity on z.
		assertEquals(0.1f, MyApp._accelerometer[0], 1e-4f);
	}
	
	@Test
	public void aFreeFishingTripFromCastToLanding()
	{
		trip(0);
		assertEquals(States.kState_Fishing, MyApp._state);
		// On entry the test expects FishFinderDepth[84] to hold the depth of the boat's cell.
		assertEquals(MyApp.Level.GetDepth(boatCellX(), boatCellY()), MyApp.FishFinderDepth[84], 0.0f);
		// A probability of 100 in the boat's cell lets a strike come; the loops below are bounded,
		// and 3000 frames are 150 seconds of game time.
		MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)100);
		
		MyApp._accelerometer[2] = 0.2f;
		touch(MotionEvent.ACTION_DOWN, 160, 440);
		touch(MotionEvent.ACTION_UP, 160, 440);
		assertTrue(MyApp.Casting);
		for(int i=0;i<100 && !MyApp.LureInWater;i++) frame(0.05f);
		assertTrue(MyApp.LureInWater);
		
		// Rod down while waiting, then raised to set the hook
		MyApp._accelerometer[2] = 0.5f;
		for(int i=0;i<3000 && !MyApp.FishOn;i++) frame(0.05f);
		assertTrue(MyApp.FishOn);
		// Raising the rod for three frames sets the hook.
		MyApp._accelerometer[2] = -0.3f;
		frames(3);
		assertTrue(MyApp.HookSet);
		
		// A blue marlin with no energy left comes in while the reel is held at (200, 440); the
		// loop ends once the lure leaves the water.
		MyApp.HookedFishType = FishType.kFish_BlueMarlin;
		MyApp.FishEnergy = 0.0f;
		touch(MotionEvent.ACTION_DOWN, 200, 440);
		for(int i=0;i<1000 && MyApp.LureInWater;i++) frame(0.05f);
		touch(MotionEvent.ACTION_UP, 200, 440);
		
		assertTrue(MyApp.ShowingCatch);
		assertTrue(hasButton(351) && hasButton(2) && hasButton(4));
		// The leaderboard score is the weight in thousandths, truncated: 12.5 lbs posts 12500.
		assertEquals((long)(MyApp.FishWeight * 1000.0f), (long)Games.Leaderboards.best.get("CgkIgcSiiegDEAIQAA"));
	}
	
	@Test
	public void keepReleaseAndBragOnACatch()
	{
		// Button 4 keeps the catch: slot 0 and the total take its 12.5 lbs, and the fishing
		// buttons 0 and 3 return.
		trip(0);
		landFish(FishType.kFish_Grouper, 12.5f);
		tapButton(4);
		assertFalse(MyApp.ShowingCatch);
		assertTrue(MyApp.MyShip.LiveWellSlot[0]);
		assertEquals(12.5f, MyApp.MyShip.TotalWeight, 1e-4f);
		assertTrue(hasButton(0) && hasButton(3));
		
		landFish(FishType.kFish_Tarpon, 20.0f);
		// Button 2 releases the fish: the next slot stays empty and the release sound plays.
		tapButton(2);
		assertFalse(MyApp.ShowingCatch);
		assertFalse(MyApp.MyShip.LiveWellSlot[1]);
		assertTrue(sounds().wasResourcePlayed(R.raw.releasefish));
		
		landFish(FishType.kFish_Tarpon, 20.0f);
		// Button 351 shares: after the 15 frames the screenshot flag is clear, and a chooser wraps
		// a send intent with the catch text and a stream extra.
		tapButton(351);
		assertFalse(MyApp.screenshot);
		Intent chooser = shadowOf(run).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("20.00 lb Tarpon"));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
	
	@Test
	public void aHookedFishIsLostToSlackASnappedLineOrSwimmingOff()
	{
		// Each loss starts from a fresh hookFish. Tension below zero gives the got-away sound, and
		// a tension of 150 snaps the line.
		trip(0);
		hookFish(FishType.kFish_Tarpon, 20.0f);
		MyApp.LineTension = -10.0f;
		frame(0.05f);
		assertFalse(MyApp.FishOn || MyApp.LureInWater);
		assertTrue(sounds().wasResourcePlayed(R.raw.gotaway));
		
		hookFish(FishType.kFish_Tarpon, 20.0f);
		MyApp.LineTension = 150.0f;
		frame(0.05f);
		assertFalse(MyApp.FishOn || MyApp.LureInWater);
		assertTrue(sounds().wasResourcePlayed(R.raw.brokeline));
		
		// Swimming off leaves the lure in the water
		hookFish(FishType.kFish_Tarpon, 20.0f);
		MyApp.FishPosition[0] = -5.0f;
		frame(0.05f);
		assertFalse(MyApp.FishOn);
		assertTrue(MyApp.LureInWater);
	}
	
	@Test
	public void aTimedTripThatRunsOutOrIsQuitShowsResults()
	{
		// Mode 3 starts a tournament; with TimeLimit at 5 the clock starts at 300 seconds.
		trip(3);
		assertEquals(1, MyApp.MyShip.TournamentInProgress);
		assertEquals(5 * 60, MyApp.MyShip.Stat_TimeLeft, 1.0f);
		landFish(MyApp.MyShip.LiveWellFishType, 10.0f);
		tapButton(4);
		// With 0.5 seconds left, 15 frames of 0.05 seconds run out the clock and reach Results,
		// which has already saved the cleared flag and the kept 10 lbs.
		MyApp.MyShip.Stat_TimeLeft = 0.5f;
		frames(15);
		assertEquals(States.kState_Results, MyApp._state);
		assertEquals(0, MyApp.MyShip.TournamentInProgress);
		SharedPreferences saved = run.getSharedPreferences(SaveGame.PREFS_NAME, 0);
		assertEquals(0, saved.getInt("TournamentInProgress", -1));
		assertEquals(10.0f, saved.getFloat("LiveWellFishWeight0", 0), 1e-4f);
		tapButton(0);
		assertEquals(States.kState_SplashMenu, MyApp._state);
		
		// Quitting a tournament from the in-game menu, button 0 and then 2, also ends at Results
		// rather than the splash menu.
		trip(1);
		tapButton(0);
		tapButton(2);
		assertEquals(States.kState_Results, MyApp._state);
	}
	
	@Test
	public void practiceHasNoBoatAndEveryCastCanStrike()
	{
		// Practice has no motoring button, and a strike still comes with probability 0 in the
		// boat's cell.
		trip(2);
		assertEquals(2, MyApp.GameMode);
		assertFalse(hasButton(3));
		MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)0);
		MyApp._accelerometer[2] = 0.2f;
		touch(MotionEvent.ACTION_DOWN, 160, 440);
		touch(MotionEvent.ACTION_UP, 160, 440);
		for(int i=0;i<3000 && !MyApp.FishOn;i++) frame(0.05f);
		assertTrue(MyApp.FishOn);
	}
	
	@Test
	public void theInGameMenuResumesChangesTheLureAndQuits()
	{
		trip(0);
		tapButton(0);
		assertEquals(States.kState_InGameMenu, MyApp._state);
		// The lure wraps from 5 back to 0, and each change stays in the menu.
		MyApp.MyShip.CurrentLure = 5;
		tapButton(1);
		assertEquals(0, MyApp.MyShip.CurrentLure);
		tapButton(1);
		assertEquals(1, MyApp.MyShip.CurrentLure);
		assertEquals(States.kState_InGameMenu, MyApp._state);
		tapButton(0);
		assertEquals(States.kState_Fishing, MyApp._state);
		// Quitting a free trip goes straight back to the splash menu.
		tapButton(0);
		tapButton(2);
		assertEquals(States.kState_SplashMenu, MyApp._state);
	}
	
	@Test
	public void motoringSteersTheBoatToAnotherSpotToFish()
	{
		trip(0);
		tapButton(3);
		assertEquals(States.kState_Motoring, MyApp._state);
		assertNotEquals(-1, MyApp.MotorStream);
		int startX = boatCellX();
		int startY = boatCellY();
		
		// Two seconds of tilt at 0.5 turn the boat, then four level seconds carry it into another
		// cell, and the fish finder follows the new cell.
		MyApp._accelerometer[0] = 0.5f;
		for(int i=0;i<40;i++) frame(0.05f);
		MyApp._accelerometer[0] = 0.0f;
		for(int i=0;i<80;i++) frame(0.05f);
		assertNotEquals(0.0f, MyApp.MyShip.Rotation);
		assertTrue(boatCellX() != startX || boatCellY() != startY);
		assertEquals(MyApp.Level.GetDepth(boatCellX(), boatCellY()), MyApp.FishFinderDepth[84], 0.0f);
		
		// Back at fishing the motor loop is stopped, and a cell probability of 5 is expected to
		// give a NoFishTime near 4 seconds.
		MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)5);
		tapButton(0);
		assertEquals(States.kState_Fishing, MyApp._state);
		assertEquals(-1, MyApp.MotorStream);
		assertEquals(4.0f, MyApp.NoFishTime, 0.5f);
	}
	
	@Test
	public void pausingSavesAndANewStartLoads()
	{
		trip(0);
		MyApp.MyShip.CurrentLure = 4;
		landFish(FishType.kFish_Mackerel, 6.0f);
		tapButton(4);
		// A full teardown and a start with no saved state must bring the lure and the live well
		// back from the saved game.
		controller.pause().stop().destroy();
		
		startActivity(null);
		assertEquals(4, MyApp.MyShip.CurrentLure);
		assertTrue(MyApp.MyShip.LiveWellSlot[0]);
		assertEquals(6.0f, MyApp.MyShip.LiveWellFishWeight[0], 1e-4f);
	}
	
	@Test
	public void pausingStopsTheSoundsAndTheMusicAndResumingRestartsTheMusic()
	{
		// Every media source reports a one-minute length, so the shadow player can start the
		// music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		trip(0);
		MyApp.LureInWater = true;
		// With the lure in the water, a held touch reels and starts the reel loop; pausing stops
		// that loop and the music, and resuming restarts only the music.
		touch(MotionEvent.ACTION_DOWN, 160, 440);
		assertNotEquals(-1, MyApp.ReelingStream);
		assertTrue(MyApp.mediaPlayer.isPlaying());
		controller.pause();
		assertEquals(-1, MyApp.ReelingStream);
		assertFalse(MyApp.mediaPlayer.isPlaying());
		controller.resume();
		assertTrue(MyApp.mediaPlayer.isPlaying());
		
		// In Motoring the next frame starts the motor loop again
		touch(MotionEvent.ACTION_UP, 160, 440);
		tapButton(3);
		controller.pause();
		assertEquals(-1, MyApp.MotorStream);
		controller.resume();
		frame(0.05f);
		assertNotEquals(-1, MyApp.MotorStream);
	}
	
	@Test
	public void stateAndHelpPageSurviveRecreation()
	{
		trip(0);
		tapButton(0);
		MyApp.MyTips.CurrentHelpPage = 3;
		Bundle saved = new Bundle();
		// The statics are reset after teardown, so the checks below show the state and the help
		// page restored from the bundle.
		controller.saveInstanceState(saved).pause().stop().destroy();
		MyApp._state = States.kState_SplashMenu;
		MyApp.MyTips.CurrentHelpPage = 0;
		
		startActivity(saved);
		assertEquals(States.kState_InGameMenu, MyApp._state);
		assertEquals(3, MyApp.MyTips.CurrentHelpPage);
		assertTrue(hasButton(0) && hasButton(1) && hasButton(2));
		
		// Back is swallowed
		run.onBackPressed();
		assertFalse(run.isFinishing());
		assertEquals(States.kState_InGameMenu, MyApp._state);
	}
	
	/**
	 * The value of ConnectionResult.SIGN_IN_REQUIRED.
	 */
	static final int SIGN_IN_REQUIRED = 4;
	
	@Test
	public void aSignInFailureStartsItsResolutionOrShowsTheError()
	{
		PendingIntent signIn = PendingIntent.getActivity(run, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
		// A failure with a resolution starts it for result with request code 9001. A cancelled
		// result shows the sign-in failure dialog, and an OK result after a disconnect connects
		// again.
		run.onConnectionFailed(new ConnectionResult(SIGN_IN_REQUIRED, signIn));
		assertEquals(9001, shadowOf(run).getLastIntentSenderRequest().requestCode);
		run.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(run.getString(R.string.signin_failure), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Run.mGoogleApiClient.disconnect();
		run.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(Run.mGoogleApiClient.isConnected());
		
		// On a fresh activity, a failure with no resolution shows the other-error message instead.
		startActivity(null);
		run.onConnectionFailed(new ConnectionResult(SIGN_IN_REQUIRED, null));
		assertEquals(run.getString(R.string.signin_other_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
	
	@Test
	public void theSplashMenuOpensLeaderboardsAchievementsAndFacebook()
	{
		tapButton(4);
		// Leaderboards and achievements open Play Games screens for result, and Facebook opens a
		// browser view of a Facebook page.
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(run).getNextStartedActivityForResult().intent.getAction());
		tapButton(5);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(run).getNextStartedActivityForResult().intent.getAction());
		tapButton(6);
		Intent browser = shadowOf(run).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("https://www.facebook.com/"));
	}
}
