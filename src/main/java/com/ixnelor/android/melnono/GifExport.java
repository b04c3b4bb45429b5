/*
 * Turns a folder of recorded frames into a looping animated GIF, then clears the frames.
 * exportToUri decodes each frame in turn and feeds its pixels to one GifEncoder, which it sizes
 * from the first frame. Every frame gets the same delay. onExportFinished must run afterwards to
 * delete the recording's source folder.
 */
package com.ixnelor.android.melnono;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixnelor.android.melnono.tools.file.SAFFile;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import app.melnono.core.MelnonoApp;
import garmera.SAFInputStream;
import garmera.SAFOutputStream;
import util.FileIo;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The export of a recording: its frames become an animated GIF under melnono/video.
 */
public final class GifExport {
	/**
	 * Writes the PNG frames in the source folder, in name order, as a looping GIF playing
	 * framesPerSecond frames a second, and returns a Uri another app can read it through. Mode 4 is
	 * the recording.
	 */
	public static Uri exportToUri(Context context, String source, int mode, int framesPerSecond) throws Exception {
		// listFiles returns null when source is not a directory, and the sort then throws.
		File[] frames = new File(source).listFiles();
		// File order is by path string, so "f10.png" comes before "f2.png"; frame names need
		// fixed-width numbers to play in order.
		Arrays.sort(frames);
		// A random UUID name keeps each export from overwriting an earlier one.
		SAFFile gif = new SAFFile(MelnonoApp.getMelnonoDir() + "video/" + UUID.randomUUID().toString() + ".gif");
		SAFOutputStream out = new SAFOutputStream(gif);
		try {
			// Created lazily from the first frame's size, so every later frame must match it; a
			// folder with no frames leaves it null.
			GifEncoder encoder = null;
			for (File frame : frames) {
				SAFInputStream in = new SAFInputStream(frame.getAbsolutePath());
				// decodeStream returns null for a file it cannot decode, and getWidth then throws.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				int width = bitmap.getWidth();
				int[] pixels = new int[width * bitmap.getHeight()];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
				if (encoder == null) {
					// 0 loops forever.
					encoder = new GifEncoder(out, width, bitmap.getHeight(), 0);
				}
				// Integer milliseconds: 15 fps gives 1000/15 = 66 ms a frame, and framesPerSecond
				// 0 throws ArithmeticException.
				encoder.addImage(pixels, width, new ImageOptions().setDelay(1000 / framesPerSecond, TimeUnit.MILLISECONDS));
				bitmap.recycle();
			}
			encoder.finishEncoding();
		} finally {
			// Closes the output stream even when decoding or encoding throws.
			out.close();
		}
		return SAFFile.getReadUriFile(gif);
	}

	/**
	 * Runs after every export, done or failed; the recording's frames are dropped then.
	 */
	public static void onExportFinished(boolean recording) {
		// Only a recording clears melnono/source; passing false keeps its frames.
		if (recording) {
			FileIo.clearDirectory(MelnonoApp.getMelnonoDir() + "source/", null, false);
		}
	}
}
