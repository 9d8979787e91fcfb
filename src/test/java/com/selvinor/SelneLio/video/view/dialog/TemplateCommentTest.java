package com.selvinor.SelneLio.video.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prilanor.android.module.personal.PersonalActivity;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import java.util.ArrayList;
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
import testkit.HomeList;

/** The comments of a template's detail; a comment is sent to the server, an empty one is refused. */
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
        HomeList.tap(main, "旅行回忆录"); // its card on the shown page of the home's list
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

    /** The shown text under root that holds these words (a comment's text runs on into its time). */
    private static TextView text(View root, String words) {
        for (TextView t : AppTestKit.views(root, TextView.class)) if (t.isShown() && t.getText().toString().contains(words)) return t;
        throw new AssertionError("no " + words + " shown among " + AppTestKit.texts(root));
    }

    @Test
    public void commentOfTheDetailReachesTheServerAndAnEmptyOneIsRefused() {
        Muser user = AppTestKit.signIn(server, "13800000001");
        TemplateCommentDialog sheet = openComments();
        String topicId = sheet.getTopic().id;

        AppTestKit.tap(sheet.getView().findViewById(R.id.tvComment));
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
        // the author mark stands beside the designer's (阿木's) name alone, not beside the user's own comment
        List<String> marked = new ArrayList<>();
        for (android.widget.ImageView mark : AppTestKit.views(sheet.getView(), android.widget.ImageView.class))
            if (mark.getId() == R.id.ivLabelAuthor && AppTestKit.pictureSeen(mark)) marked.addAll(AppTestKit.texts((View) mark.getParent()));
        assertEquals(List.of("阿木"), marked);

        // The seed commenter's name opens his page, with his name and counts
        AppTestKit.tap(sheet.getView(), "阿木");
        PersonalActivity page = AppTestKit.follow(sheet.requireActivity(), PersonalActivity.class);
        String amu = "5f0000000000000000000002";
        long works = server.store().table("topics").stream().filter(t -> t.get("userId") instanceof Map
                && amu.equals(((Map<?, ?>) t.get("userId")).get("id"))).count();
        long fans = server.store().table("follows").stream().filter(f -> amu.equals(f.get("targetId"))).count();
        TextView name = page.findViewById(R.id.tvUsername), fansCount = page.findViewById(R.id.tvFansCount);
        assertTrue("his page: name, fans, works", AppTestKit.idleUntil(() -> "阿木".contentEquals(name.getText())
                && String.valueOf(fans).contentEquals(fansCount.getText())
                && AppTestKit.texts(page.getWindow().getDecorView()).contains("作品 " + works)));
    }

    /** A reply to a comment is posted; deleting it lists the comment's replies and deletes it on the server. */
    @Test
    public void replyToACommentIsPostedAndDeleted() {
        AppTestKit.signIn(server, "13800000001");
        TemplateCommentDialog sheet = openComments();
        AppTestKit.tap(text(sheet.getView(), "这个模板很好用"));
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
        AppTestKit.longPress(text(sheet.getView(), "同感"));
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog options = ShadowDialog.getLatestDialog();
        AppTestKit.tap(options.getWindow().getDecorView(), "删除");
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != options));
        AppTestKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(AppTestKit.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().table("topic_replies").isEmpty());
        assertFalse(shows(sheet, "同感"));
    }

    /** Closed and opened again, the comments sheet starts its list over: each comment shows once, not again below itself. */
    @Test
    public void commentsOpenedAgainShowEachCommentOnce() throws Exception {
        // the server's comment list (as stubs/server gives it), holding back the second load until let go
        java.util.concurrent.atomic.AtomicInteger loads = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.Semaphore gate = new java.util.concurrent.Semaphore(0);
        server.router().get("/v2/topic/{id}/comments", req -> {
            if (loads.incrementAndGet() > 1) gate.acquire();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : server.store().table("topic_comments")) if (req.param("id").equals(c.get("topicId"))) list.add(c);
            return stubserver.Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        TemplateCommentDialog sheet = openComments();
        android.app.Activity detail = sheet.requireActivity();
        AppTestKit.tap(sheet.getView().findViewById(R.id.btnClose));
        assertTrue(AppTestKit.idleUntil(() -> !sheet.isAdded()));
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.btnComment);
        assertTrue(AppTestKit.idleUntil(() -> loads.get() == 2 && sheet.getView() != null));
        int before = rows(sheet);
        gate.release();
        assertTrue(AppTestKit.idleUntil(() -> rows(sheet) != before));
        assertEquals(1, rows(sheet));
    }

    private static int rows(TemplateCommentDialog sheet) {
        return (int) AppTestKit.views(sheet.getView(), TextView.class).stream().filter(t -> t.isShown() && t.getText().toString().contains("这个模板很好用")).count();
    }
}
