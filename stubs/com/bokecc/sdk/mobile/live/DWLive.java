// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): live login is not available unless a test allows it; a login keeps its room and viewer until the player leaves.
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
    /** The room and viewer of the last successful login, until the player leaves (onDestroy). */
    private RoomInfo roomInfo;
    private Viewer viewer;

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

    /**
     * The login never reaches a server and the viewer token is never read. Success comes only from
     * setLoginSucceeds, unlike the CC SDK.
     */
    public void startLogin() {
        final DWLiveLoginListener l = listener;
        final boolean ok = loginSucceeds;
        final LoginInfo info = loginInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    roomInfo = new RoomInfo(info.getRoomId());
                    viewer = new Viewer(info.getViewerName());
                    l.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
                } else {
                    l.onException(new DWLiveException("live login is not available"));
                }
            }
        });
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    /** Leaves the room: the login's room and viewer are gone. */
    public void onDestroy() {
        roomInfo = null;
        viewer = null;
    }
}
