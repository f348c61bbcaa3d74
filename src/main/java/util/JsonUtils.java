/*
 * One typed accessor for nested JSON objects that leaves JSONObject's checks and exceptions to the
 * caller.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * The object under key; JSONException when it is absent or not an object.
     */
    public static JSONObject getObject(JSONObject object, String key) throws JSONException {
        return object.getJSONObject(key);
    }
}
