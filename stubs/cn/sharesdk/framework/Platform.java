// Stand-in for ShareSDK (cn.sharesdk): a platform whose authorize reports to its listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_AUTHORIZING = 1;
    private final String name;
    private PlatformDb db = new PlatformDb("{}");
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, authorize contacts no platform: it replays whatever
     * ShareSDK.setAuthorizeResult last stored, a null giving onError, and reports nothing when no
     * listener is set.
     */
    public void authorize() {
        final String data = ShareSDK.getAuthorizeResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (data == null) {
                    listener.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException(name + " is not available"));
                } else {
                    db = new PlatformDb(data);
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
