/*
 * Tests the subject chooser: the recommendation screen's self-choose link leads to it, the chosen
 * tags are saved on the server as the exam plan, and the plan screen then names them. Submitting
 * with no tag chosen is refused, with nothing saved. Opening always waits until the four subject
 * tags are bound, since they arrive from the server.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionalSubjectActivityNewCpaTest {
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

    private static OptionalSubjectActivityNewCpa open(Intent intent) throws Exception {
        final OptionalSubjectActivityNewCpa optional = Robolectric.buildActivity(OptionalSubjectActivityNewCpa.class, intent).setup().get();
        // The tag layout is filled from a server answer; four children is the full subject list
        // that the tests tap into.
        waitUntil(() -> ((ViewGroup) optional.findViewById(R.id.tagFlowLayout)).getChildCount() == 4);
        return optional;
    }

    @Test
    public void choosingMyselfSetsThePlanSubjects() throws Exception {
        // "from" set to "mine" must travel through the chooser to the exam plan intent, as checked
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectRecommendationActivity.class)
                .putExtra("from", "mine").putExtra("title", "会计").putExtra("description", "距离考试还有30天");
        final SubjectRecommendationActivity recommendation = Robolectric.buildActivity(SubjectRecommendationActivity.class, intent).setup().get();
        waitUntil(() -> recommendation.findViewById(R.id.tv_self_choose).getVisibility() == View.VISIBLE);
        recommendation.findViewById(R.id.tv_self_choose).performClick();
        Intent next = nextStarted(recommendation);
        assertEquals(OptionalSubjectActivityNewCpa.class.getName(), next.getComponent().getClassName());

        OptionalSubjectActivityNewCpa optional = open(next);
        ViewGroup tags = optional.findViewById(R.id.tagFlowLayout);
        // The tags at positions 1 and 3 are saved as "2,4", so here the stored ids are the
        // positions plus one, joined by a comma.
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        optional.findViewById(R.id.tv_confirm).performClick();

        next = nextStarted(optional);
        assertEquals(ExamPlanActivityNewCpa.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("from"));
        assertEquals("2,4", server.plans.get("13800000000").getString("subject"));
        final ExamPlanActivityNewCpa plan = Robolectric.buildActivity(ExamPlanActivityNewCpa.class, next).setup().get();
        // The plan screen reads the saved plan back and names both subjects.
        waitUntil(() -> texts(plan.getWindow().getDecorView()).contains("报考科目：审计、经济法"));
    }

    @Test
    public void submitWithoutSubjectIsRefused() throws Exception {
        OptionalSubjectActivityNewCpa optional = open(new Intent(RuntimeEnvironment.getApplication(), OptionalSubjectActivityNewCpa.class));
        // Off until a tag is chosen; a click regardless is refused by the server.
        assertFalse(optional.findViewById(R.id.tv_confirm).isClickable());
        // performClick runs the click listener even on a view that isn't clickable, so the request
        // still goes out and the server answers "请选择科目".
        optional.findViewById(R.id.tv_confirm).performClick();

        waitUntil(() -> "请选择科目".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(optional).getNextStartedActivity());
        assertNull(server.plans.get("13800000000"));
    }
}
