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
		findViewById(R.id.settingsbutton).setOnClickListener(new SettingsListener(this));
		findViewById(R.id.sharebutton).setOnClickListener(new ShareListener(this));
		// Below API 29 pictures are saved straight into the album folder, which needs this.
		if (android.os.Build.VERSION.SDK_INT < 29) requestStoragePermission(getResources().getString(R.string.xiangcequanxian));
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

	/**
	 * Sends the last saved picture through SendFilesActivity, as it is or packed into a zip. The
	 * zip is written over the file it packs, so a copy in the temp folder is packed.
	 */
	public final void shareLastSaved(boolean zip) {
		String path = "content".equals(lastSavedUri.getScheme()) ? getImagePath(lastSavedUri) : lastSavedUri.getPath();
		if (zip) {
			String copy = MelnonoApp.getTempDir() + new java.io.File(path).getName() + ".zip";
			try {
				java.io.InputStream in = getContentResolver().openInputStream(lastSavedUri);
				java.io.OutputStream out = new java.io.FileOutputStream(copy);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				in.close();
				out.close();
			} catch (Exception e) {
				return;
			}
			path = copy;
		}
		startActivity(new android.content.Intent(this, com.ixnelor.android.melnono.tools.SendFilesActivity.class).putExtra("filepath", path).putExtra("needzip", zip));
	}

	public static final class SettingsListener implements View.OnClickListener {
		public final ActivityMain activity;

		public SettingsListener(ActivityMain activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.startActivity(new android.content.Intent(activity, SetActivity.class));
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
			if (activity.lastSavedUri != null) {
				new ShareDialog(activity).show();
			}
		}
	}

	public static final class ShareDialog extends app.melnono.core.PaintCallback {
		public final ActivityMain activity;

		public ShareDialog(ActivityMain activity) {
			super(activity, activity.getResources().getString(R.string.fenxiang), activity.getResources().getString(R.string.yasuofenxiang), activity.getResources().getString(R.string.quxiao));
			this.activity = activity;
		}

		@Override
		public final void onOptionSelected(int option) {
			if (option != 2) {
				activity.shareLastSaved(option == 1);
			}
		}
	}
}
