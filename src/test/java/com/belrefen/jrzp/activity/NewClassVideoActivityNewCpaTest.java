/*
 * Covers the lesson player screen reached from a bought course's catalogue. Finishing a lesson
 * records it on the server and marks its catalogue row, and back in fullscreen only leaves
 * fullscreen. The player is a cn.jzvd Jzvd whose current instance JzvdMgr tracks. Each test buys
 * course 101, opens its detail, taps a catalogue row and builds the video screen from the intent
 * that tap started.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.belrefen.jrzp.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.parcelStartedIntents;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewClassVideoActivityNewCpaTest {
    private static final String PHONE = "13800000000";
    private StandInServer server;
    /**
     * Set by openFirstLesson, which every test calls before reading this field.
     */
    private NewClassVideoActivityNewCpa video;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login(PHONE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Buys course 101, opens its detail and taps its first lesson; returns the catalogue's rows. */
    private RecyclerView openFirstLesson() throws Exception {
        server.pay(server.order(PHONE, "101").getString("id"));
        final NewClassDetailActivityCopy detail = Robolectric.buildActivity(NewClassDetailActivityCopy.class,
                new Intent().putExtra("goodsId", "101")).setup().get();
        // "未学习" appears once the catalogue rows are bound with their study state, which is when a
        // row can be tapped.
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("未学习"));
        // The list is taken before the click and indexed after it, so it must collect intents
        // started later; get(0) is the one the row tap starts.
        List<Intent> sent = parcelStartedIntents();
        RecyclerView rows = detail.findViewById(R.id.p_recyclerView);
        // Child 1 is the row of lesson 2011, the lesson the tests then finish and check.
        rows.getChildAt(1).performClick();
        video = Robolectric.buildActivity(NewClassVideoActivityNewCpa.class, sent.get(0)).setup().get();
        return rows;
    }

    @Test
    public void finishedLessonIsRecordedAndTheCatalogueShowsItStudiedOnBack() throws Exception {
        final RecyclerView rows = openFirstLesson();
        assertEquals("审计的概念", video.jzVideoPlayerStandard.titleTextView.getText().toString());

        // Calling onAutoCompletion directly acts as the video playing to its end; the study record
        // is posted asynchronously, hence the wait.
        video.jzVideoPlayerStandard.onAutoCompletion();
        waitUntil(() -> server.studyRecords.containsKey(PHONE));
        assertEquals("2", server.studyRecords.get(PHONE).get("2011").getString("status"));
        video.findViewById(R.id.back).performClick();
        assertTrue(video.isFinishing());
        waitUntil(() -> texts(rows.getChildAt(1)).contains("已学完"));
        // Row 2, the next lesson, keeps "未学习" as its second text, so only the finished lesson
        // changed.
        assertEquals("未学习", texts(rows.getChildAt(2)).get(1));
    }

    @Test
    public void backInFullscreenLeavesFullscreenAndKeepsTheLesson() throws Exception {
        openFirstLesson();
        video.jzVideoPlayerStandard.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_WINDOW_FULLSCREEN, JzvdMgr.getCurrentJzvd().currentScreen);
        // Moving the main looper a second ahead lets queued fullscreen work run; the sleep below
        // covers the time guard that the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The player ignores back for 300 ms of the wall clock after entering fullscreen.
        Thread.sleep(400);

        // A full press, down then up, must leave the activity running and the player back at
        // normal size.
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(video.isFinishing());
        assertEquals(Jzvd.SCREEN_WINDOW_NORMAL, JzvdMgr.getCurrentJzvd().currentScreen);
    }
}
