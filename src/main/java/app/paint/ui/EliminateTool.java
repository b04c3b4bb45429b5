/*
 * Eliminate brush whose stroke gathers segments; a touch down with segments pending hands the
 * current bitmap to a ProcessTask thread and returns false. That thread calls collectMarked once
 * per pixel to find the marked area. resetPaint gives the stroke its translucent round-ended paint
 * and is applied in createStrokePaint after the base paint is built. The two buffers are saved
 * through the base class and read back from bufferPath and secondBufferPath.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Message;

import com.ixnelor.android.melnono.PaintRefreshListener;
import com.ixnelor.android.melnono.R;

import util.FileIo;

import java.util.HashSet;

/**
 * Brush that starts background processing of its collected segments on touch.
 */
public final class EliminateTool extends PathBrush {

	public EliminateTool() {
	}
	
	public EliminateTool(boolean secondStyle){
		super(secondStyle);
	}
	
	/**
	 * Adds (x,y) when its pixel equals Integer.MAX_VALUE. The index is row-major, so width 100 and
	 * (5,2) gives 205. An out-of-range index is ignored.
	 */
	public static void collectMarked(EliminateTool tool, int width, int x, int y, int[] pixels, HashSet<Point> marked) {
		
		Point start = new Point( x,  y);
		int index = start.y * width + start.x;
		if (index < 0 || index >= pixels.length){
			return;
		}
		
		// The set holds Points, which compare by coordinates, so adding the same (x,y) twice keeps
		// one entry.
		if(pixels[index] == Integer.MAX_VALUE)marked.add(start);
	}

	/**
	 * Returns a copy with every pixel's alpha forced to 0xFF and RGB kept, so 0x80FF0000 becomes
	 * 0xFFFF0000. src is not modified.
	 */
	final static public Bitmap makeOpaque(Bitmap src) {
		
		final int bitmapWidth = src.getWidth();
		final int bitmapHeight = src.getHeight();
		final int[] pixels = new int[bitmapWidth * bitmapHeight];
		// The row stride is bitmapWidth, so pixels[y * bitmapWidth + x] holds the pixel at (x,y).
		src.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		
		// The copy must be mutable for setPixels to succeed.
		final Bitmap mBitmap = src.copy(src.getConfig(), true);
		final int pixelcount = pixels.length;
		for(int i = 0; i < pixelcount;i++){
			final int color = pixels[i];
			pixels[i] = 0xFF000000 | (color & 0x00FFFFFF);
		}
		mBitmap.setPixels(pixels,  0,bitmapWidth,  0, 0, bitmapWidth,  bitmapHeight);
		return mBitmap;
	}

	public static void resetPaint(Paint paint2) {
		
		int c = Color.BLACK;
		try{
			// Translucent pink, alpha 0xaf. Black is used if parsing fails.
			c = Color.parseColor("#afFFC0CB");
		}catch(Exception e){
		}
		paint2.setColor(c);
		
		// A zero radius clears any shadow layer; the mask filter and transfer mode are cleared
		// too, so effects set on this paint earlier do not carry into the stroke.
		paint2.setShadowLayer(0, 0, 0, 0);
		paint2.setMaskFilter(null);
		paint2.setAntiAlias(true);
		paint2.setXfermode(null);

		paint2.setStrokeJoin(Paint.Join.ROUND);
		paint2.setStrokeCap(Paint.Cap.ROUND);

	}

	@Override
	public boolean onTouchDown(final Bitmap bitmap, float downX,
			float downY, float scale, float angle, Canvas... canvas) {

		// With segments pending, this posts the "processing" notice and runs ProcessTask on a new
		// thread, returning false. With no segments it returns true.
		if (!segments.isEmpty()) {
			// 通知界面显示“处理中”提示
			PaintRefreshListener listener = (PaintRefreshListener)settings;
			// Code 201 carries the notice text in obj, and ProcessTask sends 210 when it has
			// finished; the cast above needs settings to be a PaintRefreshListener.
			Message message = new Message();
			message.obj = listener.activity.getResources().getString(R.string.chulizhong);
			message.arg1 = 201;
			listener.activity.handler.sendMessage(message);
			
			// The thread works on the bitmap passed in here and, when done, pushes this tool onto
			// the undo history and posts a redraw to the view.
			Thread thread = new ProcessTask(this,bitmap);
			thread.start();
			
			return false;
		}
		
		return true;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public void updateShaders(float x1, float y1) {
	}

	@Override
	public void backupBitmaps(Bitmap firstBuffer, Bitmap secondBuffer) {
		// Hands both buffers to the base class's saveBuffers unchanged.
		super.saveBuffers(firstBuffer, secondBuffer);
	}

	@Override
	public void writeBuffers(Bitmap f, Bitmap s, Canvas fc, Canvas sc) {
		// Fills f in place from the file at bufferPath.
		FileIo.loadBitmap(f,bufferPath);
		// The second buffer is optional.
		if(s != null)FileIo.loadBitmap(s,secondBufferPath);
	}
	
	@Override
	public void createStrokePaint(){
		super.createStrokePaint();
		// Runs after super, so the reset values override the base paint.
		resetPaint(strokePaint);
	}
}
