package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.view.View;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.MainActivityNewCpa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        server.pay(server.order("13800000000", "101").getString("id"));
        server.order("13800000000", "102");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View openMineTab() throws Exception {
        final MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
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
        server.data.getJSONArray("users").getJSONObject(0).put("avatar", "");

        openMineTab();
    }

    @Test
    public void circleRowShowsOnceACircleTokenIsStored() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                .edit().putString("tokenFriends", server.friendsToken("13800000000")).apply();

        assertEquals(View.VISIBLE, openMineTab().findViewById(R.id.rel_qz).getVisibility());
    }
}
