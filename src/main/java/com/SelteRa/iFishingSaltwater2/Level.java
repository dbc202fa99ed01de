package com.SelteRa.iFishingSaltwater2;

//The fishing grounds: a strike probability and a depth per 40-unit cell of the boat's position

public class Level
{
	static final int kCells = 16;		//cells a side
	static final float kCellSize = 40.0f;
	static final float kLakeSize = kCells * kCellSize;
	
	byte[][] Probability = new byte[kCells][kCells];	//0..100
	float[][] Depth = new float[kCells][kCells];
	
	/**
	 * A fresh lake from MyApp.RANDOM. The fish finder starts out showing the depth under the
	 * boat.
	 */
	public Level()
	{
		for(int x=0;x<kCells;x++)
		{
			for(int y=0;y<kCells;y++)
			{
				Probability[x][y] = (byte)MyApp.RANDOM.nextInt(101);
				Depth[x][y] = 5.0f + MyApp.RANDOM.nextInt(36);
			}
		}
		float depth = GetDepth((int)(MyApp.MyShip.Positionx/kCellSize), (int)(MyApp.MyShip.Positiony/kCellSize));
		java.util.Arrays.fill(MyApp.FishFinderDepth, depth);
	}
	
	static boolean InGrid(int cx, int cy)
	{
		return cx >= 0 && cy >= 0 && cx < kCells && cy < kCells;
	}
	
	//0 outside the lake
	public int GetProbability(int cx, int cy)
	{
		if(!InGrid(cx, cy)) return 0;
		return Probability[cx][cy];
	}
	
	public void SetProbability(int cx, int cy, byte probability)
	{
		if(InGrid(cx, cy)) Probability[cx][cy] = probability;
	}
	
	public float GetDepth(int cx, int cy)
	{
		if(!InGrid(cx, cy)) return 0.0f;
		return Depth[cx][cy];
	}
}
