package com.SelteRa.iFishingSaltwater2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.IntBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingSaltwater2.Common.FishState;
import com.SelteRa.iFishingSaltwater2.Common.FishType;
import com.SelteRa.iFishingSaltwater2.Common.States;
import com.SelteRa.iFishingSaltwater2.Common.Textures;

//The game view: holds the game's parts, draws the current screen each frame and hands it the touches

public class MyApp extends GLSurfaceView implements GLSurfaceView.Renderer
{
	public static Run MyActivity;
	public static Context context;
	public static GL10 Mygl;
	
	public static States _state = States.kState_SplashMenu;
	public static States _newstate = States.kState_SplashMenu;	//the state the last save was made in
	
	//The game's parts, made in MyAppInit
	public static Texture2D[] _textures = new Texture2D[Textures.kNumTextures.ordinal()];
	public static SoundEngine SoundEngine;
	public static MediaPlayer mediaPlayer;
	public static Buttons Buttons;
	public static Particles Particles;
	public static Font GameFont;
	public static Ship MyShip;
	public static FishInfo[] FishDatabase;
	public static SaveGame MySaveGame;
	public static Tips MyTips;
	public static Level Level;
	public static Fishing MyFishing;
	public static SplashMenu MySplashMenu;
	public static InGameMenu MyInGameMenu;
	public static Motoring MyMotoring;
	public static Results MyResults;
	public static Random RANDOM = new Random();
	
	//Settings
	public static int ShowLuck = 1;
	public static float MusicVolume = 1.0f;
	public static float SoundVolume = 1.0f;
	public static int GameMode;			//0 free fishing, 1 tournament, 2 practice, 3 timed
	public static int TimeLimit = 5;	//minutes of a timed trip
	public static boolean PlayedTimesUp;
	
	//Screen and input
	public static int ScreenWidth = 320;
	public static int ScreenHeight = 480;
	public static int DeviceRotation;
	public static float[] _accelerometer = new float[3];	//filtered tilt, about -1..1 per axis
	public static long _lastTime;		//System.nanoTime of the last frame
	public static int PressedMenu = -1;
	public static boolean RecreateButtons;
	public static float CameraPositionX;
	public static float CameraPositionY;
	
	//Fade to and from black
	static final float kFadeSpeed = 4.0f;	//a fade takes a quarter of a second
	public static boolean Fading;
	public static boolean FadeFinished;		//set when a fade out has gone black
	static float FadeAlpha;
	static float FadeSpeed;
	
	//Sound streams, -1 when idle
	public static int MotorStream = -1;
	public static int DragStream = -1;
	public static int ReelingStream = -1;
	public static int VoiceStream = -1;
	public static boolean PlayingDrag;
	public static boolean PlayingTheme;
	
	//The rod, the line and the lure
	public static float RodUpAngle;
	public static float RodSideAngle;
	public static float LastRodSideAngle;
	public static float SideRotation;
	public static float PullRotation;
	public static float[] RodPosition = new float[3];	//the tip
	public static float[] RodPosition2 = new float[3];	//mid rod, where the lure is pulled
	public static float RodHeightWhenStruck;
	public static boolean WoundUp;
	public static boolean Casting;
	public static boolean LastCastMode;
	public static float CastingAngle;
	public static float CastDistance;
	public static float[] LurePosition = new float[3];
	public static float[] Velocity = new float[3];
	public static float LureScale;
	public static boolean LureInWater;
	public static float LureDepth;
	public static float LastLureDepth;
	public static float JigDepth;
	public static float LastJigDepth;
	public static float TimeInWater;
	public static boolean SpoolOpen;
	public static boolean Reeling;
	public static float ReelSlidePosition;
	public static float ReelSpeed;
	public static float LineTension;
	public static float[] FishFinderDepth = new float[85];	//depth under the boat, newest last
	
