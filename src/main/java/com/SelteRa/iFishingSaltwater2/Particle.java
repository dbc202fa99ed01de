package com.SelteRa.iFishingSaltwater2;

//A splash blob: a sprite that lives for a while and falls

public class Particle extends Sprite
{
	public float Life;		//percent left, 100 when new
	public float GravityY;	//added to VelocityY each second
}
