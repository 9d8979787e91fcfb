package com.selvinor.SelneLio.video.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 5 job 5: the comments of a template's detail; a comment is sent to the server, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCommentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        template.topic.TopicAdLoader.instance = null;
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    private static boolean shows(TemplateCommentDialog sheet, String text) {
        return AppTestKit.texts(sheet.getView()).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void commentOfTheDetailReachesTheServerAndAnEmptyOneIsRefused() {
        Muser user = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        TplVideoNavigationFragment nav = main.getCreationFragment().getNavigationFragment();
        AppTestKit.idleUntil(() -> nav.adapter != null && nav.adapter.getCount() > 0);
        TplThemeListFragment page = (TplThemeListFragment) nav.adapter.getFragment(nav.vpData.getCurrentItem(), false);
        AppTestKit.idleUntil(() -> page.getAdapter() != null && page.getAdapter().getItems(true).size() > 1);
        List<?> items = page.getAdapter().getItems(true);
        int index = 0;
        while (!"旅行回忆录".equals(((MTopic) items.get(index)).name)) index++;
        MTopic topic = (MTopic) items.get(index);
        page.getAdapter().getItemClickListener().onClick(index, topic, (RecyclerView) page.getContentView());
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);

        AppTestKit.click(detail, R.id.btnComment);
        TemplateCommentDialog comments = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateCommentDialog) comments = (TemplateCommentDialog) f;
        }
        TemplateCommentDialog sheet = comments;
        assertTrue(AppTestKit.idleUntil(() -> shows(sheet, "这个模板很好用")));

        sheet.getView().findViewById(R.id.tvComment).performClick();
        AppTestKit.idleFor(200);
        Dialog send = ShadowDialog.getLatestDialog();
        EditText input = send.findViewById(R.id.edtComment);
        input.setText("   ");
        send.findViewById(R.id.btnSend).performClick();
        AppTestKit.idleFor(300);
        int before = server.store().table("topic_comments").size();
        assertEquals(1, before);

        input.setText("好看，已收藏");
        send.findViewById(R.id.btnSend).performClick();
        assertTrue(AppTestKit.idleUntil(() -> server.store().table("topic_comments").size() == 2));
        Map<String, Object> sent = server.store().table("topic_comments").get(0);
        assertEquals("好看，已收藏", sent.get("content"));
        assertEquals(user.id, sent.get("userId"));
        assertEquals(topic.id, sent.get("topicId"));
        assertTrue(AppTestKit.idleUntil(() -> shows(sheet, "好看，已收藏")));
    }
}
