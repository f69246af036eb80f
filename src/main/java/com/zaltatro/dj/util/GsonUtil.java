package com.zaltatro.dj.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared Gson instances. {@link #gson} is the plain one; {@link #typeAdapterGson} also writes maps
 * with object keys as arrays, so the caches it writes read back into the same types.
 */
public class GsonUtil {

    public static final Gson gson = new Gson();

    public static final Gson typeAdapterGson = new GsonBuilder().enableComplexMapKeySerialization().create();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /** Null for null, empty or unparsable json. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** An empty list for null, empty or unparsable json. */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list != null ? list : new ArrayList<T>();
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }
}
