package com.gz.lib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the gz utils library's Gson helper, handing on to Gson.
 */
public class GsonUtils {

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
