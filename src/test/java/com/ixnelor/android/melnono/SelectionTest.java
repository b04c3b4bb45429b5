/*
 * Tests the frame that cut, copy, the picture tool and framed saving put over the canvas, on a
 * canvas that the setup marks with a red band. A test picks a tool through ToolsTest, draws a
 * frame with StartTest.stroke, and then moves or scales it with drag and pinch. These send raw
 * MotionEvents straight to selectionView, so their coordinates are relative to the frame. The
 * panel's ok button and the dialog that follows confirm the result, which is drawn in the
 * background. waitFor runs the looper until undoStack shows the new entry, and mainBitmap pixels
 * are then checked. MainMenusTest.RealMediaBitmaps is installed as a shadow for every test.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixnelor.android.melnono.paint.PaintShape;
import com.ixnelor.android.melnono.paint.ViewHuabi;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.paint.ui.ImageSettings;
import app.paint.ui.OptionFiles;
import app.paint.ui.PathBrush;
import util.FileIo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainMenusTest.RealMediaBitmaps.class)
public class SelectionTest extends AppTestCase {
	/**
	 * Built anew in redBrush for each test and used by pickPicture.
	 */
	ActivityMain main;

	@Before
	public void redBrush() {
		// The field is static, so it is cleared before the activity is built and cannot bring in a
		// value from an earlier test.
		ImageSettings.pictureSettings = null;
		// The colour option is written before the activity exists, so its brush draws opaque red.
		FileIo.writeText(new SAFFile(OptionFiles.dir + "linecolor.opt"), "#ffff0000");
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// A 50 px red band from (75,75) to (225,125).
		StartTest.stroke(main, 100, 100, 200, 100);
	}

	@Test
	public void cutLiftsTheFrameAndDrawsItWhereItWasMoved() throws Exception {
		// Cut: the tool label and the red tools entry show the choice, and the stroke from (60,60)
		// to (240,140) draws a 180 by 80 frame around the band.
		ToolsTest.pick(main, R.id.jianqievv);
		assertEquals(main.getString(R.string.cutlabel), main.toolLabel);
		PopupWindow tools = ToolsTest.openTools(main);
		assertEquals(Color.RED, ToolsTest.labelColor(tools, R.id.jianqie));
		tools.dismiss();
		StartTest.stroke(main, 60, 60, 240, 140);
		assertEquals(View.VISIBLE, main.selectionView.getVisibility());
		assertEquals(2, main.selectionView.getState());
		// A drag of 300 px down inside the frame moves the band's middle row from y 100 to y 400.
		drag(main.selectionView, 10, 10, 10, 310);
		main.findViewById(R.id.panelokbutton).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.okbutton);
		// Two entries are the setup stroke and the cut; the source area is cleared and undo brings
		// it back.
		waitFor(() -> main.viewPaint.undoStack.size() == 2);
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(150, 100));
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(150, 400));
		assertEquals(View.GONE, main.selectionView.getVisibility());
		main.viewPaint.undo(false);
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(150, 100));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(150, 400));
	}

	@Test
	public void anEmptyPlaceAndANoughtSizeInTheCutDialogKeepTheFramesOwn() throws Exception {
		// In the cut dialog an empty left field and a width of 0 must leave the frame's own x and
		// size. The band runs from x 75 to 225, 15 px inside the frame at x 60, so it lands at 375
		// to 425 down and still covers x 220. Taking the empty field as 0 would put the band at x
		// 15 to 165 and colour x 30.
		ToolsTest.pick(main, R.id.jianqievv);
		StartTest.stroke(main, 60, 60, 240, 140);
		drag(main.selectionView, 10, 10, 10, 310);
		main.findViewById(R.id.panelokbutton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.lefttext, "");
		type(dialog, R.id.righttext, "0");
		click(dialog, R.id.okbutton);
		waitFor(() -> main.viewPaint.undoStack.size() == 2);
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(220, 400));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(30, 400));
	}

	@Test
	public void copyKeepsTheSourceAndAPinchScalesTheFrame() throws Exception {
		// Copy mode leaves the band in place at (150,100) as well as drawing it where the frame
		// ends up.
		ToolsTest.pick(main, R.id.fuzhivv);
		assertTrue(((PaintShape) main.viewPaint.getDrawShape()).copyMode);
		StartTest.stroke(main, 60, 60, 240, 140);
		drag(main.selectionView, 10, 10, 10, 310);
		// The fingers spread from 400 to 1200 px, so the frame should grow by about 3; the test
		// only needs more than 2.
		pinch(main.selectionView, 400, 1200);
		// The frame started 180 wide (240 minus 60), so this ratio is the scale the pinch applied.
		float scale = main.selectionView.getFloatWidth() / 180;
		assertTrue(scale > 2);
		main.findViewById(R.id.panelokbutton).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.okbutton);
		waitFor(() -> main.viewPaint.undoStack.size() == 2);
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(150, 100));
		// The band, 15 to 65 px down the frame, lands that far down the scaled frame, times scale.
		int x = Math.round(main.selectionView.getRealX() + 90 * scale);
		int top = Math.round(main.selectionView.getRealY());
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(x, top + Math.round(40 * scale)));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(x, top + Math.round(7 * scale)));
	}

	@Test
	public void aPinchAfterScalingIsTurnedOnWithoutAListenerLeavesTheFrame() {
		ToolsTest.pick(main, R.id.fuzhivv);
		StartTest.stroke(main, 60, 60, 240, 140);
		float width = main.selectionView.getFloatWidth();
		// Scaling is turned on with a null listener, so the pinch must leave the width exactly as
		// it was; the tolerance is 0.
		main.selectionView.setScaleEnabled(true, null);
		pinch(main.selectionView, 400, 1200);
		assertEquals(width, main.selectionView.getFloatWidth(), 0);
	}

	@Test
	public void aFrameViewMadeInCodeDrawsItsRings() {
		// The view is made in code and laid out without a parent; with state 1 its drawing must
		// put black at (100,10), near the top middle.
		ViewHuabi view = new ViewHuabi(main);
		view.state = 1;
		view.layout(0, 0, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		assertEquals(Color.BLACK, bitmap.getPixel(100, 10));
	}

	@Test
	public void theSizeDialogMovesAndResizesTheFrame() {
		ToolsTest.pick(main, R.id.jianqievv);
		StartTest.stroke(main, 60, 60, 240, 140);
		main.findViewById(R.id.panelsizebutton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog opens with the frame's 180 px width; ticking select all shows the whole 1080
		// px canvas width.
		assertEquals("180", ((EditText) dialog.findViewById(R.id.srcwidthtext)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.selectallbutton)).setChecked(true);
		assertEquals("1080", ((EditText) dialog.findViewById(R.id.srcwidthtext)).getText().toString());
		type(dialog, R.id.startxtext, "300");
		type(dialog, R.id.startytext, "400");
		type(dialog, R.id.srcwidthtext, "50");
		type(dialog, R.id.srcheighttext, "60");
		click(dialog, R.id.okbutton);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main.selectionView.getLayoutParams();
		assertEquals(300, params.leftMargin);
		assertEquals(400, params.topMargin);
		assertEquals(50, main.selectionView.getFloatWidth(), 0);
		// Margins follow the typed x and y. clipRect keeps x, y, width and height in Rect's left,
		// top, right and bottom, hence 300, 400, 50, 60.
		assertEquals(new android.graphics.Rect(300, 400, 50, 60), main.imageSettings.clipRect);
	}

	@Test
	public void aFrameWithoutSizeIsKeptOutOfTheSizeDialog() {
		// With a width of 0 the typed x of 300 is not applied, and the frame and clipRect stay at
		// x 60.
		ToolsTest.pick(main, R.id.jianqievv);
		StartTest.stroke(main, 60, 60, 240, 140);
		main.findViewById(R.id.panelsizebutton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.startxtext, "300");
		type(dialog, R.id.srcwidthtext, "0");
		click(dialog, R.id.okbutton);
		assertEquals(60, ((RelativeLayout.LayoutParams) main.selectionView.getLayoutParams()).leftMargin);
		assertEquals(60, main.imageSettings.clipRect.left);
	}

	@Test
	public void cancellingTheMoveLeavesTheCanvas() throws Exception {
		// Cancelling the move dialog hides the panel, leaves the band where it was and adds no
		// undo entry.
		ToolsTest.pick(main, R.id.jianqievv);
		StartTest.stroke(main, 60, 60, 240, 140);
		drag(main.selectionView, 10, 10, 10, 310);
		main.findViewById(R.id.panelokbutton).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.cancelbutton);
		assertEquals(View.GONE, main.panelView.getVisibility());
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(150, 100));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(150, 400));
		assertEquals(1, main.viewPaint.undoStack.size());
	}

	@Test
	public void aTapSelectsNothing() {
		ToolsTest.pick(main, R.id.jianqievv);
		// A stroke that starts and ends on one point spans no area, so neither the frame nor the
		// panel appears.
		StartTest.stroke(main, 60, 60, 60, 60);
		assertEquals(View.GONE, main.selectionView.getVisibility());
		assertEquals(View.GONE, main.panelView.getVisibility());
	}

	@Test
	public void anInsertedPictureLandsAtTheGivenPlaceAndSize() throws Exception {
		Dialog dialog = pickPicture();
		CheckBox ratio = (CheckBox) dialog.findViewById(R.id.yuanshibilibox);
		// The keep-ratio box starts ticked, so a typed width sets the height too.
		assertTrue(ratio.isChecked());
		type(dialog, R.id.lefttext, "300");
		type(dialog, R.id.toptext, "400");
		// With the ratio kept, 80 wide makes the 40x30 picture 60 high.
		type(dialog, R.id.righttext, "80");
		assertEquals("60", ((EditText) dialog.findViewById(R.id.bottomtext)).getText().toString());
		click(dialog, R.id.okbutton);
		waitFor(() -> main.viewPaint.undoStack.size() == 2);
		// The picture should cover x 300 to 379 and y 400 to 459. Points 2 px inside two corners
		// are blue, while (383,430) to its right and (340,463) below it stay empty. After placing
		// the picture the brush tool is back.
		assertEquals(Color.BLUE, main.viewPaint.mainBitmap.getPixel(302, 402));
		assertEquals(Color.BLUE, main.viewPaint.mainBitmap.getPixel(377, 457));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(383, 430));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(340, 463));
		assertTrue(main.viewPaint.getDrawShape() instanceof PathBrush);
	}

	@Test
	public void aSizeTooLongForANumberCountsAsNoughtWhileTheRatioIsKept() throws Exception {
		Dialog dialog = pickPicture();
		// 99999999999 is above Integer.MAX_VALUE (2147483647), so it counts as 0 and the linked
		// side, kept in ratio, shows 0; it works the same both ways.
		type(dialog, R.id.bottomtext, "99999999999");
		assertEquals("0", ((EditText) dialog.findViewById(R.id.righttext)).getText().toString());
		type(dialog, R.id.righttext, "99999999999");
		assertEquals("0", ((EditText) dialog.findViewById(R.id.bottomtext)).getText().toString());
	}

	@Test
	public void aPictureThatCouldNotBeDecodedIsDroppedWhateverItsExifTurn() throws Exception {
		// The file holds a 40x30 JPEG whose EXIF tag asks for a 90 degree turn.
		ToolsTest.pick(main, R.id.tupianbuttonvv);
		File file = new File(main.getCacheDir(), "turned.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// A null bitmap with that file's Uri must add no undo entry and return to the brush.
		main.deliverRotatedBitmap(null, "turned.jpg", 0, Uri.fromFile(file));
		assertEquals(1, main.viewPaint.undoStack.size());
		assertTrue(main.viewPaint.getDrawShape() instanceof PathBrush);
	}

	@Test
	public void cancellingThePictureLeavesTheCanvas() throws Exception {
		// A copy is taken first, because mainBitmap itself is what the dialog could change; sameAs
		// compares every pixel.
		Bitmap before = main.viewPaint.mainBitmap.copy(Bitmap.Config.ARGB_8888, false);
		Dialog dialog = pickPicture();
		click(dialog, R.id.cancelbutton);
		assertTrue(main.viewPaint.mainBitmap.sameAs(before));
		assertEquals(1, main.viewPaint.undoStack.size());
		assertTrue(main.viewPaint.getDrawShape() instanceof PathBrush);
	}

	@Test
	public void savingAFramedAreaWritesJustThatArea() throws Exception {
		// The stream from albumPicture collects the PNG that the save writes.
		MainMenusTest.rewarded(60 * 1000);
		ByteArrayOutputStream png = MainMenusTest.albumPicture(main);
		main.findViewById(R.id.menubutton).performClick();
		MainMenusTest.popupView(R.id.selectallpngbutton).performClick();
		// The frame opens from a quarter to half of the 1080 px canvas's side; it is moved over the band.
		drag(main.selectionView, 100, 100, -120, -120);
		main.findViewById(R.id.panelokbutton).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.okbutton);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		assertEquals(270, saved.getWidth());
		assertEquals(270, saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(100, 50));
		// Every opaque pixel of the saved picture must match the canvas at an offset of 50 px on
		// each axis.
		MainMenusTest.assertSameOpaquePixels(main.viewPaint.mainBitmap, 50, 50, saved);
	}

	@Test
	public void aNoughtSizeInTheSaveDialogSavesTheFramedArea() throws Exception {
		MainMenusTest.rewarded(60 * 1000);
		ByteArrayOutputStream png = MainMenusTest.albumPicture(main);
		main.findViewById(R.id.menubutton).performClick();
		MainMenusTest.popupView(R.id.selectallpngbutton).performClick();
		// The frame is left as opened, 270 px square; a height of 0 typed in the save dialog keeps
		// that size.
		main.findViewById(R.id.panelokbutton).performClick();
		type(ShadowDialog.getLatestDialog(), R.id.bottomtext, "0");
		click(ShadowDialog.getLatestDialog(), R.id.okbutton);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(270, BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).getHeight());
	}

	/** Picks the picture tool and a 40x30 blue picture; returns the picture dialog. */
	Dialog pickPicture() throws Exception {
		ToolsTest.pick(main, R.id.tupianbuttonvv);
		// The picture tool asks for a picture with startActivityForResult; the test answers it
		// with a file Uri to a blue PNG.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		File file = new File(main.getCacheDir(), "blue.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivering the result makes the activity load the file and show its placement dialog,
		// which is returned.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return ShadowDialog.getLatestDialog();
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/** Runs the main looper until the background work has reported back. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about 10 s, let the background work post its result to the
		// main looper.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle runs anything the last round posted, and the assertion then fails if the
		// deadline passed first.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** One finger drags on the view from (x1,y1) to (x2,y2). */
	static void drag(View view, float x1, float y1, float x2, float y2) {
		// All four events share one down time; the single midpoint move gives the view a step
		// between the ends.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** Two fingers on a horizontal line spread from span1 to span2 apart. */
	static void pinch(View view, float span1, float span2) {
		long t = SystemClock.uptimeMillis();
		// The pinch is centred at (300,300) in view coordinates, the fingers lying level on each
		// side.
		float cx = 300, cy = 300;
		view.dispatchTouchEvent(twoFingers(t, t, MotionEvent.ACTION_DOWN, 1, cx, cy, span1));
		// The second finger goes down as pointer index 1, which is shifted into the action's index
		// bits.
		view.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, span1));
		for (int i = 1; i <= 40; i++) {
			// The 40 moves spread the span evenly: from 400 to 1200, move 20 has a span of 800.
			view.dispatchTouchEvent(twoFingers(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, 2, cx, cy, span1 + (span2 - span1) * i / 40));
		}
		// Pointer 1 lifts first and pointer 0 then ends the gesture, so the view sees a full
		// two-finger sequence.
		view.dispatchTouchEvent(twoFingers(t, t + 430, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, span2));
		view.dispatchTouchEvent(twoFingers(t, t + 440, MotionEvent.ACTION_UP, 1, cx, cy, span2));
	}

	static MotionEvent twoFingers(long down, long time, int action, int count, float cx, float cy, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits half the span left of the centre and pointer 1 half the span right: a
			// span of 400 puts them at x 100 and 500.
			coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The trailing arguments are meta state 0, button state 0, x and y precision 1, and device
		// id, edge flags, source and flags all 0.
		return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
