/*
 * One Robolectric test for the course tab of MainActivityNewCpa, the fragment tagged "tag5", with
 * a logged-in user. It waits for the last section title, checks the category titles, goods names
 * and prices shown, then clicks three places and checks each started intent. A goods row opens its
 * detail screen, a lecture row opens a web page, and a section's all link opens that category's
 * full list.
 */
package com.belrefen.jrzp.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.MainActivityNewCpa;
import com.belrefen.jrzp.activity.NewAllClassActivityNewCpa;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewClassFragmentCopyTest {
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

    @Test
    public void courseTabShowsCategoriesWithTheirGoodsAndOpensThem() throws Exception {
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        main.findViewById(R.id.lin_class).performClick();
        final View tab = main.getSupportFragmentManager().findFragmentByTag("tag5").getView();
        // The last section's title appears only once the whole answer is bound, so the sections
        // before it are shown by then too.
        waitUntil(() -> texts(tab).contains("备考规划讲座"));
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("精品课程", "审计全程班", "¥199.00", "¥399.00", "税法冲刺营", "公开课")));

        RecyclerView sections = tab.findViewById(R.id.recyclerView);
        // Each section row holds its own nested RecyclerView, and the first section lays out its
        // goods in it.
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.recyclerView_item);
        grid.getChildAt(0).findViewById(R.id.lin_all).performClick();
        Intent detail = nextStarted(main);
        assertEquals(NewClassDetailActivityCopy.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));

        RecyclerView list = sections.getChildAt(1).findViewById(R.id.recyclerView_item);
        // The second section's first item opens a web page rather than a goods detail screen.
        list.getChildAt(0).findViewById(R.id.lin_all).performClick();
        Intent page = nextStarted(main);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app/lecture.html", page.getStringExtra("url"));

        // The first section's all link carries that category's id and title.
        sections.getChildAt(0).findViewById(R.id.tv_all1).performClick();
        Intent all = nextStarted(main);
        assertEquals(NewAllClassActivityNewCpa.class.getName(), all.getComponent().getClassName());
        assertEquals("11", all.getStringExtra("categoryId"));
        assertEquals("精品课程", all.getStringExtra("name"));
    }
}
