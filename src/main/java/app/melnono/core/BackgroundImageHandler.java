/*
 * Saves the picked image's URI string to the background option file and asks the main activity to
 * reload its background from it. A failed pick does nothing.
 */
package app.melnono.core;

import android.graphics.Bitmap;
import android.net.Uri;

import app.paint.ui.OptionFiles;
import util.FileIo;
import com.ixnelor.android.melnono.ActivityMain;

/**
 * Stores a chosen image's reference as the background and reapplies the background.
 */
public final class BackgroundImageHandler implements ImagePickListener {
    public final ActivityMain activity;
    public BackgroundImageHandler(ActivityMain act) { activity = act; }

    @Override public final void onImageReady(Bitmap bitmap, Uri ref) {
        // A null bitmap means nothing was picked, so the stored background is left unchanged.
        if (bitmap != null) {
            try {
                // ref must be non-null whenever bitmap is; a null ref throws here and ends in the
                // catch below.
                String path = ref.toString();
                // Only the URI string is saved, not the bitmap. The background is then reloaded
                // from that reference.
                FileIo.writeText(OptionFiles.getBackgroundFile(), path);
                activity.applyBackground();
            } catch (Exception err) {
                // Any write or reload failure is only printed. If the write succeeded but
                // applyBackground threw, the file already holds the new URI.
                err.printStackTrace();
            }
        }
    }

    /**
     * A failure is ignored on purpose, so the current background stays.
     */
    @Override public final void onImageFailed() {
    }
}
