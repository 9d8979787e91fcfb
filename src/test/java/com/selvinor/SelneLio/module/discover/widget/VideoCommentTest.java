package com.selvinor.SelneLio.module.discover.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment;
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The comments of a video, opened from the player's comment button: listed with their replies, sent, answered, liked, deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {
    private static final String VIDEO = "7b0000000000000000000201";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void commentsAreListedAndANewOneIsSent() {
        AppTestKit.signIn(server, "13800000001");
        VideoCommentDialog comments = openComments(); // the list of v2/timeline/{id}/comments
        assertTrue(shows(comments, "好美的夕阳"));
        // with its reply below it ("name [video author's badge]：content time")
        assertTrue(AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.startsWith("阿木") && t.contains("：谢谢～ ")));

        // the input line opens the send dialog; the comment is typed there and sent
        AppTestKit.tap(comments.getView().findViewById(R.id.tv_input_comment));
        AppTestKit.idleFor(300);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_comment)).setText("晚霞真好看");
        AppTestKit.tap(send.findViewById(R.id.tv_send));
        AppTestKit.idleUntil(() -> AppTestKit.texts(comments.getView()).contains("共3条评论"));

        Map<String, Object> sent = server.store().table("timeline_comments").get(0);
        assertEquals("晚霞真好看", sent.get("content"));
        assertEquals(VIDEO, sent.get("shortVideoId"));
        // the new comment heads the list (a row of content + time; the input line holds the bare text)
        assertTrue(AppTestKit.texts(comments.getView()).contains("共3条评论"));
        assertTrue(AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.startsWith("晚霞真好看 ")));
    }

    /** A tap on a comment answers it: the reply goes to timeline/{commentId}/replys and is counted in. */
    @Test
    public void tapOnACommentSendsAReply() {
        AppTestKit.signIn(server, "13800000001");
        VideoCommentDialog comments = openComments();

        View row = body(comments, "好美的夕阳"); // the comment's body the user taps
        AppTestKit.idleFor(600); // the row's click guard
        AppTestKit.tap(row);
        AppTestKit.idleFor(300);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_comment)).setText("同感");
        AppTestKit.tap(send.findViewById(R.id.tv_send));
        // the dialog counts the reply in (addReply)
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(comments.getView()).contains("共3条评论")));

        Map<String, Object> reply = server.store().table("timeline_comments").get(server.store().table("timeline_comments").size() - 1);
        assertEquals("同感", reply.get("content"));
        assertEquals(Boolean.TRUE, reply.get("isReply"));
        assertEquals("7c0000000000000000000301", reply.get("commentId"));
        // the reply row shows right under the comment
        List<String> texts = AppTestKit.texts(comments.getView());
        int sent = indexOf(texts, "小满：同感 ");
        assertTrue(texts.toString(), indexOf(texts, "好美的夕阳 ") >= 0 && indexOf(texts, "好美的夕阳 ") < sent);
    }

    /** A comment with three replies shows the first and a bar "展开查看2条回复"; the bar loads the other two under it and goes. */
    @Test
    public void moreRepliesOpenUnderTheFirst() {
        for (String[] r : new String[][]{{"7c0000000000000000000311", "我也去过"}, {"7c0000000000000000000312", "下次一起"}}) {
            server.store().table("timeline_comments").add(Store.map("id", r[0], "commentId", "7c0000000000000000000301",
                    "shortVideoId", VIDEO, "content", r[1], "isReply", true, "likesCount", 0, "replyCount", 0,
                    "createdAt", "2026-12-13 12:00:00", "userId", "5f0000000000000000000001",
                    "userInfo", Store.map("name", "小满", "avatarUrl", "")));
        }
        server.store().requireById("timeline_comments", "7c0000000000000000000301").put("replyCount", 3);
        VideoCommentDialog comments = openComments();
        assertFalse(AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.startsWith("小满：我也去过")));

        TextView bar = shownBar(comments);
        assertEquals("展开查看2条回复", String.valueOf(bar.getText()));
        AppTestKit.tap((View) bar.getParent()); // fl_show_more
        AppTestKit.idleUntil(() -> comments.getAdapter().getDataSize() == 4);
        RecyclerView list = AppTestKit.views(comments.getView(), RecyclerView.class).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to them
        AppTestKit.idleUntil(() -> shows(comments, "小满：下次一起 "));
        assertTrue(shows(comments, "小满：我也去过 "));
        assertTrue(shows(comments, "小满：下次一起 "));
        assertEquals(null, shownBar(comments)); // all are shown: the bar is gone
    }

    /** A long press on one's own comment offers delete (no report); confirmed, it goes with its replies. */
    @Test
    public void ownCommentIsDeletedWithItsReplies() {
        AppTestKit.signIn(server, "13800000001"); // 小满, author of 好美的夕阳
        VideoCommentDialog comments = openComments();
        ShadowDialog.reset();
        AppTestKit.longPress(body(comments, "好美的夕阳"));
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertFalse(menu.findViewById(R.id.ll_report).isShown());
        assertTrue(menu.findViewById(R.id.ll_delete).isShown());

        AppTestKit.tap(menu.findViewById(R.id.tv_delete));
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != menu);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(confirm.getWindow().getDecorView()).contains("删除后，评论下的回复也会被删除，是否确认？"));
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        assertTrue(AppTestKit.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        AppTestKit.idleUntil(() -> !shows(comments, "好美的夕阳"));
        assertFalse(shows(comments, "好美的夕阳"));
        assertTrue(AppTestKit.texts(comments.getView()).contains("共0条评论"));
        assertTrue(server.store().table("timeline_comments").stream().noneMatch(c -> VIDEO.equals(c.get("shortVideoId"))));
    }

    /** The heart of a comment likes it (count +1, stored); a second tap takes the like back. */
    @Test
    public void likeIsCountedAndTakenBack() {
        AppTestKit.signIn(server, "13800000001");
        VideoCommentDialog comments = openComments();
        Map<String, Object> stored = server.store().byId("timeline_comments", "7c0000000000000000000301");
        AppTestKit.idleFor(600); // the row's click guard
        AppTestKit.tap(((View) body(comments, "好美的夕阳").getParent()).findViewById(R.id.cl_praise));
        assertTrue(AppTestKit.idleUntil(() -> ((Number) stored.get("likesCount")).intValue() == 3));
        assertEquals("3", praises(comments));

        AppTestKit.idleFor(600);
        AppTestKit.tap(((View) body(comments, "好美的夕阳").getParent()).findViewById(R.id.cl_praise));
        assertTrue(AppTestKit.idleUntil(() -> ((Number) stored.get("likesCount")).intValue() == 2));
        assertEquals("2", praises(comments));
    }

    private static String praises(VideoCommentDialog comments) {
        return String.valueOf(((TextView) ((View) body(comments, "好美的夕阳").getParent()).findViewById(R.id.tv_praise_num)).getText());
    }

    /** A long press on one's own reply deletes just the reply (plain prompt): the comment stays, the count drops by one. */
    @Test
    public void ownReplyIsDeletedAlone() {
        AppTestKit.signIn(server, "13800000002"); // 阿木, who answered 谢谢～
        VideoCommentDialog comments = openComments();
        ShadowDialog.reset();
        TextView reply = null;
        for (TextView t : AppTestKit.views(comments.getView(), TextView.class)) {
            if (t.getId() == R.id.tv_reply_content && String.valueOf(t.getText()).contains("：谢谢～")) reply = t;
        }
        AppTestKit.longPress(reply);
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        AppTestKit.tap(menu.findViewById(R.id.tv_delete));
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != menu);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(confirm.getWindow().getDecorView()).contains("确认删除这条评论？"));
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));

        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(comments.getView()).contains("共1条评论")));
        assertFalse(AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.contains("：谢谢～")));
        assertTrue(shows(comments, "好美的夕阳"));
        assertNull(server.store().byId("timeline_comments", "7c0000000000000000000302"));
        assertNotNull(server.store().byId("timeline_comments", "7c0000000000000000000301"));
    }

    /** The send field's rules: a blank comment is refused on the spot; typing goes no further than 100 characters. */
    @Test
    public void blankCommentIsRefusedAndALongOneCutAt100() {
        AppTestKit.signIn(server, "13800000001");
        VideoCommentDialog comments = openComments();
        AppTestKit.tap(comments.getView().findViewById(R.id.tv_input_comment));
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_comment) != null);
        Dialog send = ShadowDialog.getLatestDialog();
        EditText field = send.findViewById(R.id.et_comment);

        field.setText("   ");
        AppTestKit.tap(send.findViewById(R.id.tv_send));
        assertTrue(AppTestKit.idleUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(send.isShowing());

        String longText = new String(new char[120]).replace('\0', '好');
        field.setText(longText);
        assertEquals(100, field.getText().length());
        assertTrue(AppTestKit.idleUntil(() -> "评论最多只能输入100个字".equals(ShadowToast.getTextOfLatestToast())));
        AppTestKit.idleFor(600); // the button's click guard
        AppTestKit.tap(send.findViewById(R.id.tv_send));
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(comments.getView()).contains("共3条评论")));
        assertEquals(longText.substring(0, 100), server.store().table("timeline_comments").get(0).get("content"));
    }

    /** The comments of VIDEO, opened from the player's comment button. */
    private VideoCommentDialog openComments() {
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> detail.findViewById(R.id.tv_comment) != null
                && AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));
        AppTestKit.click(detail, R.id.tv_comment);
        VideoCommentDialog comments = ((VideoDetailListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flContent)).getCommentDialog();
        AppTestKit.idleUntil(() -> comments.getView() != null && shows(comments, "好美的夕阳"));
        return comments;
    }

    /** The body (cl_layout) of the comment row whose text starts with [text]. */
    private static View body(VideoCommentDialog comments, String text) {
        for (TextView t : AppTestKit.views(comments.getView(), TextView.class)) {
            if (t.getId() == R.id.tv_content && String.valueOf(t.getText()).startsWith(text)) return ((View) t.getParent()).findViewById(R.id.cl_layout);
        }
        throw new AssertionError("no comment " + text);
    }

    /** The shown "more replies" bar of a reply row. */
    private static TextView shownBar(VideoCommentDialog comments) {
        for (TextView t : AppTestKit.views(comments.getView(), TextView.class)) {
            if (t.getId() == R.id.tv_show_more && t.isShown() && String.valueOf(t.getText()).startsWith("展开")) return t;
        }
        return null;
    }

    private static int indexOf(List<String> texts, String start) {
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).startsWith(start)) return i;
        return -1;
    }

    private static boolean shows(VideoCommentDialog comments, String text) {
        return AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.startsWith(text));
    }
}
