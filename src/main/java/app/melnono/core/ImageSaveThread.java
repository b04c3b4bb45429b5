/*
 * Background job that renders the current shape into a bitmap, writes it as a PNG, and then
 * reports back on the UI thread. Rendering scales the source bitmap to the painter's image size,
 * draws it with the painter's line, fill, shadow, alpha and blend settings, and applies rotation,
 * flips and corner radius. With no target URI, it creates a randomly named file: under the camera
 * directory before API 29, or as a MediaStore image entry from 29 on. Otherwise it writes to the
 * given URI. The UI step closes the loading dialog and, on success, shows a toast and opens the
 * image.
 */
package app.melnono.core;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import app.paint.ui.ShapeAction;
import app.util.LoadingDialog;
import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.PaintShape;
import com.ixnelor.android.melnono.tools.file.SAFFile;
import garmera.SAFOutputStream;
import garmera.ImageOpener;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public final class ImageSaveThread extends Thread {
    public final ActivityMain activity;
    public final Bitmap bitmap;
    public final ShapeAction painter;
    /**
     * Only indices 4 and 5 are read here; they are passed straight to renderBitmap.
     */
    public final int[] params;
    public final Uri uri;
    /**
     * When true, a successful save is stored in activity.lastSavedUri. It does not gate the
     * media-scan broadcast, which follows every successful write.
     */
    public final boolean notifyGallery;
    /**
     * Loading dialog, closed from the posted UI runnable whether or not the save succeeded.
     */
    public final LoadingDialog task;

    public ImageSaveThread(ActivityMain act, Bitmap bmp, ShapeAction paint, int[] sizes,
                          Uri target, boolean notify, LoadingDialog loading) {
        activity = act;
        bitmap = bmp;
        painter = paint;
        params = sizes;
        uri = target;
        notifyGallery = notify;
        task = loading;
    }

    @Override
    public final void run() {
        // Scales the source bitmap to the painter's image width and height before styling is drawn
        // onto it.
        Bitmap scaled =  PaintShape.scaleBitmap(painter.getImageWidth(), painter.getImageHeight(), bitmap);
        float suofang = activity.viewPaint.getSuofang();
        Bitmap paintBitmap = PaintShape.renderBitmap(
                activity, scaled, suofang, painter.isScaled(),
                params[4], params[5], painter.getLineColor(),
                painter.getLineWidth(), painter.getFillColor(), painter.isFilled(),
                painter.getShadowColor(), painter.getShadowRadius(), painter.getAlphaValue(), painter.blendMode
        );

        paintBitmap = PaintShape.transformBitmap(paintBitmap, painter.getRotation(),
                painter.isFlippedX(), painter.isFlippedY(), painter.getCornerRadius(),
                new PointF());

        OutputStream fOut = null;
        Uri resultUri = uri;

        // Redraw into a new bitmap when the target size differs from the rendered one
        int width = paintBitmap.getWidth();
        int height = paintBitmap.getHeight();
        if (width != paintBitmap.getWidth() || height != paintBitmap.getHeight()) {
            Canvas canvas = new Canvas();
            Bitmap resized = Bitmap.createBitmap(width, height, paintBitmap.getConfig());
            canvas.setBitmap(resized);
            canvas.drawBitmap(paintBitmap, new Rect(0, 0, paintBitmap.getWidth(), paintBitmap.getHeight()),
                    new Rect(0, 0, resized.getWidth(), resized.getHeight()), new Paint(Paint.ANTI_ALIAS_FLAG));
            paintBitmap.recycle();
            paintBitmap = resized;
        }

        try {
            // The random UUID name is used only when no target URI was supplied.
            String fileName = UUID.randomUUID().toString() + ".png";
            Uri scanUri;

            if (resultUri == null) {
                // Before API 29, the file is written under MelnonoApp.getCameraDir() through
                // SAFOutputStream, after its parent directories are created.
                if (Build.VERSION.SDK_INT < 29) {
                    SAFFile mediaFile = new SAFFile(MelnonoApp.getCameraDir() + fileName);
                    mediaFile.getParentFile().mkdirs();
                    fOut = new SAFOutputStream(mediaFile);
                    // The scan broadcast gets a file URI built from the SAFFile, while the result
                    // keeps the SAFFile's own getUri value.
                    scanUri = Uri.fromFile(mediaFile);
                    resultUri = mediaFile.getUri();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName);
                    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                    // From API 29, a MediaStore image row is inserted first with name, description
                    // and PNG MIME type, and its content URI is then opened for writing.
                    resultUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    fOut = activity.getContentResolver().openOutputStream(resultUri);
                    scanUri = resultUri;
                }
            } else {
                fOut = activity.getContentResolver().openOutputStream(resultUri);
                scanUri = resultUri;
            }

            // PNG is lossless, so the quality value 100 has no effect on the output. compress
            // reports a stream that takes no bytes by returning false.
            if (!paintBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                throw new IOException("The picture was not written");
            }

            // Asks the media scanner to index the written image so it shows up among the device's
            // media.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanUri);
            activity.sendBroadcast(scanIntent);
        } catch (Exception err) {
            err.printStackTrace();
            // A failed write is no saved picture: nothing is recorded, announced or opened.
            resultUri = null;
        } finally {
            // The bitmap is recycled and the stream closed on both success and failure.
            paintBitmap.recycle();
            // fOut stays null when the failure came before a stream was opened.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException err) {
                    err.printStackTrace();
                }
            }
        }

        // Only written saves flagged with notifyGallery update the activity's last saved URI.
        if (notifyGallery && resultUri != null) activity.lastSavedUri = resultUri;

        // An effectively final copy is needed for the anonymous Runnable to capture the result.
        final Uri finalUriRef = resultUri;
        // Posting to viewPaint moves the dialog, toast and image opening onto the UI thread.
        activity.viewPaint.post(new Runnable() {
            public void run() {
                task.cancel();
                if (finalUriRef != null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.yibaocundaoxiangce),
                            Toast.LENGTH_SHORT).show();
                    ImageOpener.openImage(activity, finalUriRef);
                }
            }
        });
    }
}
