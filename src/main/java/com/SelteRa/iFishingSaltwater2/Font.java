package com.SelteRa.iFishingSaltwater2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingSaltwater2.Common.Textures;

//Text drawn from a sheet of the printable ASCII glyphs in the device's bold typeface

public class Font
{
	static final int kFirstChar = 32;
	static final int kNumChars = 95;
	static final int kCellSize = 16;	//glyph cells are square, side by side
	
	public Bitmap Glyphs;	//uploaded as kTexture_Font whenever the GL surface is made
	
	public Font()
	{
		Glyphs = Bitmap.createBitmap(kNumChars * kCellSize, kCellSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(Glyphs);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(kCellSize - 2);
		paint.setTextAlign(Paint.Align.CENTER);
		for(int i=0;i<kNumChars;i++)
		{
			canvas.drawText(String.valueOf((char)(kFirstChar + i)), i * kCellSize + kCellSize / 2, kCellSize - 3, paint);
		}
	}
	
	//Text from its lower left corner, glyphs spacing apart
	public void DrawString(int x, int y, String text, float scale, float spacing)
	{
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Texture2D texture = MyApp._textures[Textures.kTexture_Font.ordinal()];
		for(int i=0;i<text.length();i++)
		{
			int frame = text.charAt(i) - kFirstChar;
			if(frame < 0 || frame >= kNumChars) continue;
			texture.drawSheet(x + (i + 0.5f) * spacing * scale, y + kCellSize * scale / 2.0f, frame, scale);
		}
	}
}
