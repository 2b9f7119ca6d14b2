/*
 * Reads the running app's own version code and version name from the package manager. If the
 * package lookup throws NameNotFoundException, it returns 0 or an empty string instead.
 */
package com.belrefen.jrzp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned only when the lookup throws, and callers cannot tell it apart from a
            // real code of 0.
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
