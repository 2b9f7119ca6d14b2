/*
 * Logs in to a live room through the DWLive singleton, waits for the login callback, then opens
 * LivePlayActivity and checks that its screen shows the room id and the viewer name. It then taps
 * the left header button, checks that the activity finishes, and checks that destroying it leaves
 * DWLive with no room info. The login outcome is a static switch on DWLive that the test turns on
 * and tearDown turns off.
 */
package com.belrefen.ccbddemo.activity;

import com.belrefen.jrzp.R;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {
    @After
    public void tearDown() {
        // DWLive is a process-wide singleton, so the switch is reset after each test and a
        // successful login cannot carry over into another test.
        DWLive.setLoginSucceeds(false);
    }

    @Test
    public void showsTheRoomLoggedInToAndLeavesIt() throws Exception {
        DWLive.setLoginSucceeds(true);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId("A1B2C3");
        loginInfo.setViewerName("学员0000");
        // The anonymous listener can only capture final locals, so the callback reports the login
        // through this one-element array.
        final boolean[] loggedIn = new boolean[1];
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                loggedIn[0] = true;
            }

            @Override
            public void onException(DWLiveException e) {
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
        // waitUntil idles the main looper in 100 ms steps until onLogin has set the flag, and
        // fails after 15 seconds if it never does.
        waitUntil(() -> loggedIn[0]);

        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class).setup();
        LivePlayActivity live = controller.get();
        assertTrue(texts(live.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("直播间：A1B2C3", "学员0000")));

        // The lin_left view acts as the back button here. After the click the activity only
        // reports isFinishing, so its lifecycle still has to be driven below.
        live.findViewById(R.id.lin_left).performClick();
        assertTrue(live.isFinishing());
        // Robolectric does not end a finished activity by itself, so pause, stop and destroy are
        // run in the order the system uses. The room info is expected to be cleared only after
        // destroy.
        controller.pause().stop().destroy();
        assertNull(DWLive.getInstance().getRoomInfo());
    }
}
