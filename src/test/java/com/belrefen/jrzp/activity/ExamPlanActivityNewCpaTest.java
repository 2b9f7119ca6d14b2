/*
 * Tests the exam plan screen opened from the mine page: its header figures, its task list, and the
 * calendar reservation for a live broadcast. setUp gives the logged-in user a plan in the server's
 * plans map. The screen reads that plan when it opens and updates it when a task is received.
 * open() waits for the live title and two task rows, after which receive() reaches a task's button
 * by row index.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrefen.jrzp.DeviceCalendar;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.TimeUtils;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.installCalendar;
import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamPlanActivityNewCpaTest {
    /**
     * A short name for the result code passed to the permission callback.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        // The plan starts with no ids, subject 2 and an empty tasks array, so every task starts
        // out not received.
        server.plans.put("13800000000", new JSONObject().put("ids", "").put("subject", "2").put("tasks", new JSONArray()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ExamPlanActivityNewCpa open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPlanActivityNewCpa.class).putExtra("from", "mine");
        final ExamPlanActivityNewCpa plan = Robolectric.buildActivity(ExamPlanActivityNewCpa.class, intent).setup().get();
        // Both the live title and exactly two task rows must be shown before receive() can index
        // rows.
        waitUntil(() -> texts(plan.getWindow().getDecorView()).contains("审计备考直播")
                && ((RecyclerView) plan.findViewById(R.id.recyclerView_task)).getChildCount() == 2);
        return plan;
    }

    private static TextView receive(ExamPlanActivityNewCpa plan, int task) {
        // getChildAt indexes laid-out rows, so task must be a row that is on screen.
        return ((RecyclerView) plan.findViewById(R.id.recyclerView_task)).getChildAt(task).findViewById(R.id.tv_receive);
    }

    @Test
    public void receivingATaskOpensItsPageAndMarksIt() throws Exception {
        final ExamPlanActivityNewCpa plan = open();
        List<String> shown = texts(plan.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("学员0000", "报考科目：审计", "开始日期 2026-12-01",
                "已学习12天", "已学习30小时", "共120小时", "完成第一章练习", "领取", "观看备考公开课", "2027-01-10 20:00:00", "预约")));
        // The countdown is checked only for its shape, digits followed by 天, because its value
        // changes from day to day.
        assertTrue(((TextView) plan.findViewById(R.id.ctv_default)).getText().toString().matches("\\d+天"));
        // The progress view's field is read by reflection. 30 of 120 hours studied gives 30 / 120
        // = 25 percent.
        assertEquals(25, (int) ReflectionHelpers.getField(plan.findViewById(R.id.cpv_progress), "progress"));

        receive(plan, 0).performClick();
        Intent page = nextStarted(plan);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), page.getComponent().getClassName());
        assertEquals("完成第一章练习", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/app/task/1.html", page.getStringExtra("url"));
        // Once the server accepts the task, the button changes to 再次领取.
        waitUntil(() -> receive(plan, 0).getText().toString().equals("再次领取"));
        // The server stores the received task's id as a string in the plan's tasks array.
        assertEquals("[\"1\"]", server.plans.get("13800000000").getJSONArray("tasks").toString());

        // A new screen reads the marks back: task 1 shows as received, task 2 does not.
        ExamPlanActivityNewCpa again = open();
        assertEquals("再次领取", receive(again, 0).getText().toString());
        assertEquals("领取", receive(again, 1).getText().toString());

        // Modify opens the subject choice with the same from value and closes the plan screen.
        again.findViewById(R.id.tv_modify).performClick();
        Intent choice = shadowOf(again).getNextStartedActivity();
        assertEquals(OptionalSubjectActivityNewCpa.class.getName(), choice.getComponent().getClassName());
        assertEquals("mine", choice.getStringExtra("from"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void reservingALiveAsksForTheCalendarThenAddsTheEventWithAReminder() throws Exception {
        // The calendar is installed before open, so the event is written where rows() reads.
        DeviceCalendar calendar = installCalendar();
        ExamPlanActivityNewCpa plan = open();
        TextView yy = plan.findViewById(R.id.tv_bd_yy);
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        // Without the permissions, the tap requests both calendar permissions with code 0 and
        // writes nothing.
        yy.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(plan).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Arrays.asList(permissions), Arrays.asList(request.requestedPermissions));
        assertTrue(calendar.rows("events").isEmpty());

        // Granting the permissions and then passing the result with the same code 0 is what makes
        // the screen write the event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        plan.onRequestPermissionsResult(0, permissions, new int[]{GRANTED, GRANTED});
        assertEquals(1, calendar.rows("events").size());
        ContentValues event = calendar.rows("events").get(0);
        // The start is computed with the app's own TimeUtils, so the test and the screen use the
        // same time zone. The end is one hour, 3600000 ms, later.
        long start = Long.parseLong(TimeUtils.dateToStamp("2027-01-10 20:00:00"));
        assertEquals("审计备考直播", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(start, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(start + 3600000, (long) event.getAsLong(CalendarContract.Events.DTEND));
        ContentValues reminder = calendar.rows("reminders").get(0);
        // The reminder is tied to the event's _id and fires ten minutes before it.
        assertEquals(event.getAsLong("_id"), reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(10, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        // After the write, the button's label changes to 已预约.
        assertEquals("已预约", yy.getText().toString());
    }
}
