package com.ixnelor.android.melnono;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnelor.android.melnono.paint.LayoutTransparentBg;
import com.ixnelor.android.melnono.paint.ViewPaint;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import app.melnono.core.MelnonoApp;
import app.paint.ui.OptionFiles;
import app.paint.ui.PathBrush;

import util.FileIo;
import app.util.LoadingDialog;

/**
 * The main drawing screen: the canvas view in its scroll views, its bitmaps and its tools.
 */
public class ActivityMain extends ActivitySelectColorImage {
	public ViewPaint viewPaint;
	public LayoutTransparentBg drawingArea;
	public MyVScrollView verticalScrollView;
	public MyHScrollView horizontalScrollView;
	public LoadingDialog loadingDialog;
	/** The last picture saved to the album; the share button sends it. */
	public Uri lastSavedUri;
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 201) {
				// Shows the loading dialog with the text in obj until the work reports back.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(ActivityMain.this);
				}
				loadingDialog.setMessage((String) msg.obj);
				loadingDialog.show();
			} else if (msg.arg1 == 210) {
				// The work that 201 announced is done.
				loadingDialog.cancel();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		viewPaint = (ViewPaint) findViewById(R.id.viewpaint);
		drawingArea = (LayoutTransparentBg) findViewById(R.id.drawingarea);
		verticalScrollView = (MyVScrollView) findViewById(R.id.vscrollview);
		horizontalScrollView = (MyHScrollView) findViewById(R.id.hscrollview);
		verticalScrollView.interceptEnabled = false;
		drawingArea.setGeziBg(true);
		drawingArea.setWillNotDraw(false);
		createCanvas();
		viewPaint.setOnTouchListener(new CanvasTouchListener(this));
		toolButton = (android.widget.TextView) findViewById(R.id.toolbutton);
		toolButton.setOnClickListener(new SelectToolListener(this));
	}

	/**
	 * Builds the canvas bitmaps at the saved size, the paints and the default brush.
	 */
	public final void createCanvas() {
		int[] size = OptionFiles.loadCanvasSize();
		viewPaint.mainBitmap = Bitmap.createBitmap(size[0], size[1], MelnonoApp.bitmapConfig);
		viewPaint.pathBitmap = Bitmap.createBitmap(size[0], size[1], MelnonoApp.bitmapConfig);
		viewPaint.firstBuffer = viewPaint.mainBitmap.copy(MelnonoApp.bitmapConfig, true);
		viewPaint.secondBuffer = viewPaint.pathBitmap.copy(MelnonoApp.bitmapConfig, true);
		viewPaint.mainCanvas = new Canvas(viewPaint.mainBitmap);
		viewPaint.pathCanvas = new Canvas(viewPaint.pathBitmap);
		viewPaint.opaquePaint = createPaint();
		viewPaint.transparentPaint = createPaint();
		// The transparent paint clears what it touches, so a colour with alpha 0 erases.
		viewPaint.transparentPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
		viewPaint.currentPaint = viewPaint.opaquePaint;
		viewPaint.setDrawProgressListener(new PaintRefreshListener(this));
		viewPaint.setShape(new PathBrush());
		updateLineSize();
		updateLineColor();
		ViewGroup.LayoutParams params = viewPaint.getLayoutParams();
		params.width = size[0];
		params.height = size[1];
		viewPaint.setLayoutParams(params);
		applyBackground();
	}

	public static Paint createPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	public final void updateLineSize() {
		viewPaint.setStrokeSize(OptionFiles.loadLineSize());
	}

	/**
	 * linecolor.opt holds the colour as text; a missing file gives black.
	 */
	public final void updateLineColor() {
		int color = 0xff000000;
		try {
			color = Color.parseColor(FileIo.readText(new SAFFile(OptionFiles.dir + "linecolor.opt")).trim());
		} catch (Exception e) {
		}
		viewPaint.setPaintColor(color);
	}

	/**
	 * huabanbg.opt holds either a colour or an image Uri; it is shown under the drawing.
	 */
	public final void applyBackground() {
		viewPaint.setBackground(null);
		try {
			String text = FileIo.readText(OptionFiles.getBackgroundFile()).trim();
			if (text.startsWith("#")) {
				viewPaint.setBackground(new ColorDrawable(Color.parseColor(text)));
			} else if (text.length() > 0) {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(text));
				viewPaint.setBackground(new BitmapDrawable(getResources(), bitmap));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		viewPaint.recycleBitmaps();
		super.onDestroy();
	}

	/**
	 * Hands the canvas touches to the current tool.
	 */
	public static final class CanvasTouchListener implements View.OnTouchListener {
		public final ActivityMain activity;

		public CanvasTouchListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP && activity.toolTakesTouchUp(event.getX(), event.getY())) {
				return true;
			}
			activity.viewPaint.onTouchMove(event.getActionMasked(), event.getX(), event.getY());
			return true;
		}
	}

	/** The tools button; a tool's pick may show the tool on it. */
	public android.widget.TextView toolButton;
	/** The name of the current tool. */
	public String toolLabel;

	public final void setDrawShape(app.paint.ui.PaintLayer shape) {
		viewPaint.setShape(shape);
		viewPaint.invalidate();
	}

	/**
	 * The freehand brush, in its first or second style.
	 */
	public final void setSelectMode(boolean secondStyle) {
		setDrawShape(new PathBrush(secondStyle));
	}

	/**
	 * The eliminate tool, in its first or second style.
	 */
	public final void showToolPanel(boolean secondStyle) {
		setDrawShape(new app.paint.ui.ImageTool(secondStyle));
	}

	/**
	 * Keeps the shape parameter dialog's values for its "get back".
	 */
	public final void applyRectSettings(app.paint.ui.ImageSettings settings, android.graphics.Rect clipRect) {
		settings.clipRect = clipRect;
		app.paint.ui.ImageSettings.presetF = settings.copy();
	}

	/**
	 * After the shape parameter dialog's OK: the shape goes onto the canvas and into the undo
	 * history.
	 */
	public final void refreshUi() {
		app.paint.ui.PaintLayer shape = viewPaint.getDrawShape();
		shape.drawToCanvases(viewPaint.mainBitmap, 0, 0, 0, 0, viewPaint.mainCanvas, viewPaint.pathCanvas);
		viewPaint.pushShape(shape);
		viewPaint.invalidate();
	}

	/**
	 * A finger lifted from the canvas at (x, y) in view pixels. The paint bucket opens its dialog
	 * for that point; a tool that hands its work to a background thread (onTouchDown false) takes
	 * the touch no further. Returns true when the touch is taken.
	 */
	public final boolean toolTakesTouchUp(float x, float y) {
		app.paint.ui.PaintLayer shape = viewPaint.getDrawShape();
		if (shape instanceof com.ixnelor.android.melnono.paint.DrawShapeYouqitong) {
			new app.melnono.core.MosaicTarget(this, (int) x, (int) y).show();
			return true;
		}
		return !shape.onTouchDown(viewPaint.mainBitmap, x / viewPaint.zoom, y / viewPaint.zoom, viewPaint.zoom, 0, viewPaint.mainCanvas, viewPaint.pathCanvas);
	}

	/**
	 * The tools button: opens the tools popup under it, its wide layout in landscape.
	 */
	public static final class SelectToolListener implements View.OnClickListener {
		public final ActivityMain activity;

		public SelectToolListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			boolean horizontal = activity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
			new PaintScaleListener(this, activity, activity.viewPaint.getDrawShape(), horizontal).showAsDropDown(view);
		}
	}
}
