/*
 * Drives the record button of the main activity under Robolectric and checks what a recording
 * yields: the exported GIF and its pixels, the shared copies, the seconds on the label, the time
 * limit and a failed export. Each test clicks recordText to start, then polls activity fields such
 * as recordFrames, recordTimer, lastSavedUri and recordLock.saving through waitUntil, which keeps
 * running the main looper. A second click, or the limit, stops the recording and starts the
 * export. Strokes come from StartTest.stroke and the Uri helpers from OtherScreensTest.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import app.melnono.core.MelnonoApp;
import app.paint.ui.OptionFiles;
import com.ixnelor.android.melnono.tools.file.SAFFile;
import util.FileIo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest extends AppTestCase {

	/** Each test has its own app folders; frames of 300x300 keep the GIF encoding short. */
	@Before
	public void smallCanvasInThisTestsFolders() {
		// Each test builds its activity after this line has run, so the canvas it opens is 300 by
		// 300.
		FileIo.writeText(new SAFFile(OptionFiles.dir + "huabanfenbianlv.opt"), "300\n300");
	}

	@Test
	public void threeStrokesAreExportedAsAGifWhoseLastFrameIsTheCanvas() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.recordText.performClick();
		// Starting a recording takes one frame before anything is drawn, so the count is 1 before
		// the first stroke.
		waitUntil(() -> main.recordFrames == 1);
		for (int i = 0; i < 3; i++) {
			// The count is kept before each stroke and the wait needs it to grow, so each of the
			// bands at y 50 to 90, 130 to 170 and 210 to 250 adds a frame of its own.
			int frames = main.recordFrames;
			StartTest.stroke(main, 20, 50 + 80 * i, 280, 90 + 80 * i);
			waitUntil(() -> main.recordFrames > frames);
		}
		main.recordText.performClick();
		// Both must hold: the Uri is set and the timer has been cleared, so the export has
		// finished.
		waitUntil(() -> main.lastSavedUri != null && main.recordTimer == null);
		assertFalse(main.loadingDialog.isShowing());
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(main.lastSavedUri, view.getData());
		// The GIF is found in the video folder by the last segment of the Uri the view intent
		// carried.
		File gif = new File(MelnonoApp.getMelnonoDir() + "video/" + view.getData().getLastPathSegment());
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		ImageInputStream in = ImageIO.createImageInputStream(gif);
		reader.setInput(in);
		// Passing true makes the reader scan the whole stream, so the count is exact rather than
		// -1.
		int count = reader.getNumImages(true);
		assertTrue(count >= 3);
		BufferedImage last = reader.read(count - 1);
		in.close();
		Bitmap canvas = main.viewPaint.mainBitmap;
		for (int y = 0; y < canvas.getHeight(); y++) {
			for (int x = 0; x < canvas.getWidth(); x++) {
				// c is the canvas pixel as ARGB and a its alpha; g is the GIF pixel, whose top
				// byte is not used.
				int c = canvas.getPixel(x, y), a = c >>> 24, g = last.getRGB(x, y);
				for (int shift = 0; shift < 24; shift += 8) {
					// The GIF has no alpha, so each canvas channel is expected blended over white:
					// a channel of 0 at alpha 128 gives (0 + 255 * 127) / 255 = 127. Shifts 0, 8
					// and 16 pick blue, green and red, and up to 4 levels of difference are
					// allowed.
					int expected = ((c >> shift & 0xff) * a + 255 * (255 - a)) / 255;
					assertTrue(x + "," + y, Math.abs(expected - (g >> shift & 0xff)) <= 4);
				}
			}
		}
		// The source folder must be empty once the export is done.
		assertEquals(0, new File(MelnonoApp.getMelnonoDir() + "source/").list().length);
	}

	@Test
	public void theRecordingIsSharedAsItIsAndAsAZip() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.recordText.performClick();
		// A single frame is enough to export a GIF that can be shared.
		waitUntil(() -> main.recordFrames == 1);
		main.recordText.performClick();
		waitUntil(() -> main.lastSavedUri != null && main.recordTimer == null);
		// Takes the view intent off the started-activity queue.
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		String name = main.lastSavedUri.getLastPathSegment();
		byte[] gif = OtherScreensTest.read(OtherScreensTest.open(main, main.lastSavedUri));
		// The first share choice must deliver exactly the bytes of the exported GIF.
		Uri sent = OtherScreensTest.sendToTheApp(OtherScreensTest.shareScreen(main, 0)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(gif, OtherScreensTest.read(OtherScreensTest.open(main, sent)));
		sent = OtherScreensTest.sendToTheApp(OtherScreensTest.shareScreen(main, 1)).getParcelableExtra(Intent.EXTRA_STREAM);
		ZipInputStream zip = new ZipInputStream(OtherScreensTest.open(main, sent));
		// The zip must hold one entry named like the GIF with the same bytes; the null from the
		// second getNextEntry proves there is no other entry.
		assertEquals(name, zip.getNextEntry().getName());
		assertArrayEquals(gif, OtherScreensTest.read(zip));
		assertNull(zip.getNextEntry());
	}

	@Test
	public void theLabelCountsSeconds() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.recordText.performClick();
		List<String> labels = new ArrayList<String>();
		// The condition collects each new label, so the list shows the order and that no second
		// was skipped; it stops at "Stop 2", about two seconds in.
		waitUntil(() -> {
			String label = main.recordText.getText().toString();
			// Before the first tick is posted the button still reads "Record".
			if (!label.equals("Record") && !labels.contains(label)) labels.add(label);
			return label.equals("Stop 2");
		});
		assertEquals(List.of("Stop 0", "Stop 1", "Stop 2"), labels);
		main.recordText.performClick();
		// Stopping clears the timer and puts the label back.
		waitUntil(() -> main.recordTimer == null);
		assertEquals("Record", main.recordText.getText().toString());
	}

	@Test
	public void theTimeLimitStopsAndExportsTheRecording() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The limit is in milliseconds, so the recording must stop by itself after 1.5 s.
		main.recordLimit = 1500;
		main.recordText.performClick();
		StartTest.stroke(main, 20, 150, 280, 150);
		waitUntil(() -> main.recordLock.saving);
		// By the time saving starts, at least 1500 ms have passed since recordStartTime and
		// stopTimer has been cleared.
		assertTrue(System.currentTimeMillis() - main.recordStartTime >= 1500);
		assertNull(main.stopTimer);
		waitUntil(() -> !main.recordLock.saving);
		// The finished export is opened in the same way as after a manual stop.
		assertEquals(main.lastSavedUri, shadowOf(main).getNextStartedActivity().getData());
		assertEquals("Record", main.recordText.getText().toString());
	}

	@Test
	public void aFailedExportSends209WithNoUri() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		List<Message> messages = new ArrayList<Message>();
		Handler handler = main.handler;
		// Every message goes through this handler and is then passed on to the original one.
		// Message.obtain(msg) keeps a copy, because the looper recycles a message once it has been
		// handled.
		main.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
				handler.handleMessage(msg);
			}
		};
		main.recordText.performClick();
		waitUntil(() -> main.recordFrames == 1);
		// The first frame file in exportSource is overwritten with bytes that are not an image, so
		// the export fails.
		FileOutputStream out = new FileOutputStream(main.exportSource + "00000.png");
		out.write("not a picture".getBytes());
		out.close();
		main.recordText.performClick();
		// The second message is the export's report: 209 in arg1, no Uri in obj and 1 in arg2.
		waitUntil(() -> messages.size() == 2);
		assertEquals(209, messages.get(1).arg1);
		assertNull(messages.get(1).obj);
		assertEquals(1, messages.get(1).arg2);
		assertFalse(main.loadingDialog.isShowing());
		// After the failure the loading dialog is closed, no view intent is started and no Uri is
		// kept.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(main.lastSavedUri);
	}

	/** Runs the main looper until the condition holds, for at most 10 s of real time. */
	static void waitUntil(BooleanSupplier condition) {
		// The deadline is in real time because the export runs on other threads, which the 10 ms
		// sleeps give time to finish. Each pass runs everything posted to the main looper and then
		// tests the condition, so a condition that is already true still costs one idle.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}
}
