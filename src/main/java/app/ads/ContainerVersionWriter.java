/*
 * Writes a fixed container_version integer into the given JSON's "sdk_env" object. If sdk_env is
 * missing, the exception is swallowed and nothing is written.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContainerVersionWriter implements BundleWriter {
    public static final ContainerVersionWriter INSTANCE = new ContainerVersionWriter();

    @Override
    public final void apply(final Object o) {
        final JSONObject jsonObject = (JSONObject)o;
        try {
            jsonObject.getJSONObject("sdk_env").put("container_version", 12451000);
        }
        catch (JSONException ex) {}
    }
}
