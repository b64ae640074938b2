// Replacement for the makeapp Java helper library's JsonUtil (not served by any registry), written
// from the app's calls: a map as an org.json object.
package com.makeapp.javase.json;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

    /**
     * Nested maps and lists become nested objects and arrays, null values JSON null, and a bean
     * (a model object) an object of its fields, under their own names; a null map gives an empty
     * object.
     */
    public static JSONObject getJSONObject(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        try {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                json.put(entry.getKey(), toJson(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            return getJSONObject((Map<String, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        Object wrapped = JSONObject.wrap(value);
        if (wrapped != null) {
            return wrapped;
        }
        return new JSONTokener(new Gson().toJson(value)).nextValue();
    }
}
