// Replacement for the makeapp Java helper library's JsonUtil (not served by any registry), written
// from the app's calls: a map as an org.json object.
package com.makeapp.javase.json;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * Nested maps and lists become nested objects and arrays, null values JSON null; a null map
     * gives an empty object.
     */
    public static JSONObject getJSONObject(Map<String, ?> map) {
        if (map == null) {
            return new JSONObject();
        }
        return new JSONObject(map);
    }
}
