/*
 * Each test signs in, opens the quiz video and waits for its answer prompt, then calls the
 * player's progress callback by hand so that the question panel shows. It then works the answer
 * sheet through `openSheet`. The first test checks that an unsent draft survives a dismiss and
 * reopen, then sends it and checks the comment list and the server's store. The second test sends
 * only spaces and checks the refusal toast, the open sheet and the empty store. `holder` and
 * `openSheet` keep no state; `openSheet` resets the shadow dialog list so that the sheet it
 * returns is the one just opened.
 */
package com.selvinor.SelneLio.module.discover.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter;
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

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The prompt of a quiz video (popTime 5 s) opens the answer sheet; an unsent answer is kept as
 * a draft and comes back on the next open; a sent one is stored on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizAnswerTest {
    /**
     * Both tests use this id, for opening the player and for looking the video up in the server's
     * store.
     */
    private static final String VIDEO = "7b0000000000000000000205";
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
    public void unsentAnswerIsKeptAndTheSentOneStored() {
        // The signed-in user is kept because the stored answers are keyed by this user's id.
        Muser me = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("说说你的想法"));

        // the player does not play here: its progress callback reports the 5th second as the player would
        VideoDetailVerticalAdapter.VH holder = holder(detail);
        // The 5000 ms position is the 5 s popTime the class note gives for this quiz.
        holder.getPlayMonitor().progress(0.4f, 5000L, 14000L);
        // The wait also needs the question text, so it does not stop at a panel that is visible
        // but still empty.
        AppTestKit.idleUntil(() -> holder.flDiscuss.getVisibility() == View.VISIBLE
                && AppTestKit.texts(holder.flDiscuss).contains("这个周末你最想去哪里？"));
        assertEquals(View.VISIBLE, holder.flDiscuss.getVisibility());
        assertTrue(AppTestKit.texts(holder.flDiscuss).contains("这个周末你最想去哪里？"));

        Dialog sheet = openSheet(holder);
        ((EditText) sheet.findViewById(R.id.et_content)).setText("去爬山");
        sheet.dismiss();
        // The sheet is dismissed without sending, and this pause lets the dismissal finish before
        // the sheet is opened again to read the draft back.
        AppTestKit.idleFor(300);
        sheet = openSheet(holder);
        assertEquals("去爬山", ((EditText) sheet.findViewById(R.id.et_content)).getText().toString());

        AppTestKit.tap(sheet.findViewById(R.id.tv_send));
        // the answer is a comment: the comment list opens with it on top
        VideoDetailListFragment page = (VideoDetailListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // `idleUntil` returns whether its condition came true, so wrapping it in `assertTrue`
        // turns a timeout into a failure; the row text is the content followed by its time.
        assertTrue(AppTestKit.idleUntil(() -> page.getCommentDialog().getView() != null
                && AppTestKit.texts(page.getCommentDialog().getView()).contains("去爬山 刚刚")));
        assertTrue(!sheet.isShowing());
        // The stored answers map is keyed by user id; it is cast to raw `Map` because store values
        // are plain objects.
        Map<?, ?> answers = (Map<?, ?>) server.store().byId("timeline", VIDEO).get("answers");
        assertTrue(String.valueOf(answers), answers != null && answers.containsKey(me.id));
        // The sent answer is expected in row 0 of the comments table.
        assertEquals("去爬山", server.store().table("timeline_comments").get(0).get("content"));
    }

    /** A blank answer can be sent (only an empty field disables Send); the server refuses it and the sheet keeps it. */
    @Test
    public void refusedAnswerKeepsTheSheetOpen() {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("说说你的想法"));
        VideoDetailVerticalAdapter.VH holder = holder(detail);
        holder.getPlayMonitor().progress(0.4f, 5000L, 14000L);
        AppTestKit.idleUntil(() -> holder.flDiscuss.getVisibility() == View.VISIBLE);

        Dialog sheet = openSheet(holder);
        View send = sheet.findViewById(R.id.tv_send);
        // Send starts disabled while the field is empty.
        assertFalse(send.isEnabled());
        ((EditText) sheet.findViewById(R.id.et_content)).setText("  ");
        // Two spaces enable Send, so the button checks only that the field is not empty, not
        // whether it is blank.
        assertTrue(send.isEnabled());
        AppTestKit.tap(send);
        assertTrue(AppTestKit.idleUntil(() -> "回答内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(sheet.isShowing());
        // After the refusal the field still holds the spaces exactly as typed.
        assertEquals("  ", ((EditText) sheet.findViewById(R.id.et_content)).getText().toString());
        assertNull(server.store().byId("timeline", VIDEO).get("answers"));
    }

    /**
     * Takes the fragment in `flContent` and returns the adapter's selected holder, the page that
     * is on screen.
     */
    private static VideoDetailVerticalAdapter.VH holder(VideoDetailListActivity detail) {
        VideoDetailListFragment page = (VideoDetailListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flContent);
        return page.getVerticalAdapter().getSelectedHolder();
    }

    private static Dialog openSheet(VideoDetailVerticalAdapter.VH holder) {
        // Clearing the recorded dialogs stops `getLatestDialog` from returning an earlier sheet.
        ShadowDialog.reset();
        AppTestKit.idleFor(600); // the button's click guard
        AppTestKit.tap(holder.flDiscuss.findViewById(R.id.flConfirm));
        // Gives the sheet time to appear after the tap.
        AppTestKit.idleFor(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails here if the tap did not open the sheet.
        assertTrue(sheet != null && sheet.isShowing());
        return sheet;
    }
}
