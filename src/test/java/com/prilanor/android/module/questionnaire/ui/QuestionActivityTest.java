/*
 * Runs the questionnaire flow end to end against a stub server. setUp starts a fresh server and
 * signs in. The test then rewrites every seeded banner's link to a questionnaire URL, starts the
 * app, taps the first banner and follows the result to QuestionActivity. It checks the layout: the
 * first question sits below the title bar, and each question lies to the right of its avatar.
 * Finally it taps an option and reads the single answer row the server stored.
 */
package com.prilanor.android.module.questionnaire.ui;

import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A questionnaire link (QuestionnaireAPI.open, from a home banner) shows the first question of v2/questionnaire; picking an option posts the answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    /**
     * A new server for each test, created in setUp and stopped in tearDown after closeAll.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Counts only an exact text match, via contentEquals, so a longer text that merely contains
     * the words does not count. isShown also requires the view and all its ancestors to be visible
     * and attached.
     */
    private static boolean shown(View root, String text) {
        return AppTestKit.views(root, TextView.class).stream().anyMatch(t -> t.isShown() && text.contentEquals(t.getText()));
    }

    @Test
    public void firstQuestionShownAndAnswerPosted() throws Exception {
        // a home banner links to the questionnaire (QuestionnaireSchemeHandler -> QuestionnaireAPI.open); the user taps it
        for (Map<String, Object> banner : server.store().table("ads")) banner.put("linkUrl", "selnelio://selnelio.cc/questionnaire?id=q2026");
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.next(main);
        RecyclerView banners = AppTestKit.views(main.findViewById(com.selvinor.SelneLio.R.id.bannerList), RecyclerView.class).get(0);
        // Waits for a visible first child, because getChildAt(0) in the tap below is null while
        // the list has no children.
        assertTrue("banners shown", idleUntil(() -> banners.getChildCount() > 0 && banners.getChildAt(0).isShown()));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(banners.getChildAt(0));
        QuestionActivity page = follow(main, QuestionActivity.class);
        View root = page.getWindow().getDecorView();
        assertTrue("the first question and its options are shown", idleUntil(() -> shown(root, "你最常用哪类模板？") && shown(root, "旅行")));
        AppTestKit.readWindow();
        // the list lies under the title bar: the first row's words below the title and the back arrow
        View first = AppTestKit.views(page.findViewById(com.prilanor.android.R.id.rv), TextView.class).stream()
                .filter(t -> t.getId() == com.prilanor.android.R.id.tvContent).findFirst().get();
        View title = page.findViewById(com.prilanor.android.R.id.title);
        // getLocationInWindow fills [x, y], so index 1 is the top edge in window coordinates.
        int[] at = new int[2], bar = new int[2];
        first.getLocationInWindow(at);
        title.getLocationInWindow(bar);
        View back = page.findViewById(com.prilanor.android.R.id.ivBack);
        // The bar's height is the taller of the title and the back arrow. Example: bar top at 0,
        // title 48 px high and back arrow 56 px high, so the question must start at y ≥ 56.
        assertTrue("the first question below the title bar", at[1] >= bar[1] + Math.max(title.getHeight(), back.getHeight()));
        // each question's words lie beside its picture (the asker's avatar), not under it
        for (TextView question : AppTestKit.views(root, TextView.class)) {
            // Only question rows carrying tvContent are checked. The avatar is looked up in the
            // same parent, so a row without ivAvatar makes avatar.getRight() throw.
            if (question.getId() != com.prilanor.android.R.id.tvContent) continue;
            View avatar = ((View) question.getParent()).findViewById(com.prilanor.android.R.id.ivAvatar);
            // getLeft and getRight are both relative to the shared parent, so the comparison holds
            // in one coordinate space.
            assertTrue(question.getText() + " clear of its picture", question.getLeft() >= avatar.getRight());
        }

        AppTestKit.tap(root, "旅行");
        List<Map<String, Object>> answers = server.store().table("questionnaire_answers");
        // The wait's result is not asserted. If the answer never arrives, the size check below
        // reports it as 0 instead of 1.
        idleUntil(() -> !answers.isEmpty());
        // Exactly one row, so a duplicate post of the same tap fails here.
        assertEquals(1, answers.size());
        // The stored row must carry the option id o1 for the tapped option.
        assertEquals("o1", answers.get(0).get("optionId"));
    }
}
