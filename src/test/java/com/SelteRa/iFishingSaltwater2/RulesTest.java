/*
 * Checks play rules by writing MyApp's shared fields directly: each test starts a trip, sets ship,
 * level and fishing values, then runs frames, strikes or landings through the GameHarness helpers
 * and asserts what results. Each assert helper sets one input, makes one frame or call and checks
 * one value, without resetting the rest of the state between calls.
 */
package com.SelteRa.iFishingSaltwater2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.SelteRa.iFishingSaltwater2.Common.FishType;

//The rules that play rests on

public class RulesTest extends GameHarness
{
	@Test
	public void keepReplacesTheLightestFishAndIsOfferedPerMode()
	{
		trip(0);
		float[] weights = {10.0f, 3.9f, 7.0f};
		for(int i=0;i<3;i++)
		{
			MyApp.MyShip.LiveWellSlot[i] = true;
			MyApp.MyShip.LiveWellFishWeight[i] = weights[i];
		}
		// Of 10, 3.9 and 7 the lowest is 3.9, held at index 1.
		assertEquals(3.9f, MyApp.MyFishing.FindLowestFishWeight(), 1e-4f);
		assertEquals(1, MyApp.MyFishing.FindLowestFishWeightIndex());
		
		landFish(FishType.kFish_Tarpon, 5.0f);
		tapButton(4);
		// Keeping the 5.0 fish overwrites the lightest slot, index 1, leaving 10, 5 and 7.
		assertEquals(5.0f, MyApp.MyShip.LiveWellFishWeight[1], 1e-4f);
		landFish(FishType.kFish_Tarpon, 4.5f);
		// A 4.5 fish is now lighter than every kept fish, so no keep button is offered.
		assertFalse(hasButton(4));
		
		// A tournament keeps only its target fish; a timed trip any fish
		MyApp.GameMode = 1;
		MyApp.MyShip.LiveWellFishType = FishType.kFish_Swordfish;
		MyApp.ShowingCatch = false;
		landFish(FishType.kFish_Tarpon, 30.0f);
		// At 30 the tarpon outweighs every kept fish, so here it is refused for its type, not its
		// weight.
		assertFalse(hasButton(4));
		MyApp.ShowingCatch = false;
		landFish(FishType.kFish_Swordfish, 30.0f);
		assertTrue(hasButton(4));
		MyApp.GameMode = 3;
		MyApp.ShowingCatch = false;
		landFish(FishType.kFish_Tarpon, 30.0f);
		assertTrue(hasButton(4));
	}
	
