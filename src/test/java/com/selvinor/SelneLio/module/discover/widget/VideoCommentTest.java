package com.selvinor.SelneLio.module.discover.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 6 job 4: the comments of a video, opened from the player's comment button, and a comment sent. */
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
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> detail.findViewById(R.id.tv_comment) != null
                && AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));

        AppTestKit.click(detail, R.id.tv_comment);
        VideoDetailListFragment page = (VideoDetailListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flContent);
        VideoCommentDialog comments = page.getCommentDialog();
        // the list of v2/timeline/{id}/comments
        AppTestKit.idleUntil(() -> comments.getView() != null && shows(comments, "好美的夕阳"));
        assertTrue(shows(comments, "好美的夕阳"));

        // the input line opens the send dialog; the comment is typed there and sent
        comments.getView().findViewById(R.id.tv_input_comment).performClick();
        AppTestKit.idleFor(300);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_comment)).setText("晚霞真好看");
        send.findViewById(R.id.tv_send).performClick();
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
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> detail.findViewById(R.id.tv_comment) != null
                && AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));
        AppTestKit.click(detail, R.id.tv_comment);
        VideoDetailListFragment page = (VideoDetailListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flContent);
        VideoCommentDialog comments = page.getCommentDialog();
        AppTestKit.idleUntil(() -> comments.getView() != null && shows(comments, "好美的夕阳"));

        View row = null;
        for (TextView t : AppTestKit.views(comments.getView(), TextView.class)) {
            if (t.getId() == R.id.tv_content && String.valueOf(t.getText()).startsWith("好美的夕阳")) row = t;
        }
        row = ((View) row.getParent()).findViewById(R.id.cl_layout); // the comment's body the user taps
        AppTestKit.idleFor(600); // the row's click guard
        row.performClick();
        AppTestKit.idleFor(300);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_comment)).setText("同感");
        send.findViewById(R.id.tv_send).performClick();
        // the dialog counts the reply in (addReply)
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(comments.getView()).contains("共3条评论")));

        Map<String, Object> reply = server.store().table("timeline_comments").get(server.store().table("timeline_comments").size() - 1);
        assertEquals("同感", reply.get("content"));
        assertEquals(Boolean.TRUE, reply.get("isReply"));
        assertEquals("7c0000000000000000000301", reply.get("commentId"));
    }

    private static boolean shows(VideoCommentDialog comments, String text) {
        return AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.startsWith(text));
    }
}
