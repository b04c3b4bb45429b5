/*
 * Contract for a drawing layer that draws into two bitmap buffers and their canvases, reacts to
 * touch input with scale and angle, and exposes its Paint and shader settings. It can back up,
 * copy, delete and recycle its buffers, and it supplies size and position text for display.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixnelor.android.melnono.paint.ShaderType;
import com.ixnelor.android.melnono.paint.ViewPaint;

public interface PaintLayer {

	void writeBuffers(Bitmap firstBuffer, Bitmap secondBuffer,
			Canvas firstCanvas, Canvas secondCanvas);

	/**
	 * EliminateTool returns false when it hands the work to a background thread, and true otherwise.
	 */
	boolean onTouchDown(Bitmap bitmap,float downX,
			float downY,float scale,float angle, Canvas... c);
	
	Bitmap drawScaled(Bitmap firstBuffer,Canvas tmp);

	/**
	 * Like onTouchDown, it takes any number of target canvases as varargs and returns a boolean.
	 */
	boolean drawToCanvases(Bitmap bitmap, float x1, float y1, float x2, float y2, Canvas... c);

	Paint getPaint();
	
	boolean drawsBitmap();
	
	void reset();

	void setScale(float f);
	
	void setShader(boolean reversed,ShaderType shaderType,int[] colors);
	
	void setPaintAndSettings(Paint p,DrawProgressListener l);
	
	void backupBitmaps(Bitmap baseBitmap,Bitmap secondBitmap);

	void deleteBuffers();

	boolean hasFirstBuffer();

	void recycle();
	
	void copyFrom(PaintLayer p);

	void handleTouch(Bitmap baseBitmap, Bitmap secondBitmap, ViewPaint view,
			int action, float x, float y, Canvas ...canvas);
	
	String getSizeText();
	
	String getPositionText();
}
