/*
 * Parses a JSON string into a new instance of the given class with Gson.
 */
package com.fennolin.helpool.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T stringToObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
