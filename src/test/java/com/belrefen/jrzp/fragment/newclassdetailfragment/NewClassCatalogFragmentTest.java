/*
 * Robolectric tests for the catalogue inside NewClassDetailActivityCopy for goods 101, with a
 * logged-in user who has not bought it. One test checks that a refresh broadcast reloads only a
 * live activity's catalogue, and that a failed reload shows a retry panel. The other checks that
 * only the trial lesson opens the video screen, and that the screen receives a list holding just
 * that lesson. The server's goods data is edited between loads so an old list can be told apart
 * from a reloaded one.
 */
package com.belrefen.jrzp.fragment.newclassdetailfragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.activity.NewClassVideoActivityNewCpa;
import com.belrefen.jrzp.beans.NewClassVideoBeansNewCpa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.parcelStartedIntents;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewClassCatalogFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Tells the catalogue to refresh, as the lesson screen does when the user leaves it. */
    private static void leaveALesson() {
        // LocalBroadcastManager delivers this only to receivers registered with it in this
        // process.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "refresh"));
    }

    @Test
    public void onlyTheShownCatalogueRefreshesAndAFailedLoadOffersToRetry() throws Exception {
        ActivityController<NewClassDetailActivityCopy> closed = Robolectric.buildActivity(NewClassDetailActivityCopy.class,
                new Intent().putExtra("goodsId", "101")).setup();
        waitUntil(() -> texts(closed.get().getWindow().getDecorView()).contains("可试看"));
        // Kept after its activity is destroyed, to show later that its catalogue ignores the
        // broadcast.
        RecyclerView closedRows = closed.get().findViewById(R.id.p_recyclerView);
        closed.pause().stop().destroy();
        final NewClassDetailActivityCopy detail = Robolectric.buildActivity(NewClassDetailActivityCopy.class,
                new Intent().putExtra("goodsId", "101")).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("可试看"));
        RecyclerView rows = detail.findViewById(R.id.p_recyclerView);

        // The course loses its second chapter (a heading and one lesson).
        server.data.getJSONArray("goods").getJSONObject(0).getJSONArray("chapters").remove(1);
        // When reloaded, the live catalogue drops from 5 rows (two headings and three lessons) to
        // 3.
        leaveALesson();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        waitForAnswers();
        // The destroyed activity's list still has 5 rows, so its catalogue did not reload.
        assertEquals(5, closedRows.getAdapter().getItemCount());

        server.stop();
        leaveALesson();
        View retry = ((View) rows.getParent()).findViewById(R.id.rel_default_reload);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        // The click hides the panel at once; the panel comes back, with the loading indicator
        // gone, once the request fails.
        assertEquals(View.GONE, retry.getVisibility());
        waitUntil(() -> retry.getVisibility() == View.VISIBLE
                && ((View) rows.getParent()).findViewById(R.id.avi_loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void notBoughtCatalogueOpensOnlyItsTrialLesson() throws Exception {
        final NewClassDetailActivityCopy detail = Robolectric.buildActivity(NewClassDetailActivityCopy.class,
                new Intent().putExtra("goodsId", "101")).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("可试看"));
        RecyclerView rows = detail.findViewById(R.id.p_recyclerView);
        assertTrue(texts(rows).containsAll(Arrays.asList("第一章 审计概论", "审计的概念", "审计的目标", "第二章 审计计划")));

        // Collects intents started from this point on, and is read only after the click below.
        List<Intent> sent = parcelStartedIntents();
        View locked = rows.getChildAt(2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        locked.performClick();
        // A locked lesson starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        rows.getChildAt(1).performClick();
        Intent next = sent.get(0);
        assertEquals(NewClassVideoActivityNewCpa.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("index"));
        // The video screen gets only the lessons it may play: one lesson, the trial lesson 2011,
        // at index 0.
        List<NewClassVideoBeansNewCpa> lessons = (List<NewClassVideoBeansNewCpa>) next.getSerializableExtra("list");
        assertEquals(1, lessons.size());
        assertEquals("2011", lessons.get(0).getId());
        assertEquals(server.baseUrl() + "/static/lesson.mp4", lessons.get(0).getUrl());
    }
}
