/*
 * Tests the order list, whose status tabs each hold a paged RecyclerView inside a ViewPager
 * fragment. setUp signs one user in; each test then creates orders on the server and drives the
 * lists by selecting tabs, scrolling to load the next page of ten, and pulling to refresh or load
 * more. The helpers find a tab's list through its fragment tag, wait for the first page, and
 * locate the reload view shown when a list ends up empty. Tests cover paging, opening the pay and
 * detail pages, failed and empty loads, and a pay-return link opened through Main.
 */
package com.belrefen.jrzp.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.jrzp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.pullDown;
import static com.belrefen.jrzp.AppDriver.pullUp;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityNewCpaTest {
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

    /** The order list of the given status tab, after selecting it. */
    private static RecyclerView tab(MyOrderActivityNewCpa orders, int index) throws Exception {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", and
        // the fragment for a tab may not exist until the selection has been processed.
        waitUntil(() -> orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index) != null);
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index)
                .getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void ordersPageByTenAndEachStatusOpensItsDetail() throws Exception {
        // Eleven paid orders plus one unpaid make twelve: the all tab loads 10, and scrolling
        // fetches the other 2.
        for (int i = 0; i < 11; i++) {
            server.pay(server.order("13800000000", "101").getString("id"));
        }
        JSONObject unpaid = server.order("13800000000", "102");
        MyOrderActivityNewCpa orders = Robolectric.buildActivity(MyOrderActivityNewCpa.class).setup().get();

        RecyclerView all = tab(orders, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        // Scrolling far past the end reaches the last row and starts loading the next page.
        all.scrollBy(0, 100000);
        waitUntil(() -> all.getAdapter().getItemCount() == 12);

        RecyclerView toPay = tab(orders, 1);
        // The to-pay tab holds only the unpaid order for goods 102.
        waitUntil(() -> toPay.getAdapter().getItemCount() == 1 && toPay.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(toPay).contains("立即支付"));
        toPay.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent pay = nextStarted(orders);
        assertEquals(OrderDetailPayActivityNewCpa.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getString("pay_url"), pay.getStringExtra("payUrl"));

        RecyclerView done = tab(orders, 2);
        // Eleven paid orders, so the done tab's first page is full at 10.
        waitUntil(() -> done.getAdapter().getItemCount() == 10 && done.findViewHolderForAdapterPosition(0) != null);
        done.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        OrderDetailActivityNewCpa detail = Robolectric.buildActivity(OrderDetailActivityNewCpa.class, nextStarted(orders)).setup().get();
        // orders.get(10) is the last paid order, so the first row showing it means the newest
        // order is listed first.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("微信", server.orders.get(10).getString("order_sn"))));
    }

    /** Gives the user twelve orders on this server: two pages of 全部. */
    private static void addOrders(StandInServer server) throws Exception {
        // Twelve is more than one page of ten, so a second page has to be loaded.
        for (int i = 0; i < 12; i++) {
            server.order("13800000000", "101");
        }
    }

    private static RecyclerView openAll() throws Exception {
        RecyclerView all = tab(Robolectric.buildActivity(MyOrderActivityNewCpa.class).setup().get(), 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        return all;
    }

    private static View reload(RecyclerView list) {
        // The reload view is looked up from the list's grandparent, next to the pull container
        // that is the list's parent.
        return ((View) list.getParent().getParent()).findViewById(R.id.rel_default_reload);
    }

    @Test
    public void aRefreshEmptiesTheListAtOnceAndAnEmptyAnswerEndsIt() throws Exception {
        addOrders(server);
        RecyclerView all = openAll();
        // Emptied before the refresh, so the server answers with no orders.
        server.orders.clear();
        pullDown((View) all.getParent());
        // Scrolled before the answer comes: the list must not ask for a row the refresh dropped.
        all.scrollBy(0, 100000);
        waitForAnswers();
        // A translationY back at 0 means the pull gesture has ended.
        assertEquals(0, all.getTranslationY(), 0);
        assertEquals(View.VISIBLE, reload(all).getVisibility());
    }

    @Test
    public void failedLoadsEndAndTheFailedPageIsAskedForAgain() throws Exception {
        addOrders(server);
        RecyclerView all = openAll();
        server.stop();
        // With the server stopped, loading page 2 fails, and the test waits for the loading
        // gesture to end anyway.
        all.scrollBy(0, 100000);
        waitUntil(() -> all.getTranslationY() == 0);

        // A new server with the same twelve orders; the token must be saved again because the old
        // session was on the stopped server.
        server = startServer();
        saveToken(server.login("13800000000"));
        addOrders(server);
        pullUp((View) all.getParent());
        waitForAnswers();
        // Twelve rows means page 2 was asked for again: skipping to page 3 would have found
        // nothing and left 10.
        assertEquals(12, all.getAdapter().getItemCount());

        server.stop();
        all.scrollBy(0, -100000);
        pullDown((View) all.getParent());
        // A refresh that fails shows the reload view and ends the pull.
        waitUntil(() -> reload(all).getVisibility() == View.VISIBLE && all.getTranslationY() == 0);
    }

    @Test
    public void anOrderOfGoodsNoLongerOfferedIsListedWithTheOthers() throws Exception {
        server.order("13800000000", "101");
        // Goods 999 is not on offer, yet its order must still appear among the two listed.
        String gone = server.order("13800000000", "999").getString("order_sn");
        RecyclerView all = tab(Robolectric.buildActivity(MyOrderActivityNewCpa.class).setup().get(), 0);
        waitForAnswers();
        assertEquals(2, all.getAdapter().getItemCount());
        assertTrue(texts(all).contains("订单编号：" + gone));
    }

    @Test
    public void closedOrderWithoutPayWayShowsUnpaid() throws Exception {
        // Status "3" with an empty payway must show as unpaid on the detail page.
        server.order("13800000000", "101").put("status", "3").put("payway", "");
        MyOrderActivityNewCpa orders = Robolectric.buildActivity(MyOrderActivityNewCpa.class).setup().get();
        RecyclerView all = tab(orders, 0);
        waitUntil(() -> all.findViewHolderForAdapterPosition(0) != null);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();

        OrderDetailActivityNewCpa detail = Robolectric.buildActivity(OrderDetailActivityNewCpa.class, nextStarted(orders)).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("未支付"));
    }

    @Test
    public void payPageReturnLinkOpensOrdersOverMain() throws Exception {
        // The manifest must route this link to Main, which then has to open the order list.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jrzp://pay/return?type=myorder"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivityNewCpa.class.getName(), target.activityInfo.name);

        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class,
                link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup().get();
        List<String> started = new ArrayList<>();
        // Drains every activity that Main started, since the order list need not be the first one.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(next.getComponent()));
        }
        assertTrue(started.toString(), started.contains(new ComponentName(main, MyOrderActivityNewCpa.class).toString()));
    }
}
