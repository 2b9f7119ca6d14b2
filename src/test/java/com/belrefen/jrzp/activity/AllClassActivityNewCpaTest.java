/*
 * Tests the free-course list screen against a fresh StandInServer that setUp starts and tearDown
 * stops. Most tests log a phone in through the server and save its token, then build
 * AllClassActivityNewCpa and wait until the list has bound its second card. From there they check
 * the chapter texts and lock icons, and check that tapping an open card starts
 * ClassDetailActivityNewCpa with the course's "tid". They also cover the unlock overlay with its
 * join and decline buttons, and the toast shown when unlock is tried without a token. The server's
 * unlocks map, keyed by phone, lets a test confirm that an unlock reached the backend and not just
 * the UI.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllClassActivityNewCpaTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also sets the system property that points the app at this server, so it must
        // run before any activity is built.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the list and returns the card of the second free course (202, locked in the data file). */
    private View lockedCard(AllClassActivityNewCpa activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is filled from a network answer, so position 1 has no view holder until that
        // answer has been handled on the main looper.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void listsTheServersFreeCoursesWithTheirLocks() throws Exception {
        // server.login returns a token for the phone, and saveToken writes it to the "userInfo"
        // preferences where the app reads it.
        saveToken(server.login("13800000000"));
        AllClassActivityNewCpa activity = Robolectric.buildActivity(AllClassActivityNewCpa.class).setup().get();
        View locked = lockedCard(activity);
        // texts collects every visible non-empty TextView in the window. containsAll ignores their
        // order and any other texts on the screen.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("共：1章3节", "共：1章1节", "已学 0%")));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_unlock).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_unlock).getVisibility());

        // A locked card's content area is not clickable, so only the unlocked first card can open
        // a detail screen.
        assertFalse(locked.findViewById(R.id.relativeLayout).isClickable());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeLayout).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ClassDetailActivityNewCpa.class.getName(), detail.getComponent().getClassName());
        // The first card is course 201, and its id goes to the detail screen as the "tid" extra.
        assertEquals("201", detail.getStringExtra("tid"));
    }

    @Test
    public void unlockShowsTheJoinOverlayAndJoinOpensTheCommunity() throws Exception {
        saveToken(server.login("13800000000"));
        AllClassActivityNewCpa activity = Robolectric.buildActivity(AllClassActivityNewCpa.class).setup().get();
        View card = lockedCard(activity);
        card.findViewById(R.id.iv_unlock).performClick();
        // The overlay appears only once the unlock request has been answered. It shows both the
        // join and the decline button and hides the lock icon.
        waitUntil(() -> card.findViewById(R.id.tv_join).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_no_join).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.iv_unlock).getVisibility());
        // The server records each unlocked course id under the phone that asked, which shows the
        // request was really sent.
        assertTrue(server.unlocks.get("13800000000").contains("202"));

        card.findViewById(R.id.tv_join).performClick();
        Intent community = nextStarted(activity);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), community.getComponent().getClassName());
        assertEquals("社群", community.getStringExtra("title"));
        // The community URL is the server's base URL followed by a path that ends in the course
        // id, 202.
        assertEquals(server.baseUrl() + "/app/community/202.html", community.getStringExtra("url"));
        // Joining opens the community screen and also hides the card's mask.
        assertEquals(View.GONE, card.findViewById(R.id.rel_mask).getVisibility());

        // A second instance of the activity loads the list again from the server, so a missing
        // lock icon here shows that the unlock persisted on the server.
        View reopened = lockedCard(Robolectric.buildActivity(AllClassActivityNewCpa.class).setup().get());
        assertEquals(View.GONE, reopened.findViewById(R.id.iv_unlock).getVisibility());
    }

    @Test
    public void declineClearsTheOverlayAndTheCardOpens() throws Exception {
        saveToken(server.login("13800000000"));
        AllClassActivityNewCpa activity = Robolectric.buildActivity(AllClassActivityNewCpa.class).setup().get();
        View card = lockedCard(activity);
        card.findViewById(R.id.iv_unlock).performClick();
        waitUntil(() -> card.findViewById(R.id.tv_no_join).getVisibility() == View.VISIBLE);
        // Declining hides the mask without opening the community screen, and it makes the card's
        // content clickable.
        card.findViewById(R.id.tv_no_join).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.rel_mask).getVisibility());
        assertTrue(card.findViewById(R.id.relativeLayout).isClickable());
        card.findViewById(R.id.relativeLayout).performClick();
        // Once unlocked, the card opens the detail screen for its own course, 202.
        assertEquals("202", nextStarted(activity).getStringExtra("tid"));
    }

    @Test
    public void refusedUnlockToastsTheServersInfoAndStaysLocked() throws Exception {
        // No token is saved in this test, so the unlock request goes out without one.
        AllClassActivityNewCpa activity = Robolectric.buildActivity(AllClassActivityNewCpa.class).setup().get();
        View card = lockedCard(activity);
        card.findViewById(R.id.iv_unlock).performClick();
        // The test waits for this toast text rather than for a view change, because a refused
        // unlock leaves the card as it was.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_unlock).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_join).getVisibility());
    }
}
