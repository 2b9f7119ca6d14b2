/*
 * Walks the question bank from the chapter list with its progress, through the question pager
 * whose pages are server HTML in WebViews, the answer card and the result report, to the
 * wrong-answer book. Robolectric's WebView only records the URL it loaded, so answer() posts each
 * page's form to that URL as the page would, and the server grades it and keeps answers and wrong
 * questions per user. The other tests call the question pages directly to check grading and
 * per-user progress, and they check that an empty chapter is not opened.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.tapRow;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: the question bank, from the chapter list through the questions to the report and the wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankHomeActivityTest {
    private StandInServer server;
    /**
     * Kept so tests can build question page URLs with tokenId and skip the screens.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        token = server.login("13800000000");
        saveToken(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chapterIsAnsweredThenReportedAndWrongAnswersListed() throws Exception {
        ActivityController<QuestionBankHomeActivity> home = Robolectric.buildActivity(QuestionBankHomeActivity.class).setup();
        RecyclerView chapters = home.get().findViewById(R.id.recyclerView);
        // Waits for both the first chapter title and all three rows, since the rows bind after the
        // data arrives.
        waitUntil(() -> screen(home.get()).contains("第一章 总论") && chapters.getChildCount() == 3);
        // Before any answer, chapter one shows "0/3" and the start label "去做题".
        assertTrue(screen(home.get()).containsAll(Arrays.asList("0/3", "3题", "去做题")));

        tapRow(chapters, 0);
        QuestionActivityNewCpa pager = Robolectric.buildActivity(QuestionActivityNewCpa.class, nextStarted(home.get())).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        // The pager title is "n/all"; "1/3" means the first of three questions.
        assertEquals("1/3", waitForPage(pager));
        // Question one is single choice and A is right; question two answered C is wrong; question
        // three is multiple choice and gets all four options.
        assertTrue(answer(page(viewPager), "answer=A").contains("回答正确"));
        viewPager.setCurrentItem(1);
        assertTrue(answer(page(viewPager), "answer=C").contains("回答错误"));
        viewPager.setCurrentItem(2);
        // Its outcome isn't asserted here, but the report's two right and one wrong means this
        // third answer was graded right.
        answer(page(viewPager), "A=A&B=B&C=C&D=D");

        pager.findViewById(R.id.tv_card).performClick();
        RecyclerView card = pager.findViewById(R.id.recyclerView);
        int answered = pager.getResources().getColor(R.color.white100);
        // Answered cells in the card show white text, so white on cell 2 confirms that the third
        // answer reached the card.
        waitUntil(() -> card.getChildCount() == 3 && ((TextView) card.getChildAt(2)).getCurrentTextColor() == answered);
        // Tapping card cell 0 moves the pager back to the first question.
        tapRow(card, 0);
        assertEquals(0, viewPager.getCurrentItem());
        pager.findViewById(R.id.tv_submit).performClick();
        ResultReportActivity report = Robolectric.buildActivity(ResultReportActivity.class, nextStarted(pager)).setup().get();
        waitUntil(() -> screen(report).contains("答对2题"));
        // "1", "2" and "3" are the question numbers the report lists.
        assertTrue(screen(report).containsAll(Arrays.asList("答错1题", "共3题", "1", "2", "3")));

        // After the resume, the home list shows "3/3" and "查看报告", and tapping the finished chapter
        // opens the report instead of the questions.
        home.pause().resume();
        waitUntil(() -> screen(home.get()).contains("3/3"));
        assertTrue(screen(home.get()).contains("查看报告"));
        tapRow(chapters, 0);
        assertEquals(ResultReportActivity.class.getName(), nextStarted(home.get()).getComponent().getClassName());

        home.get().findViewById(R.id.tv_error).performClick();
        ErrorQuestionActivityNewCpa errors = Robolectric.buildActivity(ErrorQuestionActivityNewCpa.class, nextStarted(home.get())).setup().get();
        waitUntil(() -> screen(errors).contains("共1题"));
        // The wrong book holds the one single-choice question, shown with its stem text.
        assertTrue(screen(errors).containsAll(Arrays.asList("单选题1题", "多选题0题", "界定会计核算空间范围的基本假设是", "会计基本假设")));
        RecyclerView errorList = errors.findViewById(R.id.recyclerView);
        waitUntil(() -> errorList.getChildCount() == 1);
        tapRow(errorList, 0);
        QuestionActivityNewCpa review = Robolectric.buildActivity(QuestionActivityNewCpa.class, nextStarted(errors)).setup().get();
        assertEquals("1/1", waitForPage(review));
        // The review page is fetched with no form and shows the stored answer C against the right
        // answer B.
        String page = answer(page(review.findViewById(R.id.viewPager)), "");
        assertTrue(page, page.contains("你的答案：C　正确答案：B"));

        report.findViewById(R.id.tv_restart).performClick();
        QuestionActivityNewCpa again = Robolectric.buildActivity(QuestionActivityNewCpa.class, nextStarted(report)).setup().get();
        assertEquals("1/3", waitForPage(again));
        // Restarting clears this user's stored answers on the server, while the wrong book keeps
        // its one entry.
        assertTrue(server.answers.get("13800000000").isEmpty());
        assertEquals(1, server.wrongBook.get("13800000000").size());
    }

    @Test
    public void answersAreGradedAgainstTheDataFile() throws Exception {
        String multiple = server.baseUrl() + "/index/v1/questionpage/103?tokenId=" + token;
        // Question 103 is multiple choice, with one checkbox per option named by its letter.
        assertTrue(answer(multiple, "").contains("type=\"checkbox\" name=\"D\""));
        // A, B and C alone is wrong and puts 103 in the wrong book; all four in any order, such as
        // D, A, C, B, is right and takes it out again.
        assertTrue(answer(multiple, "A=A&B=B&C=C").contains("回答错误"));
        assertTrue(server.wrongBook.get("13800000000").containsKey("103"));
        assertTrue(answer(multiple, "D=D&A=A&C=C&B=B").contains("回答正确"));
        assertFalse(server.wrongBook.get("13800000000").containsKey("103"));

        String single = server.baseUrl() + "/index/v1/questionpage/102?tokenId=" + token;
        // An empty single answer is rejected with "请选择答案" and not stored; a wrong pick and then
        // the right one leave 102 out of the wrong book.
        assertTrue(answer(single, "answer=").contains("请选择答案"));
        assertFalse(server.answers.get("13800000000").containsKey("102"));
        assertTrue(answer(single, "answer=A").contains("回答错误"));
        assertTrue(answer(single, "answer=B").contains("你的答案：B　正确答案：B　回答正确"));
        assertFalse(server.wrongBook.get("13800000000").containsKey("102"));
    }

    @Test
    public void progressCountsEachAnsweredQuestionOnceForItsOwnUser() throws Exception {
        String other = server.login("13900000000");
        // The second user's answer to question 201 must not count toward the first user's
        // progress.
        answer(server.baseUrl() + "/index/v1/questionpage/201?tokenId=" + other, "answer=B");
        answer(server.baseUrl() + "/index/v1/questionpage/101?tokenId=" + token, "answer=B");
        // Question 101 is answered twice by one user but counts once: chapter one shows "1/3" and
        // "继续做题", and reopening it starts at question 2.
        answer(server.baseUrl() + "/index/v1/questionpage/101?tokenId=" + token, "answer=A");

        QuestionBankHomeActivity home = Robolectric.buildActivity(QuestionBankHomeActivity.class).setup().get();
        RecyclerView chapters = home.findViewById(R.id.recyclerView);
        waitUntil(() -> chapters.getChildCount() == 3);
        assertEquals(Arrays.asList("第一章 总论", "1/3", "3题", "继续做题"), texts(chapters.getChildAt(0)));
        assertEquals(Arrays.asList("第二章 会计要素", "0/2", "2题", "去做题"), texts(chapters.getChildAt(1)));
        tapRow(chapters, 0);
        QuestionActivityNewCpa pager = Robolectric.buildActivity(QuestionActivityNewCpa.class, nextStarted(home)).setup().get();
        assertEquals("2/3", waitForPage(pager));
    }

    @Test
    public void chapterWithoutQuestionsIsNotOpened() throws Exception {
        QuestionBankHomeActivity home = Robolectric.buildActivity(QuestionBankHomeActivity.class).setup().get();
        RecyclerView chapters = home.findViewById(R.id.recyclerView);
        waitUntil(() -> chapters.getChildCount() == 3);
        // The third chapter has no questions, so it shows "0/0" and "0题".
        assertEquals(Arrays.asList("第三章 会计科目", "0/0", "0题", "去做题"), texts(chapters.getChildAt(2)));

        // Tapping the empty chapter only shows "本章暂无题目" and starts nothing.
        tapRow(chapters, 2);
        assertEquals("本章暂无题目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static List<String> screen(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the pager shows its question page and returns the title ("n/all"). */
    private static String waitForPage(QuestionActivityNewCpa pager) throws Exception {
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        // Both checks are needed: the adapter is set only once the questions load, and page() is
        // null until the fragment has a view.
        waitUntil(() -> viewPager.getAdapter() != null && page(viewPager) != null);
        return ((TextView) pager.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The url the shown question page's WebView loaded. */
    private static String page(ViewPager viewPager) {
        Fragment page = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
        // Returns null while the fragment has no view, which waitForPage waits on.
        return page.getView() == null ? null : shadowOf((WebView) page.getView()).getLastLoadedUrl();
    }

    /** Sends the page's form as the page would (POST of its fields to the page's own url), or fetches the page for no fields; returns the page. */
    private static String answer(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With no fields this is a plain GET; setDoOutput with a url-encoded body turns the
        // request into a POST.
        if (!form.isEmpty()) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read reports the end, then decodes as UTF-8 because the pages hold
            // Chinese text.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }
}
