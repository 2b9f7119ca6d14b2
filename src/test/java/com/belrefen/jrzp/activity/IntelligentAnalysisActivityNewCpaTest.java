/*
 * Follows the analysis quiz through to the plan: three tag groups on the analysis screen, then a
 * recommendation screen, then the exam plan with the recommended subjects. open() waits until the
 * third group holds its two tags, since the tags come from the server. tap() then clicks a tag by
 * its group's view id and position. A submit stores a plan in the server's plans map for the
 * logged-in user, which the later screens and asserts read.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligentAnalysisActivityNewCpaTest {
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

    private IntelligentAnalysisActivityNewCpa open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentAnalysisActivityNewCpa.class).putExtra("from", "mine");
        final IntelligentAnalysisActivityNewCpa analysis = Robolectric.buildActivity(IntelligentAnalysisActivityNewCpa.class, intent).setup().get();
        // Two tags in the third group mean the questions have loaded.
        waitUntil(() -> ((ViewGroup) analysis.findViewById(R.id.tagFlowLayout3)).getChildCount() == 2);
        return analysis;
    }

    /**
     * tag is the child index within the group's layout.
     */
    private static void tap(IntelligentAnalysisActivityNewCpa analysis, int group, int tag) {
        ((ViewGroup) analysis.findViewById(group)).getChildAt(tag).performClick();
    }

    @Test
    public void tagsOfEveryGroupGiveARecommendationThatThePlanShows() throws Exception {
        IntelligentAnalysisActivityNewCpa analysis = open();
        assertTrue(texts(analysis.getWindow().getDecorView()).containsAll(Arrays.asList(
                "你的学历是？", "本科及以上", "大专", "你的工作年限？", "三年以上", "每天能学习多久？", "一小时左右")));
        tap(analysis, R.id.tagFlowLayout1, 0);
        tap(analysis, R.id.tagFlowLayout2, 1);
        tap(analysis, R.id.tagFlowLayout3, 0);
        TextView confirm = analysis.findViewById(R.id.tv_confirm);
        // Confirm becomes clickable only once every group has a tag chosen.
        assertTrue(confirm.isClickable());
        confirm.performClick();

        Intent next = nextStarted(analysis);
        assertEquals(SubjectRecommendationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("from"));
        // The screen is created but not started, so the panel can be seen hidden before its load
        // begins.
        ActivityController<SubjectRecommendationActivity> controller = Robolectric.buildActivity(SubjectRecommendationActivity.class, next).create();
        final SubjectRecommendationActivity recommendation = controller.get();
        final View panel = recommendation.findViewById(R.id.lin_all);
        assertEquals(View.GONE, panel.getVisibility());
        // Starting, resuming and showing the screen begins the load that makes the panel visible.
        controller.start().resume().visible();
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        List<String> shown = texts(recommendation.getWindow().getDecorView());
        // Marks 1 + 0 + 1 recommend three subjects.
        assertTrue(shown.toString(), shown.contains("会计、审计、税法"));
        assertTrue(shown.contains("自己选择科目"));
        // The countdown is checked only by pattern, because the number of days changes from day to
        // day.
        assertTrue(((TextView) recommendation.findViewById(R.id.tv_date)).getText().toString().matches("距离考试还有\\d+天"));
        // The loading animation is hidden once the recommendation is shown.
        assertEquals(View.GONE, recommendation.findViewById(R.id.animation_view).getVisibility());

        recommendation.findViewById(R.id.tv_subject).performClick();
        next = nextStarted(recommendation);
        assertEquals(ExamPlanActivityNewCpa.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("from"));
        final ExamPlanActivityNewCpa plan = Robolectric.buildActivity(ExamPlanActivityNewCpa.class, next).setup().get();
        waitUntil(() -> texts(plan.getWindow().getDecorView()).contains("报考科目：会计、审计、税法"));
        // The plan stores the ids of the three recommended subjects, joined by commas in that
        // order.
        assertEquals("11,22,31", server.plans.get("13800000000").getString("ids"));
    }

    @Test
    public void aGroupWithoutTagKeepsConfirmOffAndTheServerRefusesIt() throws Exception {
        IntelligentAnalysisActivityNewCpa analysis = open();
        TextView confirm = analysis.findViewById(R.id.tv_confirm);
        // Off until every group has a tag; a click regardless sends nothing chosen and is refused.
        assertFalse(confirm.isClickable());
        confirm.performClick();
        waitUntil(() -> "请完成全部选项".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(analysis).getNextStartedActivity());
        // No plan was stored for the user.
        assertNull(server.plans.get("13800000000"));

        tap(analysis, R.id.tagFlowLayout1, 1);
        tap(analysis, R.id.tagFlowLayout2, 0);
        assertFalse(confirm.isClickable());
        tap(analysis, R.id.tagFlowLayout3, 1);
        assertTrue(confirm.isClickable());
        // Tapping a chosen tag again clears it, which turns confirm off again.
        tap(analysis, R.id.tagFlowLayout3, 1);
        assertFalse(confirm.isClickable());
    }

    @Test
    public void aSignedOutSubmitShowsTheServersMessage() throws Exception {
        // With an expired token, the server answers with its sign-in message, which the screen
        // shows as a toast without moving on.
        saveToken("expired");
        IntelligentAnalysisActivityNewCpa analysis = open();
        tap(analysis, R.id.tagFlowLayout1, 0);
        tap(analysis, R.id.tagFlowLayout2, 0);
        tap(analysis, R.id.tagFlowLayout3, 0);
        analysis.findViewById(R.id.tv_confirm).performClick();

        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(analysis).getNextStartedActivity());
    }
}
