/*
 * Persists game progress in a private SharedPreferences file. writeGame copies settings and ship
 * progress out of static MyApp fields and commits them, and readGame copies them back, using
 * defaults for keys never written. Both need MyApp.context to be set, and the ship part runs only
 * when MyApp.MyShip exists. Per-lake, live-well and record values are stored as one key per array
 * index, so loop bounds and key formats must match on both sides and fit within the ship's array
 * lengths.
 */
package com.SelteRa.iFishingSaltwater2;

import android.content.SharedPreferences;

public class SaveGame {

	/**
	 * Name of the preferences file; changing it leaves earlier saves unread.
	 */
	public static final String PREFS_NAME = "iFishingSESav";
	
	 public void readGame()
     {
     int i;
     // Restore preferences
     SharedPreferences settings = MyApp.context.getSharedPreferences(PREFS_NAME, 0);

     

     // Mode 0 above is MODE_PRIVATE. Luck display and volumes load even when there is no ship.
     MyApp.ShowLuck = settings.getInt("ShowLuck", 1);
     

     MyApp.MusicVolume = settings.getFloat("MusicVolume", 1.0f);
     MyApp.SoundVolume = settings.getFloat("SoundVolume", 1.0f);

        if (MyApp.MyShip != null)
        {
          MyApp.MyShip.PlayedGuide = settings.getInt("PlayedGuide", 0);
	      // Stored as an enum ordinal, so an out-of-range value throws, and reordering
	      // Common.FishType remaps existing saves.
	      MyApp.MyShip.LiveWellFishType = Common.FishType.values()[ settings.getInt("LiveWellFishType", 0)];
	           
	      MyApp.MyShip.CurrentLure = settings.getInt("CurrentLure", 0);
	     
	      MyApp.MyShip.CurrentLake = settings.getInt("CurrentLake", 0);

            MyApp.GameMode = settings.getInt("GameMode", 0);
	      MyApp.TimeLimit = settings.getInt("TimeLimit", 5);
	      MyApp.MyShip.TournamentInProgress = settings.getInt("TournamentInProgress", 0);
	      // The saved state lands in _newstate, and _state is left unchanged here.
	      MyApp._newstate = Common.States.values()[settings.getInt("GameState", 0)];

	      // Default is 5*60 = 300.
	      MyApp.MyShip.Stat_TimeLeft = settings.getFloat("Stat_TimeLeft", 5*60);

      MyApp.MyShip.Positionx = settings.getFloat("Positionx", 0);
      MyApp.MyShip.Positiony = settings.getFloat("Positiony", 0);
      MyApp.MyShip.Rotation = settings.getFloat("Rotation", 0);
              
         	// Keys carry the index; for example, i = 3 gives LakeWinnings3 and LakeTrophy1_3.
         	// Lakes default to locked with no trophies.
         	for (i = 0 ; i < 15 ; i++)
	         {	
          String s1 = String.format("LakeWinnings%d", i);   
     	    	String s2 = String.format("LakeLocked%d", i);   
     	    	String s3 = String.format("LakeTrophy1_%d", i);
     	    	String s4 = String.format("LakeTrophy2_%d", i);
		        String s5 = String.format("LakeTrophy3_%d", i);
		        String s6 = String.format("LakeTrophy4_%d", i);

                MyApp.MyShip.LakeWinnings[i] = settings.getInt(s1, 0 );

	      	MyApp.MyShip.LakeLocked[i] = settings.getBoolean(s2, true );
	      	MyApp.MyShip.LakeTrophy1[i] = settings.getBoolean(s3, false );
	      	MyApp.MyShip.LakeTrophy2[i] = settings.getBoolean(s4, false );
	      	MyApp.MyShip.LakeTrophy3[i] = settings.getBoolean(s5, false );
	      	MyApp.MyShip.LakeTrophy4[i] = settings.getBoolean(s6, false );
	      	}
	    
         // the first lake is always unlocked
         MyApp.MyShip.LakeLocked[0] = false; 
	      
	      
	      // The three live-well slots default to empty with weight 0.
	      for (i = 0 ; i < 3 ; i++)
		      {
	         	
	         	String s7 = String.format("LiveWellFishWeight%d", i);
		      MyApp.MyShip.LiveWellFishWeight[i] = settings.getFloat(s7, 0);
		      String s8 = String.format("LiveWellSlot%d", i);
	         MyApp.MyShip.LiveWellSlot[i] = settings.getBoolean(s8, false);
		      }

	      for (i = 0 ; i < 10 ; i++)
		      {
	         	
	         	String s1 = String.format("RecordFish%d", i);
		      MyApp.MyShip.RecordFish[i] = settings.getFloat(s1, 0);
		      }

}
     }
	 
