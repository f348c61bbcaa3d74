/*
 * Reads one JSON field guarded by a presence check on another.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFieldHelper {
    /**
     * Returns the value under key once requiredKey is found present. Either one absent throws
     * JSONException, like every other read of a response.
     */
    public static Object get(JSONObject object, String requiredKey, String key) throws JSONException {
        // The returned value is discarded; the call exists only to throw when requiredKey is
        // absent.
        object.get(requiredKey);
        return object.get(key);
    }
}
