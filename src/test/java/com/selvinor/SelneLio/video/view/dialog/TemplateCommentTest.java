package com.selvinor.SelneLio.video.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 5 job 5: the comments of a template's detail; a comment is sent to the server, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
// The detail shows its 评论 button to Chinese readers only (TemplateDetailViewHolder hides it in an English locale, the
// host's default): this job's user reads the app in Chinese.
@Config(qualifiers = "+zh-rCN")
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

    /** Starts the app, opens 旅行回忆录's detail from the home list and its comments sheet (shown with its comment). */
    private static TemplateCommentDialog openComments() {
        MainFrameActivity main = AppTestKit.startApp();
        TplVideoNavigationFragment nav = main.getCreationFragment().getNavigationFragment();
        AppTestKit.idleUntil(() -> nav.adapter != null && nav.adapter.getCount() > 0);
        TplThemeListFragment page = (TplThemeListFragment) nav.adapter.getFragment(nav.vpData.getCurrentItem(), false);
        AppTestKit.idleUntil(() -> page.getAdapter() != null && page.getAdapter().getItems(true).size() > 1);
        List<?> items = page.getAdapter().getItems(true);
        int index = 0;
        while (!"旅行回忆录".equals(((MTopic) items.get(index)).name)) index++;
        page.getAdapter().getItemClickListener().onClick(index, (MTopic) items.get(index), (RecyclerView) page.getContentView());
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
        return sheet;
    }

    /** The nearest view at or above the TextView showing text that answers to the given kind of press. */
    private static View pressable(View root, String text, boolean longPress) {
        for (TextView t : AppTestKit.views(root, TextView.class)) {
            if (String.valueOf(t.getText()).contains(text)) {
                View v = t;
                while (!(longPress ? v.isLongClickable() : v.hasOnClickListeners()) && v.getParent() instanceof View) v = (View) v.getParent();
                return v;
            }
        }
        throw new AssertionError("no " + text + " shown");
    }

    @Test
    public void commentOfTheDetailReachesTheServerAndAnEmptyOneIsRefused() {
        Muser user = AppTestKit.signIn(server, "13800000001");
        TemplateCommentDialog sheet = openComments();
        String topicId = sheet.getTopic().id;

        sheet.getView().findViewById(R.id.tvComment).performClick();
        AppTestKit.idleFor(200);
        Dialog send = ShadowDialog.getLatestDialog();
        EditText input = send.findViewById(R.id.edtComment);
        input.setText("   ");
        AppTestKit.tap(send.findViewById(R.id.btnSend));
        AppTestKit.idleFor(300);
        int before = server.store().table("topic_comments").size();
        assertEquals(1, before);

        input.setText("好看，已收藏");
        AppTestKit.tap(send.findViewById(R.id.btnSend));
        assertTrue(AppTestKit.idleUntil(() -> server.store().table("topic_comments").size() == 2));
        Map<String, Object> sent = server.store().table("topic_comments").get(0);
        assertEquals("好看，已收藏", sent.get("content"));
        assertEquals(user.id, sent.get("userId"));
        assertEquals(topicId, sent.get("topicId"));
        assertTrue(AppTestKit.idleUntil(() -> shows(sheet, "好看，已收藏")));
    }

    /** Issue 32 job 2: a reply to a comment is posted; deleting it lists the comment's replies and deletes it on the server. */
    @Test
    public void replyToACommentIsPostedAndDeleted() {
        AppTestKit.signIn(server, "13800000001");
        TemplateCommentDialog sheet = openComments();
        pressable(sheet.getView(), "这个模板很好用", false).performClick();
        AppTestKit.idleFor(200);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.edtComment)).setText("同感");
        AppTestKit.tap(send.findViewById(R.id.btnSend));
        // sent: the input is cleared and the reply shows under the comment
        TextView input = sheet.getView().findViewById(R.id.tvComment);
        assertTrue(AppTestKit.idleUntil(() -> input.length() == 0 && shows(sheet, "同感")));
        Map<String, Object> reply = server.store().table("topic_replies").get(0);
        assertEquals("7d0000000000000000000401", reply.get("commentId"));
        assertEquals("同感", reply.get("content"));

        ShadowDialog.reset();
        pressable(sheet.getView(), "同感", true).performLongClick();
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog options = ShadowDialog.getLatestDialog();
        pressable(options.getWindow().getDecorView(), "删除", false).performClick();
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != options));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(AppTestKit.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().table("topic_replies").isEmpty());
        assertFalse(shows(sheet, "同感"));
    }
}
