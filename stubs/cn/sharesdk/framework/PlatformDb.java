// Stand-in for ShareSDK (cn.sharesdk): the user data an authorize left, as JSON.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String data;

    PlatformDb(String data) {
        this.data = data;
    }

    public String exportData() {
        return data;
    }
}
