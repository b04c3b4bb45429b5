/*
 * Robolectric tests of the launch path and the first drawing step. SplashActivity queues its
 * hand-off on the main looper, so each test moves the paused clock on by a second before looking
 * for a started activity. The main screen is then built from the captured intent, and stroke(),
 * which ToolsTest also uses, sends down, move and up events to its canvas view.
 */
package com.ixnelor.android.melnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixnelor.android.melnono.extend.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.paint.ui.OptionFiles;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

	@Test
	public void splashOpensTheMainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing has been started during setup; the hand-off runs only once the main looper's
		// clock advances, which the idleFor below does by one second.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Built from the captured intent so the main screen gets exactly what the splash sent.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
		assertEquals(1080, main.viewPaint.mainBitmap.getWidth());
		assertEquals(1080, main.viewPaint.mainBitmap.getHeight());
	}

	@Test
	public void splashWithOpenmainFalseOpensNothing() {
		Intent intent = new Intent().putExtra("openmain", false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// With openmain false the splash still finishes, but it starts nothing.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aFingerStrokeDrawsInTheLineColourAndIsUndoable() throws Exception {
		// Written before the activity is built because the activity reads this option during
		// setup; #ffff0000 is opaque red, equal to Color.RED.
		util.FileIo.writeText(new com.ixnelor.android.melnono.tools.file.SAFFile(OptionFiles.dir + "linecolor.opt"), "#ffff0000");
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		stroke(main, 100, 300, 400, 300);
		assertEquals(Color.RED, main.viewPaint.mainBitmap.getPixel(250, 300));
		// (250,300) lies midway along the stroke, and (250,500) is 200 px below it, where the
		// canvas stays transparent.
		assertEquals(0, main.viewPaint.mainBitmap.getPixel(250, 500));
		assertEquals(1, main.viewPaint.undoStack.size());
	}

	/** Sends a finger stroke from (x1,y1) to (x2,y2) to the canvas view, in steps of 10 px. */
	static void stroke(ActivityMain main, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// The longer axis sets the count: from (100,300) to (400,300) that is 300 / 10 = 30 moves,
		// the last landing exactly on the end point. A stroke under 10 px gives 0, so the loop,
		// whose divisor would be 0, never runs.
		int steps = (int) Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 10;
		for (int i = 1; i <= steps; i++) {
			float f = (float) i / steps;
			// Each move is 1 ms later than the one before, and the up comes 1 ms after the last
			// move.
			main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0));
		}
		main.viewPaint.dispatchTouchEvent(MotionEvent.obtain(t, t + steps + 1, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
