package com.prilanor.android.module.questionnaire.ui;

import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 10 job 7: a questionnaire link (QuestionnaireAPI.open) shows the first question of v2/questionnaire; picking an option posts the answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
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

    /** The first view under root showing text, after a layout pass of every recycler. */
    private static TextView findText(View root, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof RecyclerView) {
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1080, 1920);
            }
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    @Test
    public void firstQuestionShownAndAnswerPosted() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // the program opens questionnaires from links (QuestionnaireSchemeHandler -> QuestionnaireAPI.open)
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/questionnaire?id=q2026");
        QuestionActivity page = follow(main, QuestionActivity.class);
        View root = page.getWindow().getDecorView();
        idleUntil(() -> findText(root, "旅行") != null);
        TextView option = findText(root, "旅行");
        assertNotNull("the first question's options are shown", option);

        AppTestKit.tap(option);
        List<Map<String, Object>> answers = server.store().table("questionnaire_answers");
        idleUntil(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        assertEquals("o1", answers.get(0).get("optionId"));
    }
}
