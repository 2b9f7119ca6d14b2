package com.belrefen.jrzp.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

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
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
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
        waitUntil(() -> orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index) != null);
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index)
                .getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void ordersPageByTenAndEachStatusOpensItsDetail() throws Exception {
        for (int i = 0; i < 11; i++) {
            server.pay(server.order("13800000000", "101").getString("id"));
        }
        JSONObject unpaid = server.order("13800000000", "102");
        MyOrderActivityNewCpa orders = Robolectric.buildActivity(MyOrderActivityNewCpa.class).setup().get();

        RecyclerView all = tab(orders, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        all.scrollBy(0, 100000);
        waitUntil(() -> all.getAdapter().getItemCount() == 12);

        RecyclerView toPay = tab(orders, 1);
        waitUntil(() -> toPay.getAdapter().getItemCount() == 1 && toPay.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(toPay).contains("立即支付"));
        toPay.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent pay = nextStarted(orders);
        assertEquals(OrderDetailPayActivityNewCpa.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getString("pay_url"), pay.getStringExtra("payUrl"));

        RecyclerView done = tab(orders, 2);
        waitUntil(() -> done.getAdapter().getItemCount() == 10 && done.findViewHolderForAdapterPosition(0) != null);
        done.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        OrderDetailActivityNewCpa detail = Robolectric.buildActivity(OrderDetailActivityNewCpa.class, nextStarted(orders)).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("微信", server.orders.get(10).getString("order_sn"))));
    }

    @Test
    public void closedOrderWithoutPayWayShowsUnpaid() throws Exception {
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
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jrzp://pay/return?type=myorder"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivityNewCpa.class.getName(), target.activityInfo.name);

        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class,
                link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup().get();
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(next.getComponent()));
        }
        assertTrue(started.toString(), started.contains(new ComponentName(main, MyOrderActivityNewCpa.class).toString()));
    }
}