	@Test
	public void theStrikeChanceFollowsTheTargetAndTheLure()
	{
		trip(1);
		// With the cell at 100, the expected chance varies only with target and lure: 0, 30, 10
		// and 50 for these pairs.
		MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)100);
		assertStrikeChance(FishType.kFish_Mackerel, 5, 0.0f);
		assertStrikeChance(FishType.kFish_Grouper, 1, 30.0f);
		assertStrikeChance(FishType.kFish_BlueMarlin, 2, 10.0f);
		assertStrikeChance(FishType.kFish_BluefinTuna, 0, 50.0f);
	}
	
	void assertStrikeChance(FishType target, int lure, float chance)
	{
		MyApp.MyShip.LiveWellFishType = target;
		MyApp.MyShip.CurrentLure = lure;
		// CatchProbability is read right after this single 0.05 frame, so that frame must
		// recompute it.
		frame(0.05f);
		assertEquals(chance, MyApp.CatchProbability, 1e-3f);
	}
	
	@Test
	public void aStrikeIsLostUnlessTheHookIsSetInTime()
	{
		trip(0);
		MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)0);
		MyApp.LureInWater = true;
		MyApp.FishPosition[1] = 150.0f;
		MyApp.MyFishing.FishStrike();
		assertTrue(MyApp.FishOn);
		// 32 frames of 0.05 give 1.6 seconds without the hook being set.
		for(int i=0;i<32;i++) frame(0.05f);
		assertFalse(MyApp.FishOn || MyApp.HookSet);
		assertTrue(MyApp.LureInWater);
		assertTrue(sounds().wasResourcePlayed(R.raw.needtoset));
	}
	
	@Test
	public void catchingTheTargetDepletesTheSpotUntilItIsFishedOut()
	{
		trip(1);
		MyApp.LureInWater = true;
		// Grouper takes 25 off a full spot and starts no fished-out timer; marlin empties it;
		// mackerel takes 5 off 28; both of the last two start a timer of 5.
		assertDepletion(FishType.kFish_Grouper, 100, 75, 0.0f);
		assertDepletion(FishType.kFish_BlueMarlin, 100, 0, 5.0f);
		assertDepletion(FishType.kFish_Mackerel, 28, 23, 5.0f);
		
		MyApp.FishOn = false;
		MyApp.LureInWater = false;
		// 102 frames of 0.05 give 5.1 seconds, just past the timer of 5 left by the mackerel
		// strike.
		for(int i=0;i<102;i++) frame(0.05f);
		assertTrue(sounds().wasResourcePlayed(R.raw.fishedout));
	}
	
	void assertDepletion(FishType target, int before, int after, float fishedOutTime)
	{
		MyApp.MyShip.LiveWellFishType = target;
		MyApp.PlayFishedOutTime = 0.0f;
		// FishStrike can hook another type, so it is retried, refilling the spot to before each
		// time, until the target bites; only the target's strike sets the depletion checked.
		do
		{
			MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)before);
			MyApp.MyFishing.FishStrike();
		} while(MyApp.HookedFishType != target);
		assertEquals(after, MyApp.Level.GetProbability(boatCellX(), boatCellY()));
		assertEquals(fishedOutTime, MyApp.PlayFishedOutTime, 0.0f);
	}
	
	@Test
	public void theLureStopsAtItsOwnDepthAndTheFishFinders()
	{
		trip(0);
		MyApp.Level.SetProbability(boatCellX(), boatCellY(), (byte)0);
		MyApp.LureInWater = true;
		MyApp.FishPosition[1] = 190.0f;
		MyApp.FishFinderDepth[84] = 40.0f;
		// With 40 in that entry lure 2 stops at 20 and lure 5 at 0; with 5, lure 0 stops at 15.
		assertLureDepth(2, 20.0f);
		assertLureDepth(5, 0.0f);
		MyApp.FishFinderDepth[84] = 5.0f;
		assertLureDepth(0, 15.0f);
	}
	
	void assertLureDepth(int lure, float depth)
	{
		MyApp.MyShip.CurrentLure = lure;
		// 100 is above every expected result, so the one frame must bring LureDepth down to the
		// stop.
		MyApp.LureDepth = 100.0f;
		frame(0.05f);
		assertEquals(depth, MyApp.LureDepth, 1e-3f);
	}
	
	@Test
	public void recordsKeepTheHeaviestOfEachFish()
	{
		trip(0);
		landFish(FishType.kFish_Swordfish, 30.0f);
		MyApp.ShowingCatch = false;
		landFish(FishType.kFish_Swordfish, 20.0f);
		MyApp.ShowingCatch = false;
		landFish(FishType.kFish_BlueShark, 25.0f);
		MyApp.ShowingCatch = false;
		landFish(FishType.kFish_Roosterfish, 40.0f);
		// Swordfish keeps 30, not the later 20; the shark adds 25; the 40 roosterfish changes none
		// of the ten entries.
		float[] records = {0, 30.0f, 0, 0, 0, 25.0f, 0, 0, 0, 0};
		for(int i=0;i<10;i++) assertEquals(records[i], MyApp.MyShip.RecordFish[i], 1e-4f);
	}
	
	@Test
	public void theBackgroundFollowsTheTimeLeft()
	{
		trip(1);
		MyApp.TimeLimit = 10;
		// With TimeLimit 10, 600 left gives 16, 300 gives 8 and 0 gives 0.
		assertBackground(600.0f, 16);
		assertBackground(300.0f, 8);
		assertBackground(0.0f, 0);
	}
	
	void assertBackground(float timeLeft, int background)
	{
		MyApp.MyShip.Stat_TimeLeft = timeLeft;
		MyApp.MyFishing.PickBackground();
		assertEquals(background, MyApp.MyFishing.BackgroundNumber);
	}
}
