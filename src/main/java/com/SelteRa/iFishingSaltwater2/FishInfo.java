package com.SelteRa.iFishingSaltwater2;

//What one kind of fish weighs, how big it is drawn and how high it jumps

public class FishInfo
{
	public float MinWeight;		//in pounds
	public float MaxWeight;
	public float ScaleFactor;	//drawn scale over the size range
	public float JumpHeight;
	
	public FishInfo(float minWeight, float maxWeight, float scaleFactor, float jumpHeight)
	{
		MinWeight = minWeight;
		MaxWeight = maxWeight;
		ScaleFactor = scaleFactor;
		JumpHeight = jumpHeight;
	}
}
