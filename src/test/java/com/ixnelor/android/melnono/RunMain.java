/*
 * Lets a maintainer look at the real main screen without a device. The splash activity runs on a
 * paused looper, so its delayed task only runs when the clock is moved on. The intent it starts is
 * then used to build ActivityMain, one stroke is drawn and the whole window is rendered to a PNG.
 */
package com.ixnelor.android.melnono;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixnelor.android.melnono.extend.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in Robolectric as a person would (application from the manifest, splash,
 * its 1 s task, the intent it starts) and writes the main screen to target/main-screen.png.
 * Run it with: mvn test -Dtest=RunMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-xxhdpi")
public class RunMain {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moving the Robolectric clock on by 1 s runs the splash task that falls due in that time,
		// which starts the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// visible() attaches the window, so the decor view is laid out with a real size;
		// createBitmap below needs a width and height above 0.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().visible().get();
		StartTest.stroke(main, 100, 300, 600, 500);
		shadowOf(Looper.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the decor view captures the status bar area and every child, the paint view
		// included.
		root.draw(new Canvas(shot));
		File file = new File("target/main-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen written to " + file);
	}
}
