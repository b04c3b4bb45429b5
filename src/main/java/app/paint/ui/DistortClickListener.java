/*
 * Acts as three listeners at once. The popup click sets up the static DistortEffect state and
 * takes over the canvas touches. Each canvas touch adds or extends a drag and redraws the preview.
 * The bar's buttons hand touches back to the normal canvas listener and then apply or drop the
 * result. All state lives in DistortEffect's static fields, so only one distort runs at a time.
 */
package app.paint.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.ViewPaint;

import java.util.Arrays;

/**
 * Starts the distort: the canvas shows a scaled copy, each drag on it pushes the picture along
 * (DistortEffect), and a bar at the bottom applies it through ViewPaint.applyCrop or drops it. Until
 * then the canvas touches come here. The dialog must be a ToolsPopup.
 */
public final class DistortClickListener implements View.OnClickListener, View.OnTouchListener, DialogInterface.OnClickListener {
    public final ParentDialog dialog;

    public DistortClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    public final ActivityMain getActivity() {
        return ((ToolsPopup) this.dialog).owner.activity;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ViewPaint viewPaint = getActivity().viewPaint;
        // Reset first, so the previous copy is recycled before a new one replaces it.
        DistortEffect.resetState();
        DistortEffect.selection = ShapeBase.scaleBitmap(viewPaint.mainBitmap);
        DistortEffect.sourcePoints = new float[0];
        // Example: a 2000-pixel-wide canvas with a 500-pixel copy gives a scale of 0.25.
        DistortEffect.scale = (float) DistortEffect.selection.getWidth() / viewPaint.mainBitmap.getWidth();
        showPreview(viewPaint);
        viewPaint.setOnTouchListener(this);
        // Not cancelable, so back cannot close the bar; only its buttons end the distort and
        // restore the canvas listener.
        AlertDialog bar = new AlertDialog.Builder(getActivity()).setTitle(R.string.niuqu)
                .setPositiveButton(R.string.queding, this).setNegativeButton(R.string.quxiao, this)
                .setCancelable(false).create();
        // The bar lets touches outside it reach the canvas.
        Window window = bar.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Without the dim, the canvas stays fully visible behind the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        bar.show();
    }

    /**
     * A drag adds one entry to sourcePoints on DOWN and moves its end with the finger, in
     * selection coordinates.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ViewPaint viewPaint = (ViewPaint) view;
        // View pixels to selection pixels: with zoom 2 and scale 0.25, a touch at x 400 lands at
        // 400 / 2 * 0.25 = 50.
        float x = event.getX() / viewPaint.zoom * DistortEffect.scale;
        float y = event.getY() / viewPaint.zoom * DistortEffect.scale;
        float[] points = DistortEffect.sourcePoints;
        // DOWN grows the array by one drag and sets its start. The end is set below for every
        // event, so a fresh drag begins with zero length.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            points = Arrays.copyOf(points, points.length + 4);
            points[points.length - 4] = x;
            points[points.length - 3] = y;
            DistortEffect.sourcePoints = points;
        }
        points[points.length - 2] = x;
        points[points.length - 1] = y;
        showPreview(viewPaint);
        // Returning true keeps the MOVE and UP events of this drag coming here.
        return true;
    }

    /**
     * The preview is the selection warped by every drag so far.
     */
    public final void showPreview(ViewPaint viewPaint) {
        if (viewPaint.previewBitmap != null && !viewPaint.previewBitmap.isRecycled()) {
            viewPaint.previewBitmap.recycle();
        }
        // Each redraw starts again from the unwarped selection, so every drag is applied once over
        // the clean copy.
        viewPaint.previewBitmap = DistortEffect.selection.copy(DistortEffect.selection.getConfig(), true);
        // The drags are already in selection coordinates, so the array is shared as is, and
        // regions are cleared so distort rebuilds them from it.
        DistortEffect.scaledPoints = DistortEffect.sourcePoints;
        DistortEffect.regions.clear();
        DistortEffect.distort(viewPaint.previewBitmap, 0f, 0f);
        viewPaint.invalidate();
    }

    @Override
    public final void onClick(DialogInterface bar, int which) {
        ActivityMain activity = getActivity();
        // Touches go back to the regular canvas listener before the result is applied, for both
        // buttons.
        activity.viewPaint.setOnTouchListener(new ActivityMain.CanvasTouchListener(activity));
        activity.viewPaint.applyCrop(which == DialogInterface.BUTTON_POSITIVE);
    }
}
