package com.SelteRa.iFishingSaltwater2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

//Short sound effects, one raw sound per Common.Sounds entry

public class SoundEngine
{
	//In Common.Sounds order
	static final int[] SoundFiles = {R.raw.drag, R.raw.reeling, R.raw.closespool, R.raw.releasefish, R.raw.livewell, R.raw.cast,
		R.raw.needtoset, R.raw.setthehook, R.raw.theresafish, R.raw.gotone, R.raw.fishjump1, R.raw.fishjump2, R.raw.gotaway,
		R.raw.brokeline, R.raw.timesup, R.raw.fishedout, R.raw.nofishhere, R.raw.spinnerrattle, R.raw.lurerattle,
		R.raw.nicebutnot, R.raw.letitgo, R.raw.itshuge, R.raw.greatfish, R.raw.nicefish, R.raw.luresplash1, R.raw.motor};
	
	SoundPool soundPool;
	int[] soundIds = new int[SoundFiles.length];
	
	public SoundEngine(Context context)
	{
		AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
		soundPool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(attributes).build();
		for(int i=0;i<SoundFiles.length;i++)
		{
			soundIds[i] = soundPool.load(context, SoundFiles[i], 1);
		}
	}
	
	//Returns the stream, 0 if it could not play
	public int playSound(int sound)
	{
		return soundPool.play(soundIds[sound], MyApp.SoundVolume, MyApp.SoundVolume, 1, 0, 1.0f);
	}
	
	//Loops until stopped; keep the stream to stop it
	public int playLoopedSound(int sound)
	{
		return soundPool.play(soundIds[sound], MyApp.SoundVolume, MyApp.SoundVolume, 1, -1, 1.0f);
	}
	
	public void stop(int stream)
	{
		soundPool.stop(stream);
	}
	
	//Playback rate, 0.5 to 2
	public void setPitch(int stream, float rate)
	{
		soundPool.setRate(stream, rate);
	}
}
