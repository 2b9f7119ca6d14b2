package com.belrefen.jrzp.fragment.newclassdetailfragment;

import android.content.Intent;
import android.widget.ProgressBar;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewClassEvaluateFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Login creates user 13800000000, named 学员0000 from its last four digits, a comment author
        // the test expects.
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void commentsTabShowsTheAverageCountsAndEveryComment() throws Exception {
        final NewClassDetailActivityCopy detail = Robolectric.buildActivity(NewClassDetailActivityCopy.class,
                new Intent().putExtra("goodsId", "101")).setup().get();
        // The data arrives over HTTP after setup returns, so the test waits until the header count
        // and a comment text both show.
        waitUntil(() -> texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("全部评价（2条）", "讲得清楚，重点突出")));

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("4.5", "学员0000", "学员1234", "题目讲解还可以更细", "2026-12-05 10:00:00")));
        ProgressBar five = detail.findViewById(R.id.progressBar5);
        ProgressBar four = detail.findViewById(R.id.progressBar4);
        ProgressBar one = detail.findViewById(R.id.progressBar1);
        // Scores 5 and 4 give the average (5+4)/2 = 4.5; the bars share the total 2 as their
        // maximum, bars 5 and 4 hold 1 each, and bar 1 holds 0.
        assertEquals("2 1 1 0", five.getMax() + " " + five.getProgress() + " " + four.getProgress() + " " + one.getProgress());
    }
}
