/*
 * Hosts the game as a full-screen Android activity. It inflates the layout, hands the MyApp GL
 * view shared static state, and drives that view, the sound streams, music and the accelerometer
 * through the lifecycle callbacks. onCreate builds a static Play Games client, which onStart
 * connects and onStop disconnects. The connection callbacks run a one-shot automatic sign-in
 * resolution whose result comes back through onActivityResult, and achievements, scores and the
 * Play Games screens act only while that client is connected. Game state and help page survive
 * recreation as ints in the instance Bundle, and the save file is written on every pause and on
 * destroy.
 */
package com.SelteRa.iFishingSaltwater2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

public class Run extends Activity implements AccelerometerListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener
{

	
	
	static final int SHOW_RESULT = 0;
	static final int POST_SCORE = 1;
	private MyApp iFishing;
	static int _submitStatus;
	
	
	private static int REQUEST_LEADERBOARD = 1;
	private static int REQUEST_ACHIEVEMENTS = 2;
	
	private static final int RC_SIGN_IN = 9001;
	/**
	 * True while a sign-in resolution started by onConnectionFailed is showing; further failures
	 * are ignored until onActivityResult, or a resolve attempt that could not start, clears it.
	 */
	private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    /**
     * Starts true so the first connection failure launches sign-in automatically; it is cleared at
     * that point so later failures don't reopen it.
     */
    private boolean mAutoStartSignInFlow = true;
	
    private static int REQUEST_PERMISSIONS = 9;
    
	/**
	 * Static so the static UnlockAchievement and ReportScore can reach it; each onCreate replaces
	 * it with a new client.
	 */
	public static GoogleApiClient mGoogleApiClient;
	
	@Override
	  public void onStart() {
	    super.onStart();
	    // Relies on onCreate having built the client, which the activity lifecycle runs before
	    // onStart.
	    mGoogleApiClient.connect();
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
    	mGoogleApiClient.disconnect();
	  }
	
 
 /**
  * The empty body does not call super, so the Back key neither finishes nor leaves the activity.
  */
 public void onBackPressed(){

 }
 
 
 
 
 void RestoreGame(Bundle savedInstanceState)
 {
	  // Saved values are enum ordinals, so reordering Common.States changes what a saved int
	  // restores to, and an ordinal past the end throws ArrayIndexOutOfBoundsException.
	  MyApp._state = Common.States.values()[savedInstanceState.getInt("_state")];

	  MyApp.MyTips.CurrentHelpPage = savedInstanceState.getInt("CurrentHelpPage");
 }

private void Verifypermissions() {
	String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	// Asks only when at least one of the two is missing; requestPermissions returns at once, so
	// onCreate carries on before the user answers.
	if(     ContextCompat.checkSelfPermission(getApplicationContext(),
            permissions[0] ) != PackageManager.PERMISSION_GRANTED 
			     ||
          ContextCompat.checkSelfPermission(getApplicationContext(),
                  permissions[1] ) != PackageManager.PERMISSION_GRANTED
           
       ) {
        // request both storage permissions if either is missing
        ActivityCompat.requestPermissions(
                this,
                permissions,
                REQUEST_PERMISSIONS
                );
    }  
	}
 
 @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                Verifypermissions();
                
            	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
            	
            	final Window win = getWindow(); 
                // Lets the window show over the lock screen and dismiss the keyguard; the next
                // call also wakes the screen and keeps it on while this window is visible.
                win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                
                // Create our Preview view and set it as the content of our
                // Activity
                setContentView(R.layout.main);

                // Must follow setContentView, or findViewById finds nothing; this view is the
                // MyApp surface that onResume, onPause and StopStreams drive.
                iFishing = findViewById(R.id.gl);
                iFishing.MyAppInit(getApplicationContext());
                MyApp.MyActivity = Run.this;
                // A fresh launch starts at the splash menu, and a recreated activity restores
                // state and help page from the Bundle. onRestoreInstanceState repeats that restore
                // later in the lifecycle.
                if (savedInstanceState == null) {
                MyApp._state = Common.States.kState_SplashMenu;
                } else  {
                RestoreGame(savedInstanceState);
                }
     
