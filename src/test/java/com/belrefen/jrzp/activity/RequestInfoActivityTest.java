/*
 * Robolectric test that opens the materials list against the server from startServer and checks
 * each of its three rows, whose texts and layout follow the material's type.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestInfoActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheMaterialsEachRowInTheFormOfItsType() throws Exception {
        RequestInfoActivity requestInfo = Robolectric.buildActivity(RequestInfoActivity.class).setup().get();
        RecyclerView list = requestInfo.findViewById(R.id.recyclerView);

        // Waits until the three materials are laid out as rows.
        waitUntil(() -> list.getChildCount() == 3);
        // texts gives a row's visible strings in order; the first, limited row also shows the
        // claimed count and the total.
        assertEquals(Arrays.asList("审计历年真题汇编", "限量领取", "近五年真题与逐题解析", "已领取356份", "共500份"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("税法思维导图", "免费", "一张图理清税种与计算"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("财务管理公式手册", "学员专享", "考前必背公式合集"), texts(list.getChildAt(2)));
        // The free row's layout has no total-count view, so findViewById returns null.
        assertEquals(null, list.getChildAt(1).findViewById(R.id.tv_total_num));
    }
}
