/*
 * Parses JSON with one shared Gson instance, which Gson allows to be used from several threads.
 */
package com.peldarel.nextdrbr.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns server replies into model objects with Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    private GsonUtils() {
    }

    /**
     * The bean read from json, or null when json is null or does not parse into cls.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            // Malformed JSON or a mismatched value type lands here; the caller gets null, just as
            // for a null input.
            e.printStackTrace();
            return null;
        }
    }
}
