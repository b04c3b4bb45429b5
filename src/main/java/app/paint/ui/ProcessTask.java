/*
 * Reads the bitmap into an int array, overwrites every pixel under the tool's path with
 * Integer.MAX_VALUE and collects those points. It then repeatedly gives each marked point the mean
 * of its unmarked 3 x 3 neighbours, until none remain or a pass fills nothing. The array is
 * written back only when every mark was filled.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Message;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.PaintRefreshListener;
import com.ixnelor.android.melnono.paint.ViewPaint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The eliminate tool's work, off the UI thread: the area its stroke marked is filled in from the
 * unmarked pixels around it, ring by ring from the edge inwards. The step then goes into the undo
 * history, and message 210 ends the loading dialog that message 201 showed.
 */
public final class ProcessTask extends Thread {
	public final EliminateTool tool;
	public final Bitmap bitmap;

	public ProcessTask(EliminateTool tool, Bitmap bitmap) {
		this.tool = tool;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The stroke is drawn into a mask at the line size, filled in the second style; each pixel
		// it touches is marked with Integer.MAX_VALUE, which EliminateTool.collectMarked collects.
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setStyle(tool.secondStyle ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		// The mask stroke takes the width of the tool's paint.
		maskPaint.setStrokeWidth(tool.paint.getStrokeWidth());
		maskPaint.setStrokeJoin(Paint.Join.ROUND);
		maskPaint.setStrokeCap(Paint.Cap.ROUND);
		new Canvas(mask).drawPath(tool.path, maskPaint);
		int[] marks = new int[width * height];
		mask.getPixels(marks, 0, width, 0, 0, width, height);
		mask.recycle();
		for (int i = 0; i < marks.length; i++) {
			// Any non-zero mask pixel counts, including partly covered anti-aliased edge pixels.
			if (marks[i] != 0) {
				pixels[i] = Integer.MAX_VALUE;
			}
		}
		HashSet<Point> marked = new HashSet<Point>();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				EliminateTool.collectMarked(tool, width, x, y, pixels, marked);
			}
		}
		// Each pass gives every marked pixel that touches an unmarked one the mean of those
		// neighbours, so the fill grows inwards from the area's edge.
		while (!marked.isEmpty()) {
			// New colours are gathered first and written after the pass, so a pixel filled in this
			// pass does not feed its neighbours until the next one.
			HashMap<Point, Integer> ring = new HashMap<Point, Integer>();
			for (Point p : marked) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The 3 x 3 window is clamped to the bitmap, and the point itself is skipped
				// because it still holds the marker.
				for (int y = Math.max(p.y - 1, 0); y <= Math.min(p.y + 1, height - 1); y++) {
					for (int x = Math.max(p.x - 1, 0); x <= Math.min(p.x + 1, width - 1); x++) {
						int color = pixels[y * width + x];
						if (color != Integer.MAX_VALUE) {
							// The unsigned shift keeps the alpha in 0 to 255.
							a += color >>> 24;
							r += (color >> 16) & 0xff;
							g += (color >> 8) & 0xff;
							b += color & 0xff;
							n++;
						}
					}
				}
				if (n > 0) {
					// These are integer means: neighbours 0xFFFF0000, 0xFFFF0000 and 0xFF000000
					// give a = 255 and r = 510 / 3 = 170, so the result is 0xFFAA0000.
					ring.put(p, (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n));
				}
			}
			if (ring.isEmpty()) {
				// A pass that fills nothing, as when every pixel is marked, ends the loop; without
				// this check the loop would never end.
				break;
			}
			for (Map.Entry<Point, Integer> entry : ring.entrySet()) {
				pixels[entry.getKey().y * width + entry.getKey().x] = entry.getValue();
				marked.remove(entry.getKey());
			}
		}
		// A canvas marked all over has nothing to fill from, and stays as it was.
		if (marked.isEmpty()) {
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		}
		ActivityMain activity = ((PaintRefreshListener) tool.settings).activity;
		ViewPaint view = activity.viewPaint;
		tool.dragX = null;
		// The tool is pushed as the undo step whether or not the pixels were written.
		view.pushShape(tool);
		// This runs off the UI thread, so the redraw is posted to the view.
		view.post(new InvalidateRunnable(view));
		Message message = new Message();
		message.arg1 = 210;
		activity.handler.sendMessage(message);
	}
}
