/*
 * Drives the category goods list screen under Robolectric against a test server that each test
 * starts, logs into and stops, so every request carries a saved session token. Each test opens the
 * screen for a category id, waits for the server's goods to reach the views, and then taps a row
 * or the reload view and checks what was started. Some tests edit server.data before opening or
 * before reloading, so the next answer from the server reflects those edits.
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
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.tapRow;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAllClassActivityNewCpaTest {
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

    /**
     * Builds the activity and runs it through setup() with the category id and a heading name; the
     * first test expects that name among the visible texts.
     */
    private static NewAllClassActivityNewCpa open(String categoryId) {
        return Robolectric.buildActivity(NewAllClassActivityNewCpa.class,
                new Intent().putExtra("categoryId", categoryId).putExtra("name", "精品课程")).setup().get();
    }

    @Test
    public void listsTheCategorysGoodsAndOpensATappedOne() throws Exception {
        final NewAllClassActivityNewCpa all = open("11");
        // Goods arrive asynchronously, so the test waits for a title from the loaded list before
        // it reads any texts or taps a row.
        waitUntil(() -> texts(all.getWindow().getDecorView()).contains("税法冲刺营"));
        List<String> shown = texts(all.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("精品课程", "审计全程班", "章节精讲与真题串讲", "¥199.00")));

        // Row index 1 is the second row, and the intent it starts must target the detail screen
        // with that row's goods id, "102".
        tapRow((RecyclerView) all.findViewById(R.id.recyclerView), 1);
        Intent next = nextStarted(all);
        assertEquals(NewClassDetailActivityCopy.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("goodsId"));
    }

    @Test
    public void aRowWithoutAttrIgnoresTheTap() throws Exception {
        // Setting attr to null on the second goods entry makes its row inert, and the same tap as
        // above then starts nothing.
        server.data.getJSONArray("goods").getJSONObject(1).put("attr", JSONObject.NULL);
        final NewAllClassActivityNewCpa all = open("11");
        waitUntil(() -> texts(all.getWindow().getDecorView()).contains("税法冲刺营"));

        tapRow((RecyclerView) all.findViewById(R.id.recyclerView), 1);
        assertNull(shadowOf(all).getNextStartedActivity());
    }

    @Test
    public void categoryWithoutGoodsShowsReloadWhichFetchesAgain() throws Exception {
        final NewAllClassActivityNewCpa all = open("13");
        final View reload = all.findViewById(R.id.rel_default_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);

        // Category 13 first answers with no goods and shows the reload view; adding it afterwards
        // with goods 101 means only a fresh request after the click can fill the list, and the
        // view must already be GONE right after the click.
        server.data.getJSONArray("categories").put(new JSONObject().put("id", "13").put("goods", new JSONArray().put("101")));
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        waitUntil(() -> texts(all.getWindow().getDecorView()).contains("审计全程班"));
    }
}
