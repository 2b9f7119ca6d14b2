/*
 * Robolectric tests for the home tab of MainActivityNewCpa, found as the fragment tagged "tag1",
 * run against a StandInServer with a logged-in user's token saved in setUp. Tests seed or edit
 * server.data, open the tab, read its texts and click views found by their text. They then check
 * the intents started and the requests the server recorded in server.received, keyed by method and
 * path. The refresh and live-banner helpers reach into the views directly. A static live-login
 * switch on DWLive is set by some tests and reset in tearDown so it does not leak into the next
 * test.
 */
package com.belrefen.jrzp.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.AllClassActivityNewCpa;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.MainActivityNewCpa;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.utils.AllUrls;
import com.bokecc.sdk.mobile.live.DWLive;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the feed's RecyclerView lay out many more sections at once, so texts() and
 * clickText can reach rows that a phone-sized screen would leave unbound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeFragmentCopyTest {
    private StandInServer server;
    private MainActivityNewCpa main;
    private View home;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
        // DWLive's login result is static state, so it is put back to failing after each test.
        DWLive.setLoginSucceeds(false);
    }

    private void openHome() throws Exception {
        // The permissions are granted before the activity is built, so any check made while it
        // starts already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        home = main.getSupportFragmentManager().findFragmentByTag("tag1").getView();
        // The feed has loaded once this section text shows, and every test that opens the tab this
        // way waits for it.
        waitUntil(() -> texts(home).contains("公开课"));
    }

    private Intent started(String className) throws Exception {
        // Takes the next started intent and fails unless it targets the named class.
        Intent intent = nextStarted(main);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    /** Pulls the feed down: the refresh listener that the swipe layout calls. */
    private void refresh() throws Exception {
        // mListener is SwipeRefreshLayout's private listener field; calling its onRefresh runs the
        // same code a pull gesture would, without the animation. If the support library renames
        // that field, getDeclaredField throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** Swipes the live banner to this slide. */
    private void showLiveSlide(int slide) {
        ((ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.xbannerbd)).getChildAt(0)).setCurrentItem(slide, false);
        // Idling the main looper lets the page change and its layout finish before the next view
        // lookup.
        shadowOf(main.getMainLooper()).idle();
    }

    /** Clicks the shown text's nearest view (itself or a parent) that has a click listener. */
    private static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        // Climbs from the matched text to the first ancestor with a click listener; the walk
        // relies on one existing, as it does for every view these tests click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        // Depth-first search in child order: an INVISIBLE or GONE view hides its whole subtree
        // from the search, and the first exact text match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedShowsTheServersSections() throws Exception {
        openHome();
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("距2027年注会考试还有  248天  坚持就是胜利"));
        for (String text : new String[]{"备考资料", "直播课堂", "审计考点串讲", "预约", "回放", "免费课程",
                "共：1章3节", "已学 0%", "备考进度", "系统学习", "精品课程", "审计全程班", "税法冲刺营", "备考规划讲座"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // AllUrls.KEFU is static and is set from a server answer, so the test waits for this
        // server's value as well as for the consumer-log post.
        waitUntil(() -> (server.baseUrl() + "/app/kefu.html").equals(AllUrls.KEFU)
                && server.received.containsKey("POST /index/v1/consumerlog"));
        assertEquals("30", server.received.get("POST /index/v1/consumerlog").get(0).get("tag"));
    }

    @Test
    public void pullToRefreshShowsTheServersNewSections() throws Exception {
        openHome();
        JSONArray sections = server.data.getJSONArray("home_sections");
        // The server reads server.data on each request, so changing the third section's title here
        // shows up on the next refresh.
        sections.getJSONObject(2).put("title", "今晚直播");
        refresh();
        waitUntil(() -> texts(home).contains("今晚直播"));
    }

    @Test
    public void refreshAnsweredWithoutSectionsLeavesNothingStale() throws Exception {
        openHome();
        // The refresh is answered with no sections, and the list must drop the old rows rather
        // than keep them.
        server.data.put("home_sections", new JSONArray());
        refresh();
        waitForAnswers();
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildCount() == 0);
    }

    @Test
    public void bannerSlidesRecordTheTapAndOpenTheirTargets() throws Exception {
        openHome();
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.xbanner)).getChildAt(0);
        // Child 0 is the first slide, which opens a web page; child 1 below opens the course with
        // goodsId 101. Both taps are posted to /index/v1/appad, which is why the test waits for
        // two records.
        pages.getChildAt(0).performClick();
        Intent web = started(BannerWebViewActivityNewCpa.class.getName());
        assertEquals(server.baseUrl() + "/app/activity.html", web.getStringExtra("url"));
        assertEquals("备考训练营", web.getStringExtra("title"));
        pages.getChildAt(1).performClick();
        assertEquals("101", started(NewClassDetailActivityCopy.class.getName()).getStringExtra("goodsId"));
        waitUntil(() -> server.received.containsKey("POST /index/v1/appad")
                && server.received.get("POST /index/v1/appad").size() == 2);
        assertTrue(server.received.get("POST /index/v1/appad").toString().contains("adid=31"));
    }

    @Test
    public void menuIconRecordsTheTapAndOpensItsScreen() throws Exception {
        // Adds a type 4 menu item to the second section before the tab opens, so the item is in
        // the first answer.
        server.data.getJSONArray("home_sections").getJSONObject(1).getJSONArray("navList").put(new JSONObject().put("id", "43")
                .put("icon", "/static/avatar.png").put("name", "报名入口").put("type", "4").put("url", "/app/signup.html").put("wx_appid", ""));
        openHome();
        clickText(home, "免费课程");
        started(AllClassActivityNewCpa.class.getName());
        waitUntil(() -> server.received.containsKey("POST /index/v1/nav"));
        assertEquals("41", server.received.get("POST /index/v1/nav").get(0).get("navid"));
        // Type 4 opens the item's own link outside the app.
        clickText(home, "报名入口");
        Intent link = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The item's relative url is joined to the server base URL before it is handed to
        // ACTION_VIEW.
        assertEquals(server.baseUrl() + "/app/signup.html", link.getDataString());
    }

    @Test
    public void customerServiceOpensTheConfiguredPage() throws Exception {
        openHome();
        // Checking the prefix, rather than only testing for null, stops a value left by an earlier
        // test's server from passing.
        waitUntil(() -> AllUrls.KEFU != null && AllUrls.KEFU.startsWith(server.baseUrl()));
        home.findViewById(R.id.myBtn).performClick();
        Intent web = started(BannerWebViewActivityNewCpa.class.getName());
        assertEquals("客服", web.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/app/kefu.html", web.getStringExtra("url"));
    }

    @Test
    public void liveBannerOpensByState() throws Exception {
        openHome();
        // The first slide is a live session that opens its page, the second is a replay that opens
        // its back URL, and the third needs a DWLive login and opens LivePlayActivity.
        clickText(home, "审计考点串讲");
        assertEquals(server.baseUrl() + "/app/live/51.html", started(BannerWebViewActivityNewCpa.class.getName()).getStringExtra("url"));

        clickText(home, "税法真题精讲");
        assertEquals(server.baseUrl() + "/app/replay/52.html", started(BannerWebViewActivityNewCpa.class.getName()).getStringExtra("url"));

        DWLive.setLoginSucceeds(true);
        showLiveSlide(2);
        clickText(home, "会计答疑直播");
        started(LivePlayActivity.class.getName());
        waitUntil(() -> server.received.containsKey("POST /index/v1/activity")
                && server.received.get("POST /index/v1/activity").size() == 2);
        String posted = server.received.get("POST /index/v1/activity").toString();
        // Only the replay (52) and the third slide (53) are posted to /index/v1/activity, each
        // with origin 2.
        assertTrue(posted, posted.contains("{id=52, origin=2}") && posted.contains("{id=53, origin=2}"));
    }

    @Test
    public void replayWithoutUrlToastsAndLiveWithoutLoginStays() throws Exception {
        JSONObject replay = server.data.getJSONArray("home_sections").getJSONObject(2).getJSONArray("liveList").getJSONObject(1);
        // An empty back_url makes the replay click show a toast instead of opening a page.
        replay.put("back_url", "");
        openHome();
        clickText(home, "税法真题精讲");
        assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());
        showLiveSlide(2);
        clickText(home, "会计答疑直播");
        waitUntil(() -> server.received.containsKey("POST /index/v1/activity")
                && server.received.get("POST /index/v1/activity").size() == 2);
        // DWLive login fails here because tearDown resets it, so after idling no activity may have
        // been started.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyFeedShowsNoSections() throws Exception {
        server.data.put("home_sections", new JSONArray());
        // openHome is not used because it waits for a section title that an empty feed never
        // shows; the countdown text and the consumer-log post come from other requests.
        main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        home = main.getSupportFragmentManager().findFragmentByTag("tag1").getView();
        waitUntil(() -> texts(home).contains("距2027年注会考试还有  248天  坚持就是胜利")
                && server.received.containsKey("POST /index/v1/consumerlog"));
        waitForAnswers();
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheAnswersArrive() throws Exception {
        // The activity is torn down before any answer arrives, and the test passes if the late
        // answers are handled without throwing.
        Robolectric.buildActivity(MainActivityNewCpa.class).create().start().stop().destroy();
        waitForAnswers();
    }

    @Test
    public void failedRequestsEndTheRefresh() throws Exception {
        // The server is down before the activity starts, so every request fails, and the spinner
        // must still stop.
        server.stop();
        main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        home = main.getSupportFragmentManager().findFragmentByTag("tag1").getView();
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(texts(home).contains("直播课堂"));
    }
}
