package app.ads;

import android.media.AudioAttributes;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Creates {@code Audio attributes} depending on SDK version.
 *
 * <p>Use a {@link AudioAttributesHolder} instance to get the correct audioAttributes object.
 */
@RequiresApi(21)
public final class AudioAttributesHolder {

    /**
     * Built once in the constructor and never reassigned, so every caller shares the same
     * attributes.
     */
    public final AudioAttributes audioAttributes;

    public AudioAttributesHolder() {
        AudioAttributes.Builder builder =
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .setFlags(0)
                        .setUsage(AudioAttributes.USAGE_MEDIA);
        int sdkInt = Build.VERSION.SDK_INT;
        // The two version checks are independent: on API 32 and above, both apply calls run on the
        // same builder before build().
        if (sdkInt >= 29) {
            AudioApi29.apply(builder, 1);
        }
        if (sdkInt >= 32) {
            AudioApi32.apply(builder, 0);
        }
        // Built after all version-specific changes, so the result includes whatever they set.
        audioAttributes = builder.build();
    }
}
