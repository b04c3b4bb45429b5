/*
 * Checks the line-size dialog and the colour picker. start writes linesize.opt as 50 and
 * linecolor.opt as opaque red before building ActivityMain, so every test starts with a 50-wide
 * red line; tests then draw a stroke along y 300, read mainBitmap at set distances from it to
 * measure width and colour, and build a second activity to see what was saved.
 */
package com.ixnelor.android.melnono;

import static com.ixnelor.android.melnono.StartTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.paint.ui.OptionFiles;
import util.FileIo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineSizeColorTest extends AppTestCase {
	ActivityMain main;

	@Before
	public void start() {
		// Written before the activity is built because it reads them at setup, as the dialog's
		// opening "50" shows.
		FileIo.writeText(new SAFFile(OptionFiles.dir + "linesize.opt"), "50");
		FileIo.writeText(new SAFFile(OptionFiles.dir + "linecolor.opt"), "#ffff0000");
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	LineSizePreviewDialog openSizeDialog() {
		main.findViewById(R.id.linesizebutton).performClick();
		return (LineSizePreviewDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aTypedSizeWidensTheNextStrokeAndSurvivesARestart() {
		LineSizePreviewDialog dialog = openSizeDialog();
		assertEquals("50", dialog.sizeEdit.getText().toString());
		dialog.sizeEdit.setText("10");
		// The seek bar holds the size minus one: 10 gives 9, and sizes 1 to 500 map to 0 to 499,
		// as sizesStayWithin1To500 checks.
		assertEquals(9, dialog.lineSizeSeekBar.getProgress());
		assertEquals(View.VISIBLE, main.previewView.getVisibility());
		// The preview view is as wide in pixels as the chosen size.
		assertEquals(10, main.previewView.getLayoutParams().width);
		dialog.okButton.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, main.previewView.getVisibility());
		stroke(main, 100, 300, 400, 300);
		// A 10-wide stroke on y 300 covers about 295 to 305, so 303 is red and 310 is still
		// transparent.
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(250, 303));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(250, 310));
		ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// A new activity reads the saved size back as its paint's stroke width.
		assertEquals(10f, again.viewPaint.getPaint().getStrokeWidth(), 0f);
	}

	@Test
	public void cancelKeepsTheOldSize() {
		LineSizePreviewDialog dialog = openSizeDialog();
		dialog.lineSizeSeekBar.setProgress(9);
		assertEquals("10", dialog.sizeEdit.getText().toString());
		dialog.cancelButton.performClick();
		// Cancel leaves the option file at 50, so the stroke stays 50 wide and y 320, 20 from its
		// centre, is red.
		assertEquals("50", FileIo.readText(new SAFFile(OptionFiles.dir + "linesize.opt")).trim());
		stroke(main, 100, 300, 400, 300);
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(250, 320));
	}

	@Test
	public void sizesStayWithin1To500() {
		LineSizePreviewDialog dialog = openSizeDialog();
		dialog.sizeEdit.setText("900");
		// Typed values outside the range are rewritten in the box: 900 becomes 500 and 0 becomes
		// 1.
		assertEquals("500", dialog.sizeEdit.getText().toString());
		assertEquals(499, dialog.lineSizeSeekBar.getProgress());
		dialog.sizeEdit.setText("0");
		assertEquals("1", dialog.sizeEdit.getText().toString());
		assertEquals(0, dialog.lineSizeSeekBar.getProgress());
		dialog.lineSizeSeekBar.setProgress(dialog.lineSizeSeekBar.getMax());
		assertEquals("500", dialog.sizeEdit.getText().toString());
	}

	@Test
	public void aPickedColourColoursTheNextStrokeAndIsSaved() {
		main.findViewById(R.id.linecolorbutton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The same request code MainMenusTest expects when a new canvas asks for its colour.
		assertEquals(998877323, started.requestCode);
		ActivitySelectColor picker = Robolectric.buildActivity(ActivitySelectColor.class, started.intent).setup().get();
		assertEquals("#ffff0000", picker.colorEdit.getText().toString());
		picker.colorEdit.setText("#ff00ff00");
		picker.findViewById(R.id.okbutton).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		// The picker returns the colour as an int extra named SelectedColor; #ff00ff00 is
		// Color.GREEN.
		assertEquals(Color.GREEN, result.getIntExtra("SelectedColor", 0));
		// receiveResult hands the picker's result to main as the system would, the step that
		// applies the colour.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
		stroke(main, 100, 300, 400, 300);
		assertEquals(Color.GREEN, main.viewPaint.mainBitmap.getPixel(250, 300));
		assertEquals("#ff00ff00", FileIo.readText(new SAFFile(OptionFiles.dir + "linecolor.opt")).trim());
	}

	@Test
	public void aColourWithAlphaZeroErases() {
		stroke(main, 100, 300, 400, 300);
		main.findViewById(R.id.linecolorbutton).performClick();
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		// Colour 0, fully transparent, turns the pen into an eraser: the vertical stroke clears
		// the red one where they cross at x 250, while x 120 stays red.
		shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SelectedColor", 0));
		stroke(main, 250, 100, 250, 500);
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(250, 300));
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(120, 300));
	}

	@Test
	public void textThatIsNoColourKeepsThePickerOpenAndCancelKeepsTheColour() {
		main.findViewById(R.id.linecolorbutton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		ActivitySelectColor picker = Robolectric.buildActivity(ActivitySelectColor.class, started.intent).setup().get();
		picker.colorEdit.setText("green-ish");
		picker.findViewById(R.id.okbutton).performClick();
		// Text that does not parse leaves the picker open instead of finishing with a result.
		assertFalse(picker.isFinishing());
		picker.findViewById(R.id.cancelbutton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// A cancelled result with null data must leave the pen red.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		stroke(main, 100, 300, 400, 300);
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(250, 300));
	}
}
