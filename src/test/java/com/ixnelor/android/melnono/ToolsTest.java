/*
 * Robolectric tests for the main screen's drawing tools. start() clears the kept image settings
 * and writes the line options before ActivityMain is built. Each test then picks a tool through
 * the tools popup and feeds touch events to viewPaint, checking its main bitmap, preview bitmap
 * and undo stack. Shapes are confirmed in a RectSizeDialogImpl that opens on release, and the
 * bucket in a BucketFillDialog. Bucket and eliminate work runs off the main thread and posts back,
 * so those tests poll with await(), which keeps idling the main looper.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.melnono.paint.DrawShapeYouqitong;
import com.ixnelor.android.melnono.paint.ViewPaint;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.melnono.core.BucketFillDialog;
import app.melnono.core.RectSizeDialogImpl;
import app.paint.ui.ExtractColorShape;
import app.paint.ui.ImageSettings;
import app.paint.ui.EliminateTool;
import app.paint.ui.LineShape;
import app.paint.ui.OptionFiles;
import app.paint.ui.PathBrush;
import app.paint.ui.RenderThread;
import app.paint.ui.TextShape;
import util.FileIo;

/**
 * The tools popup and its drawing tools, run from the main screen's tools button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest extends AppTestCase {

	/** The main screen with a red line colour and a line size of 10, no shape values kept. */
	static ActivityMain start() {
		// These statics can keep values from an earlier test in the same run, so both are cleared
		// before the activity reads them.
		ImageSettings.instance = null;
		ImageSettings.shapeSettings = null;
		// Written before buildActivity because the activity reads these options during setup.
		FileIo.writeText(new SAFFile(OptionFiles.dir + "linecolor.opt"), "#ffff0000");
		FileIo.writeText(new SAFFile(OptionFiles.dir + "linesize.opt"), "10");
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	/** Opens the tools popup from the tools button. */
	static PopupWindow openTools(ActivityMain main) {
		main.toolButton.performClick();
		// The shadow application records every popup that is shown; the newest one is the tools
		// popup only if the click opened it, which the isShowing check confirms.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Opens the tools popup and taps the tool with the given id; the popup closes. */
	static void pick(ActivityMain main, int id) {
		PopupWindow popup = openTools(main);
		// The views whose ids end in vv take the click; tapping one both selects the tool and
		// dismisses the popup.
		popup.getContentView().findViewById(id).performClick();
		assertFalse(popup.isShowing());
	}

	/**
	 * A down and an up at the same point 1 ms apart, with no move between them, so the view sees a
	 * tap and not a stroke.
	 */
	static void tap(ActivityMain main, float x, float y) {
		long t = SystemClock.uptimeMillis();
		main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * The popup marks the current tool by turning its label red; tests read the label views, whose
	 * ids lack the vv of the click targets.
	 */
	static int labelColor(PopupWindow popup, int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getCurrentTextColor();
	}

	/**
	 * The row stride equals the width, so pixel (x,y) sits at index y * width + x; the tests use
	 * it to compare whole bitmaps before and after.
	 */
	static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	/** Waits for a background thread's result, running what it posts to the main thread. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 20 s, idling the main looper each time so results the worker
		// posts get handled. The assert fails on timeout, and the last idle runs anything posted
		// just as the condition turned true.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for the canvas's own background work to end without running what it posted back; the
	 * preview and the history must stay as they were until the main thread takes the result.
	 */
	static void assertCanvasWorkLeavesTheUiThreadsState(ActivityMain main) throws InterruptedException {
		// Captured before joining so they can be compared once the workers have ended.
		Bitmap preview = main.viewPaint.previewBitmap;
		int steps = main.viewPaint.undoStack.size();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Worker threads are RenderThread instances or classes declared inside ViewPaint, such
			// as anonymous subclasses; a plain Thread has no enclosing class and is skipped. The
			// main looper is never idled here, so anything the workers post stays queued.
			if (thread instanceof RenderThread || thread.getClass().getEnclosingClass() == ViewPaint.class) {
				thread.join(20000);
			}
		}
		// Same object, not recycled, same history length: the workers left all of these to the
		// main thread.
		assertSame(preview, main.viewPaint.previewBitmap);
		assertFalse(preview.isRecycled());
		assertEquals(steps, main.viewPaint.undoStack.size());
	}

	/** Drags a shape from (x1,y1) to (x2,y2); letting go opens its parameter dialog. */
	static RectSizeDialogImpl dragShape(ActivityMain main, float x1, float y1, float x2, float y2) {
		StartTest.stroke(main, x1, y1, x2, y2);
		// The cast fails if letting go opened some other kind of dialog.
		RectSizeDialogImpl dialog = (RectSizeDialogImpl) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void thePopupLightsTheCurrentToolAndClosesOnAPick() {
		ActivityMain main = start();
		PopupWindow popup = openTools(main);
		// At start the brush label is lit and the line label is not.
		assertEquals(Color.RED, labelColor(popup, R.id.quxianbutton));
		assertNotEquals(Color.RED, labelColor(popup, R.id.zhixianbutton));
		popup.getContentView().findViewById(R.id.zhixianbuttonvv).performClick();
		assertFalse(popup.isShowing());
		// Picking the line tool moves the highlight to it the next time the popup opens.
		assertTrue(main.viewPaint.drawShape instanceof LineShape);
		popup = openTools(main);
		assertEquals(Color.RED, labelColor(popup, R.id.zhixianbutton));
		assertNotEquals(Color.RED, labelColor(popup, R.id.quxianbutton));
		popup.getContentView().findViewById(R.id.xiaochu2buttonvv).performClick();
		// Both eliminate buttons set an EliminateTool; this one turns secondStyle on, and its own
		// label is then the lit one.
		assertTrue(((EliminateTool) main.viewPaint.drawShape).secondStyle);
		assertEquals(Color.RED, labelColor(openTools(main), R.id.xiaochu2button));
	}

	@Test
	public void theWideLayoutServesLandscape() {
		// The qualifier is set before the activity is built so that it starts in landscape, where
		// the popup's root is a HorizontalScrollView.
		RuntimeEnvironment.setQualifiers("land");
		ActivityMain main = start();
		PopupWindow popup = openTools(main);
		assertTrue(popup.getContentView() instanceof HorizontalScrollView);
		popup.getContentView().findViewById(R.id.youqitongbuttonvv).performClick();
		assertTrue(main.viewPaint.drawShape instanceof DrawShapeYouqitong);
	}

	/** Draws a closed square loop with sides of 2 * r around (cx, cy), in steps of r / 5. */
	static void loop(ActivityMain main, float cx, float cy, float r) {
		long t = SystemClock.uptimeMillis();
		// Five corners with the first repeated, so the path closes: top-left, top-right,
		// bottom-right, bottom-left, top-left.
		float[] x = { cx - r, cx + r, cx + r, cx - r, cx - r }, y = { cy - r, cy - r, cy + r, cy + r, cy - r };
		main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x[0], y[0], 0));
		for (int i = 1; i <= 40; i++) {
			// Ten moves per side: move i is step (i-1)%10+1 of side (i-1)/10. For cx=300 and
			// r=100, i=15 gives side 1, step 5, which is (400,300), halfway down the right side.
			int c = (i - 1) / 10, step = (i - 1) % 10 + 1;
			main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
					x[c] + (x[c + 1] - x[c]) * step / 10, y[c] + (y[c + 1] - y[c]) * step / 10, 0));
		}
		main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t + 41, MotionEvent.ACTION_UP, x[0], y[0], 0));
	}

	@Test
	public void theSecondBrushStyleFillsALoopAlsoInUndoAndRedo() {
		ActivityMain main = start();
		pick(main, R.id.quxian2buttonvv);
		assertTrue(((PathBrush) main.viewPaint.drawShape).secondStyle);
		// The loop at y=300 is drawn in the second brush style, and the one at y=700 in the first.
		loop(main, 300, 300, 100);
		pick(main, R.id.quxianbuttonvv);
		assertFalse(((PathBrush) main.viewPaint.drawShape).secondStyle);
		loop(main, 300, 700, 100);
		assertEquals(2, main.viewPaint.undoStack.size());
		// 0 checks the canvas as it was drawn; the other two entries are run from the history
		// popup before the checks.
		for (int history : new int[] { 0, R.id.huigunviewvv, R.id.qiangunviewvv }) {
			if (history != 0) {
				main.findViewById(R.id.historybutton).performClick();
				MainMenusTest.popupView(history).performClick();
				MainMenusTest.waitForHistory(main);
			}
			Bitmap bitmap = main.viewPaint.mainBitmap;
			// (300,300) is the centre of the first loop, so red there means its inside was filled,
			// and it must stay filled after the history steps replay it.
			assertEquals(Color.RED, bitmap.getPixel(300, 300));
			// (200,700) is on the left edge of the second loop: it is gone after huigunviewvv and
			// back after qiangunviewvv.
			assertEquals(history == R.id.huigunviewvv ? 0 : Color.RED, bitmap.getPixel(200, 700));
			// The second loop's centre stays empty, since the first style draws only the path.
			assertEquals(0, bitmap.getPixel(300, 700));
		}
	}

	@Test
	public void theFiveShapesLandOnTheCanvasThroughTheirDialog() {
		ActivityMain main = start();
		int[] ids = {R.id.zhixianbuttonvv, R.id.juxingbuttonvv, R.id.yuanxingbuttonvv, R.id.shixinjuxingbuttonvv, R.id.shixinyuanxingbuttonvv};
		for (int i = 0; i < ids.length; i++) {
			pick(main, ids[i]);
			// Each shape gets its own band, 100 px tall and 200 px apart, starting at y 50, 250,
			// 450, 650 and 850.
			int top = 50 + i * 200;
			// OK commits the shape, and every commit adds exactly one undo step.
			dragShape(main, 100, top, 400, top + 100).findViewById(R.id.okbutton).performClick();
			assertEquals(i + 1, main.viewPaint.undoStack.size());
		}
		Bitmap bitmap = main.viewPaint.mainBitmap;
		// line from (100,50) to (400,150): its middle is drawn, the box's corner is not
		assertEquals(Color.RED, bitmap.getPixel(250, 100));
		// On the line, x=390 falls near y=147, about 87 px below this point.
		assertEquals(0, bitmap.getPixel(390, 60));
		// rectangle outline (100,250)-(400,350): edges drawn, inside empty
		assertEquals(Color.RED, bitmap.getPixel(100, 300));
		assertEquals(Color.RED, bitmap.getPixel(250, 350));
		// (250,300) is the middle of the box, which an outline leaves untouched.
		assertEquals(0, bitmap.getPixel(250, 300));
		// oval outline (100,450)-(400,550)
		assertEquals(Color.RED, bitmap.getPixel(100, 500));
		assertEquals(0, bitmap.getPixel(250, 500));
		// Inside the box but outside the ellipse: with centre (250,500) and radii 150 and 50,
		// (140/150) squared plus (45/50) squared is about 1.68, and at x=110 the outline lies near
		// y=482.
		assertEquals(0, bitmap.getPixel(110, 455));
		// filled rectangle (100,650)-(400,750)
		assertEquals(Color.RED, bitmap.getPixel(250, 700));
		// 2 px in from the corner, so the filled rectangle reaches right into its corners.
		assertEquals(Color.RED, bitmap.getPixel(102, 652));
		// filled oval (100,850)-(400,950)
		assertEquals(Color.RED, bitmap.getPixel(250, 900));
		// (145/150) squared plus (45/50) squared is about 1.74, outside the ellipse, so the filled
		// oval leaves this corner empty.
		assertEquals(0, bitmap.getPixel(105, 855));
	}

	@Test
	public void theParameterDialogDrawsTheShapeAtItsValues() {
		ActivityMain main = start();
		pick(main, R.id.shixinjuxingbuttonvv);
		RectSizeDialogImpl dialog = dragShape(main, 100, 100, 300, 200);
		// The dialog is filled in from the drag: start x 100 and width 300 - 100 = 200.
		assertEquals("100", dialog.startXText.getText().toString());
		assertEquals("200", dialog.srcWidthText.getText().toString());
		// The typed values replace the drag, giving a rectangle from x 500 to 550 and from y 600
		// to 640.
		dialog.startXText.setText("500");
		dialog.startYText.setText("600");
		dialog.srcWidthText.setText("50");
		dialog.srcHeightText.setText("40");
		dialog.alphaText.setText("0.5");
		dialog.findViewById(R.id.okbutton).performClick();
		Bitmap bitmap = main.viewPaint.mainBitmap;
		// Nothing is drawn where the drag was, only at the typed position.
		assertEquals(0, bitmap.getPixel(200, 150));
		int color = bitmap.getPixel(525, 620);
		// Half alpha is 0.5 * 255 = 127.5, so 128 within 2, while the colour channels stay pure
		// red.
		assertEquals(0xff0000, color & 0xffffff);
		assertEquals(128, Color.alpha(color), 2);
		// x=560 lies right of the 550 edge.
		assertEquals(0, bitmap.getPixel(560, 620));
		assertEquals(1, main.viewPaint.undoStack.size());
		// the next dialog can get these values back
		dialog = dragShape(main, 10, 10, 20, 20);
		// getbacktext loads the previous dialog's values over those of this small drag.
		dialog.findViewById(R.id.getbacktext).performClick();
		assertEquals("500", dialog.startXText.getText().toString());
		assertEquals("40", dialog.srcHeightText.getText().toString());
	}

	@Test
	public void aShadowOffsetToTheLeftKeepsTheShapeAtItsTypedRows() {
		// Written before start() so the activity reads it during setup.
		FileIo.writeText(new SAFFile(OptionFiles.dir + "shadow.opt"), "1\n#000000\n-40\n0\n0");
		ActivityMain main = start();
		pick(main, R.id.shixinjuxingbuttonvv);
		// Each pair is a start y and a height; the second height is negative.
		int[][] shapes = {{600, 40}, {840, -40}};
		for (int[] shape : shapes) {
			RectSizeDialogImpl dialog = dragShape(main, 100, 100, 300, 200);
			dialog.startXText.setText("500");
			dialog.startYText.setText(String.valueOf(shape[0]));
			dialog.srcWidthText.setText("50");
			dialog.srcHeightText.setText(String.valueOf(shape[1]));
			dialog.findViewById(R.id.okbutton).performClick();
		}
		Bitmap bitmap = main.viewPaint.mainBitmap;
		// 600 to 640, then 800 to 840 drawn upwards from 840
		for (int y : new int[] {610, 630, 810, 830}) {
			assertEquals(Color.RED, bitmap.getPixel(525, y));
		}
		// The rows just outside both bands must stay empty, so this option does not move the shape
		// vertically.
		for (int y : new int[] {590, 660, 790, 860}) {
			assertEquals(0, bitmap.getPixel(525, y));
		}
	}

	@Test
	public void selectAllFillsTheWholeCanvasAndATypedValueClearsIt() {
		ActivityMain main = start();
		pick(main, R.id.juxingbuttonvv);
		RectSizeDialogImpl dialog = dragShape(main, 100, 100, 300, 200);
		CheckBox selectAll = (CheckBox) dialog.findViewById(R.id.selectallbutton);
		// Select all fills in the whole canvas: start 0, and width and height 1080.
		selectAll.performClick();
		assertEquals("0", dialog.startXText.getText().toString());
		assertEquals("1080", dialog.srcWidthText.getText().toString());
		assertEquals("1080", dialog.srcHeightText.getText().toString());
		dialog.startYText.setText("5");
		// The box follows the typed values: a start y of 5 unchecks it, and 0 checks it again.
		assertFalse(selectAll.isChecked());
		dialog.startYText.setText("0");
		assertTrue(selectAll.isChecked());
	}

	@Test
	public void cancellingTheShapeAndBucketDialogsLeavesTheCanvas() {
		ActivityMain main = start();
		// One stroke first so that the canvas and the history are not empty; the snapshot taken
		// next must survive both cancels.
		StartTest.stroke(main, 100, 500, 900, 500);
		int[] before = pixels(main.viewPaint.mainBitmap);
		pick(main, R.id.juxingbuttonvv);
		dragShape(main, 100, 100, 300, 300).findViewById(R.id.cancelbutton).performClick();
		pick(main, R.id.youqitongbuttonvv);
		tap(main, 500, 200);
		BucketFillDialog bucket = (BucketFillDialog) ShadowDialog.getLatestDialog();
		// While the bucket dialog is open, the fill is shown only in the preview bitmap.
		assertNotNull(main.viewPaint.previewBitmap);
		bucket.findViewById(R.id.cancelbutton).performClick();
		assertFalse(bucket.isShowing());
		assertNull(main.viewPaint.previewBitmap);
		assertArrayEquals(before, pixels(main.viewPaint.mainBitmap));
		// Only the stroke's step remains; neither cancel recorded anything.
		assertEquals(1, main.viewPaint.undoStack.size());
	}

	@Test
	public void thePickerTakesTheTappedColourAndGivesTheBrushBack() {
		ActivityMain main = start();
		// Painted straight onto the canvas, outside the history, which is why the stack stays at
		// 0.
		main.viewPaint.mainCanvas.drawColor(Color.GREEN);
		pick(main, R.id.tiquyansebuttonvv);
		assertTrue(main.viewPaint.drawShape instanceof ExtractColorShape);
		tap(main, 300, 300);
		// The picked colour is applied through the main looper, so the looper is idled before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.GREEN, main.viewPaint.getPaint().getColor());
		// The colour is also saved to linecolor.opt, and the tool returns to the brush.
		assertEquals(Color.GREEN, Color.parseColor(FileIo.readText(new SAFFile(OptionFiles.dir + "linecolor.opt")).trim()));
		assertTrue(main.viewPaint.drawShape instanceof PathBrush);
		assertEquals(0, main.viewPaint.undoStack.size());
	}

	@Test
	public void theTextToolWritesTheTypedTextAtTheTap() {
		ActivityMain main = start();
		pick(main, R.id.wenzibuttonvv);
		assertTrue(main.viewPaint.drawShape instanceof TextShape);
		tap(main, 200, 300);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The tap opens a dialog whose view is an EditText for the text.
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("WWW");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = main.viewPaint.mainBitmap;
		int red = 0;
		// Scans the 40 by 10 px box to the right of and just above the tap; the checks expect
		// glyphs there and nothing below at (220,320) or to the left at (190,295).
		for (int x = 200; x < 240; x++) {
			for (int y = 290; y < 300; y++) {
				int color = bitmap.getPixel(x, y);
				// Any alpha counts, because antialiased glyph edges carry partial alpha; the
				// colour channels must still be red.
				if (Color.alpha(color) > 0 && (color & 0xffffff) == 0xff0000) {
					red++;
				}
			}
		}
		assertTrue(red > 10);
		assertEquals(0, bitmap.getPixel(220, 320));
		assertEquals(0, bitmap.getPixel(190, 295));
		assertEquals(1, main.viewPaint.undoStack.size());
	}

	@Test
	public void theBucketFillsTheTappedRegion() throws Exception {
		ActivityMain main = start();
		Paint black = new Paint();
		// The default Paint is opaque black; this covers the top half and leaves the bottom half
		// transparent where the tap lands.
		main.viewPaint.mainCanvas.drawRect(0, 0, 1080, 540, black);
		pick(main, R.id.youqitongbuttonvv);
		tap(main, 500, 800);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Bitmap preview = main.viewPaint.previewBitmap;
		// The preview is sampled relative to its own size: three quarters down is in the filled
		// lower half, and a quarter down is in the black upper half.
		assertEquals(Color.RED, preview.getPixel(preview.getWidth() / 2, preview.getHeight() * 3 / 4));
		assertEquals(Color.BLACK, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 4));
		dialog.findViewById(R.id.okbutton).performClick();
		// First the workers must end without touching UI state; only then does await let the main
		// thread take the result.
		assertCanvasWorkLeavesTheUiThreadsState(main);
		await(() -> main.viewPaint.undoStack.size() == 1);
		Bitmap bitmap = main.viewPaint.mainBitmap;
		assertEquals(Color.RED, bitmap.getPixel(500, 800));
		// The far corner of the lower half is red too, so the fill spread over the whole region.
		assertEquals(Color.RED, bitmap.getPixel(5, 1075));
		assertEquals(Color.BLACK, bitmap.getPixel(500, 200));
		// The preview is dropped once the result has been taken.
		assertNull(main.viewPaint.previewBitmap);
	}

	@Test
	public void eliminateFillsTheMarkedAreaFromAroundIt() throws Exception {
		ActivityMain main = start();
		main.viewPaint.mainCanvas.drawColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// A red strip 200 px long and 4 px tall on blue; the stroke below runs along its middle
		// row, 10 px past each end.
		main.viewPaint.mainCanvas.drawRect(300, 498, 500, 502, red);
		pick(main, R.id.xiaochubuttonvv);
		assertFalse(((EliminateTool) main.viewPaint.drawShape).secondStyle);
		StartTest.stroke(main, 290, 500, 510, 500);
		shadowOf(Looper.getMainLooper()).idle();
		// The work ends with message 210, which closes the loading dialog.
		await(() -> !main.loadingDialog.isShowing());
		assertEquals(1, main.viewPaint.undoStack.size());
		Bitmap bitmap = main.viewPaint.mainBitmap;
		for (int x = 295; x <= 505; x += 5) {
			for (int y = 496; y <= 504; y++) {
				// Every sampled point, including those on the strip's rows, now holds the
				// surrounding blue.
				assertEquals(Color.BLUE, bitmap.getPixel(x, y));
			}
		}
	}

	@Test
	public void theSecondEliminateStyleAlsoFillsInWhatItsLoopEncloses() throws Exception {
		ActivityMain main = start();
		main.viewPaint.mainCanvas.drawColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// 10 px red squares centred on (300,300) and (700,300); each loop's sides lie 60 px from
		// its centre, so the loop encloses a square without touching it.
		main.viewPaint.mainCanvas.drawRect(295, 295, 305, 305, red);
		main.viewPaint.mainCanvas.drawRect(695, 295, 705, 305, red);
		pick(main, R.id.xiaochubuttonvv);
		loop(main, 300, 300, 60);
		// Waiting for the first step keeps the two runs from overlapping.
		await(() -> main.viewPaint.undoStack.size() == 1);
		pick(main, R.id.xiaochu2buttonvv);
		loop(main, 700, 300, 60);
		await(() -> main.viewPaint.undoStack.size() == 2);
		// The first style changed only what its loop touched, so its centre stays red, while the
		// second style filled the inside with blue.
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(300, 300));
		assertEquals(Color.BLUE, main.viewPaint.mainBitmap.getPixel(700, 300));
	}
}
