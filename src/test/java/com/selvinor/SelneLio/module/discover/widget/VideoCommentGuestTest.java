/*
 * Without signing in, opens the player, opens the comment dialog from its comment button and waits
 * for a seeded comment to be listed. It then types a comment in the send dialog and taps Send. It
 * expects the login dialog to take the send dialog's place while the comments table keeps its
 * three rows.
 */
package com.selvinor.SelneLio.module.discover.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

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

import stubserver.StubServer;
import testkit.AppTestKit;

/** A rule: a guest reads a video's comments, but sending one asks to log in first and posts nothing. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentGuestTest {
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
    public void guestIsAskedToLogInBeforeSending() {
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default("7b0000000000000000000201", false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        // The click below needs the comment button, so the wait covers the button as well as the
        // caption.
        AppTestKit.idleUntil(() -> detail.findViewById(R.id.tv_comment) != null
                && AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));
        AppTestKit.click(detail, R.id.tv_comment);
        // The comment dialog is reached through the fragment in `flContent` after the click.
        VideoCommentDialog comments = ((VideoDetailListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flContent)).getCommentDialog();
        // `startsWith` is used because a comment row joins its content and its time.
        assertTrue(AppTestKit.idleUntil(() -> comments.getView() != null
                && AppTestKit.texts(comments.getView()).stream().anyMatch(t -> t.startsWith("好美的夕阳"))));

        AppTestKit.tap(comments.getView().findViewById(R.id.tv_input_comment));
        // The newest dialog counts as the send dialog only once it has the `et_comment` field.
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_comment) != null);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_comment)).setText("晚霞真好看");
        AppTestKit.tap(send.findViewById(R.id.tv_send));
        // A newest dialog other than `send` shows that tapping Send opened another dialog.
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != send));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        // `flLoginPhone` is the view that identifies the login dialog.
        assertNotNull("it is the login dialog", login.findViewById(R.id.flLoginPhone));
        assertEquals(3, server.store().table("timeline_comments").size()); // nothing posted
    }
}
