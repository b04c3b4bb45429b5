/*
 * Implements a drawing surface that holds a main bitmap and a path bitmap with their canvases,
 * passes zoom-corrected touches to the active PaintLayer tool, and records each committed change
 * as a copy of a layer at index 0 of an undo list. Undo replays the remaining entries from the
 * newest one holding a snapshot, or from a BitmapShape built from firstBuffer and secondBuffer,
 * into both bitmaps. The apply methods for colour adjust, transparency, crop, sketch, cutout and
 * bucket fill act only while previewBitmap is set, and onDraw shows that preview instead of the
 * canvas until it is applied or cancelled. The cutout and bucket fills run on worker threads and
 * post back to the UI thread to clear the preview and push history.
 */
package com.ixnelor.android.melnono.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.paint.ui.TransparencyEffect;
import app.paint.ui.BitmapShape;
import app.paint.ui.ColorAdjustEffect;
import app.paint.ui.DistortEffect;
import app.paint.ui.DrawOtherListener;
import app.paint.ui.DrawProgressListener;
import app.paint.ui.ExtractColorShape;
import app.paint.ui.FloodFillShape;
import app.paint.ui.InvalidateRunnable;
import app.paint.ui.PaintLayer;
import app.paint.ui.ImageSettings;
import app.paint.ui.PathBrush;
import app.paint.ui.RenderThread;

import app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The canvas view: it shows the main or path bitmap, or a pending effect preview, hands touches to
 * the current tool and keeps the undo and redo history.
 */
public class ViewPaint extends View {
    /**
     * Blur types 1 to 4 select NORMAL, OUTER, INNER and SOLID. Any other type, or a radius of 0,
     * removes the mask filter. For example, type 2 with radius 5 gives a 5-pixel OUTER blur.
     */
    public static void setBlurMask(Paint mPaint, int blurType, int blurRadius) {
        if (blurRadius != 0) {
            if (blurType == 1) {
                mPaint.setMaskFilter(new BlurMaskFilter((float) blurRadius, BlurMaskFilter.Blur.NORMAL));
            } else if (blurType == 2) {
                mPaint.setMaskFilter(new BlurMaskFilter((float) blurRadius, BlurMaskFilter.Blur.OUTER));
            } else if (blurType == 3) {
                mPaint.setMaskFilter(new BlurMaskFilter((float) blurRadius, BlurMaskFilter.Blur.INNER));
            } else if (blurType == 4) {
                mPaint.setMaskFilter(new BlurMaskFilter((float) blurRadius, BlurMaskFilter.Blur.SOLID));
            } else {
                mPaint.setMaskFilter(null);
            }
        } else {
            mPaint.setMaskFilter(null);
        }
    }
    /**
     * Touch handlers divide view coordinates by zoom to get bitmap coordinates, and setShape
     * passes zoom to each new tool. The default of 1 makes view and bitmap pixels match.
     */
    public float zoom = 1.0f;
    /**
     * Set to true by pushShape and undo.
     */
    public boolean drawing = false;
    /**
     * onDraw dereferences the active tool without a null check, so setShape must run before the
     * first draw.
     */
    public PaintLayer drawShape;
    public PaintLayer lastShape;
    public DrawProgressListener drawProgressListener;
    /**
     * Both paints always receive the same colour and stroke width. currentPaint points at one of
     * them, chosen by alpha in setPaintColor.
     */
    public Paint opaquePaint;
    public Paint transparentPaint;
    public Paint currentPaint;
    public boolean showPath = false;
    /**
     * Base images for undo, wrapped in a BitmapShape as the starting state when no history entry
     * holds a snapshot.
     */
    public Bitmap firstBuffer, secondBuffer;
    /**
     * While this is non-null, onDraw shows only it, and every apply method works only in this
     * state.
     */
    public Bitmap previewBitmap;
    public boolean useShader = false;
    public ShaderType shaderType = ShaderType.wu;
    public int[] shaderColors = new int[]{0xffffffff};

