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

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelor.android.melnono.paint.PaintShape;
import com.ixnelor.android.melnono.paint.ViewHuabi;

import app.melnono.core.ImageSaveThread;
import app.melnono.core.SaveResultListener;
import app.paint.ui.ImageSettings;
import app.paint.ui.PaintLayer;
import app.paint.ui.RectInfoDialog;
import app.paint.ui.ShapeAction;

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
		selectionView = (ViewHuabi) findViewById(R.id.selectionview);
		panelView = findViewById(R.id.panelview);
		toolButton = (TextView) findViewById(R.id.toolbutton);
		findViewById(R.id.panelsizebutton).setOnClickListener(new SelectionInfoListener(this));
		findViewById(R.id.panelcancelbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeShapePanel();
			}
		});
		// The frame moves with the finger; a pinch scales it (ViewHuabi).
		selectionView.setOnTouchListener(new View.OnTouchListener() {
			public float lastX, lastY;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
					view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
					view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				return false;
			}
		});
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
			activity.viewPaint.onTouchMove(event.getActionMasked(), event.getX(), event.getY());
			return true;
		}
	}

	// Selection tools: cut, copy, the selection size dialog, the inserted picture, the framed save.
	public ViewHuabi selectionView;
	public View panelView;
	/** Set while the frame is up for saving an area rather than for a cut or copy. */
	public boolean panelShown;
	public String toolLabel;
	public TextView toolButton;
	/** The frame's settings; clipRect is the selected area as {x, y, width, height}. */
	public ImageSettings imageSettings;
	public ImageSettings currentStyle;

	public final void setDrawShape(PaintLayer shape) {
		closeShapePanel();
		viewPaint.setShape(shape);
		viewPaint.invalidate();
	}

	/**
	 * A picture is picked first; the picture dialog then places it (ShapeSaveListener).
	 */
	public final void selectShape(PaintLayer shape) {
		setDrawShape(shape);
		imageCallback = new ShapeSaveListener(this);
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 998877321);
	}

	/**
	 * Shows the frame over the canvas; the corners are in canvas-view pixels.
	 */
	public final void setSelectionRect(float left, float top, float right, float bottom) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectionView.getLayoutParams();
		params.leftMargin = (int) (left - horizontalScrollView.getScrollX());
		params.topMargin = (int) (top - verticalScrollView.getScrollY());
		selectionView.setTranslationX(0);
		selectionView.setTranslationY(0);
		selectionView.setFixedSize(right - left, bottom - top);
		selectionView.setScaleEnabled(true, new ViewHuabi.OnScaleListener() {
			@Override
			public void onScale2(float scaleFactor) {
				selectionView.setFixedSize(selectionView.getFloatWidth() * scaleFactor, selectionView.getFloatHeight() * scaleFactor);
			}
		});
		selectionView.setVisibility(View.VISIBLE);
		findViewById(R.id.panelokbutton).setOnClickListener(panelShown ? new ShapeConfirmListener(this) : new CropListener(this));
	}

	/**
	 * Takes the frame as it lies now as the selected area; a cut or copy lifts its pixels into the
	 * frame.
	 */
	public final void updateSelection() {
		float zoom = viewPaint.getSuofang();
		imageSettings = new ImageSettings();
		imageSettings.left = Math.round((selectionView.getRealX() + horizontalScrollView.getScrollX()) / zoom);
		imageSettings.top = Math.round((selectionView.getRealY() + verticalScrollView.getScrollY()) / zoom);
		imageSettings.right = Math.round(selectionView.getFloatWidth() / zoom);
		imageSettings.bottom = Math.round(selectionView.getFloatHeight() / zoom);
		imageSettings.clipRect = new Rect(imageSettings.left, imageSettings.top, imageSettings.right, imageSettings.bottom);
		panelView.setVisibility(View.VISIBLE);
		if (viewPaint.getDrawShape() instanceof PaintShape && !panelShown) {
			PaintShape shape = (PaintShape) viewPaint.getDrawShape();
			shape.cropStart = new PointF(imageSettings.left, imageSettings.top);
			shape.cropEnd = new PointF(imageSettings.left + imageSettings.right, imageSettings.top + imageSettings.bottom);
			Bitmap lifted = Bitmap.createBitmap(imageSettings.right, imageSettings.bottom, MelnonoApp.bitmapConfig);
			new Canvas(lifted).drawBitmap(viewPaint.mainBitmap, -imageSettings.left, -imageSettings.top, null);
			selectionView.setImageBitmap(lifted);
		}
		viewPaint.invalidate();
	}

	/**
	 * A frame needs a width and height of at least one pixel.
	 */
	public final boolean resizeSelection(int width, int height) {
		return width > 0 && height > 0;
	}

	public final void closeShapePanel() {
		panelShown = false;
		panelView.setVisibility(View.GONE);
		selectionView.setVisibility(View.GONE);
		selectionView.setScaleEnabled(false, null);
		selectionView.setImageBitmap(null);
		imageSettings = null;
		if (viewPaint.getDrawShape() instanceof PaintShape) {
			((PaintShape) viewPaint.getDrawShape()).cropStart = null;
		}
		viewPaint.invalidate();
	}

	/**
	 * The dialog's settings become the current style; the picture dialog's are kept for the next
	 * picture.
	 */
	public final void applyStyle(ImageSettings settings, String shapeType) {
		currentStyle = settings.copy();
		if (shapeType == null) {
			ImageSettings.presetD = currentStyle;
		}
	}

	/**
	 * Draws the prepared target at its place as one undoable step; after a picture the tool before
	 * it comes back.
	 */
	public final void finishPaint() {
		PaintShape shape = (PaintShape) viewPaint.getDrawShape();
		float zoom = viewPaint.getSuofang();
		viewPaint.handleTouch(currentStyle, shape.startPoint.x * zoom, shape.startPoint.y * zoom, (shape.startPoint.x + shape.scaledWidth) * zoom, (shape.startPoint.y + shape.scaledHeight) * zoom);
		shape.cropStart = null;
		viewPaint.invalidate();
		if (shape.hasSize) {
			setDrawShape(viewPaint.lastShape);
		}
	}

	/**
	 * Saves the selected area at the dialog's size and settings as a PNG (ImageSaveThread).
	 */
	public static void confirmShape(ActivityMain activity, boolean closePanel, ShapeAction action, Uri uri, boolean notifyGallery) {
		if (closePanel) {
			activity.closeShapePanel();
		}
		int[] selection = action.getSelection();
		Bitmap area = Bitmap.createBitmap(selection[2], selection[3], MelnonoApp.bitmapConfig);
		new Canvas(area).drawBitmap(activity.viewPaint.mainBitmap, -selection[0], -selection[1], null);
		LoadingDialog loading = new LoadingDialog(activity);
		loading.show();
		new ImageSaveThread(activity, area, action, selection, uri, notifyGallery, loading).start();
	}

	public static void onImageInsertCancelled(ActivityMain activity) {
		activity.setDrawShape(activity.viewPaint.lastShape);
	}

	/**
	 * The panel's OK for a cut or copy: the settings dialog opens on the frame's new place and size.
	 */
	public static final class CropListener implements View.OnClickListener {
		public final ActivityMain activity;

		public CropListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			float zoom = activity.viewPaint.getSuofang();
			ImageSettings style = activity.imageSettings;
			style.left = Math.round((activity.selectionView.getRealX() + activity.horizontalScrollView.getScrollX()) / zoom);
			style.top = Math.round((activity.selectionView.getRealY() + activity.verticalScrollView.getScrollY()) / zoom);
			style.right = Math.round(activity.selectionView.getFloatWidth() / zoom);
			style.bottom = Math.round(activity.selectionView.getFloatHeight() / zoom);
			new CropShapeAction(this, activity, activity.viewPaint.getDrawShape().getClass().getSimpleName(), style, style.clipRect.right, style.clipRect.bottom).show();
		}
	}

	/**
	 * The panel's OK for a framed save: the settings dialog opens on the framed area.
	 */
	public static final class ShapeConfirmListener implements View.OnClickListener {
		public final ActivityMain activity;

		public ShapeConfirmListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.updateSelection();
			new ConfirmShapeAction(this, activity, activity.imageSettings, activity.imageSettings.right, activity.imageSettings.bottom).show();
		}
	}

	/**
	 * The panel's size button: exact x, y, width and height of the frame.
	 */
	public static final class SelectionInfoListener implements View.OnClickListener {
		public final ActivityMain activity;

		public SelectionInfoListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			float zoom = activity.viewPaint.getSuofang();
			Rect frame = new Rect(Math.round((activity.selectionView.getRealX() + activity.horizontalScrollView.getScrollX()) / zoom),
					Math.round((activity.selectionView.getRealY() + activity.verticalScrollView.getScrollY()) / zoom),
					Math.round(activity.selectionView.getFloatWidth() / zoom), Math.round(activity.selectionView.getFloatHeight() / zoom));
			new SelectionInfoDialog(this, activity, frame).show();
		}

		public static final class SelectionInfoDialog extends RectInfoDialog {
			public final SelectionInfoListener owner;

			public SelectionInfoDialog(SelectionInfoListener owner, ActivityMain activity, Rect frame) {
				super(activity, frame, activity.viewPaint.mainBitmap.getWidth(), activity.viewPaint.mainBitmap.getHeight());
				this.owner = owner;
			}
		}
	}

	/**
	 * Gets the picked picture for the picture tool and opens the picture dialog on it.
	 */
	public static final class ShapeSaveListener implements SaveResultListener {
		public final ActivityMain activity;

		public ShapeSaveListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onImageReady(Bitmap bitmap, Uri ref) {
			if (bitmap == null) {
				onImageInsertCancelled(activity);
				return;
			}
			ImageSettings style = new ImageSettings();
			style.right = bitmap.getWidth();
			style.bottom = bitmap.getHeight();
			new ShapeExportTask(this, activity, style, bitmap.getWidth(), bitmap.getHeight(), bitmap).show();
		}

		@Override
		public final void onImageFailed() {
			onImageInsertCancelled(activity);
		}
	}
}
