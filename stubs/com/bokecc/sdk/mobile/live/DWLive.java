// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): live login is not available unless a test allows it.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private static boolean loginSucceeds;
    private DWLiveLoginListener listener;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /** Test hook: true makes later logins succeed. */
    public static void setLoginSucceeds(boolean succeeds) {
        loginSucceeds = succeeds;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener l = listener;
        final boolean ok = loginSucceeds;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    l.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
                } else {
                    l.onException(new DWLiveException("live login is not available"));
                }
            }
        });
    }
}