	 public void writeGame()
     {
    int i;

    
    // We need an Editor object to make preference changes.
    SharedPreferences settings = MyApp.context.getSharedPreferences(PREFS_NAME, 0);
    // Every put is batched in this editor and reaches storage only at the final commit(), which
    // writes synchronously on the calling thread, here the UI thread from onPause and onDestroy.
    SharedPreferences.Editor editor = settings.edit();
    
    
    editor.putInt("ShowLuck", MyApp.ShowLuck);
    
    
    editor.putFloat("MusicVolume", MyApp.MusicVolume);
    editor.putFloat("SoundVolume", MyApp.SoundVolume);
    
     
    

    // Copies the live state into _newstate so the GameState key records the current screen. This
    // runs even with no ship, though the key is written only when there is one.
    MyApp._newstate = MyApp._state;

        // With no ship, only luck and volumes are saved, and the ship keys keep whatever the file
        // already held.
        if (MyApp.MyShip != null)
        {
      editor.putInt("PlayedGuide", MyApp.MyShip.PlayedGuide);
      editor.putInt("LiveWellFishType", MyApp.MyShip.LiveWellFishType.ordinal());
      
	    
        editor.putInt("CurrentLure", MyApp.MyShip.CurrentLure);
     
        editor.putInt("CurrentLake", MyApp.MyShip.CurrentLake);

        
        
        editor.putInt("GameMode", MyApp.GameMode);
      editor.putInt("TimeLimit", MyApp.TimeLimit);
      editor.putInt("TournamentInProgress", MyApp.MyShip.TournamentInProgress);
      editor.putInt("GameState", MyApp._newstate.ordinal());
      
      
      editor.putFloat("Stat_TimeLeft", MyApp.MyShip.Stat_TimeLeft);
      
      editor.putFloat("Positionx", MyApp.MyShip.Positionx);
      editor.putFloat("Positiony", MyApp.MyShip.Positiony);
      editor.putFloat("Rotation", MyApp.MyShip.Rotation);
      
        // Uses the same 15, 3 and 10 counts and key formats as readGame, so a value written at
        // index i is read back at i.
        for (i = 0 ; i < 15 ; i++)
      {
      	String s1 = String.format("LakeWinnings%d", i);
      	String s2 = String.format("LakeLocked%d", i);
      	String s3 = String.format("LakeTrophy1_%d", i);
         String s4 = String.format("LakeTrophy2_%d", i);
         String s5 = String.format("LakeTrophy3_%d", i);
         String s6 = String.format("LakeTrophy4_%d", i);

         editor.putInt(s1, MyApp.MyShip.LakeWinnings[i]);

         editor.putBoolean(s2, MyApp.MyShip.LakeLocked[i]);
      	editor.putBoolean(s3, MyApp.MyShip.LakeTrophy1[i]);
      	editor.putBoolean(s4, MyApp.MyShip.LakeTrophy2[i]);
      	editor.putBoolean(s5, MyApp.MyShip.LakeTrophy3[i]);
      	editor.putBoolean(s6, MyApp.MyShip.LakeTrophy4[i]);
      }
       
      for (i = 0 ; i < 3 ; i++)
      {
      	
      	String s7 = String.format("LiveWellFishWeight%d", i);
      	editor.putFloat(s7, MyApp.MyShip.LiveWellFishWeight[i]);
         String s8 = String.format("LiveWellSlot%d", i);
         editor.putBoolean(s8, MyApp.MyShip.LiveWellSlot[i]);
      }

     for (i = 0 ; i < 10 ; i++)
	      {
         	
        String s1 = String.format("RecordFish%d", i);
	      editor.putFloat(s1, MyApp.MyShip.RecordFish[i]);
	      
	      }
      
        }
        
     // Commit the edits!
     editor.commit();
     }
}
