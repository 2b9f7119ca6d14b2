/*
 * Tests writing and viewing a course evaluation. setUp signs in, orders goods 101 and pays for it,
 * so the evaluation list holds one paid course still to be evaluated. The tests submit stars and
 * text and then see the course marked evaluated, check that rows already shown still open when
 * refetching the list fails, and check that the form refuses a missing rating or missing text.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import fj.edittextcount.lib.FJEditTextCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.tapRow;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEvaluateActivityNewCpaTest {
    private StandInServer server;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        // Kept so starsAndTextAreBothRequired can open the writing screen directly for this order.
        orderId = server.order("13800000000", "101").getString("id");
        server.pay(orderId);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidCourseIsEvaluatedWithStarsAndTextThenShownAsEvaluated() throws Exception {
        ActivityController<MyEvaluateActivityNewCpa> controller = Robolectric.buildActivity(MyEvaluateActivityNewCpa.class).setup();
        MyEvaluateActivityNewCpa mine = controller.get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list).contains("评价课程"));
        // Row 0 is the only order, the one paid in setUp.
        tapRow(list, 0);
        EvaluateDetailActivityNewCpa write = Robolectric.buildActivity(EvaluateDetailActivityNewCpa.class, nextStarted(mine)).setup().get();
        assertEquals("审计全程班", ((TextView) write.findViewById(R.id.tv_title)).getText().toString());
        // Rating four: the tests below expect the fourth star full and the fifth empty.
        write.findViewById(R.id.iv_star4).performClick();
        ((FJEditTextCount) write.findViewById(R.id.fjEdit)).setText("讲得清楚");
        write.findViewById(R.id.lin_right).performClick();

        waitUntil(write::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes the list fetch again, which is how the new evaluated state
        // appears.
        controller.pause().resume();
        waitUntil(() -> texts(list).contains("已评价"));
        tapRow(list, 0);
        EvaluateDetailActivity1NewCpa posted = Robolectric.buildActivity(EvaluateDetailActivity1NewCpa.class, nextStarted(mine)).setup().get();
        waitUntil(() -> texts(posted.getWindow().getDecorView()).contains("讲得清楚"));
        // Worked example for a rating of 4: star 4 uses icon_stars_xl (filled) and star 5 uses
        // icon_stars_xl_1.
        assertEquals(R.drawable.icon_stars_xl, shadowOf(posted.findViewById(R.id.iv_star4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_stars_xl_1, shadowOf(posted.findViewById(R.id.iv_star5).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shownRowsStillOpenWhenTheListCannotBeFetchedAgain() throws Exception {
        ActivityController<MyEvaluateActivityNewCpa> controller = Robolectric.buildActivity(MyEvaluateActivityNewCpa.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list).contains("评价课程"));
        // With the server stopped, the refetch on resume fails; the rows already shown must still
        // open the writing screen.
        server.stop();
        controller.pause().resume();
        waitForAnswers();

        tapRow(list, 0);
        assertEquals(EvaluateDetailActivityNewCpa.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void starsAndTextAreBothRequired() throws Exception {
        // Count before the attempts, to prove afterwards that nothing was posted.
        int comments = server.comments.size();
        EvaluateDetailActivityNewCpa write = Robolectric.buildActivity(EvaluateDetailActivityNewCpa.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateDetailActivityNewCpa.class)
                        .putExtra("goodsId", "101").putExtra("orderId", orderId)).setup().get();
        ((FJEditTextCount) write.findViewById(R.id.fjEdit)).setText("讲得清楚");
        write.findViewById(R.id.lin_right).performClick();
        assertEquals("评分或内容不能为空", ShadowToast.getTextOfLatestToast());

        // Second attempt: stars but empty text.
        write.findViewById(R.id.iv_star5).performClick();
        ((FJEditTextCount) write.findViewById(R.id.fjEdit)).setText("");
        write.findViewById(R.id.lin_right).performClick();

        // One toast per refused attempt, two in all; the screen stays open and no comment reaches
        // the server.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(write.isFinishing());
        assertEquals(comments, server.comments.size());
    }
}