	//The fish
	public static float[] FishPosition = new float[3];	//the lure's, or the hooked fish's, spot on the screen
	public static boolean FishOn;
	public static boolean HookSet;
	public static float HookSetTime;
	public static FishType HookedFishType = FishType.kFish_Roosterfish;
	public static FishState FishAction = FishState.kFishState_Nibbling;
	public static float FishWeight;
	public static float FishSize;
	public static float FishScale;
	public static float FishEnergy;
	public static float FishSpeed;
	public static int FishRunTime;
	public static float FishIdleTime;
	public static float FishOrigIdleTime;
	public static float FishJumpHeight;
	public static float FishJumpTime;
	public static float FishJumpDirection;
	public static float CatchProbability;
	public static float NoFishTime;
	public static float PlayFishedOutTime;
	
	//The scene and the catch
	public static float CurrentWave;
	public static boolean ShowingCatch;
	public static int ShowingTapCount;
	public static float KickTime;
	public static float SinCurve;
	public static float ShakeAmount;
	public static boolean screenshot;	//share the next frame
	
	//Pictures loaded for every screen, in Textures order
	static final int[] FishPictures = {R.drawable.fish_roosterfish, R.drawable.fish_permit, R.drawable.fish_flamingangel, R.drawable.fish_grouper,
		R.drawable.fish_bluemarlin, R.drawable.fish_swordfish, R.drawable.fish_bluefintuna, R.drawable.fish_mackerel, R.drawable.fish_nassaugrouper,
		R.drawable.fish_barracuda, R.drawable.fish_knobbedporgy, R.drawable.fish_pompano, R.drawable.fish_blueshark, R.drawable.fish_tarpon,
		R.drawable.fish_greateramberjack, R.drawable.fish_redsnapper, R.drawable.fish_falsealbacore};
	static final int[] LurePictures = {R.drawable.smalllure1, R.drawable.smalllure2, R.drawable.smalllure3, R.drawable.smalllure4,
		R.drawable.smalllure5, R.drawable.smalllure6};
	static final int[] CausticPictures = {R.drawable.caustic1, R.drawable.caustic2, R.drawable.caustic3, R.drawable.caustic4,
		R.drawable.caustic5, R.drawable.caustic6, R.drawable.caustic7, R.drawable.caustic8, R.drawable.caustic9, R.drawable.caustic10,
		R.drawable.caustic11, R.drawable.caustic12};
	
