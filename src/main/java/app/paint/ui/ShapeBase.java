/*
 * Common state and default behaviour for drawing layers: the paint and stroke paint, the start,
 * end and last points, gradient settings, and two file paths for saved bitmap buffers. handleTouch
 * records points from down, move and up events; on move and up it rebuilds the gradient on both
 * paints from the start point to the current point, using the strokePaint made at the last down.
 * backupBitmaps writes the buffers to uniquely named files, writeBuffers reads them back, and
 * deleteBuffers removes them and clears the paths.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.melnono.core.MelnonoApp;
import util.FileIo;

import com.ixnelor.android.melnono.paint.ShaderType;
import com.ixnelor.android.melnono.paint.ViewPaint;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

/**
 * 绘图操作的基类，用于实现一些通用功能。
 */
public abstract class ShapeBase implements PaintLayer {
    /**
     * 缩放系数，用于调整描边宽度
     */
	public float strokeScale = 1;

	/**
	 * The start point is set on down, and the end point on every move and up. getSizeText and
	 * getPositionText are built from these values.
	 */
	public float startX;
	public float startY;
	public float endX;
	public float endY;
    /**
     * 上次X坐标，在handleTouch中更新
     */
	public float lastX;
    /**
     * 上次Y坐标，在handleTouch中更新
     */
	public float lastY;

    public Paint paint, strokePaint;
    public DrawProgressListener settings;

	public boolean shaderReversed = false; // 是否镜像
    /**
     * 渐变类型
     */
	public ShaderType shaderType = ShaderType.zuoyou;
    /**
     * 渐变颜色
     */
	public int[] shaderColors = new int[]{Color.WHITE};
    /**
     * 第一项缓冲区的地址
     */
	public String bufferPath;
    /**
     * 第二缓冲区的地址
     */
	public String secondBufferPath;

    /**
     * 画笔是否透明
     */
	public boolean isTransparent() {
		// Only alpha counts: a paint with alpha 0 is transparent whatever its color.
		return paint.getAlpha() == 0;
	}

	@Override
	public boolean drawsBitmap() {
		return false;
	}

	@Override
	public void setPaintAndSettings(Paint paint, DrawProgressListener settings) {
		// The paint is kept by reference, so later changes the caller makes to it show here.
		this.paint = paint;
		this.settings = settings;
	}

	@Override
	public final void setScale(float f) {
		// The scale affects only stroke paints made after this call by createStrokePaint.
		this.strokeScale = f;
	}

	@Override
	public final Paint getPaint() {
		return paint;
	}

	@Override
	public final void setShader(boolean reversed, ShaderType shader, int[] c) {
		this.shaderReversed = reversed;
		this.shaderType = shader;
		// The color array is kept by reference here, whereas copyFrom makes a copy of it.
		this.shaderColors = c;
	}

	/**
	 * 删除所有缓冲区文件并重置路径
	 */
	@Override
    public final void deleteBuffers() {
		// Each file is deleted only when its path is set, and the path is then cleared. A second
		// call does nothing, and hasFirstBuffer then returns false.
		if (bufferPath != null) {
			new SAFFile(bufferPath).delete();
			bufferPath = null;
		}
		if (secondBufferPath != null) {
			new SAFFile(secondBufferPath).delete();
			secondBufferPath = null;
		}
	}

	@Override
	public String getPositionText() {
		// Shows the end point truncated to ints; for example, (12.7, 30.2) gives "12,30".
		return ((int) endX) + "," + ((int) endY);
	}


	@Override
	public void copyFrom(PaintLayer s2) {
		// The source must be a ShapeBase or the cast throws. The paint and shader colors are
		// copied, but the buffer paths are shared, so both objects name the same files.
		// strokePaint, settings, downX and dragX are not copied.
		ShapeBase s = (ShapeBase) s2;

		strokeScale = s.strokeScale;

		// When the source has no paint, this object keeps the paint it already has.
		if (s.paint != null) {
			paint = new Paint(s.paint);

		}

		startX = s.startX;
		startY = s.startY;

		endX = s.endX;
		endY = s.endY;

		lastX = s.lastX;
		lastY = s.lastY;

		shaderReversed = s.shaderReversed;
		shaderType = s.shaderType;
		if (s.shaderColors != null) {
			shaderColors = Arrays.copyOf(s.shaderColors, s.shaderColors.length);
		}

		bufferPath = s.bufferPath;
		secondBufferPath = s.secondBufferPath;
	}

