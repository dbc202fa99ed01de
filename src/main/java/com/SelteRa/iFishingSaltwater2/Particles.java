package com.SelteRa.iFishingSaltwater2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

//The particles on the screen

public class Particles
{
	static final float kLifeSpeed = 200.0f;	//percent of life lost each second
	
	ArrayList<Particle> particles = new ArrayList<Particle>();
	
	public Particle CreateParticle(int texture, int x, int y, int vx, int vy)
	{
		Particle p = new Particle();
		p.Texture = texture;
		p.PositionX = x;
		p.PositionY = y;
		p.VelocityX = vx;
		p.VelocityY = vy;
		p.Scale = 1.0f;
		p.Alpha = 255;
		p.Life = 100.0f;
		particles.add(p);
		return p;
	}
	
	public void RemoveAllParticles()
	{
		particles.clear();
	}
	
	//Move, fall and fade; spent particles go
	public void Update(float dt)
	{
		Iterator<Particle> it = particles.iterator();
		while(it.hasNext())
		{
			Particle p = it.next();
			p.Life -= kLifeSpeed * dt;
			if(p.Life <= 0.0f)
			{
				it.remove();
				continue;
			}
			p.VelocityY += p.GravityY * dt;
			p.PositionX += p.VelocityX * dt;
			p.PositionY += p.VelocityY * dt;
			p.Alpha = p.Life / 100.0f * 255.0f;
		}
	}
	
	//Fishing places every particle at -320 / +480 from its spot on the screen
	public void Draw()
	{
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		for(Particle p : particles)
		{
			MyApp._textures[p.Texture].drawAtPointColor(p.PositionX + 320.0f, p.PositionY - 480.0f, 255, 255, 255, (int)p.Alpha, p.Scale);
		}
	}
}