	public MyApp(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	//Make the game's parts, bring back the saved progress and start rendering
	public void MyAppInit(Context appContext)
	{
		context = appContext;
		SoundEngine = new SoundEngine(appContext);
		Buttons = new Buttons();
		Particles = new Particles();
		GameFont = new Font();
		MyShip = new Ship();
		
		//In FishType order: weights in pounds, scale, jump height. A fish fights about 200 x weight / 70 seconds.
		FishDatabase = new FishInfo[] {
			new FishInfo(5.0f, 30.0f, 0.4f, 1.0f),		//Roosterfish
			new FishInfo(4.0f, 25.0f, 0.35f, 0.8f),		//Permit
			new FishInfo(0.2f, 1.0f, 0.15f, 0.5f),		//Flaming Angel
			new FishInfo(20.0f, 45.0f, 0.5f, 0.5f),		//Goliath Grouper
			new FishInfo(20.0f, 45.0f, 0.5f, 1.5f),		//Blue Marlin
			new FishInfo(15.0f, 40.0f, 0.5f, 1.4f),		//Swordfish
			new FishInfo(15.0f, 40.0f, 0.45f, 1.0f),	//Bluefin Tuna
			new FishInfo(1.0f, 8.0f, 0.25f, 0.6f),		//Mackerel
			new FishInfo(3.0f, 20.0f, 0.35f, 0.5f),		//Nassau Grouper
			new FishInfo(5.0f, 25.0f, 0.4f, 1.2f),		//Barracuda
			new FishInfo(1.0f, 5.0f, 0.2f, 0.5f),		//Knobbed Porgy
			new FishInfo(1.0f, 6.0f, 0.2f, 0.5f),		//Pompano
			new FishInfo(15.0f, 40.0f, 0.5f, 0.9f),		//Blue Shark
			new FishInfo(10.0f, 35.0f, 0.45f, 1.5f),	//Tarpon
			new FishInfo(8.0f, 30.0f, 0.4f, 0.5f),		//Greater Amberjack
			new FishInfo(2.0f, 15.0f, 0.3f, 0.6f),		//Red Snapper
			new FishInfo(4.0f, 15.0f, 0.3f, 1.0f)		//False Albacore
		};
		
		MySaveGame = new SaveGame();
		MyTips = new Tips();
		MyFishing = new Fishing();
		MySplashMenu = new SplashMenu();
		MyInGameMenu = new InGameMenu();
		MyMotoring = new Motoring();
		MyResults = new Results();
		
		MySaveGame.readGame();
		Level = new Level();
		
		setPreserveEGLContextOnPause(true);
		setRenderer(this);
	}
	
	//Enter the current state through its screen
	static void EnterState()
	{
		switch(_state)
		{
		case kState_SplashMenu: MySplashMenu.OnEnterSplashMenu(); break;
		case kState_Fishing: MyFishing.OnEnterFishing(); break;
		case kState_InGameMenu: MyInGameMenu.OnEnterInGameMenu(); break;
		case kState_Motoring: MyMotoring.OnEnterMotoring(); break;
		case kState_Results: MyResults.OnEnterResults(); break;
		default: break;
		}
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		synchronized(MyApp.class)
		{
			Mygl = gl;
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			//A new surface has none of the old textures
			for(int i=0;i<FishPictures.length;i++) LoadTexture(Textures.kTexture_Fish_Roosterfish.ordinal() + i, FishPictures[i]);
			for(int i=0;i<LurePictures.length;i++) LoadTexture(Textures.kTexture_SmallLure1.ordinal() + i, LurePictures[i]);
			for(int i=0;i<CausticPictures.length;i++) LoadTexture(Textures.kTexture_Caustic1.ordinal() + i, CausticPictures[i]);
			_textures[Textures.kTexture_Font.ordinal()] = new Texture2D(GameFont.Glyphs);
			
			EnterState();
		}
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		synchronized(MyApp.class)
		{
			Mygl = gl;
			ScreenWidth = width;
			ScreenHeight = height;
			gl.glViewport(0, 0, width, height);
			//Every screen draws in a 320 x 480 layout, y up
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthof(0.0f, 320.0f, 0.0f, 480.0f, -1000.0f, 1000.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
		}
	}
	
	public void onDrawFrame(GL10 gl)
	{
		synchronized(MyApp.class)
		{
			Mygl = gl;
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			switch(_state)
			{
			case kState_SplashMenu: MySplashMenu.RenderSplashMenu(); break;
			case kState_Fishing: MyFishing.RenderFishing(); break;
			case kState_InGameMenu: MyInGameMenu.RenderInGameMenu(); break;
			case kState_Motoring: MyMotoring.RenderMotoring(); break;
			case kState_Results: MyResults.RenderResults(); break;
			default: break;
			}
		}
	}
	
	/**
	 * Touches go to the buttons with y up, then to the current screen in the 320 x 480 layout
	 * with y down, where Fishing's reel strip is y > 400.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int)(event.getX() * 320.0f / ScreenWidth);
		int y = (int)(event.getY() * 480.0f / ScreenHeight);
		int action = event.getActionMasked();
		synchronized(MyApp.class)
		{
			boolean onButton = Buttons.Touch(action, x, 480 - y);
			if(_state == States.kState_Fishing)
			{
				if(action == MotionEvent.ACTION_DOWN && !onButton)
				{
					MyFishing.BeginReelInput(x, y);
					MyFishing.ReelInput(x, y);
				}
				else if(action == MotionEvent.ACTION_MOVE) MyFishing.ReelInput(x, y);
				else if(action == MotionEvent.ACTION_UP) MyFishing.InputFishing(x, y);
			}
			else if(action == MotionEvent.ACTION_UP)
			{
				switch(_state)
				{
				case kState_SplashMenu: MySplashMenu.InputSplashMenu(); break;
				case kState_InGameMenu: MyInGameMenu.InputInGameMenu(); break;
				case kState_Motoring: MyMotoring.InputMotoring(); break;
				case kState_Results: MyResults.InputResults(); break;
				default: break;
				}
			}
		}
		return true;
	}
	
	//Seconds since the last frame
	static float FrameTime()
	{
		long time = System.nanoTime();
		float dTime = (time - _lastTime) / 1000000000.0f;
		_lastTime = time;
		return dTime;
	}
	
	//A screen's entry: the frame clock starts, no button is pressed, the screen fades in
	static void EnterScreen()
	{
		_lastTime = System.nanoTime();
		PressedMenu = -1;
		FadeIn();
	}
	
	//A screen's input: the released button becomes PressedMenu, unless a fade is running
	static boolean TakeButton()
	{
		if(Fading) return false;
		PressedMenu = Buttons.SelectedButton;
		Buttons.SelectedButton = -1;
		return true;
	}
	
	//A screen's last steps of a frame: its buttons, then the fade over everything
	static void FinishFrame(float dTime)
	{
		Buttons.Update(dTime);
		Buttons.Draw();
		UpdateFade(dTime);
	}
	
	//Decode the picture at its own size into a texture slot
	public static void LoadTexture(int slot, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		_textures[slot] = new Texture2D(bitmap);
		bitmap.recycle();
	}
	
	public static void DeleteTexture(int slot)
	{
		if(_textures[slot] != null)
		{
			_textures[slot].Delete();
			_textures[slot] = null;
		}
	}
	
	//From black to the screen
	public static void FadeIn()
	{
		FadeAlpha = 1.0f;
		FadeSpeed = -kFadeSpeed;
		Fading = true;
		FadeFinished = false;
	}
	
	//From the screen to black, then FadeFinished
	public static void FadeOut()
	{
		FadeAlpha = 0.0f;
		FadeSpeed = kFadeSpeed;
		Fading = true;
		FadeFinished = false;
	}
	
	//Advance the fade and draw its black over the screen
	public static void UpdateFade(float dt)
	{
		if(Fading)
		{
			FadeAlpha += FadeSpeed * dt;
			if(FadeAlpha <= 0.0f)
			{
				FadeAlpha = 0.0f;
				Fading = false;
			}
			else if(FadeAlpha >= 1.0f)
			{
				FadeAlpha = 1.0f;
				Fading = false;
				FadeFinished = true;
			}
		}
		if(FadeAlpha > 0.0f)
		{
			Mygl.glDisable(GL10.GL_TEXTURE_2D);
			Mygl.glEnable(GL10.GL_BLEND);
			Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			_textures[Textures.kTexture_Font.ordinal()].drawInRectColor(0, 0, 320, 480, 0, 0, 0, (int)(FadeAlpha * 255.0f));
			Mygl.glEnable(GL10.GL_TEXTURE_2D);
		}
	}
	
	//Weight of the fish in the live well
	public static float CalculateTotalWeight()
	{
		float total = 0.0f;
		for(int i=0;i<3;i++)
		{
			if(MyShip.LiveWellSlot[i]) total += MyShip.LiveWellFishWeight[i];
		}
		return total;
	}
	
	//The clock of a timed trip, minutes:seconds
	public static void RenderTimeLeft()
	{
		_textures[Textures.kTexture_TimeBack.ordinal()].drawAtPoint(160, 460);
		int seconds = (int)MyShip.Stat_TimeLeft;
		String s1 = String.format("%d:%02d", seconds / 60, seconds % 60);
		GameFont.DrawString(160 - s1.length() * 6, 452, s1, 1.0f, 12.0f);
	}
	
	//Save this frame as a picture and offer it to share with the text
	public static void SharePicture(String text)
	{
		int w = ScreenWidth;
		int h = ScreenHeight;
		IntBuffer pixels = IntBuffer.allocate(w * h);
		Mygl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		
		//GL rows run bottom up with bytes R G B A; a bitmap's run top down as ARGB
		int[] rgba = pixels.array();
		int[] colors = new int[w * h];
		for(int y=0;y<h;y++)
		{
			for(int x=0;x<w;x++)
			{
				int p = rgba[(h - 1 - y) * w + x];
				colors[y * w + x] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
		
		try
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "catch.png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			OutputStream out = context.getContentResolver().openOutputStream(uri);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.putExtra(Intent.EXTRA_TEXT, text);
			MyActivity.startActivity(Intent.createChooser(share, "Share your catch"));
		}
		catch(IOException | SecurityException e)
		{
			//Without storage there is no picture to share
		}
		bitmap.recycle();
		screenshot = false;
	}
}
