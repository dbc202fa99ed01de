package com.SelteRa.iFishingSaltwater2;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//A GL texture made from a bitmap, drawn as textured quads in the current matrices

public class Texture2D
{
	public int _name;
	public int _width;		//in pixels
	public int _height;
	
	//One quad: four vertices of up to three floats and their texture coordinates
	private float vertices[] = new float[12];
	private float coordinates[] = new float[8];
	private FloatBuffer vertexBuffer;
	private FloatBuffer coordinateBuffer;
	
	/**
	 * Uploads the bitmap to a new texture name; MyApp.Mygl must be current. Repeat wrapping lets
	 * drawInSkew and the water plane run coordinates past 1.
	 */
	public Texture2D(Bitmap bitmap)
	{
		_width = bitmap.getWidth();
		_height = bitmap.getHeight();
		
		int[] names = new int[1];
		MyApp.Mygl.glGenTextures(1, names, 0);
		_name = names[0];
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name);
		MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		byteBuf = ByteBuffer.allocateDirect(coordinates.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		coordinateBuffer = byteBuf.asFloatBuffer();
	}
	
	public void Delete()
	{
		MyApp.Mygl.glDeleteTextures(1, new int[] {_name}, 0);
	}
	
	//Draw the quad held in vertices as a triangle strip: A B C D, A and B along the first edge
	private void drawQuad(int size, int r, int g, int b, int a)
	{
		GL10 gl = MyApp.Mygl;
		vertexBuffer.put(vertices, 0, size * 4);
		vertexBuffer.position(0);
		coordinateBuffer.put(coordinates);
		coordinateBuffer.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name);
		gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(size, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coordinateBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	//Corners of a flat quad, and texture coordinates s across and t down the picture
	private void setQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float s1, float s2, float t1, float t2)
	{
		vertices[0] = x1; vertices[1] = y1;
		vertices[2] = x2; vertices[3] = y2;
		vertices[4] = x3; vertices[5] = y3;
		vertices[6] = x4; vertices[7] = y4;
		coordinates[0] = s1; coordinates[1] = t2;
		coordinates[2] = s2; coordinates[3] = t2;
		coordinates[4] = s1; coordinates[5] = t1;
		coordinates[6] = s2; coordinates[7] = t1;
	}
	
	//Centred at the point
	public void drawAtPoint(float x, float y)
	{
		drawAtPointColor(x, y, 255, 255, 255, 255, 1.0f);
	}
	
	//Centred at the point, tinted and scaled; colour values 0..255
	public void drawAtPointColor(float x, float y, int r, int g, int b, int a, float scale)
	{
		float w = _width * scale / 2.0f;
		float h = _height * scale / 2.0f;
		setQuad(x - w, y - h, x + w, y - h, x - w, y + h, x + w, y + h, 0.0f, 1.0f, 0.0f, 1.0f);
		drawQuad(2, r, g, b, a);
	}
	
	//From the lower left corner
	public void drawInRectColor(float x, float y, float width, float height, int r, int g, int b, int a)
	{
		setQuad(x, y, x + width, y, x, y + height, x + width, y + height, 0.0f, 1.0f, 0.0f, 1.0f);
		drawQuad(2, r, g, b, a);
	}
	
	/**
	 * The quad between two edges: (x1, y1)-(x2, y2) at coordinate t1 along the picture and
	 * (x3, y3)-(x4, y4) at t2, each edge running across it.
	 */
	public void drawInSkew(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float t1, float t2)
	{
		vertices[0] = x1; vertices[1] = y1;
		vertices[2] = x2; vertices[3] = y2;
		vertices[4] = x3; vertices[5] = y3;
		vertices[6] = x4; vertices[7] = y4;
		coordinates[0] = t1; coordinates[1] = 0.0f;
		coordinates[2] = t1; coordinates[3] = 1.0f;
		coordinates[4] = t2; coordinates[5] = 0.0f;
		coordinates[6] = t2; coordinates[7] = 1.0f;
		drawQuad(2, 255, 255, 255, 255);
	}
	
	/**
	 * The caustic layer: a horizontal plane height / 10 below the eye under the perspective
	 * projection, reaching the horizon, with the picture repeated across it.
	 */
	public void drawInRectAlphaWater(float height, float alpha)
	{
		float y = -height / 10.0f;
		float far = height * 4.0f;
		float repeats = 20.0f;
		vertices[0] = -far; vertices[1] = y; vertices[2] = -10.0f;
		vertices[3] = far; vertices[4] = y; vertices[5] = -10.0f;
		vertices[6] = -far; vertices[7] = y; vertices[8] = -far;
		vertices[9] = far; vertices[10] = y; vertices[11] = -far;
		coordinates[0] = 0.0f; coordinates[1] = 0.0f;
		coordinates[2] = repeats; coordinates[3] = 0.0f;
		coordinates[4] = 0.0f; coordinates[5] = repeats;
		coordinates[6] = repeats; coordinates[7] = repeats;
		drawQuad(3, 255, 255, 255, (int)(alpha * 255.0f));
	}
	
	//One frame of a sheet of square frames side by side, centred at the point
	public void drawSheet(float x, float y, int frame, float scale)
	{
		float h = _height * scale / 2.0f;
		float s1 = (float)(frame * _height) / _width;
		float s2 = (float)((frame + 1) * _height) / _width;
		setQuad(x - h, y - h, x + h, y - h, x - h, y + h, x + h, y + h, s1, s2, 0.0f, 1.0f);
		drawQuad(2, 255, 255, 255, 255);
	}
}
