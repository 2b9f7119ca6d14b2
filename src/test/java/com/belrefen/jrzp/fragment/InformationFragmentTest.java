/*
 * Robolectric tests for the 资讯 tab of MainActivityNewCpa, the fragment tagged "tag2". Its child
 * fragments each list one category and are told apart by their "param1" argument. Tests add
 * articles to server.data before opening the tab, wait for the child fragments and their lists,
 * then page, refresh and tap rows through the AppDriver helpers. They check row counts, started
 * intents and the reload panel. The server is stopped, and in one test started again, to make
 * requests fail.
 */
package com.belrefen.jrzp.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.MainActivityNewCpa;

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
public class InformationFragmentTest {
    private StandInServer server;
    /**
     * Set by openTab; tab() and list() read the child fragments through it.
     */
    private MainActivityNewCpa main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the 资讯 tab of the main screen. */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        // Clicking this view switches the main screen to the tab under test.
        main.findViewById(R.id.lin_bkzn).performClick();
    }

    /** The content view of the tab showing this category. */
    private View tab(String typeid) {
        Fragment information = main.getSupportFragmentManager().findFragmentByTag("tag2");
        // Returns null until the child fragment for this category exists, so callers wait for
        // tab(...) != null before they use it.
        for (Fragment content : information.getChildFragmentManager().getFragments()) {
            if (typeid.equals(content.getArguments().getString("param1"))) {
                return content.getView();
            }
        }
        return null;
    }

    private RecyclerView list(String typeid) {
        return tab(typeid).findViewById(R.id.recyclerView_qa);
    }

    /** Gives category 290 of this server 21 more articles: 23, two pages. */
    private static void addArticles(StandInServer server) throws Exception {
        JSONArray articles = server.data.getJSONArray("articles");
        // Category 290 then holds 23 articles: 20 on page one and 3 on page two.
        for (int i = 1; i <= 21; i++) {
            articles.put(new JSONObject().put("typeid", "290").put("title", "招聘资讯" + i).put("litpic", "")
                    .put("pubdate", 1765000000L).put("arcurl", "/zhaopin/" + i + ".html"));
        }
    }

    /** Opens the tab with two pages in category 290 and waits for the first. */
    private void openTwoPages() throws Exception {
        addArticles(server);
        openTab();
        waitUntil(() -> tab("290") != null && list("290").getChildCount() > 0);
    }

    @Test
    public void tabsListTheirArticlesPageToTheEndAndOpenOneInTheWebScreen() throws Exception {
        addArticles(server);
        openTab();

        // Waiting for 296 and for a row in each list makes sure all three categories have loaded
        // before any count is checked.
        waitUntil(() -> tab("296") != null && list("290").getChildCount() > 0 && list("295").getChildCount() > 0
                && list("296").getChildCount() > 0);
        assertEquals(20, list("290").getAdapter().getItemCount());
        assertEquals(Arrays.asList("2027年审计岗位招聘公告", "2025-12-12"), texts(list("290").getChildAt(0)));
        assertEquals("报考人员体检须知", texts(list("295").getChildAt(0)).get(0));
        assertEquals("报名照片不合格怎么办", texts(list("296").getChildAt(0)).get(0));

        list("290").scrollBy(0, 100000);
        waitUntil(() -> list("290").getAdapter().getItemCount() == 23);
        // Page 3 is past the end (201 没有更多数据): the list stays, and a further pull loads nothing.
        list("290").scrollBy(0, 100000);
        waitUntil(() -> list("290").getTranslationY() == 0);
        // Row 22 is the last of the 23 rows, the article added last.
        tapRow(list("290"), 22);
        Intent web = nextStarted(main);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.portal.example/zhaopin/21.html", web.getStringExtra("url"));
        assertEquals("招聘资讯21", web.getStringExtra("title"));
        assertEquals("zixun", web.getStringExtra("from"));
        pullUp(tab("290").findViewById(R.id.smartRefreshLayout));
        assertEquals(0, list("290").getTranslationY(), 0);
        assertEquals(23, list("290").getAdapter().getItemCount());
        assertEquals(View.GONE, tab("290").findViewById(R.id.rel_default_reload).getVisibility());
    }

    @Test
    public void aRefreshEmptiesTheListAtOnceAndAnEmptyAnswerEndsIt() throws Exception {
        openTwoPages();
        // Clearing the data first makes the refresh answer empty, and that must leave the reload
        // panel showing.
        server.data.put("articles", new JSONArray());
        pullDown(tab("290").findViewById(R.id.smartRefreshLayout));
        // Scrolled before the answer comes: the list must not ask for a row the refresh dropped.
        list("290").scrollBy(0, 100000);
        waitForAnswers();
        assertEquals(0, list("290").getTranslationY(), 0);
        assertEquals(View.VISIBLE, tab("290").findViewById(R.id.rel_default_reload).getVisibility());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        openTwoPages();
        // The load of page two fails, and the footer closing (translationY back at 0) marks the
        // failure.
        server.stop();
        list("290").scrollBy(0, 100000);
        waitUntil(() -> list("290").getTranslationY() == 0);

        // A new server starts with fresh data, so the articles are added again; the field is
        // reassigned so that tearDown stops this server.
        server = startServer();
        addArticles(server);
        pullUp(tab("290").findViewById(R.id.smartRefreshLayout));
        waitForAnswers();
        // 23 rows mean that page two was asked for again, not page three.
        assertEquals(23, list("290").getAdapter().getItemCount());
    }

    @Test
    public void emptyOrFailedFirstPageShowsTheReloadPanel() throws Exception {
        server.data.put("articles", new JSONArray());
        openTab();
        waitUntil(() -> tab("290") != null && tab("290").findViewById(R.id.rel_default_reload).getVisibility() == View.VISIBLE);

        // The reload click below must hide the panel at once and show it again when the request
        // fails.
        server.stop();
        View reload = tab("290").findViewById(R.id.rel_default_reload);
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
    }
}
