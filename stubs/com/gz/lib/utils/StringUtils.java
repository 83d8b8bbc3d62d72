package com.gz.lib.utils;

/**
 * Stand-in for the gz utils library's string helper.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
