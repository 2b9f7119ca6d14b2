package com.belrefen.jrzp.utils;

/**
 * Compile-time constants are inlined into callers, so changing them means recompiling those
 * classes.
 */
public class Constant {

    /**
     * App id and key of the carrier one-tap login; no real key exists for this build.
     */
    public static final String APP_ID = "";
    public static final String APP_KEY = "";
}
