/*
 * Robolectric test that makes the signed-in user collect two topics in the server's topics table
 * and then walks Mine -> collections into CollectActivity. One topic is the first seeded one, and
 * the other is a short video marked isDeleted. The test checks that the list binds rows, and that
 * the deleted entry shows a 删除 text beside a cover in the same row. It then checks that tapping 删除
 * takes the user's id off that topic's favoritedBy list and takes the entry off the screen. Last,
 * it checks that the back control finishes the page. Each test gets a fresh server in setUp, and
 * tearDown closes the app before stopping that server.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** "collections" on the Mine tab opens the user's collected templates (v3/template/collect/users/{id}). */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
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

    /** Also: 删除 on a collected video that was deleted takes it off the list and off the server's collections. */
    @Test
    public void mineOpensCollections() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001");
        // Putting the user's id into favoritedBy on the first seeded topic is what turns it into a
        // collected template.
        Map<String, Object> topic = server.store().table("topics").get(0);
        List<Object> by = new ArrayList<>();
        by.add(me.id);
        topic.put("favoritedBy", by);
        // The deleted video gets its own copy of the list, so removing the user from it later
        // leaves the first topic's list untouched.
        Map<String, Object> gone = Store.map("id", "6f00000000000000000000d1", "resourceType", "shortVideo",
                "shortVideo", Store.map("isDeleted", true), "favoritedBy", new ArrayList<>(by));
        server.store().table("topics").add(gone);
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnCollection);
        CollectActivity collect = AppTestKit.follow(main, CollectActivity.class);
        // Passes only when some RecyclerView has an adapter with items and at least one laid-out
        // child, so rows are actually bound on screen, not just loaded.
        assertTrue("collected template listed", AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(collect.getWindow().getDecorView(), RecyclerView.class)) {
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0) return true;
            }
            return false;
        }));

        assertTrue("the deleted video listed with 删除", AppTestKit.idleUntil(() -> AppTestKit.views(collect.getWindow()
                .getDecorView(), TextView.class).stream().anyMatch(t -> t.isShown() && t.getText().toString().endsWith("删除"))));
        int[] cover = new int[2], deleted = new int[2];
        collect.findViewById(R.id.ivCover).getLocationInWindow(cover);
        collect.findViewById(R.id.tvException).getLocationInWindow(deleted);
        // Same top y and a smaller x for the cover mean the cover and the deleted entry's label
        // sit side by side in one row.
        assertTrue("covers lie several to a row", cover[1] == deleted[1] && cover[0] < deleted[0]);
        AppTestKit.tapLink(collect.getWindow().getDecorView(), "删除");
        // Polls the very map that was added to the store, so this passes only if the server edits
        // that stored entry in place.
        assertTrue("no longer collected", AppTestKit.idleUntil(() -> !((List<?>) gone.get("favoritedBy")).contains(me.id)));
        assertTrue("off the list", AppTestKit.idleUntil(() -> AppTestKit.views(collect.getWindow().getDecorView(), TextView.class)
                .stream().noneMatch(t -> t.isShown() && t.getText().toString().endsWith("删除"))));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(collect, R.id.tvBack);
        assertTrue("the back control closes the page", AppTestKit.idleUntil(collect::isFinishing));
    }
}
