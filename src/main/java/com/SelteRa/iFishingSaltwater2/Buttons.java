package com.SelteRa.iFishingSaltwater2;

import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

//The buttons of the current screen, in the 320 x 480 layout with y up

public class Buttons
{
	static final float kHiTime = 0.15f;	//a released button stays lit this long
	
	class Button
	{
		int Texture;
		int TextureHi;
		int X, Y;			//lower left corner
		int Id;
		boolean Pressed;
		float HiTime;
	}
	
	ArrayList<Button> buttons = new ArrayList<Button>();
	
	public int SelectedButton = -1;	//the id of the button last released on, -1 when none
	
	public void CreateButton(int texture, int textureHi, int x, int y, int id)
	{
		Button b = new Button();
		b.Texture = texture;
		b.TextureHi = textureHi;
		b.X = x;
		b.Y = y;
		b.Id = id;
		buttons.add(b);
	}
	
	public void RemoveAllButtons()
	{
		buttons.clear();
	}
	
	/**
	 * A touch at (x, y), y up: the button under it lights while held and is selected when the
	 * touch is released on it. Answers whether a button is under the touch.
	 */
	public boolean Touch(int action, int x, int y)
	{
		Button hit = null;
		for(Button b : buttons)
		{
			Texture2D t = MyApp._textures[b.Texture];
			if(x >= b.X && x < b.X + t._width && y >= b.Y && y < b.Y + t._height) hit = b;
		}
		for(Button b : buttons)
		{
			b.Pressed = (b == hit && action != MotionEvent.ACTION_UP);
		}
		if(hit != null && action == MotionEvent.ACTION_UP)
		{
			SelectedButton = hit.Id;
			hit.HiTime = kHiTime;
		}
		return hit != null;
	}
	
	public void Update(float dt)
	{
		for(Button b : buttons)
		{
			if(b.HiTime > 0.0f) b.HiTime -= dt;
		}
	}
	
	public void Draw()
	{
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		for(Button b : buttons)
		{
			Texture2D t = MyApp._textures[(b.Pressed || b.HiTime > 0.0f) ? b.TextureHi : b.Texture];
			t.drawAtPoint(b.X + t._width / 2.0f, b.Y + t._height / 2.0f);
		}
	}
}
