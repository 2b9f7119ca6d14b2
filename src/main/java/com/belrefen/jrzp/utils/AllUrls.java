package com.belrefen.jrzp.utils;

/**
 * Holds a mutable static, so code reading KEFU before it is set gets its initial value.
 */
public class AllUrls {

    /**
     * Customer-service page; HomeFragmentCopy sets it from the config answer at run time.
     */
    public static String KEFU = "";
}
