/*
 * Runs the fishing scene of the game. OnEnterFishing loads textures, picks a background picture
 * and ambient loop, allocates the shared matrix scratch arrays and builds the buttons.
 * RenderFishing then runs each frame: it advances the clock, casting, reeling, lure depth, strike
 * rolls and the hooked fish's behaviour through DoFishAI, and draws the background, fish, line,
 * rod and HUD. The touch handlers BeginReelInput, ReelInput and InputFishing only set flags in
 * MyApp's static fields, and the next frame reads them. A fade started by a button is completed in
 * RenderFishing, which calls OnLeaveFishing to free textures and sounds before entering the next
 * screen.
 */
package com.SelteRa.iFishingSaltwater2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingSaltwater2.Common.FishState;
import com.SelteRa.iFishingSaltwater2.Common.FishType;
import com.SelteRa.iFishingSaltwater2.Common.Sounds;
import com.SelteRa.iFishingSaltwater2.Common.States;
import com.SelteRa.iFishingSaltwater2.Common.Textures;

//Simulates a fishing trip

public class Fishing
{
	static final float kAwayTensionSpeed = 0.5f;
	/**
	 * Tension lost per second when the player is not reeling during the calm phases of DoFishAI
	 * (tired out, confused, diving), and doubled during a jump. From the starting tension of 50,
	 * an idle player loses the fish after 2.5 s of diving or 1.25 s of a jump.
	 */
	static final float kReleaseTensionSpeed = 20.0f;
	
	/**
	 * Index 0–16 into PicNames and AmbientNames for the current picture. OnEnterFishing first sets
	 * it to 28 so it matches no real index, and PickBackground then overwrites it. RenderFishing
	 * compares it with the time-based index to decide when to reload.
	 */
	int BackgroundNumber;
	/**
	 * Blend weight of the second picture (kTexture_Title2) drawn over the first. In the timed
	 * modes RenderFishing sets it each frame to the fractional part of the picture number, so
	 * pictures crossfade as time runs down. In the other modes it stays 0.
	 */
	float BackgroundAlpha = 0.0f;
	
	//Lure depth change per lure type while reeling and not reeling, and maximum depth per lure
	float[] LureInfo_fReeling = {0.0f, 1.0f, 1.0f, -1.0f, -1.0f, 0.0f};
	/**
	 * Indexed by MyShip.CurrentLure (0–5), like the other two tables, and a positive value makes
	 * LureDepth grow. RenderFishing adds LureInfo_fReeling per second while reeling, and 1.5 times
	 * LureInfo_fNotReeling per second otherwise. For lure 1 that is +1 per second while reeling
	 * and -1.5 per second when idle; lure 5 never changes depth.
	 */
	float[] LureInfo_fNotReeling = {1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 0.0f};
	/**
	 * Depth ceiling per lure, applied only while no fish is on. With 999, only the other depth
	 * clamps in RenderFishing have any effect. Lure 5's 0 pins it at depth 0.
	 */
	int[] LureInfo_MaxDepth = {999, 50, 20, 999, 999, 0};
	
	/**
	 * Obtained from the system service in the constructor. DoFishAI uses it for 500 ms buzzes when
	 * the fish starts a run, and FishStrike for a 250 ms buzz on a bite.
	 */
	Vibrator vibrator;
	
	/**
	 * Copies the quad vertices, texture coordinates and colours into direct float buffers in
	 * native byte order, four bytes per float, because the GL10 pointer calls in RenderLine read
	 * from such buffers. RenderLine later overwrites vertexBuffer and colorBuffer in place, so
	 * their capacities (12 and 16 floats) limit how much it can put into them.
	 */
	public Fishing()
	{
		ByteBuffer byteBuf;
		byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);	
		byteBuf = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(color.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asFloatBuffer();
		colorBuffer.put(color);
		colorBuffer.position(0);
		// MyApp.context has to be set before a Fishing is constructed.
		vibrator = (Vibrator) MyApp.context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * Empty slots count as 0, so any free slot makes the result 0. With all slots filled, the
	 * result is the smallest weight, or 9999 if every weight exceeds that.
	 */
	float FindLowestFishWeight()
	{
		float lowest = 9999;
		
		for(int i=0;i<3;i++)
		{
			float weight;
			if(MyApp.MyShip.LiveWellSlot[i] == true) weight = MyApp.MyShip.LiveWellFishWeight[i];
			else weight = 0;
			if(weight < lowest) lowest = weight;
		}
		
		return lowest;
	}
	
	/**
	 * Runs the same scan as FindLowestFishWeight but returns the slot number. The strict
	 * comparison keeps the first of equal minima, so the leftmost empty slot (weight 0) wins.
	 * Slots [5.0 filled, empty, 3.0 filled] give 1, and full slots [5, 3, 3] also give 1. If every
	 * weight is at least 9999 the result stays 0. Case 4 of InputFishing overwrites this slot with
	 * the new fish.
	 */
	int FindLowestFishWeightIndex()
	{
		float lowest = 9999;
		int lowestindex = 0;
		
		for(int i=0;i<3;i++)
		{
			float weight;
			if(MyApp.MyShip.LiveWellSlot[i] == true) weight = MyApp.MyShip.LiveWellFishWeight[i];
			else weight = 0;
			if(weight < lowest)
			{
				lowest = weight;
				lowestindex = i;
			}
		}
		
		return lowestindex;
	}
	
	/**
	 * Clears only the occupancy flags. The old weights stay in LiveWellFishWeight, but the scans
	 * in this class ignore a slot whose flag is false.
	 */
	void EmptyLiveWell()
	{
		for(int i=0;i<3;i++)
		{
			MyApp.MyShip.LiveWellSlot[i] = false;
		}
	}
	
	//Compute the rod tip positions
	void ComputeRodPosition()
	{
		// Repeats the rod transform chain of RenderPole without drawing, so RenderFishing knows
		// the rod tip before it draws the line. The rod base sits at (160, -30), turned by
		// RodSideAngle about z and by RodUpAngle × 73 degrees about x, and stretched 6 across and
		// 2.4 along.
		mModelView.glLoadIdentity();
		mModelView.glTranslatef(160.0f, -30.0f, 0.0f);
		mModelView.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
		mModelView.glRotatef(MyApp.RodUpAngle * 73.0f, 1.0f, 0.0f, 0.0f);
		mModelView.glScalef(6.0f, 2.4f, 1.0f);
		
		// Builds 70 small segments (kNumRodPieces × 10), saving the matrix after each step in
		// rod_modelview[i]. Each step narrows the width by 3%, bends by SideRotation × i / 700
		// degrees and moves 2.9 units up the rod. Summed over i = 0–69, the whole rod turns 3.45 ×
		// SideRotation degrees, so SideRotation 10 bends it about 34.5°. After 70 steps the width
		// factor is 0.97^70, about 0.12.
		for(int i=0;i<kNumRodPieces * 10;i++)
		{
			float Sr = MyApp.SideRotation * i / (kNumRodPieces * 10) * 0.1f;
			float Pr = MyApp.PullRotation * i / (kNumRodPieces * 10) * 0.1f;
			mModelView.glScalef(0.97f, 1.0f, 1.0f);
			mModelView.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
			mModelView.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
			mModelView.glTranslatef(0.25f * Sr * 0.1f, 2.9f, -5.0f * Pr * 0.1f);
			mModelView.getMatrix(rod_modelview[i], 0);
		}
		
		// Transforming the origin by each saved matrix gives the centre point of that segment.
		rowVectorIn2[0] = 0.0f;
		rowVectorIn2[1] = 0.0f;
		rowVectorIn2[2] = 0.0f;
		rowVectorIn2[3] = 1.0f;

		// Multiplies a row vector by a matrix stored in the OpenGL column-major layout:
		// result[column] = sum over i of v[i] × m[i × 4 + column]. With v = (0, 0, 0, 1) this
		// reduces to m[12 + column], the translation part of each matrix.
		for(int row=0; row<kNumRodPieces*10; row++)
		{
	        for(int column=0; column<4; column++)
	        {
	            float accumulator = 0.0f;
	            for(int i=0; i<4; i++)
	            {
	                float rowElement = rowVectorIn2[i];
	                float matrixElement = rod_modelview[row][i *4+ column];
	                float product = rowElement * matrixElement;
	                accumulator += product;
	            }
	            rod_p1[row][column] = accumulator;
	        }
		}

		// The tip used for the line is segment 60, that is (kNumRodPieces - 1) × 10, which is the
		// last segment RenderPole draws an edge for. Segment 20, a third of the way along the
		// drawn rod, gives RodPosition2. RenderFishing uses RodPosition2 to pull the lure sideways
		// and to bend the rod toward the fish.
		MyApp.RodPosition[0] = rod_p1[(kNumRodPieces-1)*10][0];
		MyApp.RodPosition[1] = rod_p1[(kNumRodPieces-1)*10][1];
		MyApp.RodPosition[2] = rod_p1[(kNumRodPieces-1)*10][2];
		MyApp.RodPosition2[0] = rod_p1[2*10][0];
		MyApp.RodPosition2[1] = rod_p1[2*10][1];
		MyApp.RodPosition2[2] = rod_p1[2*10][2];
	}
	
	//Older rod position computation
	void ComputeRodPosition_old()
	{
		// Does the same job more coarsely: seven segments, each 58 units long, with a 0.9 width
		// step. RodPosition2 is taken after segment 2, and the tip 31 units past the last segment.
		// It uses its own local MatrixStack, so it leaves the shared static mModelView untouched.
		// Elements 12–14 of the column-major matrix are its translation.
		float[] modelview = new float[16];
		
		MatrixStack mModelView = new MatrixStack();
		
		mModelView.glLoadIdentity();
		mModelView.glTranslatef(160.0f, -30.0f, 0.0f);
		mModelView.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
		mModelView.glRotatef(MyApp.RodUpAngle * 70.0f, 1.0f, 0.0f, 0.0f);
		mModelView.glScalef(2.0f, 1.0f, 1.0f);
		for(int i=0;i<kNumRodPieces;i++)
		{
			float Sr = MyApp.SideRotation * i / kNumRodPieces;
			float Pr = MyApp.PullRotation * i / kNumRodPieces;
			mModelView.glScalef(0.9f, 1.0f, 1.0f);
			mModelView.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
			mModelView.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
			mModelView.glTranslatef(5.0f * Sr * 0.1f, 58.0f, -5.0f * Pr * 0.1f);
			
			if(i==2)
			{
				mModelView.getMatrix(modelview, 0);
				MyApp.RodPosition2[0] = modelview[12];
				MyApp.RodPosition2[1] = modelview[13];
				MyApp.RodPosition2[2] = modelview[14];
			}
		}
		mModelView.glTranslatef(0.0f,31.0f, 0.0f);
		
		mModelView.getMatrix(modelview, 0);
		MyApp.RodPosition[0] = modelview[12];
		MyApp.RodPosition[1] = modelview[13];
		MyApp.RodPosition[2] = modelview[14]; 
	}
	
	void PickBackground()
	{
		// Maps the remaining time onto 17 pictures as TimeLeft / (TimeLimit × 60) × 17. With
		// TimeLimit 10 and 300 s left this gives 8.5, so picture 8 is loaded as kTexture_Title and
		// picture 9 as kTexture_Title2. A full clock gives 17, which is clamped to 16, and
		// negative time clamps to 0.
		float pic = MyApp.MyShip.Stat_TimeLeft / (MyApp.TimeLimit * 60.0f) * 17.0f;
		if(pic < 0.0f) pic = 0.0f;
		int index = (int)pic;
		if(index > 16) index=16;
	
		// Mode 0 ignores the clock and picks one of the 17 pictures at random (nextInt(17) is
		// 0–16). RenderFishing never picks again in that mode.
		if(MyApp.GameMode == 0)
		{
			index = MyApp.RANDOM.nextInt(17);
		}
		
		// The old textures are deleted before loading into the same slots, so each call swaps both
		// pictures. At index 16 both slots hold the same picture.
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Title2.ordinal());
		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(), PicNames[index]);
		int nextIndex =  index + 1;
		if(nextIndex > 16) nextIndex=16;
		MyApp.LoadTexture(Textures.kTexture_Title2.ordinal(), PicNames[nextIndex]);
		
