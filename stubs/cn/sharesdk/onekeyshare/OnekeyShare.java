// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): sharing is not available, show() reports a cancel;
// the last share shown is kept in lastShown with what it was handed, for tests to read.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    /** The share most recently shown. */
    public static OnekeyShare lastShown;
    public String platform;
    public String title;
    public String text;
    public String imageUrl;
    public String url;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    /**
     * Shows no share UI and always reports a cancel, unlike OnekeyShare, which opens its share
     * dialog.
     */
    public void show(Context context) {
        lastShown = this;
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(ShareSDK.getPlatform(platform), ACTION_SHARE);
            }
        });
    }
}
