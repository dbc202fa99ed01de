package com.SelteRa.iFishingSaltwater2;

import com.SelteRa.iFishingSaltwater2.Common.FishType;

//The player's boat and progress; SaveGame keeps every field

public class Ship
{
	public int PlayedGuide;
	public FishType LiveWellFishType = FishType.kFish_Roosterfish;	//the target fish of a timed trip
	public int CurrentLure;		//0..5
	public int CurrentLake;
	public int TournamentInProgress;
	public float Stat_TimeLeft;	//in seconds
	
	//Boat position on the lake, in Level units, and heading in degrees
	public float Positionx;
	public float Positiony;
	public float Rotation;
	
	public int[] LakeWinnings = new int[15];
	public boolean[] LakeLocked = new boolean[15];
	public boolean[] LakeTrophy1 = new boolean[15];
	public boolean[] LakeTrophy2 = new boolean[15];
	public boolean[] LakeTrophy3 = new boolean[15];
	public boolean[] LakeTrophy4 = new boolean[15];
	
	public float[] LiveWellFishWeight = new float[3];
	public boolean[] LiveWellSlot = new boolean[3];
	public float TotalWeight;
	
	public float[] RecordFish = new float[10];
}
