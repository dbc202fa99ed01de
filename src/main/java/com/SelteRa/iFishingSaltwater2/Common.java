/*
 * Enumerations whose ordinals serve as indices into the game's arrays. States drives the switches
 * in MyApp, FishType indexes FishDatabase, Sounds ordinals are passed to SoundEngine, and Textures
 * ordinals are slots in MyApp._textures. Several callers index by adding an offset to the first
 * member of a run, so the order of members is part of how the code works.
 */
package com.SelteRa.iFishingSaltwater2;

/**
 * Shared enums. States and FishType are saved as ordinals, so new entries go at the end of a
 * group; the texture runs (caustics, fish, lures) must stay consecutive.
 */
public class Common
{
	public enum States
	{
		kState_SplashMenu,
		kState_Fishing,
		kState_Results,
		kState_TakePhoto,
		kState_InGameMenu,
		kState_Motoring
	}
	
	//In Fishing.FishName order; kNumFish must stay last
	public enum FishType
	{
		kFish_Roosterfish,
		kFish_Permit,
		kFish_FlamingAngel,
		kFish_Grouper,		//Goliath Grouper
		kFish_BlueMarlin,
		kFish_Swordfish,
		kFish_BluefinTuna,
		kFish_Mackerel,
		kFish_NassauGrouper,
		kFish_Barracuda,
		kFish_KnobbedPorgy,
		kFish_Pompano,
		kFish_BlueShark,
		kFish_Tarpon,
		kFish_GreaterAmberjack,
		kFish_RedSnapper,
		kFish_FalseAlbacore,
		/**
		 * Equals the number of fish, 17, which is also the length of MyApp.FishPictures and of
		 * FishDatabase.
		 */
		kNumFish
	}
	
	/**
	 * MyApp.FishAction holds one of these and starts at kFishState_Nibbling.
	 */
	public enum FishState
	{
		kFishState_Nibbling,
		kFishState_TiredOut,
		kFishState_Confused,
		kFishState_FightingLeft,
		kFishState_FightingRight,
		kFishState_FightingAway,
		kFishState_Diving,
		kFishState_Jumping
	}
	
	//One raw sound each, in SoundEngine.SoundFiles order
	public enum Sounds
	{
		kSound_Drag,
		kSound_Reeling,
		kSound_CloseSpool,
		kSound_ReleaseFish,
		kSound_LiveWell,
		kSound_Cast,
		kSound_NeedToSet,
		kSound_SetTheHook,
		kSound_TheresAFish,
		kSound_GotOne,
		kSound_FishJump1,
		kSound_FishJump2,
		kSound_GotAway,
		kSound_BrokeLine,
		kSound_TimesUp,
		kSound_FishedOut,
		kSound_NoFishHere,
		kSound_SpinnerRattle,
		kSound_LureRattle,
		kSound_NiceButNot,
		kSound_LetItGo,
		kSound_ItsHuge,
		kSound_GreatFish,
		kSound_NiceFish,
		kSound_LureSplash1,
		/**
		 * Motoring plays this with playLoopedSound while its screen is shown and stops it when
		 * that screen is left.
		 */
		kSound_Motor
	}
	
	public enum Textures
	{
		kTexture_Title,
		kTexture_Title2,
		kTexture_BackButton,
		kTexture_BackButtonHi,
		kTexture_TakePicButton,
		kTexture_TakePicButtonHi,
		kTexture_ReleaseButton,
		kTexture_ReleaseButtonHi,
		kTexture_KeepButton,
		kTexture_KeepButtonHi,
		kTexture_BragButton,
		kTexture_BragButtonHi,
		kTexture_MotorButton,
		kTexture_MotorButtonHi,
		kTexture_ReelOverlay,
		kTexture_ReelSlider,
		kTexture_Rod,
		kTexture_CatchOverlay,
		kTexture_CastOverlay,
		kTexture_FishOn,
		kTexture_Strike,
		kTexture_LineOut,
		kTexture_TotalWeight,
		kTexture_Luck,
		kTexture_TensionBar,
		kTexture_TensionMeter,
		kTexture_LineTension,
		kTexture_FishIcon,
		kTexture_Splash,
		kTexture_LineDepth,
		kTexture_TimeBack,
		kTexture_Weeds,
		
		/**
		 * Loaded on each surface creation from MyApp.CausticPictures at kTexture_Caustic1 + i, so
		 * all twelve must stay in this order.
		 */
		kTexture_Caustic1,
		kTexture_Caustic2,
		kTexture_Caustic3,
		kTexture_Caustic4,
		kTexture_Caustic5,
		kTexture_Caustic6,
		kTexture_Caustic7,
		kTexture_Caustic8,
		kTexture_Caustic9,
		kTexture_Caustic10,
		kTexture_Caustic11,
		kTexture_Caustic12,
		
		//In FishType order
		kTexture_Fish_Roosterfish,
		kTexture_Fish_Permit,
		kTexture_Fish_FlamingAngel,
		kTexture_Fish_Grouper,
		kTexture_Fish_BlueMarlin,
		kTexture_Fish_Swordfish,
		kTexture_Fish_BluefinTuna,
		kTexture_Fish_Mackerel,
		kTexture_Fish_NassauGrouper,
		kTexture_Fish_Barracuda,
		kTexture_Fish_KnobbedPorgy,
		kTexture_Fish_Pompano,
		kTexture_Fish_BlueShark,
		kTexture_Fish_Tarpon,
		kTexture_Fish_GreaterAmberjack,
		kTexture_Fish_RedSnapper,
		kTexture_Fish_FalseAlbacore,
		
		/**
		 * InGameMenu draws kTexture_SmallLure1 + MyShip.CurrentLure, with CurrentLure cycling from
		 * 0 to 5, so these six must stay together.
		 */
		kTexture_SmallLure1,
		kTexture_SmallLure2,
		kTexture_SmallLure3,
		kTexture_SmallLure4,
		kTexture_SmallLure5,
		kTexture_SmallLure6,
		
		/**
		 * Not loaded from a drawable: it is built from GameFont.Glyphs, and MyApp.UpdateFade also
		 * draws through it for the black fade rectangle.
		 */
		kTexture_Font,
		
		//Splash menu
		kTexture_FreeButton,
		kTexture_FreeButtonHi,
		kTexture_TournamentButton,
		kTexture_TournamentButtonHi,
		kTexture_PracticeButton,
		kTexture_PracticeButtonHi,
		kTexture_TimedButton,
		kTexture_TimedButtonHi,
		kTexture_LeaderboardsButton,
		kTexture_LeaderboardsButtonHi,
		kTexture_AchievementsButton,
		kTexture_AchievementsButtonHi,
		kTexture_FacebookButton,
		kTexture_FacebookButtonHi,
		
		//In-game menu
		kTexture_ResumeButton,
		kTexture_ResumeButtonHi,
		kTexture_LureButton,
		kTexture_LureButtonHi,
		kTexture_QuitButton,
		kTexture_QuitButtonHi,
		
		//Motoring
		kTexture_Lake,
		kTexture_Boat,
		kTexture_FishButton,
		kTexture_FishButtonHi,
		
		//Results
		kTexture_MenuButton,
		kTexture_MenuButtonHi,
		
		/**
		 * Sizes MyApp._textures, with one slot for each member above.
		 */
		kNumTextures
	}
}
