/*
 * The touch's bitmap, point and canvases are captured as finals for the OK handler, which sets
 * text, draws it, pushes the shape onto the view's undo history and redraws. Cancel only closes
 * the dialog, so nothing is drawn or recorded.
 */
package app.paint.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.ViewPaint;

/**
 * Text tool: a tap asks for a text, and OK draws it with its baseline starting at that point, in
 * the line colour, the line size giving its height.
 */
public final class TextShape extends ShapeBase {
	public String text;

	@Override
	public final Bitmap drawScaled(Bitmap bitmap, Canvas canvas) {
		// Nothing is previewed while the finger moves.
		return null;
	}

	@Override
	public final boolean drawToCanvases(Bitmap bitmap, float x, float y, float x2, float y2, Canvas... canvases) {
		// A copy, so the fill style and text size don't change the line paint itself.
		Paint textPaint = new Paint(paint);
		textPaint.setStyle(Paint.Style.FILL);
		// A line size of 40 gives text 40 pixels high.
		textPaint.setTextSize(paint.getStrokeWidth());
		for (Canvas canvas : canvases) {
			canvas.drawText(text, x, y, textPaint);
		}
		return true;
	}

	@Override
	public final void handleTouch(final Bitmap b, Bitmap b2, final ViewPaint view, int type, final float x, final float y, final Canvas... canvases) {
		// Only a finger lift opens the dialog; down and move events do nothing.
		if (type == MotionEvent.ACTION_UP) {
			final EditText input = new EditText(view.getContext());
			new AlertDialog.Builder(view.getContext()).setTitle(R.string.shuruwenzi).setView(input)
					.setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// text is set before drawToCanvases, which reads it.
							text = input.getText().toString();
							drawToCanvases(b, x, y, x, y, canvases);
							view.pushShape(TextShape.this);
							view.invalidate();
						}
					}).setNegativeButton(R.string.quxiao, null).show();
		}
	}
}
