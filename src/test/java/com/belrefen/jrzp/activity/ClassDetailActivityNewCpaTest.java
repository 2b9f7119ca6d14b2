/*
 * Checks the course detail screen for free course 201: the outline list, the video player, and the
 * study records the server keeps. open() starts the screen with the course id and a header image.
 * It waits until the player shows the first lesson and outline row 3 has a view holder; the
 * h1000dp qualifier gives a screen tall enough for that row to be laid out. Finished lessons are
 * stored per user in the server's studied map, and a reopened screen reads each row's state back
 * from it.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.MyJzvdStd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.tapRow;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ClassDetailActivityNewCpaTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Study records are stored under this login.
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens free course 201 and waits for its outline and first lesson. */
    private ClassDetailActivityNewCpa open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivityNewCpa.class)
                .putExtra("tid", "201").putExtra("detail_img", server.baseUrl() + "/static/ad.png");
        ClassDetailActivityNewCpa activity = Robolectric.buildActivity(ClassDetailActivityNewCpa.class, intent).setup().get();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // also waits for the outline to fill.
        waitUntil(() -> "1.1 审计的概念".equals(player(activity).titleTextView.getText().toString())
                && outline(activity).findViewHolderForAdapterPosition(3) != null);
        return activity;
    }

    private static MyJzvdStd player(ClassDetailActivityNewCpa activity) {
        return activity.findViewById(R.id.detail_video);
    }

    private static RecyclerView outline(ClassDetailActivityNewCpa activity) {
        return activity.findViewById(R.id.p_recyclerView);
    }

    /** The study state shown on the outline's row. */
    private static String state(ClassDetailActivityNewCpa activity, int row) {
        // Works only for a row that is laid out; a null holder makes this throw.
        return ((TextView) outline(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void completedVideoLessonIsRecordedAndShowsAsStudied() throws Exception {
        ClassDetailActivityNewCpa activity = open();
        assertTrue(texts(outline(activity)).containsAll(java.util.Arrays.asList("第一章 审计概论", "学习中", "未学习")));
        // Row 2 is the second video lesson; tapping it loads that lesson into the player.
        tapRow(outline(activity), 2);
        waitUntil(() -> "1.2 审计的目标".equals(player(activity).titleTextView.getText().toString()));

        // The end of playback is what records the lesson, so its id 2012 must reach the server.
        player(activity).onAutoCompletion();
        waitUntil(() -> server.studied.containsKey("13800000000") && server.studied.get("13800000000").contains("2012"));

        // A new screen reads the states back from the server: row 2 shows as studied, row 3 as not
        // yet studied.
        ClassDetailActivityNewCpa reopened = open();
        assertEquals("已学完", state(reopened, 2));
        assertEquals("未学习", state(reopened, 3));
    }

    @Test
    public void pageLessonOpensInTheWebScreenAndIsRecorded() throws Exception {
        ClassDetailActivityNewCpa activity = open();
        // Row 3 is a page lesson: tapping it opens the web screen instead of playing a video.
        tapRow(outline(activity), 3);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app/lesson-2013.html", web.getStringExtra("url"));
        assertEquals("1.3 课后讲义", web.getStringExtra("title"));
        // Runs the queued main-looper tasks before row 3's state is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("已学完", state(activity, 3));
        waitUntil(() -> server.studied.containsKey("13800000000") && server.studied.get("13800000000").contains("2013"));
    }

    @Test
    public void downloadAndGetInfoOpenTheConfiguredPages() throws Exception {
        ClassDetailActivityNewCpa activity = open();
        // Waits for the page addresses to arrive from the server before the buttons are tapped.
        waitForAnswers();
        activity.findViewById(R.id.mydownvideo).performClick();
        Intent download = nextStarted(activity);
        assertEquals("下载视频", download.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/app/download.html", download.getStringExtra("url"));
        activity.findViewById(R.id.tv_getinfo).performClick();
        Intent info = nextStarted(activity);
        assertEquals("客服", info.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/app/kefu.html", info.getStringExtra("url"));
    }
}
