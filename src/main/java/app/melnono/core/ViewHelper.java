/*
 * Static helpers. One gives a TextView a ViewTouchListener bound to that view. The other logs a
 * key with its value appended, with no separator, under a category through AdLogger.
 */
package app.melnono.core;

import android.widget.TextView;

import app.ads.AdLogger;
import app.melnono.common.ViewTouchListener;

public final class ViewHelper {
    public static void attachTouchListener(TextView button) {
        button.setOnTouchListener(new ViewTouchListener(button));
    }

    public static void reportKeyValue(String key, int value, String category) {
        AdLogger.log(category, key + String.valueOf(value));
    }
}
