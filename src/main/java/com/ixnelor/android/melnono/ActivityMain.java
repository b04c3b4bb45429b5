/*
 * Runs the drawing screen: onCreate finds the canvas view and its scroll views, builds the bitmaps
 * through createCanvas and wires every toolbar button to a small listener class that calls back
 * into this activity. Work on other threads reports through handler on the main looper: 201 shows
 * loadingDialog, 210 cancels it, and 209 ends a recording's export. A recording runs on two timers
 * whose frame task posts writeFrame to the main thread, with recordLock guarding the saving flag.
 * The selection frame (selectionView and panelView) maps between canvas-view pixels and canvas
 * pixels through the scroll offsets and the zoom.
 */
package com.ixnelor.android.melnono;

import android.content.Intent;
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
import com.ixnelor.android.melnono.paint.ViewHuabi;
import com.ixnelor.android.melnono.paint.ViewPaint;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import app.melnono.core.MelnonoApp;
import app.paint.ui.OptionFiles;
import app.paint.ui.PaintLayer;
import app.paint.ui.PathBrush;

import util.FileIo;
import app.util.LoadingDialog;

import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.ixnelor.android.melnono.paint.PaintShape;

import app.melnono.core.ImageSaveThread;
import app.melnono.core.ImagePickListener;
import app.paint.ui.ImageSettings;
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
	/**
	 * Bound to the main looper, so messages sent from worker threads run their UI work on the main
	 * thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is made once and reused; each later 201 only changes its text and shows
			// it again.
			if (msg.arg1 == 201) {
				// Shows the loading dialog with the text in obj until the work reports back.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(ActivityMain.this);
				}
				loadingDialog.setMessage((String) msg.obj);
				loadingDialog.show();
			}
			// 210 relies on an earlier 201 having created loadingDialog.
			if (msg.arg1 == 210) {
				// An undo, a redo or an eliminate has ended.
				loadingDialog.cancel();
			}
			// 209 carries the export result, handled by exportFinished.
			if (msg.arg1 == 209) exportFinished(msg);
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
		// A view group skips its own onDraw by default; this lets the drawing area's onDraw run.
		drawingArea.setWillNotDraw(false);
		// Runs once viewPaint is found, since it fills its bitmaps and sets its layout size.
		createCanvas();
		viewPaint.setOnTouchListener(new CanvasTouchListener(this));
		findViewById(R.id.zoombutton).setOnClickListener(new ZoomButtonListener(this));
		findViewById(R.id.historybutton).setOnClickListener(new HistoryListener(this));
		findViewById(R.id.newcanvasbutton).setOnClickListener(new NewCanvasListener(this));
		findViewById(R.id.backgroundbutton).setOnClickListener(new BackgroundButtonListener(this));
		// Kept in a field because the recording code changes its label.
		recordText = (android.widget.TextView) findViewById(R.id.recordbutton);
		recordText.setOnClickListener(new RecordListener(this));
		findViewById(R.id.settingsbutton).setOnClickListener(new SettingsListener(this));
		findViewById(R.id.sharebutton).setOnClickListener(new ShareListener(this));
		previewView = (ViewHuabi) findViewById(R.id.previewview);
		findViewById(R.id.linesizebutton).setOnClickListener(new LineSizeListener(this));
		findViewById(R.id.linecolorbutton).setOnClickListener(new LineColorListener(this));
		toolButton = (android.widget.TextView) findViewById(R.id.toolbutton);
		toolButton.setOnClickListener(new SelectToolListener(this));
		// Below API 29 pictures are saved straight into the album folder, which needs this; below
		// API 23 it is granted at install.
		if (android.os.Build.VERSION.SDK_INT >= 23 && android.os.Build.VERSION.SDK_INT < 29) requestStoragePermission(getResources().getString(R.string.xiangcequanxian));
		selectionView = (ViewHuabi) findViewById(R.id.selectionview);
		panelView = findViewById(R.id.panelview);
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
				// Only a one-finger move drags the frame; with two fingers the pinch belongs to
				// ViewHuabi.
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
					view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
					view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
				}
				// Updated on every event, the down included, so the first move measures from where
				// the finger landed.
				lastX = event.getRawX();
				lastY = event.getRawY();
				// Returning false leaves the event to the view's own touch handling as well, so
				// its pinch still works.
				return false;
			}
		});
		findViewById(R.id.menubutton).setOnClickListener(new MenuButtonListener(this));
		landscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Builds the canvas bitmaps at the saved size, the paints and the default brush.
	 */
	public final void createCanvas() {
		// loadCanvasSize gives {width, height}; all four bitmaps share that size.
		int[] size = OptionFiles.loadCanvasSize();
		viewPaint.mainBitmap = Bitmap.createBitmap(size[0], size[1], MelnonoApp.bitmapConfig);
		viewPaint.pathBitmap = Bitmap.createBitmap(size[0], size[1], MelnonoApp.bitmapConfig);
		// The two buffers start as copies of the still empty bitmaps.
		viewPaint.firstBuffer = viewPaint.mainBitmap.copy(MelnonoApp.bitmapConfig, true);
		viewPaint.secondBuffer = viewPaint.pathBitmap.copy(MelnonoApp.bitmapConfig, true);
		// Drawing on these canvases writes straight into mainBitmap and pathBitmap.
		viewPaint.mainCanvas = new Canvas(viewPaint.mainBitmap);
		viewPaint.pathCanvas = new Canvas(viewPaint.pathBitmap);
		viewPaint.opaquePaint = createPaint();
		viewPaint.transparentPaint = createPaint();
		// The transparent paint clears what it touches, so a colour with alpha 0 erases.
		viewPaint.transparentPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
		// Drawing starts with the opaque paint.
		viewPaint.currentPaint = viewPaint.opaquePaint;
		viewPaint.setDrawProgressListener(new PaintRefreshListener(this));
		// The freehand brush is the starting tool.
		viewPaint.setShape(new PathBrush());
		updateLineSize();
		updateLineColor();
		ViewGroup.LayoutParams params = viewPaint.getLayoutParams();
		// The view starts at one view pixel per canvas pixel: an 800 by 600 canvas gives an 800 by
		// 600 view until setZoom scales it.
		params.width = size[0];
		params.height = size[1];
		viewPaint.setLayoutParams(params);
		applyBackground();
	}

	public static Paint createPaint() {
		// Each call gives a fresh Paint, so opaquePaint and transparentPaint can differ in
		// transfer mode.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Round joins and caps keep stroke corners and line ends smooth.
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
		// Stays black when the file can't be read or its text is not a colour.
		int color = Color.BLACK;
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
		// Cleared first, so a file that fails to read leaves no background rather than the old
		// one.
		viewPaint.setBackground(null);
		try {
			String text = FileIo.readText(OptionFiles.getBackgroundFile()).trim();
			// Text starting with # is a colour, any other non-empty text is a Uri, and empty text
			// leaves no background.
			if (text.startsWith("#")) {
				viewPaint.setBackground(new ColorDrawable(Color.parseColor(text)));
			} else if (text.length() > 0) {
				// The picture is loaded at full size and shown as a drawable under the drawing.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(text));
				viewPaint.setBackground(new BitmapDrawable(getResources(), bitmap));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// endRecord nulls recordTimer before the bitmaps are recycled, so a frame write still
		// queued on the main thread returns without touching them.
		endRecord();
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
			// Only a finger lift can be taken by the tool; when it is, viewPaint never sees that
			// lift.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && activity.toolTakesTouchUp(event.getX(), event.getY())) {
				return true;
			}
			// All other events, and lifts the tool leaves, reach viewPaint in view pixels.
			activity.viewPaint.onTouchMove(event.getActionMasked(), event.getX(), event.getY());
			// Every canvas touch is consumed.
			return true;
		}
	}

	/** The size dialog's mode; the new-canvas action sets 2. */
	public int sizeDialogMode;
	/** The request whose result the screen waits for. */
	public static int activeRequest;
	/**
	 * Opens the colour-pick screen at the current line colour; it answers request 998877323 with
	 * the extra SelectedColor, which goes to callback.
	 */
	public final void pickColor(ColorCallback callback) {
		// The callback is stored first, so it is in place when the result comes back.
		colorCallback = callback;
		activeRequest = 998877323;
		Intent intent = new Intent(this, ActivitySelectColor.class);
		// The pick screen opens on the opaque paint's colour.
		intent.putExtra("SelectedColor", viewPaint.opaquePaint.getColor());
		startActivityForResult(intent, 998877323);
	}

	/**
	 * Shows the canvas at zoom times its bitmap size; touches are divided by viewPaint.zoom, so
	 * they land on the same bitmap pixels.
	 */
	public final void setZoom(int zoom) {
		viewPaint.zoom = zoom;
		// The tool's scale follows, so its previews match the new view size.
		viewPaint.getDrawShape().setScale(zoom);
		ViewGroup.LayoutParams params = viewPaint.getLayoutParams();
		// Zoom 4 on an 800 by 600 canvas gives a 3200 by 2400 view.
		params.width = viewPaint.mainBitmap.getWidth() * zoom;
		params.height = viewPaint.mainBitmap.getHeight() * zoom;
		viewPaint.setLayoutParams(params);
	}

	/**
	 * Drops the canvas and its history and builds one at the size and background just saved.
	 */
	public final void createNewCanvas() {
		// The old bitmaps are recycled before createCanvas replaces them.
		viewPaint.recycleBitmaps();
		// Emptying both stacks keeps undo and redo from reaching steps of the old canvas.
		viewPaint.undoStack.clear();
		viewPaint.redoStack.clear();
		createCanvas();
		// createCanvas sizes the view at zoom 1, so the current zoom is applied again.
		setZoom((int) viewPaint.zoom);
	}

	/**
	 * The zoom button: the zoom popup with the current zoom in red.
	 */
	public static final class ZoomButtonListener implements View.OnClickListener {
		public final ActivityMain activity;

		public ZoomButtonListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			// zoom is a float on ViewPaint; the menu gets its whole part.
			int zoom = (int) activity.viewPaint.zoom;
			new ZoomMenu(this, activity, zoom, zoom).showAsDropDown(view);
		}
	}

	/**
	 * The history button: undo, redo and reset; undo and redo are greyed out when their stack is
	 * empty.
	 */
	public static final class HistoryListener implements View.OnClickListener {
		public final ActivityMain activity;

		public HistoryListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			ViewPaint v = activity.viewPaint;
			// Each flag is true when the matching stack holds steps.
			new HistoryMenu(this, activity, !v.undoStack.isEmpty(), !v.redoStack.isEmpty()).showAsDropDown(view);
		}
	}

	/**
	 * The new-canvas button: behind the reward gate, SizeDialogListener opens the size dialog.
	 */
	public static final class NewCanvasListener implements View.OnClickListener {
		public final ActivityMain activity;

		public NewCanvasListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			MelnonoApp.instance.onActivityReady(activity, new SizeDialogListener(this));
		}
	}

	/**
	 * The background button: the picked picture (request 998877321) becomes the background.
	 */
	public static final class BackgroundButtonListener implements View.OnClickListener {
		public final ActivityMain activity;

		public BackgroundButtonListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			// The callback is set before the picker starts, so the returned picture goes to
			// BackgroundImageHandler.
			activity.imageCallback = new app.melnono.core.BackgroundImageHandler(activity);
			activity.startActivityForResult(new Intent(activity, com.ixnelor.android.melnono.tools.media.MyActivitySelectMedia.class), 998877321);
		}
	}

	/** When the recording started; the label counts the seconds from it. */
	public long recordStartTime;
	/** The record button; while recording it shows the running label and stops the recording. */
	public android.widget.TextView recordText;
	/** Guards the saving flag, set while the recording is being exported. */
	public final RecordLock recordLock = new RecordLock();
	/** Ticks the label and takes the frames; null when not recording. */
	public java.util.Timer recordTimer;
	/** Ends the recording at recordLimit. */
	public java.util.Timer stopTimer;
	/** The recording's time limit. */
	public long recordLimit = 60 * 1000;
	/** The folder of the frames to export, the kind of export (4: the recording) and its frames a second. */
	public String exportSource;
	public int exportMode;
	public int exportOption = 5;
	public int recordFrames;
	public int frameGeneration;

	/**
	 * Both the lock and the holder of the flag: every read and write of saving in this class is
	 * inside synchronized (recordLock).
	 */
	public static final class RecordLock {
		public boolean saving;
	}

	/**
	 * Starts a recording: the canvas is written to melnono/source as a PNG frame whenever it has
	 * changed, exportOption times a second, until stopRecord or the time limit.
	 */
	public final void startRecord() {
		exportSource = MelnonoApp.getMelnonoDir() + "source/";
		// Frames of an earlier recording are removed first, so numbering restarts at 00000.
		FileIo.clearDirectory(exportSource, null, false);
		recordFrames = 0;
		// With recordFrames at 0 the first frame is written whatever the generation.
		frameGeneration = 0;
		recordStartTime = System.currentTimeMillis();
		recordTimer = new java.util.Timer();
		// Updates the label once a second, starting now.
		recordTimer.schedule(new app.melnono.core.ElapsedTimeTask(this), 0, 1000);
		// exportOption 5 gives a frame check every 200 ms; it must be positive, as it divides
		// 1000.
		recordTimer.schedule(new RecordFrameTask(this), 0, 1000 / exportOption);
		stopTimer = new java.util.Timer();
		// A separate one-shot timer fires after recordLimit milliseconds, 60 seconds by default.
		stopTimer.schedule(new app.melnono.core.TimerCleanupTask(this), recordLimit);
	}

	/**
	 * Writes the canvas over white as the next frame, when it changed since the last one.
	 */
	public final void writeFrame() {
		synchronized (recordLock) {
			// Nothing is written when not recording or while the frames are being exported, so the
			// export sees a fixed set.
			if (recordTimer == null || recordLock.saving) return;
		}
		Bitmap bitmap = viewPaint.mainBitmap;
		// The generation ID changes when the bitmap's pixels change, so an unchanged canvas writes
		// no frame.
		if (recordFrames > 0 && bitmap.getGenerationId() == frameGeneration) return;
		frameGeneration = bitmap.getGenerationId();
		Bitmap frame = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), MelnonoApp.bitmapConfig);
		Canvas canvas = new Canvas(frame);
		// White under the drawing makes transparent areas white in the frame.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		// Five-digit names keep the frames in order: frame 7 is 00007.png.
		garmera.SAFOutputStream out = new garmera.SAFOutputStream(new SAFFile(exportSource + String.format("%05d.png", recordFrames)));
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The frame bitmap is needed only for this write.
		frame.recycle();
		recordFrames++;
	}

	/**
	 * Ends the recording; with frames, they are exported as a GIF (FileProcessTask, then 209).
	 */
	public final void stopRecord(boolean fromMenu) {
		// With no frames there is nothing to export; the timers stop and the label resets.
		if (recordFrames == 0) {
			endRecord();
			return;
		}
		synchronized (recordLock) {
			// Set before the export starts, so record taps and late frame writes are ignored until
			// endRecord clears it.
			recordLock.saving = true;
		}
		// 4 marks the export as the recording for FileProcessTask.
		exportMode = 4;
		new app.melnono.core.FileProcessTask(this, fromMenu).start();
	}

	public final void endRecord() {
		if (stopTimer != null) {
			stopTimer.cancel();
			// Nulling both timers marks the screen as not recording for RecordListener and
			// writeFrame.
			stopTimer = null;
		}
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		synchronized (recordLock) {
			// Clearing saving lets the record button work again.
			recordLock.saving = false;
		}
		recordText.setText(R.string.recordlabel);
	}

	/**
	 * Message 209: the export ended, with the GIF's Uri in obj, or null when it failed. The GIF is
	 * opened and becomes what the share button sends, as a saved picture does.
	 */
	public final void exportFinished(Message msg) {
		// Relies on loadingDialog having been made by an earlier 201.
		loadingDialog.cancel();
		// Stops the timers and clears the saving flag whether or not the export worked.
		endRecord();
		if (msg.obj != null) {
			lastSavedUri = (Uri) msg.obj;
			garmera.ImageOpener.openImage(this, lastSavedUri);
		}
	}

	public static final class RecordListener implements View.OnClickListener {
		public final ActivityMain activity;

		public RecordListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			synchronized (activity.recordLock) {
				// Taps during an export are ignored.
				if (activity.recordLock.saving) return;
			}
			// A null recordTimer means no recording is running, so the tap starts one; otherwise
			// it stops the current one.
			if (activity.recordTimer == null) {
				activity.startRecord();
			} else {
				activity.stopRecord(true);
			}
		}
	}

	public static final class RecordFrameTask extends java.util.TimerTask {
		public final ActivityMain activity;

		public RecordFrameTask(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// The timer thread only posts; writeFrame runs on the main thread, where the bitmap is
			// drawn.
			activity.recordText.post(new Runnable() {
				public void run() {
					activity.writeFrame();
				}
			});
		}
	}

	/**
	 * Sends the last saved picture through SendFilesActivity, as it is or packed into a zip. A
	 * content Uri need not name a file (a FileProvider serves only the name and size), and the zip
	 * is written over the file it packs, so a copy in the temp folder, under the picture's name,
	 * is sent.
	 */
	public final void shareLastSaved(boolean zip) {
		// The path's last segment is the fallback name, used for file Uris.
		String name = new java.io.File(lastSavedUri.getPath()).getName();
		if ("content".equals(lastSavedUri.getScheme())) {
			// For a content Uri the provider's display name is asked for instead; the cursor is
			// taken to hold one row.
			android.database.Cursor cursor = getContentResolver().query(lastSavedUri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null);
			cursor.moveToFirst();
			name = cursor.getString(0);
			cursor.close();
		}
		// A picture a.png in zip mode is copied to a.png.zip in the temp folder.
		String path = MelnonoApp.getTempDir() + name + (zip ? ".zip" : "");
		try {
			java.io.InputStream in = getContentResolver().openInputStream(lastSavedUri);
			java.io.OutputStream out = new java.io.FileOutputStream(path);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			out.close();
		} catch (Exception e) {
			// Any failure opening or copying the picture sends nothing.
			return;
		}
		// The copy's path and the zip flag go to SendFilesActivity as extras.
		startActivity(new Intent(this, com.ixnelor.android.melnono.tools.SendFilesActivity.class).putExtra("filepath", path).putExtra("needzip", zip));
	}

	public static final class SettingsListener implements View.OnClickListener {
		public final ActivityMain activity;

		public SettingsListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.startActivity(new Intent(activity, SetActivity.class));
		}
	}

	/**
	 * With a picture saved, asks how to share it: as it is, compressed, or not at all.
	 */
	public static final class ShareListener implements View.OnClickListener {
		public final ActivityMain activity;

		public ShareListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			// Nothing happens before a picture has been saved.
			if (activity.lastSavedUri != null) {
				new ShareDialog(activity).show();
			}
		}
	}

	public static final class ShareDialog extends app.melnono.core.ThreeOptionDialog {
		public final ActivityMain activity;

		public ShareDialog(ActivityMain activity) {
			super(activity, activity.getResources().getString(R.string.fenxiang), activity.getResources().getString(R.string.yasuofenxiang), activity.getResources().getString(R.string.quxiao));
			this.activity = activity;
		}

		@Override
		public final void onOptionSelected(int option) {
			// Option 2 does nothing; option 1 shares as a zip, and any other option shares the
			// plain copy.
			if (option != 2) {
				activity.shareLastSaved(option == 1);
			}
		}
	}

	/** Shows the line-size dot while the size dialog is open. */
	public ViewHuabi previewView;

	/** Takes the colour the colour-pick screen returns (request 998877323). */
	public interface ColorCallback {
		void onColorSelected(int color);
	}

	public final void showPreview(Bitmap bitmap) {
		previewView.setImageBitmap(bitmap);
	}

	/** Makes shape the current tool with the current paint; any size preview and any frame close. */
	public final void setDrawShape(PaintLayer shape) {
		// The size preview and the frame both close before the tool changes.
		previewView.setVisibility(View.GONE);
		// closeShapePanel runs while the old tool is still current, so it clears that tool's
		// cropStart.
		closeShapePanel();
		viewPaint.setShape(shape);
		viewPaint.invalidate();
	}

	public final void applyBrush(PathBrush brush) {
		setDrawShape(brush);
	}

	public static final class LineSizeListener implements View.OnClickListener {
		public final ActivityMain activity;

		public LineSizeListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			new LineSizePreviewDialog(this, activity).show();
		}
	}

	/** Opens the colour-pick screen; LineColorSaver takes the result. */
	public static final class LineColorListener implements View.OnClickListener {
		public final ActivityMain activity;

		public LineColorListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.pickColor(new LineColorSaver(this));
		}
	}

	/** The tools button; a tool's pick may show the tool on it. */
	public android.widget.TextView toolButton;
	/** The name of the current tool. */
	public String toolLabel;

	/**
	 * The freehand brush, in its first or second style.
	 */
	public final void selectBrush(boolean secondStyle) {
		// A new brush each time, with the style flag passed to its constructor.
		setDrawShape(new PathBrush(secondStyle));
	}

	/**
	 * The eliminate tool, in its first or second style.
	 */
	public final void selectEliminateTool(boolean secondStyle) {
		setDrawShape(new app.paint.ui.EliminateTool(secondStyle));
	}

	/**
	 * Keeps the shape parameter dialog's values for its "get back".
	 */
	public final void applyRectSettings(ImageSettings settings, Rect clipRect) {
		// clipRect goes in first, so the kept copy carries it.
		settings.clipRect = clipRect;
		ImageSettings.shapeSettings = settings.copy();
	}

	/**
	 * After the shape parameter dialog's OK: the shape goes onto the canvas and into the undo
	 * history.
	 */
	public final void commitShape() {
		PaintLayer shape = viewPaint.getDrawShape();
		// The shape is drawn into both the main and the path canvas with all four coordinates
		// zero; StrokeShape, for one, places itself by shapeOffset and ignores them.
		shape.drawToCanvases(viewPaint.mainBitmap, 0, 0, 0, 0, viewPaint.mainCanvas, viewPaint.pathCanvas);
		// Pushed after drawing, so the undo history records the finished step.
		viewPaint.pushShape(shape);
		viewPaint.invalidate();
	}

	/**
	 * A finger lifted from the canvas at (x, y) in view pixels. The paint bucket opens its dialog
	 * for that point; a tool that hands its work to a background thread (onTouchDown false) takes
	 * the touch no further. Returns true when the touch is taken.
	 */
	public final boolean toolTakesTouchUp(float x, float y) {
		PaintLayer shape = viewPaint.getDrawShape();
		// The paint bucket gets view pixels, not divided by the zoom.
		if (shape instanceof com.ixnelor.android.melnono.paint.DrawShapeYouqitong) {
			new app.melnono.core.BucketFillDialog(this, (int) x, (int) y).show();
			return true;
		}
		// Other tools get canvas pixels: view x 300 at zoom 4 is 75. onTouchDown returning false
		// means the touch is taken.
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
			new ToolsPopup(this, activity, activity.viewPaint.getDrawShape(), activity.landscape).showAsDropDown(view);
		}
	}

	// Selection tools: cut, copy, the selection size dialog, the inserted picture, the framed save.
	public ViewHuabi selectionView;
	public View panelView;
	/** Set while the frame is up for saving an area rather than for a cut or copy. */
	public boolean panelShown;
	/** The frame's settings; clipRect is the selected area as {x, y, width, height}. */
	public ImageSettings imageSettings;
	public ImageSettings currentStyle;

	/**
	 * A picture is picked first; the picture dialog then places it (PicturePickListener).
	 */
	public final void pickPicture(PaintLayer shape) {
		setDrawShape(shape);
		imageCallback = new PicturePickListener(this);
		startActivityForResult(new Intent(this, com.ixnelor.android.melnono.tools.media.MyActivitySelectMedia.class), 998877321);
	}

	/**
	 * Shows the frame over the canvas; the corners are in canvas-view pixels.
	 */
	public final void setSelectionRect(float left, float top, float right, float bottom) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectionView.getLayoutParams();
		// Margins are relative to the visible area: a left of 500 with a scroll of 200 gives a
		// margin of 300.
		params.leftMargin = (int) (left - horizontalScrollView.getScrollX());
		params.topMargin = (int) (top - verticalScrollView.getScrollY());
		// Translation left from earlier drags of the frame is reset, so the margins alone place
		// it.
		selectionView.setTranslationX(0);
		selectionView.setTranslationY(0);
		selectionView.setFixedSize(right - left, bottom - top);
		selectionView.setScaleEnabled(true, new ViewHuabi.OnScaleListener() {
			@Override
			public void onScale(float scaleFactor) {
				// A pinch of 1.5 turns a 200 by 100 frame into 300 by 150.
				selectionView.setFixedSize(selectionView.getFloatWidth() * scaleFactor, selectionView.getFloatHeight() * scaleFactor);
			}
		});
		selectionView.setVisibility(View.VISIBLE);
		// The OK action is chosen anew by panelShown on every call: a framed save, or else a cut
		// or copy.
		findViewById(R.id.panelokbutton).setOnClickListener(panelShown ? new ShapeConfirmListener(this) : new CropListener(this));
	}

	/**
	 * Takes the frame as it lies now as the selected area; a cut or copy lifts its pixels into the
	 * frame.
	 */
	public final void updateSelection() {
		Rect frame = frameOnCanvas();
		// A fresh settings object each time, so an earlier selection's values don't carry over.
		imageSettings = new ImageSettings();
		imageSettings.left = frame.left;
		imageSettings.top = frame.top;
		// right and bottom hold width and height here, as frameOnCanvas returns them.
		imageSettings.right = frame.right;
		imageSettings.bottom = frame.bottom;
		imageSettings.clipRect = frame;
		panelView.setVisibility(View.VISIBLE);
		// Pixels are lifted only for a PaintShape tool, and only when the frame isn't for a save.
		if (viewPaint.getDrawShape() instanceof PaintShape && !panelShown) {
			PaintShape shape = (PaintShape) viewPaint.getDrawShape();
			shape.cropStart = new PointF(imageSettings.left, imageSettings.top);
			// cropEnd is the far corner: a left of 10 and a width of 50 give an x of 60.
			shape.cropEnd = new PointF(imageSettings.left + imageSettings.right, imageSettings.top + imageSettings.bottom);
			// Width and height must be above zero here, as createBitmap rejects zero.
			Bitmap lifted = Bitmap.createBitmap(imageSettings.right, imageSettings.bottom, MelnonoApp.bitmapConfig);
			// The negative offset puts the area's top-left at (0, 0) of the lifted bitmap.
			new Canvas(lifted).drawBitmap(viewPaint.mainBitmap, -imageSettings.left, -imageSettings.top, null);
			selectionView.setImageBitmap(lifted);
		}
		viewPaint.invalidate();
	}

	/**
	 * The frame as it lies now, in canvas pixels: left, top, and its width and height as right and
	 * bottom.
	 */
	public final Rect frameOnCanvas() {
		// Screen position plus scroll, divided by the zoom: getRealX 100 with a scroll of 300 at
		// zoom 4 gives x 100; each value is rounded to the nearest pixel.
		float zoom = viewPaint.getSuofang();
		return new Rect(Math.round((selectionView.getRealX() + horizontalScrollView.getScrollX()) / zoom),
				Math.round((selectionView.getRealY() + verticalScrollView.getScrollY()) / zoom),
				Math.round(selectionView.getFloatWidth() / zoom), Math.round(selectionView.getFloatHeight() / zoom));
	}

	/**
	 * A frame needs a width and height of at least one pixel.
	 */
	public final boolean isValidFrameSize(int width, int height) {
		return width > 0 && height > 0;
	}

	public final void closeShapePanel() {
		// The next frame is for a cut or copy unless panelShown is set again.
		panelShown = false;
		panelView.setVisibility(View.GONE);
		selectionView.setVisibility(View.GONE);
		// Pinch scaling is switched off and the lifted picture dropped.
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
		// A null shapeType marks the picture dialog.
		if (shapeType == null) {
			ImageSettings.pictureSettings = currentStyle;
		}
	}

	/**
	 * Draws the prepared target at its place as one undoable step; after a picture the tool before
	 * it comes back.
	 */
	public final void finishPaint() {
		// The current tool must be a PaintShape.
		PaintShape shape = (PaintShape) viewPaint.getDrawShape();
		float zoom = viewPaint.getSuofang();
		// startPoint and the scaled size are canvas pixels, and times the zoom they give view
		// pixels: start (10, 20) with size 30 by 15 at zoom 2 gives (20, 40) to (80, 70).
		viewPaint.handleTouch(currentStyle, shape.startPoint.x * zoom, shape.startPoint.y * zoom, (shape.startPoint.x + shape.scaledWidth) * zoom, (shape.startPoint.y + shape.scaledHeight) * zoom);
		shape.cropStart = null;
		viewPaint.invalidate();
		// After a picture insert (hasSize) the tool from before it comes back.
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
		// selection is {x, y, width, height} in canvas pixels.
		int[] selection = action.getSelection();
		Bitmap area = Bitmap.createBitmap(selection[2], selection[3], MelnonoApp.bitmapConfig);
		// Copies just that area of the canvas into a bitmap of its size.
		new Canvas(area).drawBitmap(activity.viewPaint.mainBitmap, -selection[0], -selection[1], null);
		LoadingDialog loading = new LoadingDialog(activity);
		// Shown before the thread starts, and handed to the thread with the rest.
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
			// The frame is read again, since it may have been moved or pinched after
			// updateSelection.
			Rect frame = activity.frameOnCanvas();
			ImageSettings style = activity.imageSettings;
			style.left = frame.left;
			style.top = frame.top;
			style.right = frame.right;
			style.bottom = frame.bottom;
			// clipRect.right and bottom are the width and height lifted at updateSelection, passed
			// alongside the new size.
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
			// With panelShown set, updateSelection only records the frame and lifts nothing.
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
			// The dialog gets the frame in canvas pixels and the canvas size.
			new SelectionInfoDialog(this, activity, activity.frameOnCanvas()).show();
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
	public static final class PicturePickListener implements ImagePickListener {
		public final ActivityMain activity;

		public PicturePickListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onImageReady(Bitmap bitmap, Uri ref) {
			// A null picture counts as a cancel, and the previous tool comes back.
			if (bitmap == null) {
				onImageInsertCancelled(activity);
				return;
			}
			ImageSettings style = new ImageSettings();
			// The picture starts at its own size.
			style.right = bitmap.getWidth();
			style.bottom = bitmap.getHeight();
			new PictureInsertDialog(this, activity, style, bitmap.getWidth(), bitmap.getHeight(), bitmap).show();
		}

		@Override
		public final void onImageFailed() {
			// A failed load also restores the previous tool.
			onImageInsertCancelled(activity);
		}
	}

	/** Set when the screen is in landscape; the tools popup takes its wide layout by it. */
	public boolean landscape;

	/**
	 * The save button: the export menu under it, to save the whole painting or a framed area as a PNG.
	 */
	public static final class MenuButtonListener implements View.OnClickListener {
		public final ActivityMain activity;

		public MenuButtonListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			new PaintExportMenu(this, activity).showAsDropDown(view);
		}
	}
}
