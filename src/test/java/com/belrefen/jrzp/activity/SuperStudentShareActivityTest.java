/*
 * Robolectric tests that drive SuperStudentShareActivity against a StandInServer, which is started
 * before each test and stopped after it. Each test edits server.data before the activity is built,
 * because the screen asks for its first page as soon as setup() runs. The tests then wait on the
 * views through the AppDriver helpers and check the rows, the intents the screen starts and the
 * reload panel. Stopping the server partway through a test is how failed requests are produced.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.jrzp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.pullDown;
import static com.belrefen.jrzp.AppDriver.pullUp;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.tapRow;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuperStudentShareActivityTest {
    /**
     * setUp replaces this for every test, and tearDown stops it, so no server outlives its test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheSharesPagesToTheEndAndOpensOneOrCustomerService() throws Exception {
        JSONArray shares = server.data.getJSONArray("xueba");
        // Adds 19 shares with ids 3 to 21; together with the seeded rows that makes 21, so the
        // first page holds 20 and the second holds only the 21st.
        for (int i = 3; i <= 21; i++) {
            shares.put(new JSONObject().put("id", "" + i).put("title", "学霸笔记" + i).put("litpic", "")
                    .put("pubdate", "2026-10-01").put("arcurl", "/app/xueba/" + i + ".html"));
        }
        SuperStudentShareActivity share = Robolectric.buildActivity(SuperStudentShareActivity.class).setup().get();
        RecyclerView list = share.findViewById(R.id.recyclerView_share);

        // setup() returns before the first page answers, so the test waits for a bound row before
        // it counts anything.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("三个月通过审计的复习方法", "2026-12-01"), texts(list.getChildAt(0)));
        // Lets the pending requests answer before the customer-service click, so the click sees
        // the state those answers set.
        waitForAnswers();
        share.findViewById(R.id.lin_right).performClick();
        Intent service = nextStarted(share);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), service.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app/kefu.html", service.getStringExtra("url"));
        assertEquals("客服", service.getStringExtra("title"));

        // Scrolling far past the last row is what triggers the load of page two.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // Page 3 is past the end (201 没有更多数据): a further pull loads nothing.
        list.scrollBy(0, 100000);
        // A translationY back at 0 means the load-more footer has closed, so the request for the
        // page past the end has finished and added nothing.
        waitUntil(() -> list.getTranslationY() == 0);
        // Index 20 is the 21st row: the share with id 21, which came on the second page.
        tapRow(list, 20);
        Intent web = nextStarted(share);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app/xueba/21.html", web.getStringExtra("url"));
        assertEquals("学霸笔记21", web.getStringExtra("title"));
        assertEquals("xuebafenxiang", web.getStringExtra("from"));
        pullUp(share.findViewById(R.id.smartRefreshLayout));
        assertEquals(0, list.getTranslationY(), 0);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.GONE, share.findViewById(R.id.rel_default_reload).getVisibility());
    }

    @Test
    public void emptyOrFailedFirstPageShowsTheReloadPanel() throws Exception {
        // An empty list makes the first page answer with no rows, and that is what brings up the
        // reload panel.
        server.data.put("xueba", new JSONArray());
        SuperStudentShareActivity share = Robolectric.buildActivity(SuperStudentShareActivity.class).setup().get();
        View reload = share.findViewById(R.id.rel_default_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);

        // With the server stopped, the reload click's request fails; the panel hides at once on
        // the click and comes back when the failure arrives.
        server.stop();
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedRefreshLeavesNoStaleRows() throws Exception {
        SuperStudentShareActivity share = Robolectric.buildActivity(SuperStudentShareActivity.class).setup().get();
        RecyclerView list = share.findViewById(R.id.recyclerView_share);
        waitUntil(() -> list.getChildCount() > 0);
        waitForAnswers();

        server.stop();
        // The refresh fails because the server is down, and the old rows must be cleared rather
        // than left beside the reload panel.
        pullDown(share.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> share.findViewById(R.id.rel_default_reload).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }
}
