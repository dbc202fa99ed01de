/*
 * Runs the start screen. OnEnterSplashMenu loads the title and fourteen button textures and
 * creates seven buttons. InputSplashMenu fades out for the four game modes and hands the other
 * three buttons straight to the activity. When RenderSplashMenu then sees a finished fade with a
 * mode pressed, it frees the menu's textures, and StartTrip sets up that mode and enters fishing.
 * On every other frame only the title is drawn.
 */
package com.SelteRa.iFishingSaltwater2;

import com.SelteRa.iFishingSaltwater2.Common.FishType;
import com.SelteRa.iFishingSaltwater2.Common.States;
import com.SelteRa.iFishingSaltwater2.Common.Textures;

//The start screen: a trip in each game mode, and the Play Games and Facebook pages

public class SplashMenu
{
	//The target fish that Fishing's tournament rules name
	static final FishType[] TargetFish = {FishType.kFish_Grouper, FishType.kFish_BlueMarlin, FishType.kFish_Swordfish,
		FishType.kFish_BluefinTuna, FishType.kFish_Mackerel};
	
	void OnEnterSplashMenu()
	{
		MyApp._state = States.kState_SplashMenu;
		
		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(), R.drawable.title);
		MyApp.LoadTexture(Textures.kTexture_FreeButton.ordinal(), R.drawable.free);
		MyApp.LoadTexture(Textures.kTexture_FreeButtonHi.ordinal(), R.drawable.freehi);
		MyApp.LoadTexture(Textures.kTexture_TournamentButton.ordinal(), R.drawable.tournament);
		MyApp.LoadTexture(Textures.kTexture_TournamentButtonHi.ordinal(), R.drawable.tournamenthi);
		MyApp.LoadTexture(Textures.kTexture_PracticeButton.ordinal(), R.drawable.practice);
		MyApp.LoadTexture(Textures.kTexture_PracticeButtonHi.ordinal(), R.drawable.practicehi);
		MyApp.LoadTexture(Textures.kTexture_TimedButton.ordinal(), R.drawable.timed);
		MyApp.LoadTexture(Textures.kTexture_TimedButtonHi.ordinal(), R.drawable.timedhi);
		MyApp.LoadTexture(Textures.kTexture_LeaderboardsButton.ordinal(), R.drawable.leaderboards);
		MyApp.LoadTexture(Textures.kTexture_LeaderboardsButtonHi.ordinal(), R.drawable.leaderboardshi);
		MyApp.LoadTexture(Textures.kTexture_AchievementsButton.ordinal(), R.drawable.achievements);
		MyApp.LoadTexture(Textures.kTexture_AchievementsButtonHi.ordinal(), R.drawable.achievementshi);
		MyApp.LoadTexture(Textures.kTexture_FacebookButton.ordinal(), R.drawable.facebook);
		MyApp.LoadTexture(Textures.kTexture_FacebookButtonHi.ordinal(), R.drawable.facebookhi);
		
		// Ids 0..3 are the game modes; 4 leaderboards, 5 achievements, 6 Facebook.
		MyApp.Buttons.RemoveAllButtons();
		// X and Y place the button's lower left corner, with y counted up from the bottom of the
		// 320 x 480 layout, as the test harness finds each button's middle; the three small
		// buttons sit 108 apart along y = 10.
		MyApp.Buttons.CreateButton(Textures.kTexture_FreeButton.ordinal(), Textures.kTexture_FreeButtonHi.ordinal(), 60, 280, 0);
		MyApp.Buttons.CreateButton(Textures.kTexture_TournamentButton.ordinal(), Textures.kTexture_TournamentButtonHi.ordinal(), 60, 216, 1);
		MyApp.Buttons.CreateButton(Textures.kTexture_PracticeButton.ordinal(), Textures.kTexture_PracticeButtonHi.ordinal(), 60, 152, 2);
		MyApp.Buttons.CreateButton(Textures.kTexture_TimedButton.ordinal(), Textures.kTexture_TimedButtonHi.ordinal(), 60, 88, 3);
		MyApp.Buttons.CreateButton(Textures.kTexture_LeaderboardsButton.ordinal(), Textures.kTexture_LeaderboardsButtonHi.ordinal(), 0, 10, 4);
		MyApp.Buttons.CreateButton(Textures.kTexture_AchievementsButton.ordinal(), Textures.kTexture_AchievementsButtonHi.ordinal(), 108, 10, 5);
		MyApp.Buttons.CreateButton(Textures.kTexture_FacebookButton.ordinal(), Textures.kTexture_FacebookButtonHi.ordinal(), 216, 10, 6);
		
		MyApp.EnterScreen();
	}
	
	void OnLeaveSplashMenu()
	{
		MyApp.Buttons.RemoveAllButtons();
		// Relies on the button textures lying at consecutive ordinals from FreeButton to
		// FacebookButtonHi; every ordinal in that range is deleted, including any other Textures
		// entry placed between them. The title is deleted on its own.
		for(int i=Textures.kTexture_FreeButton.ordinal();i<=Textures.kTexture_FacebookButtonHi.ordinal();i++)
		{
			MyApp.DeleteTexture(i);
		}
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
	}
	
	//A new trip in a game mode, on a fresh lake
	void StartTrip(int mode)
	{
		MyApp.GameMode = mode;
		MyApp.Level = new Level();
		// Modes 1 and 3 are the tournament and timed trips: they start with an empty live well, a
		// random one of the five TargetFish and a full clock; a TimeLimit of 5 gives 300 seconds.
		// For modes 0 and 2 this method leaves the live well alone.
		if(mode == 1 || mode == 3)
		{
			MyApp.MyFishing.EmptyLiveWell();
			MyApp.MyShip.LiveWellFishType = TargetFish[MyApp.RANDOM.nextInt(TargetFish.length)];
			MyApp.MyShip.Stat_TimeLeft = MyApp.TimeLimit * 60;
			MyApp.PlayedTimesUp = false;
			MyApp.MyShip.TournamentInProgress = 1;
		}
		// GameMode and Level are set above first, so both are in place when OnEnterFishing runs.
		MyApp.MyFishing.OnEnterFishing();
	}
	
	void RenderSplashMenu()
	{
		float dTime = MyApp.FrameTime();
		
		if(MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			// Only ids 0 to 3 fade out in InputSplashMenu, so only they can end a fade here. The
			// textures are freed before the trip starts, and the return skips drawing the title
			// and FinishFrame.
			if(MyApp.PressedMenu >= 0 && MyApp.PressedMenu <= 3)
			{
				OnLeaveSplashMenu();
				StartTrip(MyApp.PressedMenu);
				return;
			}
		}
		
		MyApp._textures[Textures.kTexture_Title.ordinal()].drawAtPoint(160, 240);
		MyApp.FinishFrame(dTime);
	}
	
	void InputSplashMenu()
	{
		if(MyApp.TakeButton())
		{
			// The activity is captured in a final local for the lambdas, which are posted to its
			// UI thread. Ids 4 to 6 need no fade and leave the menu loaded.
			final Run activity = MyApp.MyActivity;
			switch(MyApp.PressedMenu)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				MyApp.FadeOut();
				break;
			case 4:
				activity.runOnUiThread(() -> activity.ShowLeaderboards());
				break;
			case 5:
				activity.runOnUiThread(() -> activity.ShowAchievements());
				break;
			case 6:
				activity.runOnUiThread(() -> activity.LaunchFacebook());
				break;
			}
		}
	}
}
