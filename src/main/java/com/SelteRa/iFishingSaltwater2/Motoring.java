package com.SelteRa.iFishingSaltwater2;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingSaltwater2.Common.Sounds;
import com.SelteRa.iFishingSaltwater2.Common.States;
import com.SelteRa.iFishingSaltwater2.Common.Textures;

//Fishing's Motor: steer the boat over the lake by tilt to another spot

public class Motoring
{
	static final float kBoatSpeed = 60.0f;		//lake units per second
	static final float kTurnSpeed = 120.0f;		//degrees per second at full tilt
	
	Sprite Lake = new Sprite();
	Sprite Boat = new Sprite();
	
	void OnEnterMotoring()
	{
		MyApp._state = States.kState_Motoring;
		
		MyApp.LoadTexture(Textures.kTexture_Lake.ordinal(), R.drawable.lake);
		MyApp.LoadTexture(Textures.kTexture_Boat.ordinal(), R.drawable.boat);
		MyApp.LoadTexture(Textures.kTexture_FishButton.ordinal(), R.drawable.fish);
		MyApp.LoadTexture(Textures.kTexture_FishButtonHi.ordinal(), R.drawable.fishhi);
		
		MyApp.Buttons.RemoveAllButtons();
		MyApp.Buttons.CreateButton(Textures.kTexture_FishButton.ordinal(), Textures.kTexture_FishButtonHi.ordinal(), 209, -8, 0);
		
		//The lake picture stretched over the whole grid, whose y runs down the screen
		Lake.Texture = Textures.kTexture_Lake.ordinal();
		Lake.PositionX = Level.kLakeSize / 2.0f;
		Lake.PositionY = Level.kLakeSize / 2.0f;
		Lake.Scale = Level.kLakeSize / MyApp._textures[Lake.Texture]._width;
		Lake.Alpha = 255;
		Boat.Texture = Textures.kTexture_Boat.ordinal();
		Boat.Scale = 1.0f;
		Boat.Alpha = 255;
		
		MyApp.EnterScreen();
	}
	
	void OnLeaveMotoring()
	{
		if(MyApp.MotorStream != -1) MyApp.SoundEngine.stop(MyApp.MotorStream);
		MyApp.MotorStream = -1;
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Textures.kTexture_Lake.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Boat.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_FishButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_FishButtonHi.ordinal());
	}
	
	void RenderMotoring()
	{
		float dTime = MyApp.FrameTime();
		
		if(MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			if(MyApp.PressedMenu == 0)
			{
				OnLeaveMotoring();
				MyApp.MyFishing.OnEnterFishing();
				return;
			}
		}
		
		//The motor runs while on this screen, again after a pause stopped it
		if(MyApp.MotorStream == -1) MyApp.MotorStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Motor.ordinal());
		
		//Tilt turns the boat as it runs forward, heading 0 up the screen, kept on the lake
		Ship ship = MyApp.MyShip;
		ship.Rotation += MyApp._accelerometer[0] * kTurnSpeed * dTime;
		double heading = Math.toRadians(ship.Rotation);
		ship.Positionx = Math.max(0.0f, Math.min(Level.kLakeSize - 1.0f, ship.Positionx + (float)Math.sin(heading) * kBoatSpeed * dTime));
		ship.Positiony = Math.max(0.0f, Math.min(Level.kLakeSize - 1.0f, ship.Positiony - (float)Math.cos(heading) * kBoatSpeed * dTime));
		
		//The fish finder scrolls, the newest depth last
		System.arraycopy(MyApp.FishFinderDepth, 1, MyApp.FishFinderDepth, 0, 84);
		MyApp.FishFinderDepth[84] = MyApp.Level.GetDepth((int)(ship.Positionx/Level.kCellSize), (int)(ship.Positiony/Level.kCellSize));
		
		//The camera keeps the boat in the middle
		MyApp.CameraPositionX = ship.Positionx - 160.0f;
		MyApp.CameraPositionY = ship.Positiony - 232.0f;
		Lake.Draw();
		Boat.PositionX = ship.Positionx;
		Boat.PositionY = ship.Positiony;
		Boat.Rotation = -ship.Rotation;
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Boat.Draw();
		
		String s1 = String.format("Depth %3.0f ft", MyApp.FishFinderDepth[84] * 3);
		MyApp.GameFont.DrawString(10, 450, s1, 1.0f, 12.0f);
		
		MyApp.FinishFrame(dTime);
	}
	
	void InputMotoring()
	{
		if(MyApp.TakeButton() && MyApp.PressedMenu == 0) MyApp.FadeOut();
	}
}
