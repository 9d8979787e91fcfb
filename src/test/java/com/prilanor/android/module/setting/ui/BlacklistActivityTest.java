/*
 * Seeds a block row in the stub store, then walks the settings centre to common settings to the
 * blacklist, using the shared openCenter helper. It finds the list by a breadth-first search and
 * waits for a row with the unblock button. It checks the listed name, then taps unblock and waits
 * for the blocks table to empty. A second test checks that an empty table leaves no row after a
 * fixed wait.
 */
package com.prilanor.android.module.setting.ui;

import static testkit.AppTestKit.click;
import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.module.setting.R;
import com.selvinor.SelneLio.model.Muser;

import java.util.ArrayDeque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The blacklist lists the users the user blocked (v2/block) and unblocks one. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {
    /**
     * The seeded user who is blocked; the listed name comes from that user's record on the server.
     */
    private static final String BLOCKED = "5f0000000000000000000002";
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Breadth-first search that includes root: poll takes from the head and add appends to the
     * tail. It returns the shallowest RecyclerView, or null if there is none.
     */
    private static RecyclerView recyclerOf(View root) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof RecyclerView) return (RecyclerView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /**
     * Returns the first laid-out child holding a tv_blacklist view. Returns null while nothing is
     * laid out or when the list is empty.
     */
    private static View firstRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_blacklist) != null) return row;
        }
        return null;
    }

    private BlacklistActivity openBlacklist() {
        // Starts the app afresh through the static helper, then clicks through common settings.
        SettingCenterActivity center = SettingCenterActivityTest.openCenter();
        click(center, R.id.rlSquareSetting);
        CommonSettingActivity common = follow(center, CommonSettingActivity.class);
        click(common, R.id.rlBlacklist);
        return follow(common, BlacklistActivity.class);
    }

    @Test
    public void listsBlockedUserAndUnblocksOnTap() throws Exception {
        // Added before the screen opens, so the list's first load already includes the block.
        server.store().table("blocks").add(Store.map("userId", me.id, "targetId", BLOCKED));
        BlacklistActivity blacklist = openBlacklist();
        RecyclerView list = recyclerOf(blacklist.findViewById(R.id.rvData));
        assertNotNull(list);
        // The wait's result is not asserted; the assertNotNull below reports a timeout.
        idleUntil(() -> firstRow(list) != null);
        View row = firstRow(list);
        assertNotNull("the blocked user is listed", row);
        assertEquals("阿木", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        AppTestKit.tap(row.findViewById(R.id.tv_blacklist));
        // The table holds only the one seeded row, so an empty table means that block was removed.
        idleUntil(() -> server.store().table("blocks").isEmpty());
        assertTrue("unblocked on the server", server.store().table("blocks").isEmpty());
    }

    @Test
    public void emptyBlacklistShowsNoRows() throws Exception {
        BlacklistActivity blacklist = openBlacklist();
        RecyclerView list = recyclerOf(blacklist.findViewById(R.id.rvData));
        // A fixed one-second wait, since an empty list gives no event to poll for.
        AppTestKit.idleFor(1000);
        assertEquals(null, firstRow(list));
    }
}
