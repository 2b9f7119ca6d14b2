/*
 * Drives the broadcast screen's two tabs, upcoming (tab 0) and replay (tab 1), against a server
 * that is started new for each test. Tests add to the server's "lives" JSON array before opening,
 * so the page contents and row counts are known. open() waits until both tab fragments exist and
 * each list has laid out rows. The list, reload and reserve helpers reach into those fragments by
 * tab index, so they work only after that wait. Paging is driven by scroll and pull gestures, and
 * a load counts as finished when the list's adapter count or its translation settles.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.jrzp.DeviceCalendar;
import com.belrefen.jrzp.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.installCalendar;
import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.pullDown;
import static com.belrefen.jrzp.AppDriver.pullUp;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.tapRow;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityNewCpaTest {
    /**
     * Both calendar permissions, which the reservation tests either grant or expect to see
     * requested together.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private StandInServer server;
    private BroadcastActivityNewCpa broadcast;
    private DeviceCalendar calendar;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so lives added by one test never reach the next.
        server = startServer();
        // The calendar is installed before any screen opens, so a reservation writes into the
        // calendar whose rows the tests read.
        calendar = installCalendar();
    }

    @After
    public void tearDown() {
        server.stop();
        // Turns the login switch back off after eachRowOpensItsPageReplayOrLive turns it on, so
        // later tests start with logins failing.
        DWLive.setLoginSucceeds(false);
    }

    /** The list of a tab (0 最近直播, 1 精彩回放). */
    private RecyclerView list(int tab) {
        // Fragments are looked up by index, so tab 0 must be the first fragment added. Call this
        // only after open has waited for both fragments.
        return (RecyclerView) ((View) broadcast.getSupportFragmentManager().getFragments().get(tab).getView())
                .findViewById(R.id.recyclerView);
    }

    private void open() throws Exception {
        // setup() takes the activity through create, start and resume, which sends the first-page
        // request of each tab.
        broadcast = Robolectric.buildActivity(BroadcastActivityNewCpa.class).setup().get();
        // A list with no children here means its first page has not arrived yet, so the wait needs
        // a row in both tabs.
        waitUntil(() -> broadcast.getSupportFragmentManager().getFragments().size() == 2
                && list(0).getChildCount() > 0 && list(1).getChildCount() > 0);
    }

    /** Adds n broadcasts like the data file's row (0 upcoming, 2 replay) to the server, titled title1 to titlen. */
    private static void addLives(StandInServer server, int row, String title, int n) throws Exception {
        // Changes the server's data in place, so it must run before open for the new rows to be
        // part of the first answers.
        JSONArray lives = server.data.getJSONArray("lives");
        for (int i = 1; i <= n; i++) {
            // Each copy is a new JSONObject parsed from the template row, so changing its id and
            // title leaves the template as it was. An id is "4", then the row, then i: row 0 with
            // i = 3 gives "403".
            lives.put(new JSONObject(lives.getJSONObject(row).toString()).put("id", "4" + row + i).put("title", title + i));
        }
    }

    /** Opens the screen with nine more upcoming broadcasts: eleven, two pages of 最近直播. */
    private void openWithElevenUpcoming() throws Exception {
        // The data file's two tab-0 rows plus nine copies make eleven. At ten rows per page, that
        // fills page 1 and puts one row on page 2.
        addLives(server, 0, "考前直播", 9);
        open();
    }

    /** Opens the screen with two pages in each tab. */
    private void openWithElevenOfEach() throws Exception {
        // Ten replay copies are added, so the replay tab also pages past ten, up to the eleven
        // rows the failed-load test expects.
        addLives(server, 2, "考点回放", 10);
        openWithElevenUpcoming();
    }

    private View reload(int tab) {
        // The panel a tab shows when its first page comes back empty or fails.
        return broadcast.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rel_default_reload);
    }

    /** Taps 预约 on the first upcoming broadcast. */
    private void reserve() {
        // Row 0 of tab 0 is the data file's first upcoming broadcast, the one whose title and
        // start time the calendar test checks.
        list(0).getChildAt(0).findViewById(R.id.tv_bd_yy).performClick();
    }

    @Test
    public void bothTabsListTheirBroadcasts() throws Exception {
        openWithElevenUpcoming();

        // Ten rows, not eleven: page 1 holds ten, and no scroll has asked for page 2 yet.
        assertEquals(10, list(0).getAdapter().getItemCount());
        // texts lists a row's strings in view order: title, start time, then the action label,
        // which is 预约 for upcoming rows and 回放 for replay rows.
        assertEquals(Arrays.asList("审计考前串讲", "2027-01-10 19:30:00", "预约"), texts(list(0).getChildAt(0)));
        assertEquals(Arrays.asList("审计高频考点回放", "2026-11-28 19:30:00", "回放"), texts(list(1).getChildAt(0)));
        // Waits for pending answers so that the service-page address read from the server is set
        // before lin_right is tapped.
        waitForAnswers();
        broadcast.findViewById(R.id.lin_right).performClick();
        assertEquals(server.baseUrl() + "/app/kefu.html", nextStarted(broadcast).getStringExtra("url"));
    }

    @Test
    public void listPagesToTheEndAndAgainAfterARefresh() throws Exception {
        openWithElevenUpcoming();
        // A scroll far past the end starts the load-more for page 2, which brings the eleventh
        // row.
        list(0).scrollBy(0, 100000);
        waitUntil(() -> list(0).getAdapter().getItemCount() == 11);
        // Page 3 is past the end (201 暂无直播): a further pull loads nothing.
        list(0).scrollBy(0, 100000);
        // Translation back at 0 marks the end of the load-more for page 3, which the server
        // answers as past the end.
        waitUntil(() -> list(0).getTranslationY() == 0);
        // The gesture is made on the list's parent, the container that handles the pulls.
        pullUp((View) list(0).getParent());
        assertEquals(0, list(0).getTranslationY(), 0);
        // The copies come after the data file's rows, so the last row is copy 9, and no later row
        // has appeared.
        assertEquals("考前直播9", texts(list(0).getChildAt(list(0).getChildCount() - 1)).get(0));

        // The pull flings the list; once it settles, back to the top and pull down to refresh.
        waitUntil(() -> list(0).getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // The list is scrolled back to its top before the pull-down.
        list(0).scrollBy(0, -100000);
        pullDown((View) list(0).getParent());
        // A refresh replaces the list with page 1 again: ten rows, with the list back in place.
        waitUntil(() -> list(0).getAdapter().getItemCount() == 10 && list(0).getTranslationY() == 0);
        list(0).scrollBy(0, 100000);
        // Paging starts over after the refresh: the next scroll asks for page 2 again and brings
        // back the eleventh row.
        waitUntil(() -> list(0).getAdapter().getItemCount() == 11);
    }

    @Test
    public void aRefreshEmptiesTheListsAtOnceAndAnEmptyAnswerEndsIt() throws Exception {
        openWithElevenOfEach();
        // With lives emptied, every later answer for either tab is an empty list.
        server.data.put("lives", new JSONArray());
        for (int tab = 0; tab < 2; tab++) {
            pullDown((View) list(tab).getParent());
            // Scrolled before the answer comes: the list must not ask for a row the refresh dropped.
            list(tab).scrollBy(0, 100000);
        }
        // After the answers arrive, each list must sit back at translation 0 and show its reload
        // panel because there is nothing to list.
        waitForAnswers();
        for (int tab = 0; tab < 2; tab++) {
            assertEquals(0, list(tab).getTranslationY(), 0);
            assertEquals(View.VISIBLE, reload(tab).getVisibility());
        }
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        openWithElevenOfEach();
        // With the server stopped, the page-2 load-more of both tabs fails.
        server.stop();
        for (int tab = 0; tab < 2; tab++) {
            list(tab).scrollBy(0, 100000);
        }
        // Translation back at 0 marks each failed load as finished.
        waitUntil(() -> list(0).getTranslationY() == 0 && list(1).getTranslationY() == 0);

        // A new server starts with only the data file's rows, so the copies are added again for
        // page 2 to hold the eleventh row.
        server = startServer();
        addLives(server, 0, "考前直播", 9);
        addLives(server, 2, "考点回放", 10);
        for (int tab = 0; tab < 2; tab++) {
            // Exactly eleven rows after this pull means it asked again for page 2, not page 3. If
            // the failed page had been skipped, page 3 would have come back empty and the count
            // would stay at ten.
            pullUp((View) list(tab).getParent());
        }
        waitForAnswers();
        assertEquals(11, list(0).getAdapter().getItemCount());
        assertEquals(11, list(1).getAdapter().getItemCount());
    }

    @Test
    public void eachRowOpensItsPageReplayOrLive() throws Exception {
        JSONArray lives = server.data.getJSONArray("lives");
        // A replay copy with id 22 and an empty back_url. It becomes the second row of tab 1,
        // whose tap must show the no-replay toast.
        lives.put(new JSONObject(lives.getJSONObject(2).toString()).put("id", "22").put("back_url", ""));
        open();
        // Rows are as tall as their content, so the upcoming and the live broadcast show at once.
        assertEquals(2, list(0).getChildCount());

        // The upcoming row opens the web screen with that broadcast's live page address and its
        // title.
        tapRow(list(0), 0);
        Intent page = nextStarted(broadcast);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app/live/31.html", page.getStringExtra("url"));
        assertEquals("审计考前串讲", page.getStringExtra("title"));
        // A replay row that has a back_url opens its replay page.
        tapRow(list(1), 0);
        assertEquals(server.baseUrl() + "/app/replay/21.html", nextStarted(broadcast).getStringExtra("url"));
        // The added row with an empty back_url starts nothing and only shows a toast.
        tapRow(list(1), 1);
        assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());

        // Once login succeeds, tapping the live row opens the live player. The room id and viewer
        // name set on DWLive come from that broadcast's data.
        DWLive.setLoginSucceeds(true);
        tapRow(list(0), 1);
        assertEquals(LivePlayActivity.class.getName(), nextStarted(broadcast).getComponent().getClassName());
        assertEquals("D4E5F6", DWLive.getInstance().getRoomInfo().getId());
        assertEquals("李老师", DWLive.getInstance().getViewer().getName());
    }

    @Test
    public void emptyOrFailedFirstPageShowsTheReloadPanel() throws Exception {
        // With no lives at all, both tabs' first pages come back empty.
        server.data.put("lives", new JSONArray());
        broadcast = Robolectric.buildActivity(BroadcastActivityNewCpa.class).setup().get();
        // The wait uses tab 1's panel directly, because the reload helper needs the broadcast
        // field, which is only set after this line.
        waitUntil(() -> broadcast.getSupportFragmentManager().getFragments().size() == 2
                && broadcast.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.rel_default_reload).getVisibility() == View.VISIBLE);

        // With the server stopped, the next first-page request fails, and that failure must show
        // the same panel.
        server.stop();
        View reload = reload(0);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        // A click hides the panel at once and tries again. The retry fails too, which brings the
        // panel back.
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reservingWithPermissionWritesTheEventAndItsReminder() throws Exception {
        // Permissions are granted before the screen opens, so a tap on 预约 writes to the calendar
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        open();
        reserve();

        List<ContentValues> events = calendar.rows("events");
        assertEquals(1, events.size());
        // The expected start is the row's start time parsed in the default time zone. The end is
        // one hour (3600000 ms) after it.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2027-01-10 19:30:00").getTime();
        assertEquals("审计考前串讲", events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals("审计", events.get(0).getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(start, (long) events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(start + 3600000L, (long) events.get(0).getAsLong(CalendarContract.Events.DTEND));
        List<ContentValues> reminders = calendar.rows("reminders");
        assertEquals(1, reminders.size());
        // The reminder refers to the event just written and fires ten minutes before it.
        assertEquals(events.get(0).getAsString(CalendarContract.Events._ID), reminders.get(0).getAsString(CalendarContract.Reminders.EVENT_ID));
        assertEquals("10", reminders.get(0).getAsString(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void refusedPermissionShowsTheMessageAndWritesNothing() throws Exception {
        open();
        reserve();
        // Nothing was granted, so the tap asks for permission instead of writing.
        ShadowActivity.PermissionsRequest request = shadowOf(broadcast).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(CALENDAR)));

        // The user refuses once (not "never ask again"), so the system would explain next time.
        for (String permission : CALENDAR) {
            shadowOf(broadcast.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        broadcast.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // The denial shows the screen's toast, and no event is written.
        assertEquals("权限被拒绝，无法保存图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calendar.rows("events").size());
    }
}
