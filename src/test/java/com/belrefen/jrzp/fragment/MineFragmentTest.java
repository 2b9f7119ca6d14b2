/*
 * Robolectric tests for the tab of MainActivityNewCpa tagged "tag4", for a user logged in during
 * setUp who holds one paid and one unpaid order. Each test opens the tab and waits for the user's
 * name, then checks what the tab shows or follows it into PersonSettingActivity. The circle row
 * depends on a token stored in the "userInfo" shared preferences before the tab opens.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.view.View;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.MainActivityNewCpa;
import com.belrefen.jrzp.activity.PersonSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private StandInServer server;
    private MainActivityNewCpa main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        // Course 101 is ordered and paid, while 102 is only ordered; with these two orders the tab
        // is expected to count one course waiting for review.
        server.pay(server.order("13800000000", "101").getString("id"));
        server.order("13800000000", "102");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View openMineTab() throws Exception {
        main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        main.findViewById(R.id.lin_mine).performClick();
        final View mine = main.getSupportFragmentManager().findFragmentByTag("tag4").getView();
        waitUntil(() -> texts(mine).contains("学员0000"));
        return mine;
    }

    @Test
    public void showsNameAndPaidCoursesToEvaluateWithoutCircleRow() throws Exception {
        View mine = openMineTab();

        waitUntil(() -> texts(mine).contains("1 门课程待评价"));
        assertEquals(View.GONE, mine.findViewById(R.id.rel_qz).getVisibility());
    }

    @Test
    public void userWithoutAvatarIsShown() throws Exception {
        // Blanks the avatar of the first user in the data before the tab loads.
        server.data.getJSONArray("users").getJSONObject(0).put("avatar", "");

        View mine = openMineTab();
        // Drains the already-started activities so that nextStarted below returns the profile
        // screen's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the home tab's permission request
        }
        // The profile screen shows the same user, from the intent and then from the server.
        mine.findViewById(R.id.rel_info_setting).performClick();
        // The profile screen is built from the intent the tab started, and the test passes if both
        // of its loads cope with the empty avatar.
        Robolectric.buildActivity(PersonSettingActivity.class, nextStarted(main)).setup();
        waitForAnswers();
    }

    @Test
    public void circleRowShowsOnceACircleTokenIsStored() throws Exception {
        // The token has to be stored before the tab opens for the row to show.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                .edit().putString("tokenFriends", server.friendsToken("13800000000")).apply();

        assertEquals(View.VISIBLE, openMineTab().findViewById(R.id.rel_qz).getVisibility());
    }
}
