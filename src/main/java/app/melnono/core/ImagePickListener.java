/*
 * Two outcomes of an image pick; onImageFailed carries no detail about the failure.
 */
package app.melnono.core;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Callback for an image-pick result. onImageReady carries the decoded bitmap and its source URI.
 */
public interface ImagePickListener {
    void onImageFailed();
    void onImageReady(Bitmap bitmap, Uri ref);
}
