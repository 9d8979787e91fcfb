/*
 * Drives the app against a stub server from the Mine tab through the works screen into the drafts
 * screen, where a pending order seeded for the signed-in user must be listed. The test then enters
 * edit mode, selects all, deletes and confirms, and checks that the order has left the server's
 * orders table and the count has dropped to zero. Each test gets a fresh server in setUp, and
 * tearDown closes the app's screens before stopping it. The helpers find the visible list, draw a
 * frame so pull-to-refresh can load, and click after a pause with the debounce gate reopened.
 */
package com.selvinor.SelneLio.module.draft;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * Mine -> works -> the drafts entry opens the drafts (an unfinished template order from
 * checkout/history/unfinished is listed); edit, select all, delete: the order is discarded on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDraftActivityTest {
    /**
     * Started per test; the test seeds its store before the app starts and reads it back to see
     * the discard.
     */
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

    /**
     * Returns the first RecyclerView under the window that is shown and already has rows, or null,
     * so it serves both as a readiness check and as the way to reach a row to tap.
     */
    private static RecyclerView list(android.app.Activity a) {
        for (RecyclerView rv : AppTestKit.views(a.getWindow().getDecorView(), RecyclerView.class)) {
            if (rv.isShown() && rv.getChildCount() > 0) return rv;
        }
        return null;
    }

    /**
     * Draws one frame of the screen, as the display does: the pull-to-refresh list starts its refresh (loads) only
     * when its scroll settles in computeScroll, which runs while drawing.
     */
    private static void frame(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap at least 1x1, because Bitmap.createBitmap rejects a zero
        // width or height and the decor view can still be unmeasured.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    private static void click(android.app.Activity a, int id) {
        // Waits and reopens the static click gate before each click, so a click right after the
        // previous one is not swallowed.
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    @Test
    public void draftsListAndDiscard() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> topic = server.store().table("topics").get(0);
        // goodsId takes the first stored topic's id and userId the signed-in user's, so the order
        // belongs to this account and points at a real topic.
        Map<String, Object> order = Store.map("orderNo", "SN900001", "type", "topic", "goodsId", topic.get("id"),
                "userId", me.id, "price", "6", "coinNumber", 0, "state", "pending", "channel", "wx",
                "createdAt", "2026-12-10 10:00:00");
        // Added before the app starts, so the drafts screen's first load already sees it.
        server.store().table("orders").add(order);

        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        click(main, R.id.btnWorks);
        WorksActivity works = AppTestKit.follow(main, WorksActivity.class);
        assertTrue("works list with the drafts entry", AppTestKit.idleUntil(() -> list(works) != null));
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(list(works).getChildAt(0));
        AppTestKit.idleFor(300);
        UserDraftActivity drafts = AppTestKit.follow(works, UserDraftActivity.class);
        // Draws a frame on each poll because the refresh starts only during drawing; a count of
        // exactly 1 means the seeded order is the only draft.
        assertTrue("cloud draft listed", AppTestKit.idleUntil(() -> {
            frame(drafts);
            return drafts.getTotalCount() == 1 && list(drafts) != null;
        }));

        click(drafts, R.id.tv_options);        // edit
        click(drafts, R.id.ctvSelectAll);
        // Clears recorded dialogs so getLatestDialog returns the confirmation opened by the delete
        // click and not an earlier dialog.
        ShadowDialog.reset();
        click(drafts, R.id.ctvDeleteSelected);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        // contains compares maps by equality, so this passes once the server has removed the
        // seeded order from its table.
        assertTrue("order discarded", AppTestKit.idleUntil(() -> !server.store().table("orders").contains(order)));
        assertTrue("list empty", AppTestKit.idleUntil(() -> drafts.getTotalCount() == 0));
    }
}
