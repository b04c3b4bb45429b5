/*
 * Gradient choices for the drawing paint: updateShader puts one on a Paint, and type() gives the
 * number it is stored under.
 */
package com.ixnelor.android.melnono.paint;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Gradient kinds for the drawing paint: wu is none, zuoyou runs left to right.
 */
public enum ShaderType
{
	wu, zuoyou;
	
	/**
	 * The number that stands for this kind in shader.opt.
	 */
	public int type()
	{
		// The number is the ordinal, so wu is 0 and zuoyou is 1; reordering or inserting constants
		// changes what stored numbers mean.
		return ordinal();
	}
	
	/**
	 * Puts the gradient of colors between the two points on paint: zuoyou runs from x1 to x2,
	 * and reversed (mirrored) runs from x2 back to x1. wu takes the shader off.
	 */
	public static void updateShader(Paint paint, boolean reversed, ShaderType type, int[] colors, float x1, float y1, float x2, float y2)
	{
		// Both ends of the gradient use y1, so it runs horizontally whatever the heights; colours
		// are spread evenly, and CLAMP repeats the end colours beyond the ends.
		if(type == wu)
			paint.setShader(null);
		else if(reversed)
			paint.setShader(new LinearGradient(x2, y1, x1, y1, colors, null, Shader.TileMode.CLAMP));
		else
			paint.setShader(new LinearGradient(x1, y1, x2, y1, colors, null, Shader.TileMode.CLAMP));
	}
}