		// Stored last, so RenderFishing compares against the index that was actually loaded.
		// StartMusic also reads it.
		BackgroundNumber = index;
	}
	
	//Play a drag sound
	void PlayDrag()
	{
		// PlayingDrag stops a second looped stream from starting, since DoFishAI calls this on
		// every frame of a run. The stream id is kept in DragStream so that StopDrag,
		// StopAllEffects and RenderFishing can stop it.
		if(MyApp.PlayingDrag==false)
		{
			MyApp.DragStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Drag.ordinal());
			MyApp.PlayingDrag = true;
		}
	}
	
	//Stop a drag sound
	void StopDrag()
	{
		// Does nothing unless PlayingDrag is set, so callers can call it every frame without
		// checking first. DragStream = -1 marks that no stream is held.
		if(MyApp.PlayingDrag==true)
		{
			MyApp.PlayingDrag = false;
			if(MyApp.DragStream != -1) MyApp.SoundEngine.stop(MyApp.DragStream);
			MyApp.DragStream = -1;
		}
	}
	
	/**
	 * One looped ambient track for each background picture, indexed by BackgroundNumber. The 17
	 * entries cycle through six loops, so each picture index 0–16 has a track.
	 */
	int[] AmbientNames = {R.raw.oceanloop1, R.raw.oceanloop2, R.raw.oceanloop3, R.raw.oceanloop4, R.raw.oceanloop5, R.raw.oceanloop6,
							R.raw.oceanloop1, R.raw.oceanloop2, R.raw.oceanloop3, R.raw.oceanloop4, R.raw.oceanloop5, R.raw.oceanloop6,
							R.raw.oceanloop1, R.raw.oceanloop2, R.raw.oceanloop3, R.raw.oceanloop4, R.raw.oceanloop5};
	
	//Start an ambient song
	void StartMusic()
	{
		// BackgroundNumber must already be 0–16, which is why OnEnterFishing calls this after
		// PickBackground; the placeholder 28 would run past the 17-entry table. MediaPlayer.create
		// returns null when it cannot create a player, so the player is configured only when it
		// exists. Volume is half of MusicVolume on both channels.
		MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, AmbientNames[BackgroundNumber]);
		if(MyApp.mediaPlayer != null)
		{
			MyApp.mediaPlayer.setLooping(true);
			MyApp.mediaPlayer.setVolume(MyApp.MusicVolume * 0.5f, MyApp.MusicVolume * 0.5f);
			MyApp.mediaPlayer.start();
		}
	}
	
	//Go into fishing mode
	void OnEnterFishing()
	{	
		//No pending button recreation
		MyApp.RecreateButtons = false;
		
		//No background yet
		BackgroundNumber = 28;
		
		// Returning from the photo state keeps FishOn and HookSet, so a fish in progress survives.
		// LureInWater is still cleared unconditionally further down.
		if(MyApp._state != States.kState_TakePhoto)
		{
			MyApp.FishOn = false; //No fish on :(
			MyApp.LureInWater = false; //Lure not in the water
			MyApp.HookSet = false; //Hook's not set in the fish yet!
		}
		
		MyApp._state = States.kState_Fishing;
		
		//Save game at this point
		MyApp.MySaveGame.writeGame();
		
		//Last cast mode set to true
		MyApp.LastCastMode = true;
		
		// Any drag stream from an earlier visit is treated as gone, so PlayDrag will start a fresh
		// one.
		MyApp.PlayingDrag = false;
		
		//No weeds
		Weeds = false;
		
		//Placeholder backgrounds until one is picked
		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(), R.drawable.smallmenu);
		MyApp.LoadTexture(Textures.kTexture_Title2.ordinal(), R.drawable.smallmenu);
		
		// PickBackground immediately deletes the two placeholder textures and loads the chosen
		// pictures into the same slots.
		PickBackground();
		
		//Play ambient music
		if(MyApp.GameMode != 2)
		{
			// Mode 2 gets no ambient loop.
			StartMusic();
			MyApp.PlayingTheme = false;
		}
		
		// These scratch arrays and mModelView are static and shared by ComputeRodPosition,
		// RenderPole and RenderDeformedFish, so OnEnterFishing must run before the first
		// RenderFishing frame. Each segment gets its own 16-float matrix and 4-float points. That
		// is kNumFishPieces × 10 = 80 fish segments and kNumRodPieces × 10 = 70 rod segments.
		rowVectorIn2 = new float[4];
	    rowVectorIn3 = new float[4];

		fish_modelview = new float[kNumFishPieces*10][16];
		fish_p1 = new float[kNumFishPieces*10][4];
		fish_p2 = new float[kNumFishPieces*10][4];
		
		rod_modelview = new float[kNumRodPieces*10][16];
		rod_p1 = new float[kNumRodPieces*10][4];
		rod_p2 = new float[kNumRodPieces*10][4];
		
		
		//Create a matrix stack
		mModelView = new MatrixStack();
		
		// Button and HUD textures. OnLeaveFishing deletes this same set, so any texture added here
		// needs a matching delete there.
		MyApp.LoadTexture(Textures.kTexture_BackButton.ordinal(), R.drawable.smallmenu);
		MyApp.LoadTexture(Textures.kTexture_BackButtonHi.ordinal(), R.drawable.smallmenuhi);
		MyApp.LoadTexture(Textures.kTexture_TakePicButton.ordinal(), R.drawable.takepic);
		MyApp.LoadTexture(Textures.kTexture_TakePicButtonHi.ordinal(), R.drawable.takepichi);
		MyApp.LoadTexture(Textures.kTexture_ReleaseButton.ordinal(), R.drawable.release);
		MyApp.LoadTexture(Textures.kTexture_ReleaseButtonHi.ordinal(), R.drawable.releasehi);
		MyApp.LoadTexture(Textures.kTexture_KeepButton.ordinal(), R.drawable.keep);
		MyApp.LoadTexture(Textures.kTexture_KeepButtonHi.ordinal(), R.drawable.keephi);
		MyApp.LoadTexture(Textures.kTexture_BragButton.ordinal(), R.drawable.brag);
		MyApp.LoadTexture(Textures.kTexture_BragButtonHi.ordinal(), R.drawable.braghi);
		MyApp.LoadTexture(Textures.kTexture_MotorButton.ordinal(), R.drawable.motor);
		MyApp.LoadTexture(Textures.kTexture_MotorButtonHi.ordinal(), R.drawable.motorhi);
		
		MyApp.LoadTexture(Textures.kTexture_ReelOverlay.ordinal(), R.drawable.reeloverlay);
		MyApp.LoadTexture(Textures.kTexture_ReelSlider.ordinal(), R.drawable.reelslider);
		
		MyApp.LoadTexture(Textures.kTexture_Rod.ordinal(), R.drawable.rod);
		
		MyApp.LoadTexture(Textures.kTexture_CatchOverlay.ordinal(), R.drawable.catchoverlay);
		MyApp.LoadTexture(Textures.kTexture_CastOverlay.ordinal(), R.drawable.castoverlay);
		
		MyApp.LoadTexture(Textures.kTexture_FishOn.ordinal(), R.drawable.fishon);
		MyApp.LoadTexture(Textures.kTexture_Strike.ordinal(), R.drawable.strike);
		MyApp.LoadTexture(Textures.kTexture_LineOut.ordinal(), R.drawable.lineout);
		MyApp.LoadTexture(Textures.kTexture_TotalWeight.ordinal(), R.drawable.totalweight);
		MyApp.LoadTexture(Textures.kTexture_Luck.ordinal(), R.drawable.luck);
		
		MyApp.LoadTexture(Textures.kTexture_TensionBar.ordinal(), R.drawable.tensionbar);
		// The tension meter slot is loaded with the tension bar image.
		MyApp.LoadTexture(Textures.kTexture_TensionMeter.ordinal(), R.drawable.tensionbar);
		MyApp.LoadTexture(Textures.kTexture_LineTension.ordinal(), R.drawable.linetension);
		
		MyApp.LoadTexture(Textures.kTexture_FishIcon.ordinal(), R.drawable.fishicon);
		
		MyApp.LoadTexture(Textures.kTexture_Splash.ordinal(), R.drawable.splash);
		
		MyApp.LoadTexture(Textures.kTexture_LineDepth.ordinal(), R.drawable.linedepth);
		
		MyApp.LoadTexture(Textures.kTexture_TimeBack.ordinal(), R.drawable.timeback);
		
		MyApp.LoadTexture(Textures.kTexture_Weeds.ordinal(), R.drawable.weeds);
		
			
		MyApp.Buttons.RemoveAllButtons();
		
		// With a catch already on screen, the catch buttons are rebuilt: Brag (id 351), Release
		// (id 2) and, if allowed, Keep (id 4). The last CreateButton argument is the id that
		// InputFishing switches on.
		if(MyApp.ShowingCatch == true)
		{
			MyApp.Buttons.CreateButton(Textures.kTexture_BragButton.ordinal(), Textures.kTexture_BragButtonHi.ordinal(), 1, 70, 351);
			MyApp.Buttons.CreateButton(Textures.kTexture_ReleaseButton.ordinal(), Textures.kTexture_ReleaseButtonHi.ordinal(), 209, 0, 2);
		
			// Outside mode 1 the Keep button always appears. In mode 1 it needs the target species
			// and a fish heavier than the lightest live-well entry; an empty slot counts as 0, so
			// any positive weight beats it.
			if((FindLowestFishWeight() < MyApp.FishWeight && MyApp.HookedFishType == MyApp.MyShip.LiveWellFishType) || MyApp.GameMode != 1)
			{
				MyApp.Buttons.CreateButton(Textures.kTexture_KeepButton.ordinal(), Textures.kTexture_KeepButtonHi.ordinal(), 1, 0, 4);
			}
		}
		else
		{
			// Otherwise the normal fishing buttons: Back (id 0) and, except in mode 2, Motor (id
			// 3).
			MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(), Textures.kTexture_BackButtonHi.ordinal(), 1, -8, 0);
			if(MyApp.GameMode != 2)	MyApp.Buttons.CreateButton(Textures.kTexture_MotorButton.ordinal(), Textures.kTexture_MotorButtonHi.ordinal(), 209, -8, 3);
		}
		
		// the last system 'time' we noted
		MyApp._lastTime = System.nanoTime();
		
		// Clears any button choice left over from an earlier screen, so a FadeFinished seen in
		// RenderFishing is not dispatched to a stale id.
		MyApp.PressedMenu = -1;
		
		MyApp.FadeIn();
		
		//Reset the fish position
		MyApp.FishPosition[0] = 240.0f;	
		MyApp.FishPosition[1] = 200.0f;
		MyApp.FishPosition[2] = -500.0f;
		
		//No lure in the water yet, although that may change
		MyApp.LureInWater = false;
		// A cell strike probability below 10 at the boat's position arms NoFishTime, so
		// RenderFishing plays the no-fish line after 4 s without a fish on. The boat position
		// becomes a cell by dividing by Level.kCellSize. Mode 2 skips the check and keeps whatever
		// NoFishTime already held.
		if(MyApp.GameMode != 2)
		{
			if(MyApp.Level.GetProbability((int)(MyApp.MyShip.Positionx/Level.kCellSize),(int)(MyApp.MyShip.Positiony/Level.kCellSize)) < 10) MyApp.NoFishTime = 4.0f;
			else MyApp.NoFishTime = 0.0f;
		}
	}
	
	//User touches the reel area
	void BeginReelInput(int positionx, int positiony)
	{
		//Touching the reel area with no lure out winds up for a cast
		if(positiony > 400  && MyApp.LureInWater == false && MyApp.WoundUp == false)
		{
			// This only arms the cast. The default case of InputFishing launches it while WoundUp
			// is set and no catch is being shown.
			MyApp.WoundUp = true;
		}
	}
	
	//Reel in the line
	void ReelInput(int positionx, int positiony)
	{
		//Is the user trying to reel in the line?
		if(positiony > 400)
		{
			//Reeling action
			if(MyApp.LureInWater==true && MyApp.Reeling==false)
			{
				// The first reel touch with the lure out starts one looped reeling sound and
				// closes an open spool. Later touches only move the slider, because Reeling is
				// already set. InputFishing stops the stream and clears Reeling.
				MyApp.ReelingStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Reeling.ordinal());
				MyApp.Reeling = true;
				if(MyApp.SpoolOpen==true)
				{
					MyApp.SoundEngine.playSound(Sounds.kSound_CloseSpool.ordinal());
					MyApp.SpoolOpen = false;
				}
			}
			//Slider position
			MyApp.ReelSlidePosition = positionx;
			//Sound effect pitch: Reel faster with the screen touched on the edge
			if(MyApp.Reeling==true)
			{
				// Pitch rises linearly with the touch x across the 320-wide screen: x 0 gives
				// 0.75, x 160 gives 0.875 and x 320 gives 1.0. The same x, stored in
				// ReelSlidePosition, sets ReelSpeed = x / 320 in RenderFishing.
				float pitch = 0.75f + positionx / 320.0f * 0.25f;
				if(MyApp.ReelingStream != -1)
				{
					MyApp.SoundEngine.setPitch(MyApp.ReelingStream, pitch);
				}
			}
		}
	}
	
	/**
	 * 0 selects the normal Back and Motor buttons, 1 the catch buttons. After Release or Keep,
	 * InputFishing sets it to 0 and sets RecreateButtons, and RenderFishing calls
	 * CreateFishingButtons at the end of that frame.
	 */
	int ButtonMode;
	
	//Create the buttons based on what is currently on the screen
	void CreateFishingButtons()
	{
		//Delete any buttons on the screen
		MyApp.Buttons.RemoveAllButtons();
			
		// Uses the same two button sets as OnEnterFishing. Any other ButtonMode leaves the screen
		// with no buttons.
		if(ButtonMode == 0)
		{
            MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(), Textures.kTexture_BackButtonHi.ordinal(), 1, -8, 0);
            if(MyApp.GameMode != 2)  MyApp.Buttons.CreateButton(Textures.kTexture_MotorButton.ordinal(), Textures.kTexture_MotorButtonHi.ordinal(), 209, -8, 3);
		}
		else
		if(ButtonMode == 1)
		{
            MyApp.Buttons.CreateButton(Textures.kTexture_BragButton.ordinal(), Textures.kTexture_BragButtonHi.ordinal(), 1, 70, 351);
            MyApp.Buttons.CreateButton(Textures.kTexture_ReleaseButton.ordinal(), Textures.kTexture_ReleaseButtonHi.ordinal(), 209, 0, 2);
				
			// Same Keep rule as in OnEnterFishing.
			if((FindLowestFishWeight() < MyApp.FishWeight && MyApp.HookedFishType == MyApp.MyShip.LiveWellFishType) || MyApp.GameMode != 1)
			{
                MyApp.Buttons.CreateButton(Textures.kTexture_KeepButton.ordinal(), Textures.kTexture_KeepButtonHi.ordinal(), 1, 0, 4);
			}
		}
	}

	//Handle input on the fishing scene
	void InputFishing(int positionx, int positiony)
	{
		// Ignored while a fade runs. Takes the button chosen by the button handler; ids 0, 1 and 3
		// start a fade-out. The actual change of screen happens in RenderFishing once FadeFinished
		// is set, using PressedMenu.
		if(MyApp.Fading==false)
		{
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			if(MyApp.PressedMenu==0 || MyApp.PressedMenu==1 || MyApp.PressedMenu==3)  MyApp.FadeOut();
			
			// The selection is consumed, so the next input does not repeat it.
			MyApp.Buttons.SelectedButton = -1;
			
			// Every input that gets past the fade check ends reeling, whatever else it does.
			// ReelInput restarts reeling on the next reel touch.
			if(MyApp.Reeling==true)
			{
				if(MyApp.ReelingStream != -1) MyApp.SoundEngine.stop(MyApp.ReelingStream);
				
			}
			MyApp.Reeling = false;
			MyApp.ReelingStream = -1;
			
			switch(MyApp.PressedMenu)
			{
			// Brag only raises the screenshot flag. RenderFishing then hides the buttons and
			// shares the picture in its next frame.
			case 351:
				//Share a screenshot
				MyApp.screenshot = true;
				
				break;
				
			// Release returns to the normal buttons and leaves the live well unchanged.
			case 2: 		//Fish released...
				MyApp.ShowingCatch = false;
				MyApp.SoundEngine.playSound(Sounds.kSound_ReleaseFish.ordinal());
				
				MyApp.RecreateButtons = true;
				ButtonMode = 0;
				break;
				
			// Keep writes the weight into the slot from FindLowestFishWeightIndex, which is the
			// first empty slot or else the first lightest one. It then marks the slot filled and
			// recomputes TotalWeight.
			case 4:		//Put fish in live well, replacing the lightest
				MyApp.ShowingCatch = false;
				MyApp.SoundEngine.playSound(Sounds.kSound_LiveWell.ordinal());
				int lowest = FindLowestFishWeightIndex();
				MyApp.MyShip.LiveWellFishWeight[lowest] = MyApp.FishWeight;
				MyApp.MyShip.LiveWellSlot[lowest] = true;
				
				MyApp.RecreateButtons = true;
				ButtonMode = 0;
				MyApp.MyShip.TotalWeight = MyApp.CalculateTotalWeight();
				break;
				
			default:
			
				//Cast the lure
				MyApp.CastingAngle = MyApp._accelerometer[2] * 4.0f;
				// Any other input, including no button at all (id -1), may launch a wound-up cast.
				// The forward tilt (accelerometer z × 4), clamped to 0.4–1.0, becomes
				// CastDistance. CastingAngle is then fixed at -0.5, so the launch velocity is
				// always (40 × sideways tilt, -10, 10), and only CastDistance and the x speed
				// differ between casts.
				if(MyApp.WoundUp==true && MyApp.ShowingCatch == false)
				{
					if(MyApp.CastingAngle > 1.0f) MyApp.CastingAngle = 1.0f;
					if(MyApp.CastingAngle < 0.4f) MyApp.CastingAngle = 0.4f;
					MyApp.Casting = true;
					MyApp.WoundUp = false;
					MyApp.CastDistance = MyApp.CastingAngle;
					MyApp.FishPosition[1] = -1.0f;
					MyApp.LurePosition[0] = 0.0f;
					MyApp.LurePosition[1] = 0.0f;
					MyApp.LurePosition[2] = 0.0f;
					
					MyApp.CastingAngle = -0.5f;
					
					// RenderFishing steps this velocity every frame, adding 20 per second to y,
					// and ends the cast once LurePosition[1] passes 12 - CastDistance × 12.
					// Ignoring frame stepping, a distance of 1.0 lands after about 1 s at z ≈ 10.
					// A distance of 0.4 lands after about 1.5 s, at y ≈ 7.2 and z ≈ 14.9.
					MyApp.Velocity[0] = 40.0f * MyApp._accelerometer[0];
					MyApp.Velocity[1] = 20.0f * MyApp.CastingAngle;
					MyApp.Velocity[2] = 20.0f * -MyApp.CastingAngle;
					MyApp.SoundEngine.playSound(Sounds.kSound_Cast.ordinal());
				}
				break;
			}
		}
	}
	
	/**
	 * Stops both looped streams directly, without checking Reeling or PlayingDrag; those flags
	 * keep their values.
	 */
	void StopAllEffects()
	{
		if(MyApp.ReelingStream != -1) MyApp.SoundEngine.stop(MyApp.ReelingStream);
		if(MyApp.DragStream != -1) MyApp.SoundEngine.stop(MyApp.DragStream);
		MyApp.DragStream = -1;
		MyApp.ReelingStream = -1;
	}
	
	//Upon leaving the fishing state
	void OnLeaveFishing()
	{
		// Setting kState_Results first makes RenderFishing skip its simulation and drawing on
		// later frames. Callers then enter the next screen themselves (in-game menu, motoring or
		// results); the PressedMenu 1 path calls nothing after this.
		MyApp._state = States.kState_Results;

		MyApp.Buttons.RemoveAllButtons();

		//Remove any particles still on the screen
		MyApp.Particles.RemoveAllParticles();
		
		//No music playing
		if(MyApp.mediaPlayer != null) 
		{
			// The player is stopped only if it is playing, then released and set to null, so
			// StartMusic creates a new one next time.
			if(MyApp.mediaPlayer.isPlaying()) MyApp.mediaPlayer.stop();
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}
		MyApp.PlayingTheme = false;
		//Stop all sound streams
		StopAllEffects();
		
		//Remove the textures
		MyApp.DeleteTexture(Textures.kTexture_Splash.ordinal());
		// Deletes the textures that OnEnterFishing and PickBackground loaded, plus the splash. The
		// caustic, lure and fish textures that RenderFishing also draws are not deleted here.
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Title2.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TensionBar.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TensionMeter.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_LineTension.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_FishIcon.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_LineOut.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TotalWeight.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Luck.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_MotorButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_MotorButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BackButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TakePicButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TakePicButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_ReleaseButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_ReleaseButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_KeepButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_KeepButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BragButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BragButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_ReelOverlay.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_ReelSlider.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Rod.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_CatchOverlay.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_CastOverlay.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_FishOn.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Strike.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_LineDepth.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TimeBack.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Weeds.ordinal());
	}
	
	//Render caustic (surface visual effect)
	void RenderCaustic()
	{
		// Switches to a perspective projection just for the caustic. size = 10 × tan(45°) = 10, so
		// at the near plane (10) the frustum spans ±10 across and ±15 vertically, after dividing
		// by the 320/480 aspect; the far plane is 10000.
		MyApp.Mygl.glMatrixMode(GL10.GL_PROJECTION);
		MyApp.Mygl.glLoadIdentity();
		float zNear = 10.0f;
		float zFar = 10000.0f;
		float fieldOfView = 90.0f;
		float size = zNear * (float)Math.tan(fieldOfView / 180.0f * Math.PI / 2.0);
		MyApp.Mygl.glFrustumf(-size, size, -size / (320.0f/480.0f), size / (320.0f/480.0f), zNear, zFar);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		// CurrentWave runs 0–110 at 150 per second in RenderFishing, so wavenum steps through 0–11
		// about every 0.73 s; CurrentWave 57 selects frame 5. The twelve caustic textures must
		// follow kTexture_Caustic1 consecutively in Textures. WaterHeights[0] is passed through
		// with 0.2.
		int wavenum = (int)(MyApp.CurrentWave/10.0f);
		if(wavenum > 11) wavenum = 11;
		if(wavenum < 0) wavenum = 0;
		
		MyApp._textures[Textures.kTexture_Caustic1.ordinal() + wavenum].drawInRectAlphaWater(WaterHeights[0], 0.2f);
		
		// Restores the 320×480 orthographic projection and an identity modelview, which every
		// later 2D draw in RenderFishing assumes.
		MyApp.Mygl.glMatrixMode(GL10.GL_PROJECTION);
		MyApp.Mygl.glLoadIdentity();
		MyApp.Mygl.glOrthof(0.0f, 320.0f, 0.0f, 480.0f, -1000.0f, 1000.0f);
		MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);
		MyApp.Mygl.glLoadIdentity();
	}
	
	//Render background and caustic below the water line
	void RenderCaustic2()
	{
		
// Limits drawing to the band from the bottom of the window up to the lure's row, converting the
// 480-high game y to pixels with ScreenHeight / 480. Repainting the swaying background and the
// caustic there covers what was drawn below that row. RenderFishing calls this only while a hooked
// fish jumps.
MyApp.Mygl.glScissor(0, 0, MyApp.ScreenWidth, (int)(MyApp.FishPosition[1]*(MyApp.ScreenHeight/480.0f)));
		MyApp.Mygl.glEnable(GL10.GL_SCISSOR_TEST);
				
		//Redraw the background
		MyApp.Mygl.glPushMatrix();
		// Uses the same sway and 1.01 scale as the main background pass, reading floatRotater
		// without advancing it.
		float rotation = (float)Math.sin(floatRotater*0.05f) * 0.5f;
		MyApp.Mygl.glTranslatef(160.0f, 240.0f, 0.0f);
		MyApp.Mygl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		MyApp.Mygl.glScalef(1.01f, 1.01f, 1.0f);
		MyApp._textures[Textures.kTexture_Title.ordinal()].drawAtPoint(0, 0);
		
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// Second picture blended at BackgroundAlpha, as in the main pass.
		MyApp._textures[Textures.kTexture_Title2.ordinal()].drawAtPointColor(0, 0, 255, 255, 255, (int)(BackgroundAlpha*255.0f), 1);
		
		MyApp.Mygl.glPopMatrix(); 
	
		MyApp.Mygl.glMatrixMode(GL10.GL_PROJECTION);
		MyApp.Mygl.glLoadIdentity();
		float zNear = 10.0f;
		float zFar = 10000.0f;
		float fieldOfView = 90.0f;
		float size = zNear * (float)Math.tan(fieldOfView / 180.0f * Math.PI / 2.0);
		MyApp.Mygl.glFrustumf(-size, size, -size / (320.0f/480.0f), size / (320.0f/480.0f), zNear, zFar);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		int wavenum = (int)(MyApp.CurrentWave/10.0f);
		if(wavenum > 11) wavenum = 11;
		if(wavenum < 0) wavenum = 0;
		
		MyApp._textures[Textures.kTexture_Caustic1.ordinal() + wavenum].drawInRectAlphaWater(WaterHeights[0], 0.2f);
		
		
		MyApp.Mygl.glMatrixMode(GL10.GL_PROJECTION);
		MyApp.Mygl.glLoadIdentity();
		MyApp.Mygl.glOrthof(0.0f, 320.0f, 0.0f, 480.0f, -1000.0f, 1000.0f);
		MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);
		MyApp.Mygl.glLoadIdentity();
		// Scissor testing is turned off and the box reset to the full screen so later draws are
		// not clipped.
		MyApp.Mygl.glDisable(GL10.GL_SCISSOR_TEST); 
		MyApp.Mygl.glScissor(0, 0, MyApp.ScreenWidth, MyApp.ScreenHeight);
		
		
	}
	
	//Vertex buffer and fixed color for drawing the line
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private FloatBuffer colorBuffer;
	/**
	 * Gives vertexBuffer room for 12 floats; RenderLine fills only the first six (two points).
	 */
	private float vertices[] =
	{
		//Vertices according to faces
		-1.0f, -1.0f, 0.0f,  		// Vertex A, triangle 1
		1.0f, -1.0f, 0.0f, 		// Vertex B
		-1.0f, 1.0f, 0.0f,  		// Vertex C
		1.0f, 1.0f, 0.0f 		// Vertex D
	};
	
	/**
	 * Sets the size of textureBuffer. RenderLine passes that buffer as the texture coordinate
	 * array while texturing is disabled.
	 */
	private float texture[] = 
	{
			//Mapping coordinates for the vertices
			0.0f, 0.0f, // top left (A)
			1.0f, 0.0f, // top right (B)
			0.0f, 1.0f, // bottom left (C)
			1.0f, 1.0f // bottom right (D)
	};
	
	private float color[] = 
	{
		1.0f, 1.0f, 1.0f, 1.0f,
		1.0f, 1.0f, 1.0f, 1.0f,
		1.0f, 1.0f, 1.0f, 1.0f,
		1.0f, 1.0f, 1.0f, 1.0f
	};
	
	/**
	 * Every loop and every array allocated in OnEnterFishing splits each piece into 10 segments.
	 * The drawn strips stop one piece short, so 60 rod strips and 70 fish strips are drawn.
	 */
	static int kNumRodPieces = 7;
	static int kNumFishPieces = 8;
	/**
	 * Seconds added up by RenderFishing to drive the rod's sine sway. It is static, so it keeps
	 * counting across visits to the scene.
	 */
	static float rotationTime = 0.0f;
	static float tensions = 0.0f;
	static float[] rowVectorIn2;
	static float[] rowVectorIn3;
	
	/**
	 * Advanced by 1 per frame, not per second, so the background sway follows the frame rate.
	 * sin(floatRotater × 0.05) × 0.5 gives ±0.5° with a period of about 126 frames.
	 */
	static float floatRotater = 0.0f;
	
	/**
	 * One matrix stack shared by ComputeRodPosition, RenderPole and RenderDeformedFish. Each of
	 * them starts with glLoadIdentity, so none depends on what another left behind.
	 */
	static MatrixStack mModelView;
	
	/**
	 * Matrix and left/right edge points for each fish segment. The rod arrays below play the same
	 * roles for the rod, and rod_p2 is filled only by RenderPole.
	 */
	float[][] fish_modelview;
	float[][] fish_p1;
	float[][] fish_p2;
	
	float[][] rod_modelview;
	float[][] rod_p1;
	float[][] rod_p2;
	
	//Render a fish bent along a curve
	void RenderDeformedFish(float curve, int texture, float rotation, float x, float y, float scale, float direction)
	{
		// Builds the fish body as a chain of 80 segments hanging downward from (x, y). scale sets
		// its size, direction -1 mirrors it horizontally, and rotation turns it about z. Each
		// segment turns by curve × i / 800 degrees and steps 6.4 units down, so the total bend is
		// 3.95 × curve; curve 30 bends the far end about 118°. After the initial 6-unit lift,
		// segment 0 sits 0.4 units below the anchor.
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mModelView.glLoadIdentity();
		mModelView.glTranslatef(x, y, 0.0f);
		mModelView.glScalef(scale, scale, 1.0f);
		mModelView.glScalef(direction, 1.0f, 1.0f);
		mModelView.glRotatef(rotation, 0.0f, 0.0f,1.0f);
		mModelView.glTranslatef(0.0f, 6.0f, 0.0f);
		
		for(int i=0;i<kNumFishPieces*10;i++)  //Calculate the pieces of the fish
		{
			//Break into this many small segments
			float Sr = curve * i / (kNumFishPieces*10) * 0.1f;
			float Pr = 0.0f * i / (kNumFishPieces*10) * 0.1f;
			mModelView.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
			mModelView.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
			mModelView.glTranslatef(5.0f * Sr * 0.2f, -6.4f, -5.0f * Pr * 0.1f);
			mModelView.getMatrix(fish_modelview[i], 0);
		}
		
		// Half the texture width gives edge offsets of ±width, so at scale 1 the strip is as wide
		// as the image.
		float width = MyApp._textures[texture]._width / 2;
		
		rowVectorIn2[0] = -width;
		rowVectorIn2[1] = 0.0f;
		rowVectorIn2[2] = 0.0f;
		rowVectorIn2[3] = 1.0f;
		
		rowVectorIn3[0] = width;
		rowVectorIn3[1] = 0.0f;
		rowVectorIn3[2] = 0.0f;
		rowVectorIn3[3] = 1.0f;
		
		// The same row-vector product as ComputeRodPosition, done twice per segment: fish_p1 from
		// the left edge (-width, 0) and fish_p2 from the right edge (+width, 0).
		for(int row=0; row<kNumFishPieces*10; row++)
		{
	        for(int column=0; column<4; column++)
	        {
	            float accumulator = 0.0f;
	            for(int i=0; i<4; i++)
	            {
	                float rowElement = rowVectorIn2[i];
	                float matrixElement = fish_modelview[row][i *4+ column];
	                float product = rowElement * matrixElement;
	                accumulator += product;
	            }
	            fish_p1[row][column] = accumulator;
	        }
	        for(int column=0; column<4; column++)
	        {
	            float accumulator = 0.0f;
	            for(int i=0; i<4; i++)
	            {
	                float rowElement = rowVectorIn3[i];
	                float matrixElement = fish_modelview[row][i *4+ column];
	                float product = rowElement * matrixElement;
	                accumulator += product;
	            }
	            fish_p2[row][column] = accumulator;
	        }
		}
        
		// Draws 70 quads between consecutive segments. Texture coordinate tx runs as i / 70, so
		// the image maps from 0 at the anchor end to 1 at the far end (i = 69 spans 69/70 to 1).
		// Segments 70–79 are computed but not drawn.
		for(int i=0;i<(kNumFishPieces-1)*10;i++)
		{
			float tx = (float)i/((kNumFishPieces-1)*10);
			float tx2 = (float)(i+1)/((kNumFishPieces-1)*10);
			MyApp._textures[texture].drawInSkew(fish_p1[i][0], fish_p1[i][1], fish_p2[i][0], fish_p2[i][1], fish_p1[i+1][0], fish_p1[i+1][1], fish_p2[i+1][0], fish_p2[i+1][1], tx, tx2);
		}
	}
	 
	//Render fishing line
	void RenderLine()
	{		
		// Draws one line from the rod tip, which ComputeRodPosition set earlier in the frame, to
		// the lure, raised by FishJumpHeight while a fish jumps. The six floats go at the start of
		// the 12-float vertexBuffer, and the position is rewound so GL reads from the beginning.
		float[] vertices = {MyApp.RodPosition[0], MyApp.RodPosition[1], MyApp.RodPosition[2], 	
							MyApp.FishPosition[0], MyApp.FishPosition[1] + MyApp.FishJumpHeight, MyApp.FishPosition[2] };
		
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		float r = 1.0f;
		float g = 1.0f;
		float b = 1.0f;
		float a = 0.625f;
		
		// All four colours are white with alpha 0.625. Only the first two are read for the
		// two-point strip.
		float[] colorArray = {	r,g,b,a,
								r,g,b,a,
								r,g,b,a,
								r,g,b,a };
		
		colorBuffer.put(colorArray);
		colorBuffer.position(0);
		// Texturing is disabled for the untextured line and enabled again afterwards, because the
		// later draws in the frame use textures.
		MyApp.Mygl.glDisable(GL10.GL_TEXTURE_2D);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// Enable vertex buffer
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0,
		vertexBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
		textureBuffer);
		MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		// Draw
		MyApp.Mygl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
		// Disable client state
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		MyApp.Mygl.glEnable(GL10.GL_TEXTURE_2D);
		
	}
	
	//Render fishing pole
	void RenderPole()
	{
		// Recomputes the same 70 segment matrices as ComputeRodPosition, then turns each into a
		// pair of edge points at ±7 across. Before any rotation, segment 0 is about 81 units wide
		// (2 × 7 × 6 × 0.97), and the width shrinks by 3% per segment.
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mModelView.glLoadIdentity();
		mModelView.glTranslatef(160.0f, -30.0f, 0.0f);
		mModelView.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
		mModelView.glRotatef(MyApp.RodUpAngle * 73.0f, 1.0f, 0.0f, 0.0f);
		mModelView.glScalef(6.0f, 2.4f, 1.0f);
		
		for(int i=0;i<kNumRodPieces * 10;i++)  //Calculate the pieces of the rod
		{
			//Break into this many small segments
			float Sr = MyApp.SideRotation * i / (kNumRodPieces * 10) * 0.1f;
			float Pr = MyApp.PullRotation * i / (kNumRodPieces * 10) * 0.1f;
			mModelView.glScalef(0.97f, 1.0f, 1.0f);
			mModelView.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
			mModelView.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
			mModelView.glTranslatef(0.25f * Sr * 0.1f, 2.9f, -5.0f * Pr * 0.1f);
			mModelView.getMatrix(rod_modelview[i], 0);
		}
	
		// Edge points (-7, 0) and (7, 0) in segment space become rod_p1 and rod_p2.
		rowVectorIn2[0] = -7.0f;
		rowVectorIn2[1] = 0.0f;
		rowVectorIn2[2] = 0.0f;
		rowVectorIn2[3] = 1.0f;
		
		rowVectorIn3[0] = 7.0f;
		rowVectorIn3[1] = 0.0f;
		rowVectorIn3[2] = 0.0f;
		rowVectorIn3[3] = 1.0f;
		
		for(int row=0; row<kNumRodPieces*10; row++)
		{
	        for(int column=0; column<4; column++)
	        {
	            float accumulator = 0.0f;
	            for(int i=0; i<4; i++)
	            {
	                float rowElement = rowVectorIn2[i];
	                float matrixElement = rod_modelview[row][i *4+ column];
	                float product = rowElement * matrixElement;
	                accumulator += product;
	            }
	            rod_p1[row][column] = accumulator;
	        }
	        for(int column=0; column<4; column++)
	        {
	            float accumulator = 0.0f;
	            for(int i=0; i<4; i++)
	            {
	                float rowElement = rowVectorIn3[i];
	                float matrixElement = rod_modelview[row][i *4+ column];
	                float product = rowElement * matrixElement;
	                accumulator += product;
	            }
	            rod_p2[row][column] = accumulator;
	        }
		}
        
		// Draws 60 quads, between segments 0 and 60. Texture coordinates are 10 × (i + 4) / 70, so
		// the first quad spans about 0.57–0.71 and the last about 9.0–9.14.
		for(int i=0;i<(kNumRodPieces-1)*10;i++)
		{
			float tx = (float)(i+4)/(kNumRodPieces * 10);
			float tx2 = (float)(i+5)/(kNumRodPieces * 10);
			MyApp._textures[Textures.kTexture_Rod.ordinal()].drawInSkew(rod_p1[i][0], rod_p1[i][1], rod_p2[i][0], rod_p2[i][1], rod_p1[i+1][0], rod_p1[i+1][1], rod_p2[i+1][0], rod_p2[i+1][1], 10.0f * tx, 10.0f * tx2);
		}
	}
	
	//Older pole rendering
	void RenderPole_old()
	{
		// Draws the rod directly with the GL matrix stack. It places seven copies of the rod
		// texture, each 58 units further along, using the same bend rules as
		// ComputeRodPosition_old, inside a push and pop so the caller's matrix is restored.
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(160.0f, -30.0f, 0.0f);
		MyApp.Mygl.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
		MyApp.Mygl.glRotatef(MyApp.RodUpAngle * 70.0f, 1.0f, 0.0f, 0.0f);
		MyApp.Mygl.glScalef(2.0f, 1.0f, 1.0f);
		for(int i=0;i<kNumRodPieces;i++)
		{
			float Sr = MyApp.SideRotation * i / kNumRodPieces;
			float Pr = MyApp.PullRotation * i / kNumRodPieces;
			MyApp.Mygl.glScalef(0.9f, 1.0f, 1.0f);
			MyApp.Mygl.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
			MyApp.Mygl.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
			MyApp.Mygl.glTranslatef(5.0f * Sr * 0.1f, 58.0f, -5.0f * Pr * 0.1f);
			MyApp._textures[Textures.kTexture_Rod.ordinal()].drawAtPoint(0,0);
		}
		MyApp.Mygl.glPopMatrix();
	}
	
	//Lose a fish on the hook
	void LoseFish()
	{
		// Clears the hook state but leaves LureInWater alone. The tension failures in DoFishAI
		// clear LureInWater themselves. A fish escaping past the screen edge in RenderFishing
		// leaves the lure in the water to be reeled back.
		StopDrag();
		MyApp.FishOn = false;
		MyApp.HookSet = false;
	}
	
	//Alternates which set-the-hook prompt plays
	boolean SetHookToggle = false;
	
	//Update the hooked fish's behaviour; ticks is the elapsed time
	void DoFishAI(float ticks)
	{	
		// RenderFishing calls this once per frame while FishOn is set. Energy drains by ticks, one
		// unit per second, and a jump costs 5 more. Each behaviour lasts until FishIdleTime runs
		// out, and then a new one is drawn below. At the end, tension below 0 lets the fish get
		// away and tension above 100 breaks the line; both take the lure out of the water.
		MyApp.FishEnergy -= ticks;
		boolean NewAction = false;
		int soundnum;
		switch(MyApp.FishAction)
		{
		
		//It's nibbling!  Countdown to the hook set moment!
		case kFishState_Nibbling:
			// The player has FishIdleTime (1.5 s from FishStrike) to set the hook.
			// RodHeightWhenStruck follows the lowest rod tip seen, so dipping the rod and then
			// raising it still counts.
			MyApp.FishIdleTime -= ticks;
			//Grab the tip of the rod height when the fish strikes
			if(MyApp.RodPosition[1] < MyApp.RodHeightWhenStruck) MyApp.RodHeightWhenStruck = MyApp.RodPosition[1];
			// On time-out the fish is dropped, and one of two prompts plays, alternating on each
			// miss. The lure stays in the water.
			if(MyApp.FishIdleTime < 0.0f) { MyApp.FishOn = false; SetHookToggle = !SetHookToggle; if(SetHookToggle==true) MyApp.SoundEngine.playSound(Sounds.kSound_NeedToSet.ordinal()); else MyApp.SoundEngine.playSound(Sounds.kSound_SetTheHook.ordinal()); } //The fish got away because the hook wasn't set in time!
			else
			if(MyApp.RodPosition[1] > MyApp.RodHeightWhenStruck + 60.0f)  //Rod raised far enough: hook is set
			{
				// Raising the tip more than 60 units above that low point sets the hook. The fight
				// opens with half a second of diving, and HookSetTime shows the fish-on label for
				// 2 s.
				MyApp.FishAction = FishState.kFishState_Diving;
				MyApp.FishIdleTime = 0.5f;
				MyApp.HookSet = true;
				
				soundnum = MyApp.RANDOM.nextInt(2);
				if(soundnum==0) MyApp.SoundEngine.playSound(Sounds.kSound_TheresAFish.ordinal());
				else MyApp.SoundEngine.playSound(Sounds.kSound_GotOne.ordinal());
				
				MyApp.HookSetTime = 2.0f;
			}
			StopDrag();
			// Returning here skips the action picker and DoFishAI's tension limits, so tension
			// cannot lose the fish here before the hook is set.
			return;
		
		//Our fish's energy is at an end!  Reel the fish in!
		case kFishState_TiredOut:
			//Tension eases when not reeling
			if(MyApp.Reeling==false) MyApp.LineTension -= kReleaseTensionSpeed * ticks;
			// TiredOut never sets NewAction, so once reached the fish stays tired for the rest of
			// the fight. Tension falls at kReleaseTensionSpeed only while the player is not
			// reeling.
			StopDrag(); 
			break;
			
		//Fish rattles the line around
		case kFishState_Confused:
			// Confused lasts the halved FishIdleTime set when it was chosen, at least 0.5 s, and
			// plays no drag sound.
			if(MyApp.DragStream != -1) MyApp.SoundEngine.stop(MyApp.DragStream);
			MyApp.DragStream = -1;
			MyApp.PlayingDrag = false;
			MyApp.FishIdleTime -= ticks;
			if(MyApp.FishIdleTime < 0.0f) NewAction = true;
			if(MyApp.Reeling==false) MyApp.LineTension -= kReleaseTensionSpeed * ticks;
			StopDrag();
			break; 
			
		//Fish runs left
		case kFishState_FightingLeft:
			// At FishSpeed 20, a left run moves the fish 20 units/s left and 4 units/s away in y.
			// Reeling during it adds 8 tension per second; not reeling leaves tension unchanged
			// here.
			MyApp.FishPosition[0] -= MyApp.FishSpeed * ticks;
			MyApp.FishPosition[1] += MyApp.FishSpeed * ticks / 2.5f * 0.5f;
			MyApp.FishIdleTime -= ticks;
			
			if(MyApp.FishIdleTime < 0.0f) NewAction = true;
			if(MyApp.Reeling==true) MyApp.LineTension += MyApp.FishSpeed * ticks / 2.5f; //Reeling against the run raises tension
			PlayDrag();
			break;
				
		//Fish runs right
		case kFishState_FightingRight:
			// A right run moves 20 units/s right and 8 units/s away, and reeling adds 4 tension
			// per second, the opposite split from the left run.
			MyApp.FishPosition[0] += MyApp.FishSpeed * ticks;
			MyApp.FishPosition[1] += MyApp.FishSpeed * ticks / 2.5f;
			MyApp.FishIdleTime -= ticks;
			
			if(MyApp.FishIdleTime < 0.0f) NewAction = true;
			if(MyApp.Reeling==true) MyApp.LineTension += MyApp.FishSpeed * ticks / 2.5f * 0.5f;
			PlayDrag();
			break; 
			
		//Fish runs away from the boat
		case kFishState_FightingAway:
			// Runs straight away at 10 units/s in y, with reeling adding 5 tension per second.
			// Holding the reel through a 4 s away run adds 20.
			MyApp.FishPosition[1] += MyApp.FishSpeed * ticks / 2.0f;
			MyApp.FishIdleTime -= ticks;
			
			if(MyApp.FishIdleTime < 0.0f) NewAction = true;
			if(MyApp.Reeling==true) MyApp.LineTension += MyApp.FishSpeed * ticks / 2.0f * 0.5f; //Reeling against the run raises tension
			PlayDrag();
			break; 
		
		//Fish dives, the lure goes deeper
		case kFishState_Diving:
		
			// LureDepth grows one unit per second. The per-lure depth ceiling in RenderFishing is
			// skipped while a fish is on, so only the other clamps limit it.
			MyApp.LureDepth += ticks;
			MyApp.FishIdleTime -= ticks;
			
			if(MyApp.FishIdleTime < 0.0f) NewAction = true;
			if(MyApp.Reeling==false) MyApp.LineTension -= kReleaseTensionSpeed * ticks;
			
			StopDrag(); 
			
			break; 
		
		//Fish jumps out of the water and splashes
		case kFishState_Jumping:
			// The jump drifts sideways at half FishSpeed in FishJumpDirection. Its peak height
			// scales with the species' JumpHeight and shrinks with distance: at FishPosition[1]
			// 160 the factor is 8000 / 200 = 40, so a JumpHeight of 1 peaks 40 units up.
			MyApp.FishPosition[0] += MyApp.FishSpeed * ticks / 2.0 * MyApp.FishJumpDirection;
			FishInfo fishInfo = MyApp.FishDatabase[MyApp.HookedFishType.ordinal()];
			float scale = fishInfo.JumpHeight * (1.0f / (MyApp.FishPosition[1] + 40.0f)) * 8000.0f;
			float depthScale = 1.0f / (MyApp.FishPosition[1] + 40.0f) * 6000.0f;
			//Sinusoidal jump height
			MyApp.FishJumpHeight = (float)Math.sin(MyApp.FishJumpTime) * scale;
			// FishJumpTime advances 2 per second, so the half sine wave from 0 to π takes about
			// 1.57 s.
			MyApp.FishJumpTime += 2.0f * ticks;
			//Fish has hit the water?
			if(MyApp.FishJumpTime > 3.14152f) 
			{ 
				// Landing forces FishIdleTime negative, so a new action is drawn in this same
				// frame. Ten splash particles scatter up to ±20 units around the fish, each with
				// scale 128 / (y + 40), which is 0.64 at y 160.
				MyApp.FishIdleTime = -1.0f; 
				MyApp.SoundEngine.playSound(Sounds.kSound_FishJump2.ordinal()); 
				//Cool breaking surface effect
				float splashscale = 128.0f / (MyApp.FishPosition[1] + 40.0f);
				int vx, vy;
				for(int i=0;i<10;i++)
				{
					vx = MyApp.RANDOM.nextInt(60) - 30;
					vy = MyApp.RANDOM.nextInt(60) + 30;
					int posx = (int)MyApp.FishPosition[0] - 320 + MyApp.RANDOM.nextInt(40) - 20;
					int posy = (int)MyApp.FishPosition[1] + 480;
					Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
					p.Life = 100.0f;
					p.Scale = splashscale;
					p.Rotation = 0.0f;
					p.Alpha = 255;
					p.GravityY = -100.0f;
				}
			}
	
			if(MyApp.FishIdleTime < 0.0f) NewAction = true;
			//Tension eases twice as fast during a jump
			if(MyApp.Reeling==false) MyApp.LineTension -= kReleaseTensionSpeed * ticks * 2.0f;
			StopDrag(); 
			break;
			
		default:
			break;
		}
		
		// The next duration is nextInt(FishRunTime / 2). With FishRunTime 10 that is a whole
		// number of seconds from 0 to 4, and 0 makes the next frame pick again. Random.nextInt
		// needs a positive bound, so FishRunTime must stay at least 2.
		if(NewAction==true)
		{
			//Pick how long the next action lasts
			MyApp.FishIdleTime = MyApp.RANDOM.nextInt(MyApp.FishRunTime/2);
			MyApp.FishOrigIdleTime = MyApp.FishIdleTime;
			StopDrag();
			
			// Energy is checked only when a new action is drawn, so a fish finishes its current
			// run even after its energy drops below zero.
			if(MyApp.FishEnergy < 0.0f)  //Tired out!
			{
				MyApp.FishAction = FishState.kFishState_TiredOut;
			}
			else  //Move
			{
				
				//Have fish pick what to do next!
				int action = MyApp.RANDOM.nextInt(6);
				
				//These fish don't jump
				if(action==4)
				if(MyApp.HookedFishType == FishType.kFish_FlamingAngel ||
						MyApp.HookedFishType == FishType.kFish_Mackerel ||
						MyApp.HookedFishType == FishType.kFish_Grouper ||
						MyApp.HookedFishType == FishType.kFish_Permit ||
						MyApp.HookedFishType == FishType.kFish_NassauGrouper ||
						MyApp.HookedFishType == FishType.kFish_KnobbedPorgy ||
						MyApp.HookedFishType == FishType.kFish_Pompano ||
						MyApp.HookedFishType == FishType.kFish_GreaterAmberjack)
				{
					action = 3;
				}
				
				// Six equally likely actions: 0 left, 1 right, 2 dive, 3 away, 4 jump, 5 confused.
				// The listed species never jump: a draw of 4 becomes an away run, so they run away
				// with probability 2 in 6.
				switch(action)
				{
				case 0:
					MyApp.FishAction = FishState.kFishState_FightingLeft;
					vibrator.vibrate(500);
					break;
				case 1:
					MyApp.FishAction = FishState.kFishState_FightingRight;
					vibrator.vibrate(500);
					break;
				case 2:
					MyApp.FishAction = FishState.kFishState_Diving;
					break;
				case 3:
					MyApp.FishAction = FishState.kFishState_FightingAway;
					vibrator.vibrate(500);
					break;
				case 4:
					MyApp.FishAction = FishState.kFishState_Jumping;
					MyApp.FishJumpHeight = 0.0f;
					MyApp.FishJumpTime = 0;
					MyApp.FishEnergy -= 5.0f;
					
					// Even odds of jumping left (-1) or right (+1). The sign also mirrors the
					// drawn fish through RenderDeformedFish's direction.
					if(MyApp.RANDOM.nextInt(100) < 50) MyApp.FishJumpDirection = -1.0f;
					else MyApp.FishJumpDirection = 1.0f;
					
					MyApp.SoundEngine.playSound(Sounds.kSound_FishJump1.ordinal());
					//Cool breaking surface effect
					float splashscale = 128.0f / (MyApp.FishPosition[1] + 40.0f);
					// Take-off splash: the same particle setup as the landing splash, but with no
					// sideways scatter and no gravity set.
					for(int i=0;i<10;i++)
					{
						int vx = MyApp.RANDOM.nextInt(60) - 30;
						int vy = MyApp.RANDOM.nextInt(60) + 30;
						int posx = (int)MyApp.FishPosition[0] - 320;
						int posy = (int)MyApp.FishPosition[1] + 480;
						Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
						p.Life = 100.0f;
						p.Scale = splashscale;
						p.Rotation = 0.0f;
						p.Alpha = 255;
					}
					break;
					
				case 5:
					MyApp.FishAction = FishState.kFishState_Confused;
					// Confusion lasts half the drawn time, at least 0.5 s: a draw of 3 gives 1.5 s
					// and a draw of 0 gives 0.5 s.
					MyApp.FishIdleTime /= 2.0f;
					if(MyApp.FishIdleTime < 0.5) MyApp.FishIdleTime = 0.5f;
					StopDrag();
					break;
				}
			}
			
		}
		
		// The limits are strict, so exactly 0 or 100 is still allowed. Either failure resets
		// tension to 0, takes the lure out of the water and plays its own sound before calling
		// LoseFish.
		if(MyApp.LineTension < 0.0f)
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_GotAway.ordinal());
			MyApp.LineTension = 0.0f;
			MyApp.LureInWater = false;
			LoseFish();
		}
		else
		if(MyApp.LineTension > 100.0f) 
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_BrokeLine.ordinal());
			MyApp.LineTension = 0.0f;
			MyApp.LureInWater = false;
			LoseFish(); 
		}

	}
	
	//A fish strikes the lure
	void FishStrike()
	{
		//Close spool
		if(MyApp.SpoolOpen==true)
		{
			// Starts a bite: picks the species, weight, size and energy, and enters the nibbling
			// state with 1.5 s to set the hook. In the timed modes a bite from the target species
			// also lowers the strike probability of the boat's cell.
			MyApp.SoundEngine.playSound(Sounds.kSound_CloseSpool.ordinal());
			MyApp.SpoolOpen = false;
		}
		
		//There is a fish on!
		MyApp.FishOn = true;  
		//The hook still has to be set
		MyApp.HookSet = false;
		//Time left to set the hook
		MyApp.FishIdleTime = 1.5f;
		//Run speed
		MyApp.FishSpeed = 20.0f;  //For running away case
		//Used to pick how long each action lasts
		MyApp.FishRunTime = 10;
		
		//Pick a fish type at random; in timed modes half the time it is the target fish
		if(MyApp.GameMode == 1 || MyApp.GameMode == 3)
		{
			// In modes 1 and 3, half the bites are the target species (LiveWellFishType) and the
			// other half are drawn evenly from all kNumFish types, so the target comes up a little
			// over half the time. Permit is then always swapped for Knobbed Porgy, so a Permit is
			// never hooked.
			if(MyApp.RANDOM.nextInt(100) < 50) MyApp.HookedFishType = FishType.values()[MyApp.RANDOM.nextInt(FishType.kNumFish.ordinal())];
			else MyApp.HookedFishType = MyApp.MyShip.LiveWellFishType; 
		}
		else MyApp.HookedFishType = FishType.values()[MyApp.RANDOM.nextInt(FishType.kNumFish.ordinal())];

		if(MyApp.HookedFishType == FishType.kFish_Permit) MyApp.HookedFishType = FishType.kFish_KnobbedPorgy;
		
		FishInfo fishInfo = MyApp.FishDatabase[MyApp.HookedFishType.ordinal()];
		// FishSize (0–1) places the weight within the species' range and also sets the display
		// scale. A second random value adds up to one more pound. With MinWeight 10, MaxWeight 50,
		// FishSize 0.5 and 0.3 extra, the weight is 30.3.
		MyApp.FishSize = MyApp.RANDOM.nextFloat();
		
		//Both of these are between 0-1 to choose the weight
		float FishSizeFloat = MyApp.RANDOM.nextFloat();
		
		//Weight within the fish's range plus up to one pound
		MyApp.FishWeight = fishInfo.MinWeight + 
							(fishInfo.MaxWeight - fishInfo.MinWeight) * MyApp.FishSize +
							FishSizeFloat;
		
		//Display scale from the fish's size
		MyApp.FishScale = 0.1f + MyApp.FishSize  * fishInfo.ScaleFactor;
		
		//Heavier fish have more energy
		float energyfactor = MyApp.FishWeight / 70.0f;
		// Energy is 200 × weight / 70 and drains at one unit per second. A 35 lb fish starts with
		// 100, about 100 s of fighting before it tires, less 5 for each jump.
		MyApp.FishEnergy = 200.0f * energyfactor;
		
		//What's the tip position when the fish struck?
		MyApp.FishAction = FishState.kFishState_Nibbling;
		// Starting point for the hook-set test in the nibbling state; it moves lower if the rod
		// dips.
		MyApp.RodHeightWhenStruck = MyApp.RodPosition[1];
		
		vibrator.vibrate(250);
		
		//Line tension starts in the middle
		MyApp.LineTension = 50.0f;
		
		//Catching the target fish depletes this spot
		if(MyApp.HookedFishType == MyApp.MyShip.LiveWellFishType && (MyApp.GameMode == 1 || MyApp.GameMode == 3))
		{
			// Only a bite from the target species in modes 1 and 3 lowers the cell. The cases fall
			// through, so the cuts add up: Grouper 25, Blue Marlin 50 + 50 + 10 + 5 = 115,
			// Swordfish 65, Bluefin Tuna 15, Mackerel 5, and other targets nothing. A cell at 80
			// drops to 15 after a swordfish bite; that is below 25, so the fished-out line plays 5
			// s later.
			int prob;
			if(MyApp.GameMode == 2) prob = 100;
			else prob = MyApp.Level.GetProbability((int)(MyApp.MyShip.Positionx/Level.kCellSize),(int)(MyApp.MyShip.Positiony/Level.kCellSize));
			switch(MyApp.HookedFishType)
			{
				case kFish_Grouper:
					prob-=25;
					break;
				case kFish_BlueMarlin:
					prob-=50;
				case kFish_Swordfish:
					prob-=50;
				case kFish_BluefinTuna:
					prob-=10;
				case kFish_Mackerel:
					prob-=5;
					break;
				default:
					break;
			}
			// Clamped at 0 before the byte cast, so the stored value never goes negative.
			if(prob < 0) prob = 0;
			
			MyApp.Level.SetProbability((int)(MyApp.MyShip.Positionx/Level.kCellSize),(int)(MyApp.MyShip.Positiony/Level.kCellSize),(byte)prob);
			if(prob < 25) MyApp.PlayFishedOutTime = 5.0f;
		}
	}
	
	//Render the line tension level
	void RenderLineTension()
	{
		// Clamps the shared LineTension into 0–100 every frame, after DoFishAI has already tested
		// its limits. The meter is drawn only once the hook is set. The bar is 109 × t tall and
		// shifts from green to red: tension 50 gives height 54, with red and green both at 127.
		float t;  //Tension t is clipped to percentage
		
		//Clip line tension
		if(MyApp.LineTension < 0.0f) MyApp.LineTension = 0.0f;
		if(MyApp.LineTension > 100.0f) MyApp.LineTension = 100.0f;
		
		if(MyApp.FishOn==true && MyApp.LureInWater == true && MyApp.HookSet==true)
		{
			MyApp._textures[Textures.kTexture_LineTension.ordinal()].drawAtPoint(285, 205);
			t = MyApp.LineTension / 100.0f;
			MyApp._textures[Textures.kTexture_TensionBar.ordinal()].drawInRectColor(275, 65, 20, (int)(109.0f*t), (int)(t*255.0f), (int)((1.0f-t)*255.0f), 0, 255);
			MyApp._textures[Textures.kTexture_TensionMeter.ordinal()].drawAtPoint(289, 123);
		}
	}
	
	//Render fish in the live well
	void RenderFishInLiveWell()
	{
		// Counts filled slots, not which slots are filled, and draws that many icons starting from
		// the right, at x 298, 258 and 218.
		int totalfish = 0;
		for(int i=0;i<3;i++)
		{
			if(MyApp.MyShip.LiveWellSlot[i]==true)  totalfish++;
		}
		
		if(totalfish > 0) MyApp._textures[Textures.kTexture_FishIcon.ordinal()].drawAtPoint(298, 431);
		if(totalfish > 1) MyApp._textures[Textures.kTexture_FishIcon.ordinal()].drawAtPoint(258, 431);
		if(totalfish > 2) MyApp._textures[Textures.kTexture_FishIcon.ordinal()].drawAtPoint(218, 431);
	}
	
	boolean Weeds;
	
	//Render fishing screen
	void RenderFishing()
	{
		
		// Per-frame driver, and the order of steps matters. The clock and the fade dispatch may
		// leave the scene and return early. Next come jigging, fish AI, reeling, depth clamps, the
		// lure-return check and the strike roll. Casting physics and rod angles follow, and
		// drawing runs last: background, caustic, particles or jumping fish, line, lure or catch,
		// overlays, rod, HUD and buttons.
		float prob = 0.0f;
		// prob and strikefactor start fresh every frame. prob stays 0 without a level or during a
		// fade, which also makes Luck show 0.
		float strikefactor = 1.0f;
		
		//Get the delta time in seconds
		long time = System.nanoTime();
		// Seconds since the previous frame. OnEnterFishing seeds _lastTime, so the first frame
		// does not count time spent on other screens.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		
		BackgroundAlpha = 0.0f;
		
		// In the timed modes the picture number uses the same formula as PickBackground, and its
		// fraction drives the crossfade. At 8.5, picture 9 shows over picture 8 at half strength
		// and fades out as the number falls to 8.0. Just below 8.0, pictures 7 and 8 are loaded
		// with picture 8 almost opaque, so the image does not jump.
		if(MyApp.GameMode != 2 && MyApp.GameMode != 0)
		{
			//Background follows the time left
			float pic = MyApp.MyShip.Stat_TimeLeft / (MyApp.TimeLimit * 60.0f) * 17.0f;
			if(pic < 0.0f) pic = 0.0f;
			int index = (int)pic;
			BackgroundAlpha = pic - index;
			if(index > 16) index = 16;
			
			//Our background is changing
			if(BackgroundNumber != index)
			{
				// PickBackground recomputes the index and reloads both textures itself; this check
				// only notices that the index changed.
				PickBackground();
			}
		}
	
		// Once OnLeaveFishing has set kState_Results, everything below is skipped.
		if(MyApp._state != States.kState_Results)
		{
		
			//Update wave
			MyApp.CurrentWave += 150.0f * dTime;
			// Wraps from above 110 back to 0, which gives the caustic passes their frames 0–11.
			if(MyApp.CurrentWave > 110.0f) MyApp.CurrentWave = 0.0f;
			
			if(MyApp.GameMode == 1 || MyApp.GameMode == 3)
			{
				// The clock runs only in modes 1 and 3. Below 60 s the times-up line plays once,
				// because PlayedTimesUp is not cleared here. Below 1 s the scene goes straight to
				// results and returns before drawing anything.
				MyApp.MyShip.Stat_TimeLeft -= dTime;
				if(MyApp.MyShip.Stat_TimeLeft < 0.0f)
				{
					MyApp.MyShip.Stat_TimeLeft = 0.0f;
				}
				if(MyApp.PlayedTimesUp==false && MyApp.MyShip.Stat_TimeLeft < 60.0f)
				{
					MyApp.SoundEngine.playSound(Sounds.kSound_TimesUp.ordinal());
					MyApp.PlayedTimesUp = true;
				}
				if(MyApp.MyShip.Stat_TimeLeft < 1.0f)
				{
					StopDrag();
					OnLeaveFishing();
					MyApp.MyResults.OnEnterResults();
					return;
				}
			}
			
			tensions += dTime;
			
			// The previous depth is saved before this frame's changes, so the strike roll can tell
			// whether the lure is sinking.
			MyApp.LastLureDepth = MyApp.LureDepth;
	
			//Any notice of fade finished now must be from THIS state
			if(MyApp.FadeFinished==true)
			{
				MyApp.FadeFinished = false;
				switch(MyApp.PressedMenu)
				{
					case 0:	// -----------------     (leave)
						OnLeaveFishing();
						MyApp.MyInGameMenu.OnEnterInGameMenu();
						return;
				
					case 1:  // -------------------    (show the results screen)
						OnLeaveFishing();
						return;	
						
					case 3: //------------------      (leave)
						OnLeaveFishing();
						MyApp.MyMotoring.OnEnterMotoring();
						return;				
				}
			}
	
			//Jump height is recomputed each frame
			MyApp.FishJumpHeight = 0.0f;
			
			// While a catch is on display, none of the simulation below runs: no jigging, AI,
			// reeling, depth changes or strikes.
			if(MyApp.ShowingCatch == false)
			{	
				//Jigging the pole affects the depth you're reeling
				MyApp.JigDepth = (MyApp.RodUpAngle + 1.0f) * 4.0f;
			
				//Raising the rod lifts the lure
				if(MyApp.JigDepth > MyApp.LastJigDepth) MyApp.LureDepth -= (MyApp.JigDepth - MyApp.LastJigDepth) * 0.5f;
			
				//Raising the rod lowers line tension, lowering it raises tension
				MyApp.LineTension += (MyApp.JigDepth - MyApp.LastJigDepth) * -5.0f;
				
				// JigDepth spans 0.8–8 as RodUpAngle goes from -0.8 to 1. Raising the rod from 0
				// to 0.5 moves JigDepth from 4 to 6, lifting the lure 1 and lowering tension by
				// 10. Lowering it back raises tension by 10 but does not deepen the lure.
				MyApp.LastJigDepth = MyApp.JigDepth;
			
					
				//Update fish AI
				if(MyApp.FishOn==true)
				{
					// The edge test runs right after DoFishAI. Leaving x 0–320 or going past y 200
					// ends the fight, and the lure stays in the water.
					DoFishAI(dTime);
					//If fish swims to the left or to the right gets away
					if(MyApp.FishPosition[0] < 0 || MyApp.FishPosition[0] > 320 || MyApp.FishPosition[1] > 200)
					{
						MyApp.SoundEngine.playSound(Sounds.kSound_GotAway.ordinal());
						LoseFish();
					}
				}
		
				if(MyApp.FishOn==false)
				{
					// Both voice timers count down only while no fish is on, and each fires once,
					// on the frame it crosses zero.
					if(MyApp.PlayFishedOutTime > 0.0f)
					{
						MyApp.PlayFishedOutTime -= dTime;
						if(MyApp.PlayFishedOutTime < 0.0f)
						{
							MyApp.SoundEngine.playSound(Sounds.kSound_FishedOut.ordinal());
						}
					}
					if(MyApp.NoFishTime > 0.0f)
					{
						MyApp.NoFishTime -= dTime;
						if(MyApp.NoFishTime < 0.0f)
						{
							MyApp.SoundEngine.playSound(Sounds.kSound_NoFishHere.ordinal());
						}
					}
				}
				
				if(MyApp.Reeling==true)
				{
					// ReelSpeed is the slider x over 320, so 0–1. The lure comes toward the boat
					// in y at 20 × ReelSpeed units per second. Each frame it also moves 0.9% of
					// the x gap to RodPosition2 (0.5% with a fish on), so with no fish a 100-unit
					// gap shrinks by 0.9 units.
					MyApp.ReelSpeed = MyApp.ReelSlidePosition/320.0f;
				
					//Reeling pulls the lure toward the boat
					MyApp.FishPosition[1] -= 0.5f * MyApp.ReelSpeed * dTime * 40.0f;	
					
					//Pull the lure toward the rod
					float dx = MyApp.RodPosition2[0] - MyApp.FishPosition[0];
					if(MyApp.FishOn==false)MyApp.FishPosition[0] += 0.009f * dx;
					else MyApp.FishPosition[0] += 0.005f * dx;
					
					//Lure depth changes by lure type while reeling
					MyApp.LureDepth += LureInfo_fReeling[MyApp.MyShip.CurrentLure] * dTime;	
				}
				else
				{
					//Depending on the lure it sinks or rises
					MyApp.LureDepth += LureInfo_fNotReeling[MyApp.MyShip.CurrentLure] * dTime * 1.5f;
					MyApp.ReelSpeed = 0.0f;	
				}
				
				// On each frame the lure is in the water it leaves one motionless splash of scale
				// 8 / (y + 40), which is 0.04 at y 160.
				if(MyApp.LureInWater==true)
				{
					//Do splash blobs
					for(int i=0;i<1;i++)
					{
						int vx=0,vy=0;
						int posx = (int)MyApp.FishPosition[0] - 320;
						int posy = (int)MyApp.FishPosition[1] + 480;
						
						float scale = (1.0f * 8.0f) / (MyApp.FishPosition[1] + 40.0f);
						
						Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
						p.Life = 100.0f;
						p.Scale = scale;
						p.Rotation = 0.0f;
						p.Alpha = 255;
					}
				}
				
				//Make sure line depth is in bounds and is positive
				
				//Keep within max depth!
				if(MyApp.LureDepth > LureInfo_MaxDepth[MyApp.MyShip.CurrentLure] && MyApp.FishOn==false) 
				{
					MyApp.LureDepth = LureInfo_MaxDepth[MyApp.MyShip.CurrentLure];    
				}
        
				// Depth is also capped at three times FishFinderDepth[84], even with a fish on,
				// and then floored at 0.
				if(MyApp.LureDepth > MyApp.FishFinderDepth[84] * 3) MyApp.LureDepth = MyApp.FishFinderDepth[84] * 3;

				if(MyApp.LureDepth < 0.0f) MyApp.LureDepth = 0.0f;
				
				//Lure is back at the boat
				if(MyApp.FishPosition[1] < 0.0f)
				{
					// The lure has come back past y 0. Lure 0 plays the spinner rattle, lures 1, 2
					// and 5 play the lure rattle, and lures 3 and 4 play nothing. Weeds, reeling
					// and drag are reset so the next cast starts from scratch.
					MyApp.LureInWater = false;
					
					if(MyApp.MyShip.CurrentLure == 0) MyApp.SoundEngine.playSound(Sounds.kSound_SpinnerRattle.ordinal());
					else
					if(MyApp.MyShip.CurrentLure == 1 || MyApp.MyShip.CurrentLure == 2 || MyApp.MyShip.CurrentLure == 5)
					 MyApp.SoundEngine.playSound(Sounds.kSound_LureRattle.ordinal());
					
					Weeds = false;
					
					if(MyApp.Reeling==true) if(MyApp.ReelingStream != -1) MyApp.SoundEngine.stop(MyApp.ReelingStream);
					StopDrag();
					
					MyApp.Reeling = false;
					MyApp.ReelingStream = -1;
					// Any fish still on when the lure reaches y 0 is landed, even one still
					// nibbling with the hook not yet set. The catch updates its record, switches
					// to the catch display, plays a comment, reports the score and rebuilds the
					// buttons.
					if(MyApp.FishOn==true)  
					{
						//Update record weights
						switch(MyApp.HookedFishType)
						{
						// Each tracked species has its own RecordFish slot: Blue Marlin 0,
						// Swordfish 1, Mackerel 2, Grouper 3, Bluefin Tuna 4, Blue Shark 5, Tarpon
						// 6, Greater Amberjack 7, Red Snapper 8, False Albacore 9. A record only
						// goes up.
						case kFish_Grouper:
							if(MyApp.MyShip.RecordFish[3] < MyApp.FishWeight) MyApp.MyShip.RecordFish[3] = MyApp.FishWeight;
							break;
						case kFish_BlueMarlin:
							if(MyApp.MyShip.RecordFish[0] < MyApp.FishWeight) MyApp.MyShip.RecordFish[0] = MyApp.FishWeight;
							break;
						case kFish_Swordfish:
							if(MyApp.MyShip.RecordFish[1] < MyApp.FishWeight) MyApp.MyShip.RecordFish[1] = MyApp.FishWeight;
							break;
						case kFish_BluefinTuna:
							if(MyApp.MyShip.RecordFish[4] < MyApp.FishWeight) MyApp.MyShip.RecordFish[4] = MyApp.FishWeight;
							break;
						case kFish_Mackerel:
							if(MyApp.MyShip.RecordFish[2] < MyApp.FishWeight) MyApp.MyShip.RecordFish[2] = MyApp.FishWeight;
							break;
						case kFish_BlueShark:
							if(MyApp.MyShip.RecordFish[5] < MyApp.FishWeight) MyApp.MyShip.RecordFish[5] = MyApp.FishWeight;
							break;
						case kFish_Tarpon:
							if(MyApp.MyShip.RecordFish[6] < MyApp.FishWeight) MyApp.MyShip.RecordFish[6] = MyApp.FishWeight;
							break;
						case kFish_GreaterAmberjack:
							if(MyApp.MyShip.RecordFish[7] < MyApp.FishWeight) MyApp.MyShip.RecordFish[7] = MyApp.FishWeight;
							break;
						case kFish_RedSnapper:
							if(MyApp.MyShip.RecordFish[8] < MyApp.FishWeight) MyApp.MyShip.RecordFish[8] = MyApp.FishWeight;
							break;
						case kFish_FalseAlbacore:
							if(MyApp.MyShip.RecordFish[9] < MyApp.FishWeight) MyApp.MyShip.RecordFish[9] = MyApp.FishWeight;
							break;
						default:
							break;
						}
						MyApp.ShowingCatch = true;	
						//No longer hooked...
						MyApp.HookSet = false;
					
						//Comment on the catch
						if(MyApp.HookedFishType != MyApp.MyShip.LiveWellFishType && MyApp.GameMode != 0 && MyApp.GameMode != 2)
						{
							// In modes 1 and 3, a fish that is not the target gets
							// kSound_NiceButNot above 8 lb and kSound_LetItGo otherwise. Target
							// catches, and every catch in modes 0 and 2, are judged by FishSize:
							// above 0.9, 0.5 and 0.2 pick the three praise sounds, and anything
							// smaller gets kSound_LetItGo.
							if(MyApp.FishWeight > 8.0f) MyApp.SoundEngine.playSound(Sounds.kSound_NiceButNot.ordinal());
							else MyApp.SoundEngine.playSound(Sounds.kSound_LetItGo.ordinal());
						}
						else
						if(MyApp.FishSize > 0.9f) MyApp.SoundEngine.playSound(Sounds.kSound_ItsHuge.ordinal());
						else if(MyApp.FishSize > 0.5) MyApp.SoundEngine.playSound(Sounds.kSound_GreatFish.ordinal());
						else if(MyApp.FishSize > 0.2) MyApp.SoundEngine.playSound(Sounds.kSound_NiceFish.ordinal());
						else MyApp.SoundEngine.playSound(Sounds.kSound_LetItGo.ordinal());
						
						
						
						switch(MyApp.HookedFishType)
						{
						case kFish_Grouper:
							// Reports the weight in thousandths of a pound to a board for each
							// species: 12.345 lb becomes 12345. Only the ten species that have
							// records are reported.
							Run.ReportScore("CgkIgcSiiegDEAIQAw", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_BlueMarlin:
							Run.ReportScore("CgkIgcSiiegDEAIQAA", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_Swordfish:
							Run.ReportScore("CgkIgcSiiegDEAIQAQ", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_BluefinTuna:
							Run.ReportScore("CgkIgcSiiegDEAIQBA", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_Mackerel:
							Run.ReportScore("CgkIgcSiiegDEAIQAg", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_BlueShark:
							Run.ReportScore("CgkIgcSiiegDEAIQBQ", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_Tarpon:
							Run.ReportScore("CgkIgcSiiegDEAIQBg", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_GreaterAmberjack:
							Run.ReportScore("CgkIgcSiiegDEAIQBw", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_RedSnapper:
							Run.ReportScore("CgkIgcSiiegDEAIQCA", (long)(MyApp.FishWeight * 1000.0f));
							break;
						case kFish_FalseAlbacore:
							Run.ReportScore("CgkIgcSiiegDEAIQCQ", (long)(MyApp.FishWeight * 1000.0f));
							break;
						default:
							break;
						}
						
						MyApp.ShowingTapCount = 2;

						MyApp.Buttons.RemoveAllButtons();
						
						MyApp.Buttons.CreateButton(Textures.kTexture_BragButton.ordinal(), Textures.kTexture_BragButtonHi.ordinal(), 1, 70, 351);
						MyApp.Buttons.CreateButton(Textures.kTexture_ReleaseButton.ordinal(), Textures.kTexture_ReleaseButtonHi.ordinal(), 209, 0, 2);
						
						// Keep needs the fish to outweigh the lightest live-well entry. An empty
						// slot counts as 0, so Keep always shows while the well has room. Only a
						// tournament (mode 1) keeps the target fish alone, as CreateFishingButtons.
						if(MyApp.HookedFishType == MyApp.MyShip.LiveWellFishType || MyApp.GameMode != 1)
						{
							float lowest = FindLowestFishWeight();
							if(lowest < MyApp.FishWeight)
							{
								MyApp.Buttons.CreateButton(Textures.kTexture_KeepButton.ordinal(), Textures.kTexture_KeepButtonHi.ordinal(), 1, 0, 4);
							}
						}
						
					}
					
					// Cleared after the catch handling above, and also when the lure comes back
					// with no fish.
					MyApp.FishOn = false;
				}
				
				
				// prob is the level's stored byte for the boat's cell, or 100 in mode 2.
				if(MyApp.Level != null && !MyApp.Fading)
				{
					//Strike probability at the boat's position
					if (MyApp.GameMode == 2) prob = 100.0f;
					else 
					{
						prob = MyApp.Level.GetProbability((int)(MyApp.MyShip.Positionx/Level.kCellSize),(int)(MyApp.MyShip.Positiony/Level.kCellSize));
					}
				}
			
				//Adjust for how well the lure suits the target fish
				
				if(MyApp.GameMode == 1 || MyApp.GameMode == 3)
				{
					//Modify strike factor based on the current lure
					switch(MyApp.MyShip.LiveWellFishType)  
					{
						// In modes 1 and 3 the lure in use scales the chance by how well it suits
						// the target species. A mackerel target keeps full chance with lure 4, a
						// tenth with lure 2 and none with lure 5. Targets without a row keep
						// factor 1.
						case kFish_Grouper:
								if(MyApp.MyShip.CurrentLure == 0) strikefactor *= 1.0f;
								else
								if(MyApp.MyShip.CurrentLure == 1) strikefactor *= 0.3f;
								else
								if(MyApp.MyShip.CurrentLure == 2) strikefactor *= 0.7f;
								else
								if(MyApp.MyShip.CurrentLure == 3) strikefactor *= 0.3f;
								else
								if(MyApp.MyShip.CurrentLure == 4) strikefactor *= 0.4f;
								else
								if(MyApp.MyShip.CurrentLure == 5) strikefactor *= 1.0f;
								break;
						case kFish_BlueMarlin:
						case kFish_Swordfish:
								if(MyApp.MyShip.CurrentLure == 0) strikefactor *= 1.0f;
								else
								if(MyApp.MyShip.CurrentLure == 1) strikefactor *= 0.8f;
								else
								if(MyApp.MyShip.CurrentLure == 2) strikefactor *= 0.1f;
								else
								if(MyApp.MyShip.CurrentLure == 3) strikefactor *= 0.2f;
								else
								if(MyApp.MyShip.CurrentLure == 4) strikefactor *= 0.4f;
								else
								if(MyApp.MyShip.CurrentLure == 5) strikefactor *= 0.9f;
								break;
						case kFish_BluefinTuna:
								if(MyApp.MyShip.CurrentLure == 0) strikefactor *= 0.5f;
								else
								if(MyApp.MyShip.CurrentLure == 1) strikefactor *= 0.7f;
								else
								if(MyApp.MyShip.CurrentLure == 2) strikefactor *= 1.0f;
								else
								if(MyApp.MyShip.CurrentLure == 3) strikefactor *= 0.7f;
								else
								if(MyApp.MyShip.CurrentLure == 4) strikefactor *= 0.6f;
								else
								if(MyApp.MyShip.CurrentLure == 5) strikefactor *= 1.0f;
								break;
						case kFish_Mackerel:
								if(MyApp.MyShip.CurrentLure == 0) strikefactor *= 0.3f;
								else
								if(MyApp.MyShip.CurrentLure == 1) strikefactor *= 0.7f;
								else
								if(MyApp.MyShip.CurrentLure == 2) strikefactor *= 0.1f;
								else
								if(MyApp.MyShip.CurrentLure == 3) strikefactor *= 0.8f;
								else
								if(MyApp.MyShip.CurrentLure == 4) strikefactor *= 1.0f;
								else
								if(MyApp.MyShip.CurrentLure == 5) strikefactor *= 0.0f;
								break;
						default:
								break;
					}
				}
			
				// Strikes are rolled only while the lure is out, with no fish on, inside x 5–315
				// and y 50–195. Outside that box prob is set to 0, so Luck shows 0.
				if(MyApp.FishOn==false && MyApp.LureInWater==true)
				{
					//Only while the lure is within the fishing area
					if(MyApp.FishPosition[0] > 5.0f && MyApp.FishPosition[0] < 315.0f && MyApp.FishPosition[1] < 195 && MyApp.FishPosition[1] > 50)
					{
						//Marlin and swordfish prefer fast reeling, the others slow reeling
						if(MyApp.MyShip.LiveWellFishType == FishType.kFish_Swordfish || MyApp.MyShip.LiveWellFishType == FishType.kFish_BlueMarlin)
						{
							// Marlin and swordfish targets want a ReelSpeed of at least 0.5, other
							// targets at most 0.5; the wrong speed cuts the chance to a quarter. A
							// sinking lure then doubles it.
							if(MyApp.ReelSpeed < 0.5) strikefactor *= 0.25f;
						}
						else
						{
							if(MyApp.ReelSpeed > 0.5) strikefactor *= 0.25f;
						}
					
						//Strike factor increases by 2 if we're lowering the lure
						if(MyApp.LureDepth > MyApp.LastLureDepth) strikefactor *= 2.0f;
						
						//Chance of snagging weeds on some backgrounds
						if(MyApp.LureDepth > 6 && BackgroundNumber >= 14 && BackgroundNumber <= 17 && MyApp.Reeling)
						{
							// The weed chance is 20 in 8000 (0.25%) per frame while reeling deeper
							// than 6 on background 14 or higher. Once snagged, Weeds blocks every
							// strike until the lure is back at the boat or the scene is entered
							// again.
							int lucky = MyApp.RANDOM.nextInt(8000);	
							
							if(lucky < 20) 
							{
								Weeds = true;
							}
						}
						
						if(Weeds == false){
							// The roll passes when a number in 0–31999 is below prob ×
							// strikefactor, except during the first 2 s after the lure lands. prob
							// 50 with factor 2 gives 100 / 32000, about 0.3% per frame.
							int lucky = MyApp.RANDOM.nextInt(32000);			
							if(lucky < prob * strikefactor && MyApp.TimeInWater > 2.0f)
							{
								//We have a fish on!
								FishStrike();
							}
						}
						else prob = 0;
					}
					else
					{
						prob = 0.0f;
					}
				}
			}
			
			//Update catch probability and show it
			MyApp.CatchProbability = prob * strikefactor;
			
			// Counts from the landing, where it is reset to 0, and feeds the 2 s strike delay.
			if(MyApp.LureInWater) MyApp.TimeInWater += dTime;
			
			//If there's no lure in water the lure hangs below the rod tip
			if(MyApp.LureInWater == false)
			{
				// A lure that is not in the water hangs 100 units below the rod tip.
				MyApp.FishPosition[0] = MyApp.RodPosition[0];
				MyApp.FishPosition[1] = MyApp.RodPosition[1] - 100.0f;	
			}
			
			
			//Casting needs to get updated
			if(MyApp.Casting==true)
			{
				// Simple per-frame step: the position moves by velocity × dTime, then gravity adds
				// 20 per second to y.
				MyApp.LurePosition[0] += MyApp.Velocity[0] * dTime;
				MyApp.LurePosition[1] += MyApp.Velocity[1] * dTime;
				MyApp.LurePosition[2] += MyApp.Velocity[2] * dTime;
				
				//Gravity affects the arc too
				MyApp.Velocity[1] += 20.0f * dTime;
				//If the lure is in the ocean then we're not casting anymore
				if(MyApp.LurePosition[1] > 12.0f - MyApp.CastDistance * 12.0f)
				{
					// The lure lands once y passes 12 - 12 × CastDistance, which is 0 for a full
					// cast and 7.2 for the shortest (0.4). Landing opens the spool, resets depth
					// and the water timer, and projects the lure to the screen with x = X / Z ×
					// 160 + 160 and y = -Y / Z × 240 + 200. A full cast lands near y 200; the
					// shortest lands near y 84 (Y 7.2, Z about 14.9).
					MyApp.Casting = false;
					MyApp.LureInWater = true;
					MyApp.SpoolOpen = true;
					MyApp.TimeInWater = 0.0f;
					//Reset lure depth
					MyApp.LureDepth = 0.0f;
					MyApp.SoundEngine.playSound(Sounds.kSound_LureSplash1.ordinal());
					MyApp.FishPosition[0] = MyApp.LurePosition[0] / MyApp.LurePosition[2] * 160.0f + 160.0f;
					MyApp.FishPosition[1] = -MyApp.LurePosition[1] / MyApp.LurePosition[2] * 240.0f + 200.0f;
					MyApp.FishPosition[2] = -500.0f;
					
					for(int i=0;i<5;i++)
					{
						int vx = MyApp.RANDOM.nextInt(40) - 20;
						int vy = 0;
						int posx = (int)MyApp.FishPosition[0] - 320;
						int posy = (int)MyApp.FishPosition[1] + 480;
						Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
						p.Life = 100.0f;
						// The landing splash shrinks with distance: z 10 gives scale 0.4.
						p.Scale = 4.0f / MyApp.LurePosition[2];
						p.Rotation = 0.0f;
						p.Alpha = 255;
					}
				}
				
				//Project the lure position to the screen
				MyApp.FishPosition[0] = MyApp.LurePosition[0] / MyApp.LurePosition[2] * 160.0f + 160.0f;
				MyApp.FishPosition[1] = -MyApp.LurePosition[1] / MyApp.LurePosition[2] * 240.0f + 200.0f;
				MyApp.FishPosition[2] = -500.0f;	  
				
				// The lure image shrinks as 1/z during flight and goes back to 1 once the cast
				// ends.
				MyApp.LureScale = 1.0f * (1.0f / MyApp.LurePosition[2]);
			}
			else
			{
				MyApp.LureScale = 1.0f;
			}
			
			//Update variables based on rod motion
			rotationTime += dTime;
			
			// Rod sway: ±2 at 3 rad/s while the lure is out of the water, ±2 at 8 rad/s while a
			// fish is on, and none otherwise.
			if(MyApp.LureInWater==false) MyApp.PullRotation = (float)Math.sin(rotationTime * 3.0f) * 2.0f ;
			else
			if(MyApp.FishOn==true)
			{
				MyApp.PullRotation = (float)Math.sin(rotationTime * 8.0f) * 2.0f;	
			}
			else 
			{	
				MyApp.PullRotation = 0.0f;
			}
			
			//Bend the rod toward a hooked fish
			if(MyApp.LureInWater==false) MyApp.SideRotation = 0.0f;
			else if (MyApp.FishOn ==true) MyApp.SideRotation = (MyApp.RodPosition2[0] - MyApp.FishPosition[0]) / 5.0f;
			else MyApp.SideRotation = 0.0f;
		
			//Rod angles follow the accelerometer
			MyApp.RodUpAngle = MyApp._accelerometer[2] + 0.2f;
			// RodUpAngle is the accelerometer z plus 0.2, kept within -0.8–1.0. RodSideAngle is
			// -75 degrees per unit of sideways reading.
			if(MyApp.RodUpAngle < -0.8) MyApp.RodUpAngle = -0.8f;
			if(MyApp.RodUpAngle > 1.0)  MyApp.RodUpAngle = 1.0f;
			
			MyApp.RodSideAngle = -MyApp._accelerometer[0] * 75.0f;
			
			//Render the background
			MyApp.Mygl.glDisable(GL10.GL_BLEND);	
			MyApp.Mygl.glPushMatrix(); //z is 1.0f
			MyApp.Mygl.glTranslatef(0.0f, 0.0f, 1.0f);
			
			if(MyApp.GameMode != 2)
			{
				floatRotater += 1.0f;
				float rotation = (float)Math.sin(floatRotater*0.05f) * 0.5f;
				MyApp.Mygl.glTranslatef(160.0f, 240.0f, 0.0f);
				MyApp.Mygl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
				MyApp.Mygl.glScalef(1.01f, 1.01f, 1.0f);
				MyApp._textures[Textures.kTexture_Title.ordinal()].drawAtPoint(0, 0);
				
				MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				MyApp.Mygl.glEnable(GL10.GL_BLEND);
				MyApp._textures[Textures.kTexture_Title2.ordinal()].drawAtPointColor(0, 0, 255, 255, 255, (int)(BackgroundAlpha*255.0f), 1);
			}
			
			MyApp.Mygl.glPopMatrix();
			
			if(MyApp.GameMode != 2) RenderCaustic();
			
			//Compute our rod positions
			ComputeRodPosition();
			
			//Render the fish
			if(MyApp.LureInWater==true && MyApp.FishOn==true && MyApp.FishAction == FishState.kFishState_Jumping)
			{	
				// A jumping fish is clipped to the screen above the lure's row, so only its
				// airborne part shows, and the particles are drawn inside the same clip. Its scale
				// falls with distance as FishScale × 32 / (y + 40). Its rotation is FishJumpTime /
				// 2 radians converted to degrees, reaching about -90° at landing.
				MyApp.Mygl.glEnable(GL10.GL_BLEND);
						
				//Scale with distance
				
				float scale = 1.0f * (1.0f / (MyApp.FishPosition[1] + 40.0f)) * MyApp.FishScale * 32.0f;
				
				float curve = (float)Math.sin(MyApp.SinCurve) * 30.0f;
				
				float rotation = (float)Math.toDegrees(-MyApp.FishJumpTime / 2.0f);
				
				MyApp.Mygl.glEnable(GL10.GL_SCISSOR_TEST);
				
				int y = (int)(MyApp.FishPosition[1]*(MyApp.ScreenHeight/480.0f));
				int y2 = MyApp.ScreenHeight - y;
				
				MyApp.Mygl.glScissor(0, y, MyApp.ScreenWidth, y2); 
				
				RenderDeformedFish(curve, Textures.kTexture_Fish_Roosterfish.ordinal() + MyApp.HookedFishType.ordinal(), rotation, MyApp.FishPosition[0], MyApp.FishPosition[1] + MyApp.FishJumpHeight, scale, MyApp.FishJumpDirection);
				
				MyApp.Particles.Update(dTime);
				MyApp.Particles.Draw();
							
				MyApp.Mygl.glScissor(0, 0, MyApp.ScreenWidth, MyApp.ScreenHeight);
				MyApp.Mygl.glDisable(GL10.GL_SCISSOR_TEST);
				
			}
			else
			{
				// Without a jump, the particles are still clipped to the screen above the lure's
				// row.
				MyApp.Mygl.glEnable(GL10.GL_SCISSOR_TEST);
				
				int y = (int)(MyApp.FishPosition[1]*(MyApp.ScreenHeight/480.0f));
				int y2 = MyApp.ScreenHeight - y;
				
				MyApp.Mygl.glScissor(0, y, MyApp.ScreenWidth, y2); 
				MyApp.Particles.Update(dTime);
				MyApp.Particles.Draw();
				MyApp.Mygl.glScissor(0, 0, MyApp.ScreenWidth, MyApp.ScreenHeight);
				MyApp.Mygl.glDisable(GL10.GL_SCISSOR_TEST);
			}
			
			MyApp.Mygl.glDisable(GL10.GL_BLEND);
			
			// Repaints the band below the lure's row while the fish jumps.
			if(MyApp.FishOn == true && MyApp.FishAction == FishState.kFishState_Jumping && MyApp.GameMode != 2) RenderCaustic2();
			
			MyApp.CameraPositionX=0;
			MyApp.CameraPositionY=0;
			//Render the line
			RenderLine();
			
			//Render the lure
			
			if(MyApp.LureInWater==false)
			{
				if(MyApp.ShowingCatch==false) 
				{
					// With no catch on display, the sprite for the current lure is drawn 10 units
					// above the hanging point. The lure sprites must follow kTexture_SmallLure1 in
					// lure order.
					MyApp._textures[Textures.kTexture_SmallLure1.ordinal() + MyApp.MyShip.CurrentLure].drawSheet(MyApp.FishPosition[0], MyApp.FishPosition[1] + 10.0f, 0, MyApp.LureScale);
				}
				else
				{
					//Show the fish!
					MyApp.KickTime -= dTime;
					// Catch display wiggle: KickTime counts down and, once it goes below zero,
					// restarts at a whole 1–5 s. During its last second the bend phase gains 16
					// per second and the shake builds by 20 per second. Sideways rod movement adds
					// to the shake as well. The shake decays 5% per frame and is capped at 30, and
					// the fish bends by sin(SinCurve) × ShakeAmount.
					if(MyApp.KickTime < 0.0f) 
					{
						MyApp.KickTime = MyApp.RANDOM.nextInt(5) + 1;
					}
					
					if(MyApp.KickTime < 1.0f)
					{
						MyApp.SinCurve += 16.0f * dTime;
						MyApp.ShakeAmount += 20.0f * dTime;
					}
					MyApp.ShakeAmount += MyApp.RodSideAngle - MyApp.LastRodSideAngle;	
					MyApp.LastRodSideAngle = MyApp.RodSideAngle;
					MyApp.ShakeAmount *= 0.95f;
					if(MyApp.ShakeAmount > 30.0f) MyApp.ShakeAmount = 30.0f;
					
					float curve = (float)Math.sin(MyApp.SinCurve) * MyApp.ShakeAmount;
					
					RenderDeformedFish(curve, Textures.kTexture_Fish_Roosterfish.ordinal() + MyApp.HookedFishType.ordinal(), 0.0f, MyApp.FishPosition[0], MyApp.FishPosition[1]+10.0f, MyApp.FishScale * 1.0f, 1.0f);
				}
			}
			 
			if(MyApp.ShowingCatch==false)
			{
				if(MyApp.LureInWater)
				{
					// The reel slider follows ReelSlidePosition, the x of the last reel touch.
					MyApp._textures[Textures.kTexture_ReelOverlay.ordinal()].drawAtPoint(160, 27);
					MyApp._textures[Textures.kTexture_ReelSlider.ordinal()].drawAtPoint((int)MyApp.ReelSlidePosition, 20);	
				}
				else
				{
					MyApp._textures[Textures.kTexture_CastOverlay.ordinal()].drawAtPoint(160, 27);
				}
			}
			else
			{
				MyApp._textures[Textures.kTexture_CatchOverlay.ordinal()].drawAtPoint(160, 27);
			}
			
			//Render the pole as where the hand is currently sitting
			RenderPole();
			
			//Key sine curve motion
			MyApp.SinCurve += 10.0f * dTime;
			
			//HUD
			if(MyApp.ShowingCatch == false)
			{
				
				//Icons
				MyApp._textures[Textures.kTexture_LineOut.ordinal()].drawAtPoint(64, 408); 
				if(MyApp.HookSet==false) MyApp._textures[Textures.kTexture_LineDepth.ordinal()].drawAtPoint(64, 372); 
				MyApp._textures[Textures.kTexture_TotalWeight.ordinal()].drawAtPoint(256, 408);
				if(MyApp.ShowLuck == 1) MyApp._textures[Textures.kTexture_Luck.ordinal()].drawAtPoint(256, 372);
				
				
				//Numbers
				
				//Line out: distance to the lure
				String s1;
				if(MyApp.LureInWater)
				{
					// Line out combines the horizontal distance FishPosition[1] / 4 with the
					// depth, after capping the depth at that distance. y 160 with depth 30 gives
					// sqrt(40² + 30²) = 50.
					float lout = MyApp.FishPosition[1] / 4.0f;
					if(lout < MyApp.LureDepth) MyApp.LureDepth = lout;	
					float dist = (float)Math.sqrt(lout*lout + MyApp.LureDepth*MyApp.LureDepth);
					s1 = String.format("%3.0f", dist);
				}
				else
				{
					s1 = String.format("0.0");
				}
				MyApp.GameFont.DrawString(30, 399, s1, 1.0f, 12.0f);
			
				//Depth of lure going down
				if(MyApp.FishOn==false && MyApp.LureInWater)
				{
					s1 = String.format("%3.0f ft", MyApp.LureDepth);
					MyApp.GameFont.DrawString(30, 363, s1, 1.0f, 12.0f);
				}
				
				//Total weight
				MyApp.MyShip.TotalWeight = MyApp.CalculateTotalWeight();
				
				// TotalWeight is refreshed from CalculateTotalWeight on every frame the HUD shows.
				s1 = String.format("%6.2f", MyApp.MyShip.TotalWeight);
				MyApp.GameFont.DrawString(220, 399, s1, 1.0f, 12.0f);
				
				//Luck
				if(MyApp.ShowLuck == 1)
				{
					// Luck shows the combined chance, prob × strikefactor, clamped to 0–100 and
					// cut to a whole percent.
					if(MyApp.CatchProbability > 100.0f) MyApp.CatchProbability = 100.0f;
					if(MyApp.CatchProbability < 0.0f) MyApp.CatchProbability = 0.0f;
					s1 = String.format("%d%%", (int)MyApp.CatchProbability);
					MyApp.GameFont.DrawString(220, 363, s1, 1.0f, 12.0f);
				}
				
				//Live well display
				RenderFishInLiveWell();
			
				//Draw strike label
				MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				// While a fish is on, the fish-on label shows for HookSetTime (2 s) after the hook
				// is set; before the hook is set, the strike label shows.
				if(Weeds == true) MyApp._textures[Textures.kTexture_Weeds.ordinal()].drawAtPoint(160, 298);	
				if(MyApp.FishOn==true)
				{
					if(MyApp.HookSet) 
					{
						if(MyApp.HookSetTime > 0.0f)
						{
							MyApp._textures[Textures.kTexture_FishOn.ordinal()].drawAtPoint(160, 298);
							MyApp.HookSetTime -= dTime;
						}
					}
					else
					{
						MyApp._textures[Textures.kTexture_Strike.ordinal()].drawAtPoint(160, 298);
					}
				}
			}
			else
			{
				// Catch caption: the weight and the species name, centred on x 160 at 12 units per
				// character, so a 10-character string starts at x 100.
				String s1 = String.format("%6.2f lbs", MyApp.FishWeight);
				int len = s1.length();
				MyApp.GameFont.DrawString((int)(160.0f - len*12 * 1.0f / 2.0f), 32, s1, 1.0f, 12.0f);	
				s1 = String.format("%s", FishName[MyApp.HookedFishType.ordinal()]);
				len = s1.length();
				MyApp.GameFont.DrawString((int)(160.0f - len*12 * 1.0f / 2.0f), 16, s1, 1.0f, 12.0f);	
			}
	
			if(MyApp.GameMode == 1 || MyApp.GameMode == 3)
			{
				MyApp.RenderTimeLeft();
			}
			
			//Render line tension
			RenderLineTension();
			
			//Update and draw the buttons
			MyApp.Buttons.Update(dTime);
			// Buttons are hidden on the frame that shares a screenshot.
			if(MyApp.screenshot==false) MyApp.Buttons.Draw();
			
			//Update the fade
			MyApp.UpdateFade(dTime);
			
			//Share the catch
			if(MyApp.screenshot)
			{
				// The share text fills in the catch's weight and species name.
				String text = String.format("I caught a %6.2f lb %s in iFishing Saltwater 2!  #ifishing http://www.studio.example", MyApp.FishWeight, FishName[MyApp.HookedFishType.ordinal()]);
				MyApp.SharePicture(text);
			}
			if(MyApp.LureInWater == false)
			{
				//Lure out of the water: stop the drag sound
				if(MyApp.DragStream != -1) MyApp.SoundEngine.stop(MyApp.DragStream);
				MyApp.DragStream = -1;
				MyApp.PlayingDrag = false;
			}
			
			//If buttons need to be recreated do it
			if(MyApp.RecreateButtons){ CreateFishingButtons(); MyApp.RecreateButtons = false; }
			
			// Leaves scissor testing off and the box at full screen for whatever is drawn after
			// this scene.
			MyApp.Mygl.glDisable(GL10.GL_SCISSOR_TEST);
			MyApp.Mygl.glScissor(0, 0, MyApp.ScreenWidth, MyApp.ScreenHeight);
		}
		
	}
	
	float FishHigh;
	
	/**
	 * Indexed by HookedFishType.ordinal(), so the order must match FishType. The fish textures
	 * counted from kTexture_Fish_Roosterfish use the same index.
	 */
	String FishName[] = {"Roosterfish", "Permit", "Flaming Angel", "Goliath Grouper", "Blue Marlin", "Swordfish", "Bluefin Tuna", "Mackerel",
		"Nassau Grouper", "Barracuda", "Knobbed Porgy", "Pompano", "Blue Shark", "Tarpon", "Greater Amberjack", "Red Snapper", "False Albacore"};
						
	/**
	 * Only entry 0 is read in this class, by both caustic passes.
	 */
	float WaterHeights[] = {750, 1950, 
						-310, -280, 1980, -70, 360, -20, -1110,  -1550, -440, 500, 530,  1050, -910, -1260, -1020, 160, -6690, -3010,
						-790, 500, -270, -840,  4460, -330, -510, -220, 4420, -710, -90, 450, -50, -1210, -2450, 1740, 740, -1250, -2340, -2800};
	
	/**
	 * 17 background pictures indexed 0–16 by PickBackground, in step with AmbientNames.
	 */
	int PicNames[] = {R.drawable.ocean1, R.drawable.ocean2, R.drawable.ocean3, R.drawable.ocean4, R.drawable.ocean5, R.drawable.ocean6,
						R.drawable.ocean7, R.drawable.ocean8, R.drawable.ocean9, R.drawable.ocean10, R.drawable.ocean11, R.drawable.ocean12,
						R.drawable.ocean13, R.drawable.ocean14, R.drawable.ocean15, R.drawable.ocean16, R.drawable.ocean17};
};
