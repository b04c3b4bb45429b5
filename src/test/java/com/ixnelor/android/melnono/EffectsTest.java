/*
 * Drives each effect of the tools popup on a picture painted red with a blue square, checking the
 * preview bitmap while a dialog is open, mainBitmap after OK or cancel, and that one undo through
 * the history popup brings red back. start paints mainBitmap and firstBuffer alike before every
 * test; open and undo reach popup buttons through MainMenusTest.popupView, and effects that finish
 * off the UI thread are awaited by polling the undo stack's size.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The effects of the tools popup, each opened from the toolbar's tools button on a red canvas with
 * a blue square in the middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest extends AppTestCase {
	ActivityMain main;

	/** The canvas as a picture opened on it: red, with a blue square from 340 to 740. */
	@Before
	public void start() {
		main = MainMenusTest.start();
		for (Bitmap b : new Bitmap[]{main.viewPaint.mainBitmap, main.viewPaint.firstBuffer}) {
			b.eraseColor(Color.RED);
			Paint blue = new Paint();
			blue.setColor(Color.BLUE);
			new Canvas(b).drawRect(340, 340, 740, 740, blue);
		}
	}

	/** Opens the tools popup, clicks the effect's button and returns the dialog it opened. */
	@SuppressWarnings("unchecked")
	<T extends Dialog> T open(int buttonId) {
		// The tools button must be clicked first: popupView searches whichever popup window opened
		// last.
		main.findViewById(R.id.toolbutton).performClick();
		MainMenusTest.popupView(buttonId).performClick();
		// The cast is unchecked, so asking for the wrong dialog type fails with ClassCastException
		// where the result is assigned.
		return (T) ShadowDialog.getLatestDialog();
	}

	int pixel(int x, int y) {
		return main.viewPaint.mainBitmap.getPixel(x, y);
	}

	/** Waits for the step an OK started off the UI thread, running what it posts back. */
	void awaitSteps(int steps) throws InterruptedException {
		// Polls until the stack has at least steps entries; the assertion after it then fails if
		// more were pushed than expected.
		SelectionTest.waitFor(() -> main.viewPaint.undoStack.size() >= steps);
		assertEquals(steps, main.viewPaint.undoStack.size());
	}

	void undo() {
		main.findViewById(R.id.historybutton).performClick();
		MainMenusTest.popupView(R.id.huigunviewvv).performClick();
		MainMenusTest.waitForHistory(main);
	}

	@Test
	public void colourAdjustTurnsTheHueAndIsUndoable() {
		ColorAdjustPreviewDialog dialog = open(R.id.lvjingviewvv);
		dialog.rotationBar.setProgress(180 + 120);
		assertNotNull(main.viewPaint.previewBitmap);
		assertEquals(Color.RED, pixel(10, 10));
		dialog.okButton.performClick();
		// A third of the way round the colour wheel red becomes green.
		assertTrue(Color.green(pixel(10, 10)) > 100);
		assertEquals(0, Color.red(pixel(10, 10)));
		assertEquals(0, Color.blue(pixel(10, 10)));
		assertNull(main.viewPaint.previewBitmap);
		undo();
		assertEquals(Color.RED, pixel(10, 10));
	}

	@Test
	public void cancelLeavesTheCanvasAsItWas() {
		ColorAdjustPreviewDialog dialog = open(R.id.lvjingviewvv);
		dialog.brightnessBar.setProgress(30);
		assertNotNull(main.viewPaint.previewBitmap);
		// Cancel must drop the preview and push no undo step, leaving both the red and the blue
		// pixel as they were.
		dialog.cancelButton.performClick();
		assertNull(main.viewPaint.previewBitmap);
		assertEquals(Color.RED, pixel(10, 10));
		assertEquals(Color.BLUE, pixel(540, 540));
		assertTrue(main.viewPaint.undoStack.isEmpty());
	}

	@Test
	public void invertTurnsRedCyanAndIsUndoable() {
		// Invert opens no dialog, so open is not used: the popup click applies it at once. Each
		// channel is flipped, red 0xff0000 becoming cyan 0x00ffff and blue 0x0000ff becoming
		// yellow 0xffff00.
		main.findViewById(R.id.toolbutton).performClick();
		MainMenusTest.popupView(R.id.fanseviewvv).performClick();
		assertEquals(Color.CYAN, pixel(10, 10));
		assertEquals(Color.YELLOW, pixel(540, 540));
		undo();
		assertEquals(Color.RED, pixel(10, 10));
	}

	@Test
	public void transparencyLowersAlphaAsThePreviewShowedAndIsUndoable() {
		TransparencyPreviewDialog dialog = open(R.id.toumingduviewvv);
		dialog.alphaSeekBar.setProgress(255 + 128);
		assertEquals("128", dialog.valueInput.getText().toString());
		int preview = Color.alpha(main.viewPaint.previewBitmap.getPixel(5, 5));
		// The box reads 128 while the preview's alpha is 127; the test only needs the committed
		// alpha to equal the preview's, whatever the box says.
		assertEquals(127, preview);
		dialog.okButton.performClick();
		assertEquals(preview, Color.alpha(pixel(10, 10)));
		assertEquals(0xff0000, pixel(10, 10) & 0xffffff);
		undo();
		assertEquals(Color.RED, pixel(10, 10));
	}

	@Test
	public void distortPushesThePictureAlongTheDragAndIsUndoable() {
		AlertDialog bar = open(R.id.niuquviewvv);
		StartTest.stroke(main, 340, 540, 440, 540);
		// The preview's width can differ from the canvas's 1080, so canvas coordinates are
		// multiplied by the width ratio before reading the preview.
		float scale = (float) main.viewPaint.previewBitmap.getWidth() / 1080;
		// After the drag from 340 to 440 along y 540, x 380 already shows red in the preview while
		// mainBitmap there is still blue.
		assertEquals(Color.RED, main.viewPaint.previewBitmap.getPixel((int) (380 * scale), (int) (540 * scale)));
		assertEquals(Color.BLUE, pixel(380, 540));
		bar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by OK runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(main.viewPaint.previewBitmap);
		assertEquals(Color.RED, pixel(380, 540));
		assertEquals(Color.BLUE, pixel(700, 540));
		assertEquals(1, main.viewPaint.undoStack.size());
		undo();
		assertEquals(Color.BLUE, pixel(380, 540));
		// The canvas takes strokes again.
		StartTest.stroke(main, 100, 100, 300, 100);
		assertEquals(1, main.viewPaint.undoStack.size());
	}

	@Test
	public void cutoutMakesTheCornerColourTransparentAndIsUndoable() throws Exception {
		CutoutPreviewDialog dialog = open(R.id.koutuviewvv);
		assertEquals(0, main.viewPaint.previewBitmap.getPixel(0, 0));
		dialog.toleranceSeekBar.setProgress(30);
		dialog.okButton.performClick();
		// Checked right after OK and before awaiting the step, while the work may still be running
		// off the UI thread.
		ToolsTest.assertCanvasWorkLeavesTheUiThreadsState(main);
		awaitSteps(1);
		assertEquals(0, pixel(10, 10));
		assertEquals(Color.BLUE, pixel(540, 540));
		undo();
		assertEquals(Color.RED, pixel(10, 10));
	}

	@Test
	public void cutoutPutsTheTargetColourOnTheTypedSourceColour() throws Exception {
		CutoutPreviewDialog dialog = open(R.id.koutuviewvv);
		// With typed colours the blue square becomes green while red stays, instead of the corner
		// colour turning transparent.
		dialog.srcColorText.setText("#0000ff");
		dialog.destColorText.setText("#00ff00");
		dialog.okButton.performClick();
		awaitSteps(1);
		assertEquals(Color.RED, pixel(10, 10));
		assertEquals(Color.GREEN, pixel(540, 540));
	}

	@Test
	public void sketchWhitensFlatAreasKeepsEdgesDarkAndIsUndoable() throws Exception {
		SketchPreviewDialog dialog = open(R.id.sumiaoviewvv);
		assertNotNull(main.viewPaint.previewBitmap);
		dialog.valueSeekBar.setProgress(80);
		dialog.findViewById(R.id.okbutton).performClick();
		ToolsTest.assertCanvasWorkLeavesTheUiThreadsState(main);
		awaitSteps(1);
		assertEquals(Color.WHITE, pixel(10, 10));
		assertEquals(Color.WHITE, pixel(540, 540));
		// x 341 is one pixel inside the square's left edge at 340, where the sketch keeps a dark
		// line.
		assertTrue(Color.red(pixel(341, 540)) < 200);
		undo();
		assertEquals(Color.BLUE, pixel(540, 540));
	}

	@Test
	public void sketchOnTheEmptyCanvasOutlinesWhatIsDrawnOnWhitePaper() throws Exception {
		main.viewPaint.mainBitmap.eraseColor(0);
		Paint band = new Paint();
		band.setColor(Color.BLUE);
		main.viewPaint.mainCanvas.drawRect(0, 100, 1080, 400, band);
		band.setColor(Color.RED);
		main.viewPaint.mainCanvas.drawRect(0, 600, 1080, 900, band);
		SketchPreviewDialog dialog = open(R.id.sumiaoviewvv);
		dialog.valueSeekBar.setProgress(80);
		dialog.findViewById(R.id.okbutton).performClick();
		awaitSteps(1);
		// The paper and the bands' middles go white; each band's edges are dark.
		assertEquals(Color.WHITE, pixel(540, 50));
		assertEquals(Color.WHITE, pixel(540, 250));
		// Each y lies just inside a band's top or bottom edge: 101 and 398 for the band from 100
		// to 400, 601 and 898 for the band from 600 to 900.
		for (int y : new int[] { 101, 398, 601, 898 }) {
			assertTrue(Color.red(pixel(540, y)) < 200);
		}
	}
}