                // setViewForPopups anchors Play Games pop-ups to the GL view. The client is only
                // built here and first connects in onStart.
                mGoogleApiClient = new GoogleApiClient.Builder(Run.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .setViewForPopups(findViewById(R.id.gl))
                .build();
                
        }

        
        @Override
        protected void onResume() {
                super.onResume();
                // Pairs with the stop in onPause, so the listener runs only while the activity is
                // in the foreground.
                if (AccelerometerManager.isSupported())
        	{
        		AccelerometerManager.startListening(this);
        		}

                    MyApp._lastTime = System.nanoTime();
                    if (MyApp.mediaPlayer != null)
                    {
                    	MyApp.mediaPlayer.start();
                    }
                    
                    iFishing.onResume();

        }
        
/**
 * Stops each of the four SoundEngine streams that is active and sets it to -1, the value meaning
 * no stream. A second call, as from onDestroy after onPause, then skips streams already stopped.
 * Does nothing if the view or the sound engine is null.
 */
void StopStreams()
{
	
	if (iFishing != null)
		{
		if (MyApp.SoundEngine != null)
				{
		
				if (MyApp.MotorStream != -1)
				{
					MyApp.SoundEngine.stop(MyApp.MotorStream);
					MyApp.MotorStream = -1;
				}
				if (MyApp.DragStream != -1)
				{
					MyApp.SoundEngine.stop(MyApp.DragStream);
					MyApp.DragStream = -1;
				}
				if (MyApp.ReelingStream != -1)
				{
					MyApp.SoundEngine.stop(MyApp.ReelingStream);
					MyApp.ReelingStream = -1;
				}
				if (MyApp.VoiceStream != -1)
				{
					MyApp.SoundEngine.stop(MyApp.VoiceStream);
					MyApp.VoiceStream = -1;
				}
		
					}
				
		}
}

        @Override
        protected void onPause() {
                super.onPause();
                iFishing.onPause();

                StopStreams();

                // onResume starts the listener again
                if (AccelerometerManager.isListening())
                {
                	AccelerometerManager.stopListening();
                }

                
                // The isPlaying check pauses only a running player; onResume calls start() on any
                // non-null player, which resumes it.
                if ((MyApp.mediaPlayer != null) && (MyApp.mediaPlayer.isPlaying()))
                {
                	MyApp.mediaPlayer.pause();
                }

                // Saves on every pause, since Android may end the process without calling
                // onDestroy.
                MyApp.MySaveGame.writeGame();
        }

        @Override
        protected void onDestroy() {
			super.onDestroy();

			StopStreams();

			// Releases the player and nulls the static reference so onResume and onPause skip it
			// afterwards.
			if (MyApp.mediaPlayer != null)
			{
				if  (MyApp.mediaPlayer.isPlaying())
				{
					MyApp.mediaPlayer.stop();
				}
				MyApp.mediaPlayer.release();
				MyApp.mediaPlayer = null;
			}
			
			if (AccelerometerManager.isListening()) 
	        	{
			    	//Stop the listener
			    	AccelerometerManager.stopListening();
	
			        }

                MyApp.MySaveGame.writeGame();

			}

