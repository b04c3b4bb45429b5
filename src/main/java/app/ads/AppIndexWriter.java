/*
 * Copies every top-level key of the held index JSON into the "content_info" child object of the
 * JSON passed to apply. A key that already exists there is replaced. On a JSONException it logs a
 * warning and stops, keeping any keys already copied.
 */
package app.ads;

import common.AdLog;
import common.JsonHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIndexWriter implements BundleWriter {
    public final JSONObject indexJson;

    public AppIndexWriter(final JSONObject indexJson) {
        this.indexJson = indexJson;
    }

    @Override
    public final void apply(final Object o) {
        final JSONObject jsonObject = (JSONObject)o;
        try {
            final JSONObject contentInfo = JsonHelper.childObject("content_info", jsonObject);
            final JSONObject indexJson = this.indexJson;
            final Iterator<String> keys = indexJson.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                contentInfo.put(key, indexJson.get(key));
            }
        }
        catch (JSONException ex) {
            AdLog.warn("Failed putting app indexing json.");
        }
    }
}
