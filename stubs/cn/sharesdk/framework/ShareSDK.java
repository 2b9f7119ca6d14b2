// Stand-in for ShareSDK (cn.sharesdk): no platform is available here unless a test sets an authorize result.
package cn.sharesdk.framework;

public class ShareSDK {
    private static String authorizeData;

    /** Test hook: later authorize() calls complete with this export data; null makes them fail. */
    public static void setAuthorizeResult(String exportData) {
        authorizeData = exportData;
    }

    static String getAuthorizeResult() {
        return authorizeData;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name) {
        };
    }
}
