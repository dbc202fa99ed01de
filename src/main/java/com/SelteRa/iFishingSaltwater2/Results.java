/*
 * Shows the end of a tournament or timed trip. Entering clears the tournament flag, saves the game
 * and sets up a single menu button, id 0. Each frame draws the target fish, the three live-well
 * slots and their total weight. A tap on the button fades out, and the frame that sees the fade
 * finished frees the button's textures and returns to the splash menu.
 */
package com.SelteRa.iFishingSaltwater2;

import com.SelteRa.iFishingSaltwater2.Common.States;
import com.SelteRa.iFishingSaltwater2.Common.Textures;

//The end of a timed trip: the target fish and the live well's weights

public class Results
{
	void OnEnterResults()
	{
		MyApp._state = States.kState_Results;
		// Cleared before writeGame, so the saved game records 0, as the timed-trip test checks.
		MyApp.MyShip.TournamentInProgress = 0;
		MyApp.MySaveGame.writeGame();
		
		MyApp.LoadTexture(Textures.kTexture_MenuButton.ordinal(), R.drawable.menu);
		MyApp.LoadTexture(Textures.kTexture_MenuButtonHi.ordinal(), R.drawable.menuhi);
		MyApp.Buttons.RemoveAllButtons();
		MyApp.Buttons.CreateButton(Textures.kTexture_MenuButton.ordinal(), Textures.kTexture_MenuButtonHi.ordinal(), 105, 20, 0);
		
		MyApp.EnterScreen();
	}
	
	void RenderResults()
	{
		float dTime = MyApp.FrameTime();
		
		if(MyApp.FadeFinished==true)
		{
			// Cleared at once, so a finished fade is acted on in one frame only; the return below
			// also skips FinishFrame.
			MyApp.FadeFinished = false;
			if(MyApp.PressedMenu == 0)
			{
				MyApp.Buttons.RemoveAllButtons();
				MyApp.DeleteTexture(Textures.kTexture_MenuButton.ordinal());
				MyApp.DeleteTexture(Textures.kTexture_MenuButtonHi.ordinal());
				MyApp.MySplashMenu.OnEnterSplashMenu();
				return;
			}
		}
		
		// Fish textures are found by offset from the Roosterfish texture, so they must lie in
		// FishType order; FishName uses the same index.
		MyApp._textures[Textures.kTexture_Fish_Roosterfish.ordinal() + MyApp.MyShip.LiveWellFishType.ordinal()].drawAtPoint(160, 400);
		String s1 = MyApp.MyFishing.FishName[MyApp.MyShip.LiveWellFishType.ordinal()];
		MyApp.GameFont.DrawString(160 - s1.length() * 6, 340, s1, 1.0f, 12.0f);
		for(int i=0;i<3;i++)
		{
			if(MyApp.MyShip.LiveWellSlot[i]) s1 = String.format("%d: %6.2f lbs", i + 1, MyApp.MyShip.LiveWellFishWeight[i]);
			else s1 = String.format("%d:    --", i + 1);
			MyApp.GameFont.DrawString(70, 280 - i * 30, s1, 1.0f, 12.0f);
		}
		// Text is centred on x = 160 by moving it left 6 units per character: "Total:  12.50 lbs"
		// has 17 characters and starts at x = 58.
		s1 = String.format("Total: %6.2f lbs", MyApp.CalculateTotalWeight());
		MyApp.GameFont.DrawString(160 - s1.length() * 6, 160, s1, 1.0f, 12.0f);
		
		MyApp.FinishFrame(dTime);
	}
	
	void InputResults()
	{
		if(MyApp.TakeButton() && MyApp.PressedMenu == 0) MyApp.FadeOut();
	}
}
