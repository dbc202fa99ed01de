/*
 * Runs the pause menu screen. Entering loads six button textures and builds three buttons, input
 * turns a released button into PressedMenu, and each frame acts on it. Resume and quit start a
 * fade out, and the first frame after the fade goes black leaves for Fishing, Results or the
 * splash menu. The lure button changes the lure at once without leaving the screen.
 */
package com.SelteRa.iFishingSaltwater2;

import com.SelteRa.iFishingSaltwater2.Common.States;
import com.SelteRa.iFishingSaltwater2.Common.Textures;

//Fishing's Back: resume, change the lure or quit the trip

public class InGameMenu
{
	void OnEnterInGameMenu()
	{
		MyApp._state = States.kState_InGameMenu;
		
		MyApp.LoadTexture(Textures.kTexture_ResumeButton.ordinal(), R.drawable.resume);
		MyApp.LoadTexture(Textures.kTexture_ResumeButtonHi.ordinal(), R.drawable.resumehi);
		MyApp.LoadTexture(Textures.kTexture_LureButton.ordinal(), R.drawable.lure);
		MyApp.LoadTexture(Textures.kTexture_LureButtonHi.ordinal(), R.drawable.lurehi);
		MyApp.LoadTexture(Textures.kTexture_QuitButton.ordinal(), R.drawable.quit);
		MyApp.LoadTexture(Textures.kTexture_QuitButtonHi.ordinal(), R.drawable.quithi);
		
		// Ids 0 resume, 1 lure, 2 quit.
		MyApp.Buttons.RemoveAllButtons();
		// Lower left corners are 88 units apart in the y-up layout, with resume on top.
		MyApp.Buttons.CreateButton(Textures.kTexture_ResumeButton.ordinal(), Textures.kTexture_ResumeButtonHi.ordinal(), 60, 300, 0);
		MyApp.Buttons.CreateButton(Textures.kTexture_LureButton.ordinal(), Textures.kTexture_LureButtonHi.ordinal(), 60, 212, 1);
		MyApp.Buttons.CreateButton(Textures.kTexture_QuitButton.ordinal(), Textures.kTexture_QuitButtonHi.ordinal(), 60, 124, 2);
		
		MyApp.EnterScreen();
	}
	
	void OnLeaveInGameMenu()
	{
		MyApp.Buttons.RemoveAllButtons();
		for(int i=Textures.kTexture_ResumeButton.ordinal();i<=Textures.kTexture_QuitButtonHi.ordinal();i++)
		{
			MyApp.DeleteTexture(i);
		}
	}
	
	void RenderInGameMenu()
	{
		float dTime = MyApp.FrameTime();
		
		// Cleared at once so that the move to the next screen happens in one frame only.
		if(MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			switch(MyApp.PressedMenu)
			{
				case 0:
					OnLeaveInGameMenu();
					MyApp.MyFishing.OnEnterFishing();
					return;
				case 2:
					// A timed trip ends in its results
					OnLeaveInGameMenu();
					// GameMode 1, a tournament, also ends in Results, while free fishing and
					// practice return to the splash menu.
					if(MyApp.GameMode == 1 || MyApp.GameMode == 3) MyApp.MyResults.OnEnterResults();
					else MyApp.MySplashMenu.OnEnterSplashMenu();
					return;
			}
		}
		
		//The lure the next cast uses, beside its button
		MyApp._textures[Textures.kTexture_SmallLure1.ordinal() + MyApp.MyShip.CurrentLure].drawSheet(290, 240, 0, 1.0f);
		MyApp.FinishFrame(dTime);
	}
	
	void InputInGameMenu()
	{
		if(MyApp.TakeButton())
		{
			// Wraps through the six lures, so CurrentLure 5 becomes (5 + 1) % 6 = 0.
			if(MyApp.PressedMenu == 0 || MyApp.PressedMenu == 2) MyApp.FadeOut();
			else if(MyApp.PressedMenu == 1) MyApp.MyShip.CurrentLure = (MyApp.MyShip.CurrentLure + 1) % 6;
		}
	}
}