		@Override
public void onAccelerationChanged(float x, float y, float z) {
		
if (iFishing != null)
{
		// Rotation is read on every reading so the axis mapping follows the display as it turns;
		// the Surface rotation values 0 to 3 stand for 0, 90, 180 and 270 degrees.
		WindowManager windowMgr = (WindowManager) getSystemService(WINDOW_SERVICE);
		MyApp.DeviceRotation = windowMgr.getDefaultDisplay().getRotation();
		float x2 = 0;
		float y2 = 0;
		// map the sensor axes to the current screen rotation
		switch (MyApp.DeviceRotation) 
			{
				case 0:x2 = x;y2 = y;break;
				// Example at rotation 1: a sensor reading of x = 0, y = 9.81 gives x2 = -9.81, y2
				// = 0, so the screen's horizontal axis follows the sensor's y axis.
				case 1:x2 = -y;y2 = x;break;
				case 2:x2 = -x;y2 = -y;break;
				case 3:x2 = y;y2 = -x;break;
			}
			
		// low-pass filter the normalised readings
		MyApp._accelerometer[0] = -x2/SensorManager.GRAVITY_EARTH * 0.1f + MyApp._accelerometer[0] * 0.9f;
		// Each axis keeps 90% of its old value and adds 10% of the reading divided by g. On z,
		// lying flat gives 9.81/9.81 - 0.3 = 0.7, and starting from 0 the stored value goes 0.07,
		// 0.133, 0.190 over three readings. Only the x axis is negated.
		MyApp._accelerometer[1] = y2/SensorManager.GRAVITY_EARTH * 0.1f + MyApp._accelerometer[1] * 0.9f;
		MyApp._accelerometer[2] = (z/SensorManager.GRAVITY_EARTH - 0.3f) * 0.1f + MyApp._accelerometer[2] * 0.9f;	
}

}		



 

		@Override
public void onShake(float force) {

}		   

		  
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Only the sign-in request code is handled, so results from the leaderboard and
			// achievement screens are ignored. Both outcomes clear the flags so a later failure
			// can resolve again, and on success the client reconnects.
			if (requestCode == RC_SIGN_IN) {
				
				mSignInClicked = false;
			    mResolvingConnectionFailure = false;
			    if (resultCode == RESULT_OK) {
			      mGoogleApiClient.connect();
			    } else {
			      // Bring up an error dialog to alert the user that sign-in
			      // failed.
			      BaseGameUtils.showActivityResultError(this,
			        requestCode, resultCode, R.string.signin_failure);
			    }
			}
			
			   
			
			
		}
		
	
	
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
		  super.onSaveInstanceState(savedInstanceState);
		  // Save the user's current game state
		  savedInstanceState.putInt("_state", MyApp._state.ordinal());
		  
		  // Stores the state's enum ordinal and the help page under the same keys RestoreGame
		  // reads; the names must stay in step.
		  savedInstanceState.putInt("CurrentHelpPage", MyApp.MyTips.CurrentHelpPage);
		}
		
		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState) {
		  // Android calls this only when there is a saved Bundle, so in practice it repeats the
		  // restore done in onCreate.
		  if (savedInstanceState == null) {
		  MyApp._state = Common.States.kState_SplashMenu;
		  }
		  else {
		  RestoreGame(savedInstanceState);
		  }
		}
		
    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow) {
            // Both triggers are consumed, so each allows a single attempt. The resolving flag
            // stays true until onActivityResult unless resolveConnectionFailure reports that it
            // could not start a resolution.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getResources().getString(R.string.signin_other_error))) {
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }
    
   
    /**
     * Because of the null and isConnected check, an unlock sent before onCreate, while signed out
     * or between onStop and onStart is dropped, not queued; ReportScore behaves the same.
     */
    public static void UnlockAchievement(final String achievementId)  {
    	if ((mGoogleApiClient != null) && (mGoogleApiClient.isConnected()))
    	{
    	Games.Achievements.unlock(mGoogleApiClient, achievementId);
    	}
  	}
    
    public static void ReportScore(final String leaderboardId,final long score)  {
    	if ((mGoogleApiClient != null) && (mGoogleApiClient.isConnected()))
    	{
    	Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
    	}
  	}
  	
  	
    /**
     * Opens the Play Games leaderboard screen only when connected; otherwise the call does
     * nothing.
     */
    public void ShowLeaderboards()  {
    	
    	if ((mGoogleApiClient != null) && (mGoogleApiClient.isConnected()))
    	{
      startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARD);
    	}
    }
    
    public void ShowAchievements()  {
    	if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected())
    	{
      startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
    }
    }
    
    /**
     * Opens a fixed web page through ACTION_VIEW; startActivity throws ActivityNotFoundException
     * if no installed app can handle the link.
     */
    public void LaunchFacebook()        
    {
    	String YourPageURL = "https://www.facebook.com/n/?ExampleStudio";
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YourPageURL));
    	startActivity(browserIntent);
    }
 }
