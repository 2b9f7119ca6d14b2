/*
 * Exercises the course detail screen against a fresh test server per test: the price, tag and tab
 * texts, the behaviour records posted to the goodsrecord endpoint, and what the bottom buttons do
 * depending on session, price, catalogue switch and purchase state. Tests that need a session save
 * a login token before opening, and one test leaves it out on purpose. After each tap the tests
 * read the server's received, orders and studyRecords collections to check side effects. An
 * unbought course leads through an unpaid order to the pay screen, and a bought one leads to the
 * video screen at the right lesson.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.NewClassVideoBeansNewCpa;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewClassDetailActivityCopyTest {
    /**
     * The same phone logs in and keys orders, study records and the bought check on the server, so
     * these must agree.
     */
    private static final String PHONE = "13800000000";
    /**
     * Key under which server.received collects one field map per record request; index 0 is the
     * first record sent.
     */
    private static final String RECORD = "POST /index/v3/goodsrecord";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail of these goods and waits until the page is revealed. */
    private NewClassDetailActivityCopy open(String goodsId) throws Exception {
        final NewClassDetailActivityCopy detail = Robolectric.buildActivity(NewClassDetailActivityCopy.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        // Visibility of the coordinator is the sign that the page has been filled; callers read
        // texts right after returning, so returning any earlier would give them an empty page.
        waitUntil(() -> detail.findViewById(R.id.coordinator).getVisibility() == View.VISIBLE);
        return detail;
    }

    private void studied(String lessonId) throws Exception {
        // computeIfAbsent creates the phone's map on first use; status "2" is the value the video
        // test expects after a lesson completes, and the detail then shows that lesson as studied.
        server.studyRecords.computeIfAbsent(PHONE, key -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(lessonId, new JSONObject().put("status", "2").put("study_time", "2026-12-10 09:00:00"));
    }

    @Test
    public void detailShowsPriceTagAndTabsAndRecordsTheView() throws Exception {
        saveToken(server.login(PHONE));
        final NewClassDetailActivityCopy detail = open("101");

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("审计全程班", "¥399.00", "199.00", "限时优惠", "报名送讲义",
                "介绍", "目录", "评价", "在线咨询", "立即购买")));
        WebView intro = detail.findViewById(R.id.webView);
        // The intro tab loads a server page built from the goods id, so this URL shows that the id
        // reached the WebView.
        assertEquals(server.baseUrl() + "/app/goods/101.html", shadowOf(intro).getLastLoadedUrl());
        // The view record is posted asynchronously after the page opens, so the test waits for the
        // first entry before reading index 0.
        waitUntil(() -> server.received.containsKey(RECORD));
        Map<String, String> view = server.received.get(RECORD).get(0);
        assertEquals("view", view.get("behavior_type"));
        assertEquals("审计全程班", view.get("goods_name"));
        assertEquals("11", view.get("category_id"));

        // Pending answers are let through before the tap, so the service button acts on loaded
        // state and not on request timing.
        waitForAnswers();
        detail.findViewById(R.id.myBtn).performClick();
        Intent service = nextStarted(detail);
        assertEquals(server.baseUrl() + "/app/kefu.html", service.getStringExtra("url"));
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), service.getComponent().getClassName());
        // The kefu record joins the list after the view record; anyMatch finds it without
        // depending on its index.
        waitUntil(() -> server.received.get(RECORD).stream().anyMatch(record -> "kefu".equals(record.get("behavior_type"))));
    }

    @Test
    public void switchedOffCatalogueLeavesItsTabOutAndTheButtonOffersTheTutorsWeChat() throws Exception {
        saveToken(server.login(PHONE));
        // The test opens goods 101 after editing the first goods entry. With is_catalog "2", the
        // "目录" tab is left out and the bottom button shows a dialog with the tutor's WeChat ID
        // instead of ordering, so no order is made.
        server.data.getJSONArray("goods").getJSONObject(0).getJSONObject("attr").put("is_catalog", "2");
        NewClassDetailActivityCopy detail = open("101");

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("介绍", "评价")));
        assertFalse(shown.toString(), shown.contains("目录"));
        waitForAnswers();
        detail.findViewById(R.id.tv_addwc).performClick();
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信号：jrzp_tutor"));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void goodsWithoutAttrStillShowTheirPage() throws Exception {
        saveToken(server.login(PHONE));
        // With attr null, the title must still render, so the page must not depend on attr being
        // present.
        server.data.getJSONArray("goods").getJSONObject(0).put("attr", JSONObject.NULL);
        NewClassDetailActivityCopy detail = open("101");

        assertEquals("审计全程班", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void goodsTheServerNoLongerHasStillShowTheirPageAndRecordTheView() throws Exception {
        saveToken(server.login(PHONE));
        // Goods id 999 is not in the server data; the page still opens, and the view record goes
        // out with an empty goods_name.
        open("999");

        waitUntil(() -> server.received.containsKey(RECORD));
        assertEquals("view", server.received.get(RECORD).get(0).get("behavior_type"));
        assertEquals("", server.received.get(RECORD).get(0).get("goods_name"));
    }

    @Test
    public void buyingCreatesAnUnpaidOrderWhosePayPageOpensOnlyWithTheAgreementTicked() throws Exception {
        saveToken(server.login(PHONE));
        NewClassDetailActivityCopy detail = open("101");
        // With a session and a paid course, this button creates an order and starts the pay
        // screen.
        detail.findViewById(R.id.tv_addwc).performClick();

        Intent next = nextStarted(detail);
        assertEquals(OrderDetailPayActivityNewCpa.class.getName(), next.getComponent().getClassName());
        JSONObject order = server.orders.get(0);
        // Phone, goods id and status are joined into one string so that one assertion checks all
        // three; status "1" belongs to an order that is still unbought, as server.bought confirms
        // at the end.
        assertEquals(PHONE + "/101/1", order.getString("phone") + "/" + order.getString("goods_id") + "/" + order.getString("status"));
        assertEquals(order.getString("pay_url"), next.getStringExtra("payUrl"));
        OrderDetailPayActivityNewCpa pay = Robolectric.buildActivity(OrderDetailPayActivityNewCpa.class, next).setup().get();
        // The pay screen shows the list price, ¥399.00, while its pay button carries the sale
        // price 199.00 seen on the detail page.
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("审计全程班", "¥399.00", "立即支付 ¥199.00")));

        // With the agreement unticked, the tap only shows a toast and starts nothing; after
        // ticking, the same tap opens pay_url in an ACTION_VIEW intent.
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("请阅读示例学堂用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(order.getString("pay_url"), page.getDataString());
        // The second record, index 1, is the pay behaviour for goods 101, sent after the view
        // record.
        waitUntil(() -> server.received.get(RECORD).size() == 2);
        assertEquals("pay", server.received.get(RECORD).get(1).get("behavior_type"));
        assertEquals("101", server.received.get(RECORD).get(1).get("goods_id"));
        // Opening the pay page alone leaves the course unbought on the server.
        assertFalse(server.bought(PHONE, "101"));
    }

    @Test
    public void orderingWithoutASessionToastsTheServersMessage() throws Exception {
        // No token is saved here, so the order request goes out without a session and the server's
        // refusal message comes back as a toast.
        NewClassDetailActivityCopy detail = open("101");
        detail.findViewById(R.id.tv_addwc).performClick();

        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void freeCourseEnrolsOnceAndOpensThePayPage() throws Exception {
        saveToken(server.login(PHONE));
        NewClassDetailActivityCopy detail = open("102");
        // Goods 102 is free: the countdown strip shows and the second button reads "免费报名".
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_countdown).getVisibility());
        assertEquals("免费报名", ((TextView) detail.findViewById(R.id.tv_addwc1)).getText().toString());

        // Two taps in a row must still leave exactly one order on the server, which the size check
        // below requires.
        detail.findViewById(R.id.tv_addwc1).performClick();
        detail.findViewById(R.id.tv_addwc1).performClick();
        Intent page = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        waitForAnswers();
        assertEquals(1, server.orders.size());
        assertEquals(server.orders.get(0).getString("pay_url"), page.getDataString());
        waitUntil(() -> server.received.get(RECORD).size() == 2);
        assertEquals("pay", server.received.get(RECORD).get(1).get("behavior_type"));
    }

    @Test
    public void paidCourseContinuesAtItsFirstUnstudiedLesson() throws Exception {
        saveToken(server.login(PHONE));
        // Ordering and then paying goods 101 for PHONE makes the detail treat it as bought, so the
        // button reads "立即学习".
        server.pay(server.order(PHONE, "101").getString("id"));
        // With lesson 2011 done, 2012 is the first unstudied lesson; the intent carries index "1"
        // into the list [2011, 2012].
        studied("2011");
        NewClassDetailActivityCopy detail = open("101");
        assertEquals("立即学习", ((TextView) detail.findViewById(R.id.tv_addwc)).getText().toString());

        waitForAnswers();
        detail.findViewById(R.id.tv_addwc).performClick();
        Intent next = nextStarted(detail);
        assertEquals(NewClassVideoActivityNewCpa.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("index"));
        List<NewClassVideoBeansNewCpa> lessons = (List<NewClassVideoBeansNewCpa>) next.getSerializableExtra("list");
        assertEquals("2011,2012", lessons.get(0).getId() + "," + lessons.get(1).getId());
        NewClassVideoActivityNewCpa video = Robolectric.buildActivity(NewClassVideoActivityNewCpa.class, next).setup().get();
        // The video screen takes its chapter title, lesson count and the lesson to play from the
        // intent's list and index; index 1 picks the second lesson, whose title the player shows.
        assertTrue(texts(video.getWindow().getDecorView()).containsAll(Arrays.asList("第一章 审计概论", "共计2课时")));
        assertEquals(server.baseUrl() + "/static/lesson.mp4", video.jzVideoPlayerStandard.jzDataSource.getCurrentUrl());
        assertEquals("审计的目标", video.jzVideoPlayerStandard.titleTextView.getText().toString());
    }

    @Test
    public void courseWithEveryLessonStudiedStartsAgainAtItsFirstLesson() throws Exception {
        saveToken(server.login(PHONE));
        server.pay(server.order(PHONE, "102").getString("id"));
        // When no lesson is left unstudied, the detail shows "已学完" and the button starts again at
        // index "0" with lesson 2031 first.
        studied("2031");
        final NewClassDetailActivityCopy detail = open("102");
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("已学完"));
        waitForAnswers();

        detail.findViewById(R.id.tv_addwc1).performClick();
        Intent next = nextStarted(detail);
        assertEquals(NewClassVideoActivityNewCpa.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("index"));
        assertEquals("2031", ((List<NewClassVideoBeansNewCpa>) next.getSerializableExtra("list")).get(0).getId());
    }
}
