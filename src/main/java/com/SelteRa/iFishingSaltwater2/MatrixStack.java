package com.SelteRa.iFishingSaltwater2;

import android.opengl.Matrix;

//A model view matrix kept in Java, column-major as GL, so its results can be read back

public class MatrixStack
{
	private float[] mMatrix = new float[16];
	
	public MatrixStack()
	{
		glLoadIdentity();
	}
	
	public void glLoadIdentity()
	{
		Matrix.setIdentityM(mMatrix, 0);
	}
	
	public void glTranslatef(float x, float y, float z)
	{
		Matrix.translateM(mMatrix, 0, x, y, z);
	}
	
	public void glRotatef(float angle, float x, float y, float z)
	{
		Matrix.rotateM(mMatrix, 0, angle, x, y, z);
	}
	
	public void glScalef(float x, float y, float z)
	{
		Matrix.scaleM(mMatrix, 0, x, y, z);
	}
	
	public void getMatrix(float[] m, int offset)
	{
		System.arraycopy(mMatrix, 0, m, offset, 16);
	}
}