	/**
	 * 处理用户触摸
	 */
	@Override
	public void handleTouch(Bitmap b, Bitmap b2, ViewPaint view, int type, float x, float y, Canvas... others) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke paint is built on every down, so changes to paint or strokeScale
			// between strokes take effect.
			createStrokePaint();
			startX = x;
			downX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			endX = x;
			endY = y;
			dragX = x;
			updateShaders(x, y);
			break;
		case MotionEvent.ACTION_UP:
			// Only up sets lastX and lastY, so they hold where the most recent finished stroke
			// ended.
			lastX = x;
			endX = x;
			lastY = y;
			endY = y;
			updateShaders(x, y);
			break;
		}
	}

	public void updateShaders(float x, float y) {
		// Both paints get the same gradient, from the start point to (x, y).
		ShaderType.updateShader(paint, shaderReversed, shaderType, shaderColors, startX, startY, x, y);
		ShaderType.updateShader(strokePaint, shaderReversed, shaderType, shaderColors, startX, startY, x, y);
	}

	/**
	 * These are Float objects, so they stay null until the first down or move sets them.
	 */
	public Float downX, dragX;

	/**
	 * 回收这个操作所占用的位图
	 */
	@Override
    public void recycle() {

	}

	/**
	 * 保存缓冲区
	 */
	public final void saveBuffers(Bitmap b, Bitmap b2) {
		// Files go into a redraw folder inside the temp directory. mkdir does nothing when a
		// folder exists, and random UUID names keep the files of different shapes apart.
		new File(MelnonoApp.getTempDir()).mkdir();
		String redrawDir = MelnonoApp.getTempDir() + "redraw/";
		new File(redrawDir).mkdir();
		bufferPath = redrawDir + UUID.randomUUID().toString() + ".buffer";
		// The second path is set even when b2 is null. In that case writeBuffers skips reading it
		// when its own b2 is null.
		secondBufferPath = redrawDir + UUID.randomUUID().toString() + ".buffer";
		FileIo.saveBitmap(b, bufferPath);
		if (b2 != null)
			FileIo.saveBitmap(b2, secondBufferPath);
	}

	@Override
	public void writeBuffers(Bitmap b, Bitmap b2, Canvas c, Canvas c2) {
		// bufferPath must have been set by saveBuffers before this call.
		FileIo.loadBitmap(b, bufferPath);
		if (b2 != null) {
			FileIo.loadBitmap(b2, secondBufferPath);
		}
	}

	public static Bitmap scaleBitmap(Bitmap src) {
		// Bitmaps above 360,000 pixels are shrunk to about that many, keeping the aspect ratio.
		// zoom is the square root of the pixel ratio, so 1200x1200 (1,440,000 pixels) gives zoom 2
		// and a 600x600 result. Smaller bitmaps come back as a mutable copy, so the caller always
		// gets a new bitmap.
		int pixelCount = 3 * 400 * 300;
		if (src.getWidth() * src.getHeight() > pixelCount) {
			double zoom = Math.sqrt(((double) (src.getWidth() * src.getHeight())) / pixelCount);
			Bitmap scaled = Bitmap.createBitmap((int) (src.getWidth() / zoom), (int) (src.getHeight() / zoom),
					src.getConfig());
			Canvas c = new Canvas();
			c.setBitmap(scaled);
			c.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
					new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), new Paint(Paint.ANTI_ALIAS_FLAG));
			return scaled;
		}
		return src.copy(src.getConfig(), true);
	}

	/**
	 * 按缩放系数创建描边画笔
	 */
	public void createStrokePaint() {
		strokePaint = new Paint(paint);
		// All settings of paint are copied, then the width is scaled; for example, width 10 at
		// scale 1.5 becomes 15.
		strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() * strokeScale);
	}

	@Override
	public void backupBitmaps(Bitmap b, Bitmap b2) {
		saveBuffers(b, b2);
	}

	@Override
	public boolean hasFirstBuffer() {
		return bufferPath != null;
	}

	@Override
	public String getSizeText() {
		// Absolute differences truncated to ints, so dragging left or up still gives positive
		// sizes. For example, start (50,50) and end (10,80) gives "40x30".
		return (int) Math.abs(endX - startX) + "x" + (int) Math.abs(endY - startY);
	}

	@Override
	public void reset() {
	}

	/**
	 * Layers that only change the buffers draw nothing of their own.
	 */
	@Override
	public Bitmap drawScaled(Bitmap b, Canvas canvas) {
		return null;
	}

	@Override
	public boolean drawToCanvases(Bitmap b, float x1, float y1, float x2, float y2, Canvas... c) {
		return false;
	}

	@Override
	public boolean onTouchDown(Bitmap bitmap, float downX, float downY, float scale, float angle, Canvas... c) {
		// By default, every down event is accepted.
		return true;
	}
}