    /**
     * Index 0 is the newest entry in both lists. In redoStack, index 0 is the most recently undone
     * entry.
     */
    public ArrayList<PaintLayer> undoStack = new ArrayList<PaintLayer>();
    public ArrayList<PaintLayer> redoStack = new ArrayList<PaintLayer>();

    public float getSuofang() {
        return zoom;
    }

    // 主Bitmap
    public Bitmap mainBitmap;
    // 主画板缓存
    public Canvas mainCanvas;

    // Path Bitmap
    public Bitmap pathBitmap;
    // Path画板缓存
    public Canvas pathCanvas;

    public int[] getShaderColors() {
        return shaderColors;
    }

    /**
     * After this runs, the view still references the recycled bitmaps, so new ones must be
     * assigned before the next draw or edit. Drawing a recycled bitmap throws on Android.
     */
    public final void recycleBitmaps() {
        DistortEffect.resetState();
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            mainBitmap.recycle();
        }
        if (pathBitmap != null && !pathBitmap.isRecycled()) {
            pathBitmap.recycle();
        }
        if (firstBuffer != null && !firstBuffer.isRecycled()) {
            firstBuffer.recycle();
        }
        if (secondBuffer != null && !secondBuffer.isRecycled()) {
            secondBuffer.recycle();
        }
        if (drawShape != null) {
            drawShape.recycle();
        }
        if (lastShape != null) {
            lastShape.recycle();
        }
        for (PaintLayer p : undoStack) {
            p.deleteBuffers();
        }
        for (PaintLayer p : redoStack) {
            p.deleteBuffers();
        }
        if (drawShape != null) {
            drawShape.deleteBuffers();
        }
        if (lastShape != null) {
            lastShape.deleteBuffers();
        }
    }

    /**
     * A BitmapShape pushed directly after another BitmapShape is ignored. Otherwise the layer
     * backs up the current bitmaps, the redo list is emptied with its buffers freed, and a fresh
     * copy made through the no-argument constructor and copyFrom is stored. Storing a copy means
     * later changes to the live tool leave the history untouched.
     */
    public final void pushShape(PaintLayer layer) {
        if (!undoStack.isEmpty()) {
            if (undoStack.get(0) instanceof BitmapShape && layer instanceof BitmapShape) {
                return;
            }
        }
        try {
            drawing = true;
            layer.backupBitmaps(mainBitmap, pathBitmap);
            for (PaintLayer p : redoStack) {
                p.deleteBuffers();
            }
            redoStack.clear();
            PaintLayer copy = layer.getClass().newInstance();
            copy.copyFrom(layer);
            undoStack.add(0, copy);
            // Walks from newest to oldest, counting only entries that hold a snapshot. Once that
            // count passes 20, the entry and every older one lose their buffers and are dropped.
            // With 25 entries of which only 3 hold snapshots, all 25 are kept.
            if (undoStack.size() > 20) {
                int count = 0;
                ArrayList<PaintLayer> kept = new ArrayList<PaintLayer>();
                for (PaintLayer p : undoStack) {
                    if (p.hasFirstBuffer()) {
                        count++;
                    }
                    if (count > 20) {
                        p.deleteBuffers();
                    } else {
                        kept.add(p);
                    }
                }
                undoStack.clear();
                undoStack.addAll(kept);
            }
        } catch (Exception e) {
            // A failure here, such as a layer class without a public no-argument constructor, is
            // only printed. By then the redo list may already be cleared.
            e.printStackTrace();
        }
    }

    /**
     * When discard is true, the removed entry is not placed on the redo stack but disposed.
     */
    public final void undo(boolean discard) {
        // An empty history makes this a no-op.
        if (!undoStack.isEmpty()) {
            drawing = true;
            PaintLayer entry = undoStack.remove(0);
            if (!discard) {
                redoStack.add(0, entry);
            } else {
                entry.deleteBuffers();
            }
            try {
                boolean foundSnapshot = false;
                ArrayList<PaintLayer> replay = new ArrayList<PaintLayer>();
                // Collects entries from newest back to the first snapshot, prepending each one so
                // that replay ends up ordered oldest first.
                for (PaintLayer p : undoStack) {
                    replay.add(0, p);
                    if (p.hasFirstBuffer()) {
                        foundSnapshot = true;
                        break;
                    }
                }
                // Example: after removing D from [D, C, B, A], where only B holds a snapshot,
                // replay is [B, C]. If none held one, the base BitmapShape would lead the list.
                if (!foundSnapshot) {
                    replay.add(0, new BitmapShape(firstBuffer, secondBuffer));
                }
                // Each layer writes its stored state into the bitmaps. Order matters: later
                // entries overwrite earlier ones.
                for (PaintLayer layer : replay) {
                    layer.writeBuffers(mainBitmap, pathBitmap, mainCanvas, pathCanvas);
                }
                // The redraw is queued on the view's message queue rather than done inline.
                post(new InvalidateRunnable(ViewPaint.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PaintLayer getDrawShape() {
        return drawShape;
    }

    public Bitmap getMainDrawingCache() {
        return mainBitmap;
    }

    public Bitmap getPathDrawingCache() {
        return pathBitmap;
    }

    public ShaderType getShaderType() {
        return shaderType;
    }

    public Paint getPaint() {
        return currentPaint;
    }

    /**
     * Alpha is the top byte. 0x00FF0000 has alpha 0 and selects transparentPaint, while 0x80FF0000
     * has alpha 0x80 and selects opaquePaint. The chosen paint is then handed to the active tool
     * again.
     */
    public void setPaintColor(int color) {
        opaquePaint.setColor(color);
        transparentPaint.setColor(color);
        if ((color >> 24 & 0xff) == 0) {
            currentPaint = transparentPaint;
        } else {
            currentPaint = opaquePaint;
        }
        drawShape.setPaintAndSettings(currentPaint, drawProgressListener);
        invalidate();
    }

    public ViewPaint(Context context) {
        super(context);
    }

    /**
     * Each new tool receives the current zoom, shader settings and paint, so changes made before
     * the switch carry over.
     */
    public void setShape(PaintLayer newShape) {
        // The colour picker is never remembered as lastShape, so lastShape keeps the tool that was
        // active before it.
        if (!(drawShape instanceof ExtractColorShape)) {
            lastShape = drawShape;
        }
        drawShape = newShape;
        drawShape.setScale(zoom);
        drawShape.setShader(useShader, shaderType, shaderColors);
        drawShape.setPaintAndSettings(currentPaint, drawProgressListener);
    }

    /**
     * Setting the width on both paints keeps it in effect whichever one currentPaint selects.
     */
    public void setStrokeSize(float size) {
        opaquePaint.setStrokeWidth(size);
        transparentPaint.setStrokeWidth(size);
    }

    public ViewPaint(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Bucket-fill seed points in preview coordinates. applyBucketFill scales them to the main
     * bitmap and clears the list.
     */
    public ArrayList<Point> points = new ArrayList<Point>();

    /**
     * Only PaintShape tools draw here, with all four coordinates divided by zoom. When
     * drawToCanvases reports a change, the result is pushed to history and redrawn. Other tools
     * return true without drawing.
     */
    public final boolean handleTouch(ImageSettings paintStyle, float startX, float startY, float lastX, float lastY) {
        if (drawShape instanceof PaintShape) {
            boolean change = drawShape.drawToCanvases(mainBitmap, startX / zoom, startY / zoom, lastX / zoom, lastY / zoom, mainCanvas);
            if (change) {
                pushShape(drawShape);
                invalidate();
            }
            return change;
        }
        return true;
    }

    public final void onTouchMove(int touchMode, float touchX, float touchY) {
        // Example: touchX 300 at zoom 1.5 becomes 200 in bitmap pixels.
        float eventX = touchX / zoom, eventY = touchY / zoom;
        if (drawShape instanceof PaintShape) {
            ((PaintShape) drawShape).onTouchMain(mainBitmap, pathBitmap, ViewPaint.this, touchMode, eventX, eventY, mainCanvas);
        } else {
            if (touchMode == MotionEvent.ACTION_UP) {
                // The tool handles the release before the history push, so the backup includes the
                // finished stroke.
                drawShape.handleTouch(mainBitmap, pathBitmap, ViewPaint.this, touchMode, eventX, eventY, mainCanvas, pathCanvas);
                // Compares exact class names, so subclasses of PathBrush do not push on ACTION_UP.
                if (drawShape.getClass().getName().equals(PathBrush.class.getName())) {
                    pushShape(drawShape);
                }
            } else {
                drawShape.handleTouch(mainBitmap, pathBitmap, ViewPaint.this, touchMode, eventX, eventY, mainCanvas, pathCanvas);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewBitmap != null) {
            canvas.drawBitmap(previewBitmap, new Rect(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
            return;
        }
        if (!drawShape.drawsBitmap()) {
            if (showPath) {
                canvas.drawBitmap(pathBitmap, new Rect(0, 0, pathBitmap.getWidth(), pathBitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
            } else if (mainBitmap != null) {
                canvas.drawBitmap(mainBitmap, new Rect(0, 0, mainBitmap.getWidth(), mainBitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
            }

            // Tools that do not produce a bitmap paint over the base image afterwards.
            drawShape.drawScaled(mainBitmap, canvas);
        } else {
            // The returned bitmap is recycled right after drawing, so drawScaled has to hand back
            // a fresh one on every call.
            Bitmap bitmap = drawShape.drawScaled(mainBitmap, canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
                bitmap.recycle();
            } else {
                if (showPath) {
                    canvas.drawBitmap(pathBitmap, new Rect(0, 0, pathBitmap.getWidth(), pathBitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
                } else if (mainBitmap != null) {
                    canvas.drawBitmap(mainBitmap, new Rect(0, 0, mainBitmap.getWidth(), mainBitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
                }
            }
        }
    }

    /**
     * Hands the current canvases to a PaintShape tool again. This is needed after mainCanvas or
     * pathCanvas is replaced.
     */
    public final void updateShape() {
        if (getDrawShape() instanceof PaintShape) {
            ((PaintShape) getDrawShape()).setCanvases(mainCanvas, pathCanvas);
        }
    }

    public void setDrawProgressListener(DrawProgressListener drawProgressListener) {
        this.drawProgressListener = drawProgressListener;
    }

    public void setDrawOtherListener(DrawOtherListener drawOtherListener) {
    }

    /**
     * With enable set, the adjustment is applied to both full-size bitmaps before pushShape, so
     * the history backup captures the adjusted result. Without it, only the preview is dropped.
     */
    public final void applyColorAdjust(float hue, float saturation, float brightness, boolean enable) {
        if (previewBitmap != null) {
            if (enable) {
                ColorAdjustEffect.transform(mainBitmap, hue, saturation, brightness);
                ColorAdjustEffect.transform(pathBitmap, hue, saturation, brightness);
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
                pushShape(new ColorAdjustEffect());
            } else {
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
            }
            invalidate();
        }
    }

    /**
     * Follows the same pattern as applyColorAdjust: both bitmaps are changed before the history
     * push, and cancelling only discards the preview.
     */
    public final void applyTransparency(int value, boolean enable) {
        if (previewBitmap != null) {
            if (enable) {
                TransparencyEffect.applyProgress(value, mainBitmap);
                TransparencyEffect.applyProgress(value, pathBitmap);
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
                pushShape(new TransparencyEffect());
            } else {
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
            }
            invalidate();
        }
    }

    public final void applyCrop(boolean enable) {
        if (previewBitmap != null) {
            if (enable) {
                Bitmap input = mainBitmap;
                if (DistortEffect.selection != null) {
                    // Selection points are taken in preview coordinates and divided by scale. With
                    // scale 0.5, a point at 100 maps to 200 in the main bitmap.
                    DistortEffect.scaledPoints = Arrays.copyOf(DistortEffect.sourcePoints, DistortEffect.sourcePoints.length);
                    for (int i = 0; i < DistortEffect.scaledPoints.length; i++) {
                        DistortEffect.scaledPoints[i] = DistortEffect.scaledPoints[i] / DistortEffect.scale;
                    }
                    // Regions are cleared before distorting, so only the current selection is
                    // used. Only the main bitmap is distorted.
                    DistortEffect.regions.clear();
                    DistortEffect.distort(input, 0f, 0f);
                }
                // Shared static state is reset after applying, so it does not carry into the next
                // crop.
                DistortEffect.resetState();
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
                pushShape(new DistortEffect());
            } else {
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
            }
            invalidate();
        }
    }

    /**
     * When enabled, the work is handed to a RenderThread along with the dialog, and the preview is
     * not cleared here. Only the cancel branch clears it directly.
     */
    public final void applySketch(final int size, boolean enable) {
        if (previewBitmap != null) {
            if (enable) {
                final LoadingDialog dialog = new LoadingDialog(getContext());
                dialog.show();
                new RenderThread(ViewPaint.this, size, dialog).start();
            } else {
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
                invalidate();
            }
        }
    }

    /**
     * The fill changes only the main bitmap, not the path bitmap.
     */
    public final void applyCutout(final boolean enable, final int tolerance, final int edgeThickness, final int[] fillColors, final int edgeColor) {
        if (previewBitmap != null) {
            if (enable) {
                final LoadingDialog dialog = new LoadingDialog(getContext());
                dialog.show();
                // The fill runs off the UI thread; the preview and the history, which the UI
                // thread draws and undoes with, are changed back on it.
                new Thread() {
                    @Override
                    public void run() {
                        FloodFillShape.floodFill(mainBitmap, tolerance, edgeThickness, fillColors, edgeColor);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!previewBitmap.isRecycled()) {
                                    previewBitmap.recycle();
                                }
                                previewBitmap = null;
                                PaintLayer p = new FloodFillShape();
                                pushShape(p);
                                dialog.cancel();
                                invalidate();
                            }
                        });
                    }
                }.start();
            } else {
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
                invalidate();
            }
        }
    }

    public final void applyBucketFill(final boolean enable, final int x, final int y, final int tolerance, final int edge) {
        if (previewBitmap != null) {
            if (enable) {
                final LoadingDialog dialog = new LoadingDialog(getContext());
                dialog.show();
                // Ratio of main to preview width. With 2000 and 500 the ratio is 4, so seed (10,
                // 20) becomes (40, 80).
                float scale = (float) mainBitmap.getWidth() / previewBitmap.getWidth();
                final ArrayList<Point> seeds = new ArrayList<Point>();
                for (Point point : points) {
                    seeds.add(new Point((int) (point.x * scale), (int) (point.y * scale)));
                }
                // Points are consumed once per apply, here on the UI thread that adds them.
                points.clear();
                // The fill runs off the UI thread; the preview and the history are changed back
                // on it.
                new Thread() {
                    @Override
                    public void run() {
                        // Multiplying before dividing keeps precision: edge 3 gives 3*2000/500 =
                        // 12.
                        int levels = edge * mainBitmap.getWidth() / previewBitmap.getWidth();
                        // A nonzero size that rounds down to 0 (edge 2, main 300, preview 1000) is
                        // raised to 1; edge of 0 stays 0.
                        if (levels == 0 && edge != 0) {
                            levels = 1;
                        }
                        // The tap position is divided by zoom, while the seeds use the bitmap
                        // ratio. The fill colour is read from currentPaint on the worker thread.
                        DrawShapeYouqitong.floodFillBitmap(mainBitmap, seeds, (int) (x / zoom), (int) (y / zoom), tolerance, levels, currentPaint.getColor());
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!previewBitmap.isRecycled()) {
                                    previewBitmap.recycle();
                                }
                                previewBitmap = null;
                                PaintLayer l = new DrawShapeYouqitong();
                                pushShape(l);
                                dialog.cancel();
                                invalidate();
                            }
                        });
                    }
                }.start();
            } else {
                if (!previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                previewBitmap = null;
                invalidate();
            }
        }
    }
}
