/*
 * Recolors a bitmap in place, replacing pixels whose color is close to any of a set of seed
 * colors; as a shape it otherwise draws nothing. floodFill reads every pixel into one array, tests
 * each non-transparent pixel against the seeds with DrawShapeYouqitong.isSimilarColor, and writes
 * the array back with a single setPixels call.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixnelor.android.melnono.paint.DrawShapeYouqitong;
import com.ixnelor.android.melnono.paint.ViewPaint;

public final class FloodFillShape extends ShapeBase {

	public static void floodFill(Bitmap bitmap, int tolerance, int fillrange, int[] sample, int color) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] seedColors = sample;
		// With no sample given, the four corner pixels become the seeds.
		if (seedColors == null) {
			seedColors = new int[]{
				bitmap.getPixel(0, 0),
				bitmap.getPixel(0, bitmap.getHeight() - 1),
				bitmap.getPixel(bitmap.getWidth() - 1, 0),
				bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1)};
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixelIndex = y * width + x;
				int currentColor = pixels[pixelIndex];
				// Pixels with alpha 0 are skipped, so fully transparent areas are never recolored.
				if (((currentColor >> 24) & 0xff) == 0) {
					continue;
				}
				for (int seedColor : seedColors) {
					// A pixel that already has the fill color is left alone, and the first
					// matching seed ends the seed loop through the break.
					if (currentColor != color && DrawShapeYouqitong.isSimilarColor(seedColor, currentColor, tolerance)) {
						// A fillrange of 0 recolors only this pixel. Any other value hands the
						// fill to DrawShapeYouqitong.floodFill on the same array, so pixels
						// visited later see the colors it has already written.
						if (fillrange == 0) {
							pixels[pixelIndex] = color;
						} else {
							DrawShapeYouqitong.floodFill(false, true, null, pixels, width, height, x, y, tolerance, fillrange, color);
						}
						break;
					}
				}
			}
		}

		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * The drawing and touch overrides do no work and the size text is empty; within this class,
	 * only the static floodFill changes anything.
	 */
	@Override
	public final boolean drawToCanvases(Bitmap osBuffer, float x1, float y1, float x2, float y2, Canvas... helperCanvas) {
		return false;
	}

	@Override
	public final Bitmap drawScaled(Bitmap buffer, Canvas helperCanvas) {
		return null;
	}

	@Override
	public final void handleTouch(Bitmap privBuffer, Bitmap privOtherBuffer, ViewPaint view, int event, float x, float y, Canvas... otherCanvas) {

	}

	@Override
	public final String getSizeText() {
		return "";
	}
}
