/*
 * Exercises the main screen's menus: zoom, undo, redo and reset, a new canvas behind a reward
 * check, a picked background, and saving the whole painting as a PNG to the album. Each test
 * builds ActivityMain with start, taps a toolbar button and then finds views in the popup it
 * opened with popupView; work the app does off the UI thread is awaited by idling the main looper
 * in polling loops. rewarded writes the last reward time that the new-canvas and save actions
 * read, and albumPicture captures the bytes the album receives.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ads.RewardedVideo;
import app.melnono.core.CanvasSizeDialog;
import app.melnono.core.MelnonoApp;
import app.paint.ui.OptionFiles;
import util.FileIo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenusTest extends AppTestCase {

	@Test
	public void zoom200DoublesTheViewAndStrokesLandOnTheSameBitmapPixels() {
		ActivityMain main = start();
		main.findViewById(R.id.zoombutton).performClick();
		popupView(R.id.baifen200).performClick();
		// Idles the main looper so the zoom's posted work is done before the view is measured.
		shadowOf(Looper.getMainLooper()).idle();
		// The canvas is 1080 wide, so 200% makes the view 2160 by 2160.
		assertEquals(2160, main.viewPaint.getWidth());
		assertEquals(2160, main.viewPaint.getHeight());
		// View coordinates are halved on the bitmap: the stroke from x 200 to 400 at y 600 lands
		// from 100 to 200 at y 300, so (150, 300) is black and (300, 600) untouched.
		StartTest.stroke(main, 200, 600, 400, 600);
		assertEquals(Color.BLACK, main.viewPaint.mainBitmap.getPixel(150, 300));
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(300, 600));
		main.findViewById(R.id.zoombutton).performClick();
		// Reopening the zoom popup shows the chosen 200% entry in red text.
		assertEquals(Color.RED, ((TextView) popupView(R.id.baifen200)).getCurrentTextColor());
	}

	@Test
	public void undoThenRedoRestoresAStroke() {
		ActivityMain main = start();
		StartTest.stroke(main, 100, 300, 400, 300);
		main.findViewById(R.id.historybutton).performClick();
		// With nothing undone, redo is disabled; after the one step is undone, undo is disabled in
		// turn.
		assertFalse(popupView(R.id.qiangunviewvv).isEnabled());
		popupView(R.id.huigunviewvv).performClick();
		waitForHistory(main);
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(250, 300));
		main.findViewById(R.id.historybutton).performClick();
		assertFalse(popupView(R.id.huigunviewvv).isEnabled());
		popupView(R.id.qiangunviewvv).performClick();
		waitForHistory(main);
		assertEquals(Color.BLACK, main.viewPaint.mainBitmap.getPixel(250, 300));
	}

	@Test
	public void resetClearsTheCanvasAndUndoBringsTheStrokeBack() {
		ActivityMain main = start();
		StartTest.stroke(main, 100, 300, 400, 300);
		main.findViewById(R.id.historybutton).performClick();
		// Reset clears at once, with no history wait, and is itself one undoable step, so a single
		// undo brings the stroke back.
		popupView(R.id.resetviewvv).performClick();
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(250, 300));
		main.findViewById(R.id.historybutton).performClick();
		popupView(R.id.huigunviewvv).performClick();
		waitForHistory(main);
		assertEquals(Color.BLACK, main.viewPaint.mainBitmap.getPixel(250, 300));
	}

	@Test
	public void aNew256CanvasWithAChosenColourReplacesTheOldOne() {
		// A reward a minute old lets the new-canvas action go ahead with no reward dialog.
		rewarded(60 * 1000);
		ActivityMain main = start();
		StartTest.stroke(main, 100, 300, 400, 300);
		main.findViewById(R.id.newcanvasbutton).performClick();
		CanvasSizeDialog dialog = (CanvasSizeDialog) ShadowDialog.getLatestDialog();
		dialog.button256x256.performClick();
		dialog.okButton.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(998877323, pick.requestCode);
		// The test calls the colour callback directly rather than running the picker it started.
		main.colorCallback.onColorSelected(Color.GREEN);
		assertEquals(256, main.viewPaint.mainBitmap.getWidth());
		assertEquals(256, main.viewPaint.mainBitmap.getHeight());
		// The new canvas starts transparent with an empty undo stack, its colour applied as the
		// view's background.
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(200, 200));
		assertEquals(0, main.viewPaint.undoStack.size());
		assertEquals(Color.GREEN, ((ColorDrawable) main.viewPaint.getBackground()).getColor());
		// Both choices last: a restart builds the same canvas.
		ActivityMain again = start();
		assertEquals(256, again.viewPaint.mainBitmap.getWidth());
		assertEquals(Color.GREEN, ((ColorDrawable) again.viewPaint.getBackground()).getColor());
	}

	@Test
	public void aSizeOver16MillionPixelsIsRefused() {
		rewarded(0);
		ActivityMain main = start();
		main.findViewById(R.id.newcanvasbutton).performClick();
		CanvasSizeDialog dialog = (CanvasSizeDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.widthtext)).setText("4001");
		((EditText) dialog.findViewById(R.id.heighttext)).setText("4000");
		dialog.okButton.performClick();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.chaochuzuidapng) + "16000000", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void aRewardOlderThan5MinutesShowsTheRewardDialogAndTheActionWaits() {
		// Six minutes is past the five-minute limit the test's name gives, so the reward dialog
		// shows; its negative button closes it without opening the size dialog.
		rewarded(6 * 60 * 1000);
		ActivityMain main = start();
		main.findViewById(R.id.newcanvasbutton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof startup.RewardDialog);
		assertTrue(dialog.isShowing());
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof CanvasSizeDialog);
	}

	@Test
	public void aRewardReportedByTheVideoIsRecordedAndLetsTheActionGoOn() {
		// No reward has been recorded in this test's folders, so tapping new canvas opens a dialog
		// first instead of the size dialog.
		ActivityMain main = start();
		main.findViewById(R.id.newcanvasbutton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.guankanjilishipin), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting the video does not run the action; only RewardedVideo.listener.onRewarded
		// opens the size dialog and writes the current time.
		assertFalse(ShadowDialog.getLatestDialog() instanceof CanvasSizeDialog);
		RewardedVideo.listener.onRewarded();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CanvasSizeDialog);
		long recorded = Long.parseLong(FileIo.readText(MelnonoApp.getImageTimeFile()));
		assertTrue(System.currentTimeMillis() - recorded < 10000);
	}

	@Test
	@Config(shadows = RealMediaBitmaps.class)
	public void aPickedPictureBecomesTheBackground() throws Exception {
		ActivityMain main = start();
		main.findViewById(R.id.backgroundbutton).performClick();
		assertEquals(998877321, shadowOf(main).getNextStartedActivityForResult().requestCode);
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		File file = new File(main.getFilesDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.fromFile(file);
		// onActivityResult is called directly with a file Uri and the request code the background
		// button started with; the stored background is the Uri's text.
		main.onActivityResult(998877321, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(uri.toString(), FileIo.readText(OptionFiles.getBackgroundFile()));
		Bitmap shown = ((BitmapDrawable) main.viewPaint.getBackground()).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(4, 4));
	}

	@Test
	public void withARewardAMinuteAgoTheWholePaintingIsSavedAsAPngMatchingTheCanvas() throws Exception {
		rewarded(60 * 1000);
		ActivityMain main = start();
		StartTest.stroke(main, 100, 300, 400, 300);
		ByteArrayOutputStream png = albumPicture(main);
		// albumPicture is registered before saving so the PNG's bytes are caught as they are
		// written.
		saveWholePainting(main);
		Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		assertEquals(1080, saved.getWidth());
		assertEquals(1080, saved.getHeight());
		assertEquals(Color.BLACK, saved.getPixel(250, 300));
		// Compares every 7th pixel of the 1080 × 1080 PNG with the canvas from (0, 0).
		assertSameOpaquePixels(main.viewPaint.mainBitmap, 0, 0, saved);
		assertEquals(main.getString(R.string.yibaocundaoxiangce), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutARewardTheSaveWaitsForTheVideosReward() throws Exception {
		ActivityMain main = start();
		ByteArrayOutputStream png = albumPicture(main);
		main.findViewById(R.id.menubutton).performClick();
		popupView(R.id.fullallpngbutton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof startup.RewardDialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, png.size());
		RewardedVideo.listener.onRewarded();
		// After the reward the settings dialog opens; its OK starts the save.
		SelectionTest.click(ShadowDialog.getLatestDialog(), R.id.okbutton);
		SelectionTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1080, BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).getWidth());
	}

	@Test
	public void aSaveWhoseFileCannotBeWrittenIsNeitherAnnouncedNorKept() throws Exception {
		rewarded(60 * 1000);
		ActivityMain main = start();
		// The album's new picture takes no bytes, as on a full disk.
		shadowOf(main.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("No space left on device");
			}
		});
		saveWholePainting(main);
		// A failed write shows no toast, records no lastSavedUri and starts no activity.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(main.lastSavedUri);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The save button's whole-painting PNG, with the settings dialog's values as they open. */
	static void saveWholePainting(ActivityMain main) throws InterruptedException {
		main.findViewById(R.id.menubutton).performClick();
		popupView(R.id.fullallpngbutton).performClick();
		// SelectionTest.click taps the dialog's OK; the save counts as done once waitFor sees the
		// latest dialog hidden.
		SelectionTest.click(ShadowDialog.getLatestDialog(), R.id.okbutton);
		SelectionTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** What the screen's first picture inserted into the album (id 1) receives. */
	static ByteArrayOutputStream albumPicture(ActivityMain main) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Registered before the save, so the stream is in place when the inserted picture is
		// opened for writing.
		shadowOf(main.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
		return png;
	}

	/** Each 7th pixel of saved matches canvas from (left, top); edge pixels, partly transparent, may round differently through the PNG. */
	static void assertSameOpaquePixels(Bitmap canvas, int left, int top, Bitmap saved) {
		// Steps of 7 in both directions keep the check short; x and y run over saved and are
		// offset by (left, top) on the canvas, so a crop can be compared. A pixel with alpha 128,
		// say, is skipped.
		for (int x = 0; x < saved.getWidth(); x += 7) {
			for (int y = 0; y < saved.getHeight(); y += 7) {
				int pixel = canvas.getPixel(left + x, top + y);
				if (Color.alpha(pixel) == 0 || Color.alpha(pixel) == 255) {
					assertEquals(pixel, saved.getPixel(x, y));
				}
			}
		}
	}

	/** Robolectric fakes MediaStore's picture loading; this decodes the picture as Android does. */
	@Implements(MediaStore.Images.Media.class)
	public static class RealMediaBitmaps {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			// try-with-resources closes the stream even when decoding throws;
			// BitmapFactory.decodeStream returns null for bytes it cannot decode.
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	static ActivityMain start() {
		// Every call builds a new activity; since option files persist in the test's folders, a
		// second call acts as a restart.
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	/** Records a reward ago milliseconds back in itime.opt. */
	static void rewarded(long ago) {
		FileIo.writeText(MelnonoApp.getImageTimeFile(), String.valueOf(System.currentTimeMillis() - ago));
	}

	static View popupView(int id) {
		// Reads the application's latest popup window, so it must follow the click that opened
		// that popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Waits until the undo or redo thread reports back (handler message 210) and the loading dialog closes. */
	static void waitForHistory(ActivityMain main) {
		// Up to 500 rounds of 10 ms, about 5 seconds. The loop needs the loading dialog to exist
		// and be hidden; if none was ever created it runs on to the AssertionError.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (main.loadingDialog != null && !main.loadingDialog.isShowing()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("the undo or redo did not report back");
	}
}
