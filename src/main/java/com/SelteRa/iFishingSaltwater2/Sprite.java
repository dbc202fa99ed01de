package com.SelteRa.iFishingSaltwater2;

import javax.microedition.khronos.opengles.GL10;

public class Sprite  {
		
		public float PositionX;		// the X location of the object in world space
		public float PositionY;		// the Y location of the object in world space

		public float Scale;

		public float Alpha;

		public float Rotation; 	// a changing angle for rotation

		public float VelocityX;
		public float VelocityY;
		
		public float SpinSpeed;

		public int ItemType;

		public int Texture;

		public void Draw()
		{
		
		// Positions are camera-relative, then Y is mirrored about 472: posy 0 draws at 472 and
		// posy 100 at 372.
		float posx = PositionX - MyApp.CameraPositionX;
        float posy = PositionY - MyApp.CameraPositionY;
        MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW); 
   	    // Push and pop confine the translate and rotate to this sprite. Rotating after translating
   	    // spins it about its own position.
   	    MyApp.Mygl.glPushMatrix();
        MyApp.Mygl.glTranslatef(posx, 472-posy, 0);
          
        MyApp.Mygl.glRotatef(Rotation, 0, 0, 1);
		
				MyApp._textures[Texture].drawAtPointColor(0,0, 255,255,255,(int) Alpha, Scale);
        MyApp.Mygl.glPopMatrix();
		
		
	}
		
}
