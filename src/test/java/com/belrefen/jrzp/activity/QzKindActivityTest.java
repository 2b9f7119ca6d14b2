/*
 * Robolectric tests that drive the circle feature against the server from startServer: a logged-in
 * user opens the kinds list, then the first kind's tabbed post list, forwards posts and views the
 * forward records. Each test starts the server in setUp, with both a login token and a friends
 * token stored, and stops it in tearDown. openCircle walks from the kinds screen into the
 * PyqActivity and stores it in circle, and the tests then read the intents that screen starts.
 * Mid-test, server.data is edited to add rows or force failures, and the app's API base is
 * switched through a system property.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.MyApplication;
import com.belrefen.jrzp.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.pullUp;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1400dp screen height matters because getChildCount only sees rows the RecyclerView has laid
 * out, and the waits below count laid-out rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class QzKindActivityTest {
    private StandInServer server;
    /**
     * Set by openCircle; tests that go through it call nextStarted on this screen to read what it
     * launched.
     */
    private PyqActivity circle;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        // Stores a second, friends token from the server under tokenFriends, beside the login
        // token saved above; commit writes synchronously, so the value is in place before any
        // screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                .edit().putString("tokenFriends", server.friendsToken("13800000000")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the first kind's circle (tabs 每日金句, 考点海报) and waits for the first tab's posts. */
    private RecyclerView openCircle(QzKindActivity kinds) throws Exception {
        RecyclerView list = kinds.findViewById(R.id.recyclerView);
        // The kinds list must show two rows; the second's label is checked, and the first is the
        // kind whose circle is opened.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("课程推广", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        // Robolectric does not start activities by itself, so the launched intent is taken and
        // used to build the circle screen.
        Intent intent = nextStarted(kinds);
        assertEquals("备考素材", intent.getStringExtra("title"));
        circle = Robolectric.buildActivity(PyqActivity.class, intent).setup().get();
        List<String> tabs = texts(circle.findViewById(R.id.slidingTabLayout));
        assertTrue(tabs.toString(), tabs.contains("每日金句") && tabs.contains("考点海报"));
        RecyclerView posts = circle.findViewById(R.id.recyclerView_pyq);
        // The tests rely on this order of the first tab's three posts: 0 is a text post, 1 an
        // image post with a multi-image view, 2 an article.
        waitUntil(() -> posts.getChildCount() == 3);
        return posts;
    }

    @Test
    public void mineCircleRowToForwardShownInRecords() throws Exception {
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue and nextStarted below sees only what the clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the home tab's permission request
        }
        main.findViewById(R.id.lin_mine).performClick();
        // Opening the mine tab and then its circle row must start QzKindActivity.
        main.findViewById(R.id.rel_qz).performClick();
        Intent kindsIntent = nextStarted(main);
        assertEquals(QzKindActivity.class.getName(), kindsIntent.getComponent().getClassName());
        // server.received is keyed by method and path; the wait makes sure main has sent its login
        // log before the kinds screen is built.
        waitUntil(() -> server.received.containsKey("POST /other/v1/loginlog"));

        QzKindActivity kinds = Robolectric.buildActivity(QzKindActivity.class, kindsIntent).setup().get();
        RecyclerView posts = openCircle(kinds);
        View textPost = posts.getChildAt(0);
        // Before forwarding, the text post shows a forward count of 2.
        assertTrue(texts(textPost).contains("2转发"));
        textPost.findViewById(R.id.rel_trans).performClick();
        // Forwarding a text post launches WeChat's launcher screen directly.
        Intent weChat = nextStarted(circle);
        assertEquals("com.tencent.mm.ui.LauncherUI", weChat.getComponent().getClassName());
        // The forward is posted to the server, which appends it to circle.forwards; the wait ends
        // when that array holds two entries.
        waitUntil(() -> server.data.getJSONObject("circle").getJSONArray("forwards").length() == 2);
        ClipboardManager clipboard = (ClipboardManager) kinds.getSystemService(Context.CLIPBOARD_SERVICE);
        // The post's text must also be on the clipboard.
        assertEquals("备考金句：今天的努力是明天的底气", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        textPost.findViewById(R.id.tv_count).performClick();
        Intent recordsIntent = nextStarted(circle);
        // Tapping the count opens the records screen for post id 1.
        assertEquals("1", recordsIntent.getStringExtra("id"));
        PyqTransRecordActivity records = Robolectric.buildActivity(PyqTransRecordActivity.class, recordsIntent).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // Two rows are expected, each with a name and a forward count, one showing 2 and one
        // showing 1.
        waitUntil(() -> rows.getChildCount() == 2);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.contains("李老师") && shown.contains("已转发2次")
                && shown.contains("学员0000") && shown.contains("已转发1次"));
    }

    @Test
    public void aFailedLoadMoreOfRecordsIsFetchedAgainOnTheNextPull() throws Exception {
        JSONArray forwards = server.data.getJSONObject("circle").getJSONArray("forwards");
        for (int i = 0; i < 12; i++) {
            // Each copy is rebuilt from the first entry's JSON text, so the 12 added entries are
            // separate objects with their own phone and name.
            forwards.put(new JSONObject(forwards.getJSONObject(0).toString()).put("phone", "1390000010" + i).put("name", "学员" + i));
        }
        // The records screen is opened directly for post id 1, the post whose forwards were
        // extended.
        PyqTransRecordActivity records = Robolectric.buildActivity(PyqTransRecordActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // The first page stops at 12 rows, so the remaining row can only come from a second page.
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        // Starting and at once stopping a server leaves a base URL with nothing listening; the
        // test depends on the app picking up the property per request, so the next load fails.
        StandInServer down = StandInServer.start();
        System.setProperty(MyApplication.API_BASE_PROPERTY, down.baseUrl());
        down.stop();
        // Pulling up asks for the second page, which fails.
        pullUp(records.findViewById(R.id.smartRefreshLayout));
        // Lets the failed request settle before the base URL is restored.
        waitForAnswers();

        System.setProperty(MyApplication.API_BASE_PROPERTY, server.baseUrl());
        pullUp(records.findViewById(R.id.smartRefreshLayout));
        // Back on the working server, a second pull must ask again for the page that failed; the
        // count reaching 13 shows its row arrived.
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
    }

    @Test
    public void articlePostAsksForWeComImageEnlargesCoverOpensPage() throws Exception {
        // QzKindActivity is built with no intent, without the mine-tab path.
        RecyclerView posts = openCircle(Robolectric.buildActivity(QzKindActivity.class).setup().get());
        posts.getChildAt(2).findViewById(R.id.rel_trans).performClick();
        assertEquals("请使用手机企业微信转发文章", ShadowToast.getTextOfLatestToast());
        // Forwarding the article post only shows a toast asking for enterprise WeChat on a phone,
        // and starts no screen.
        assertNull(shadowOf(circle).getNextStartedActivity());

        ((ViewGroup) posts.getChildAt(1).findViewById(R.id.multiImageView)).getChildAt(1).performClick();
        // Tapping the image post's second image opens a dialog holding the enlarged image.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.large_image) != null);

        circle.findViewById(R.id.iv_top).performClick();
        // The top image opens the server's circle page in a web screen, passed as the url extra.
        assertEquals(server.baseUrl() + "/app/circle.html", nextStarted(circle).getStringExtra("url"));
    }

    @Test
    public void imagesAreDownloadedThenHandedToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Registers WeChat's package and grants storage read and write before the circle opens, so
        // the image share path can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView posts = openCircle(Robolectric.buildActivity(QzKindActivity.class).setup().get());
        posts.getChildAt(1).findViewById(R.id.rel_trans).performClick();
        // Forwarding the image post opens a popup; its tv_wx option picks WeChat.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wx).performClick();

        Intent share = nextStarted(circle);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        // The share intent carries both images as file URIs; the second file's non-zero length
        // shows it was downloaded before the hand-off.
        assertTrue(new File(images.get(1).getPath()).length() > 0);
    }

    @Test
    public void pageThatFailedToLoadIsAskedForAgain() throws Exception {
        RecyclerView posts = openCircle(Robolectric.buildActivity(QzKindActivity.class).setup().get());
        JSONObject data = server.data.getJSONObject("circle");
        JSONArray all = data.getJSONArray("posts");
        for (int i = 0; i < 8; i++) {
            // Eight copies of the first post, each rebuilt from its JSON with its own id, give the
            // circle a further page for a pull-up to fetch.
            all.put(new JSONObject(all.getJSONObject(0).toString()).put("id", "9" + i));
        }
        // Without its ext the circle's answer is a server error (500).
        Object ext = data.remove("ext");
        pullUp(circle.findViewById(R.id.smartRefreshLayout));
        // This pull's page request fails, and waitForAnswers lets it finish.
        waitForAnswers();
        // Putting ext back makes the circle answer succeed again.
        data.put("ext", ext);

        pullUp(circle.findViewById(R.id.smartRefreshLayout));
        waitForAnswers();
        // The second pull must fetch the page that failed; the adapter then holds 4 items.
        assertEquals(4, posts.getAdapter().getItemCount());
    }
}
