/*
 * Checks that the feedback screen posts the typed text for the logged-in user and then closes, and
 * that empty text is refused before any request is sent. The server's feedbacks list holds each
 * post it stores.
 */
package com.belrefen.jrzp.activity;

import com.belrefen.jrzp.R;

import fj.edittextcount.lib.FJEditTextCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityNewCpaTest {
    private StandInServer server;
    private FeedBackActivityNewCpa feedBack;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        feedBack = Robolectric.buildActivity(FeedBackActivityNewCpa.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() throws Exception {
        ((FJEditTextCount) feedBack.findViewById(R.id.fjEdit)).setText("视频有时卡顿");
        feedBack.findViewById(R.id.lin_right).performClick();

        // The screen finishes only after the server answers, so the test waits instead of
        // asserting at once.
        waitUntil(feedBack::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server stores the typed text with android： placed in front of it.
        assertEquals("android：视频有时卡顿", server.feedbacks.get(0).getString("content"));
    }

    @Test
    public void emptyFeedbackIsRefusedOnTheScreen() throws Exception {
        // With nothing typed, the screen shows a toast, stays open, and sends no request to the
        // server.
        feedBack.findViewById(R.id.lin_right).performClick();

        assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());
        assertTrue(server.feedbacks.isEmpty());
    }
}
