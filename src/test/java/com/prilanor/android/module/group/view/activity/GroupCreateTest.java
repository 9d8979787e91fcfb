/*
 * Drives the group-creation page against a stub server. Each case signs in a fixed phone number,
 * opens the page through the home activity, and waits for the server's categories to fill the
 * category box before it types a name and presses create. One case checks that a named group
 * reaches the server's chat_groups table with the signed-in user as creator and category c1, and
 * that the review notice then appears. The other checks that a name of spaces only brings a toast
 * and adds no row.
 */
package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Creating a chat group (the page of the deep link chat_group/create). */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    /**
     * Each case starts its own server in setUp and stops it in tearDown.
     */
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13900000012");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the page with no extras, as the deep link would, and returns only once the category
     * list has loaded. The create case expects category c1 without tapping a category, so it needs
     * this list in place first.
     */
    private GroupCreateActivity open() throws Exception {
        ActivityBase home = AppTestKit.startApp();
        // what the deep link chat_group/create does (Chat_groupParser; the scheme parsers are not in the build yet)
        home.dispatchActivity(GroupCreateActivity.class, null);
        AppTestKit.idleFor(300);
        GroupCreateActivity page = AppTestKit.follow(home, GroupCreateActivity.class);
        ViewGroup categories = page.findViewById(R.id.fbl_category);
        // Three children is the count the server's categories give here; with a different seed
        // this wait times out.
        assertTrue("categories from the server", AppTestKit.idleUntil(() -> categories.getChildCount() == 3));
        return page;
    }

    @Test
    public void createsGroupAndWaitsForReview() throws Exception {
        GroupCreateActivity page = open();
        ((EditText) page.findViewById(R.id.et_input_name)).setText("摄影交流群");
        AppTestKit.click(page, R.id.tv_create);

        // Creation runs asynchronously, so the case polls the store until the row exists, then
        // reads it again for the field checks.
        assertTrue(AppTestKit.idleUntil(() -> server.store().find("chat_groups", "name", "摄影交流群") != null));
        Map<String, Object> group = server.store().find("chat_groups", "name", "摄影交流群");
        assertEquals(me.id, group.get("creatorId"));
        // No category was tapped, so c1 is the one the page picks by itself after the list loads.
        assertEquals("c1", group.get("categoryId"));
        assertTrue("review notice shown", AppTestKit.idleUntil(() -> page.findViewById(R.id.ll_examine).getVisibility() == View.VISIBLE));
    }

    @Test
    public void blankNameIsRefused() throws Exception {
        GroupCreateActivity page = open();
        // The row count before the attempt; the same count afterwards shows the refused name
        // stored nothing.
        int groups = server.store().table("chat_groups").size();
        ((EditText) page.findViewById(R.id.et_input_name)).setText("   ");
        AppTestKit.click(page, R.id.tv_create);
        // A fixed idle rather than a poll, because the expected outcome is that nothing reaches
        // the server.
        AppTestKit.idleFor(500);
        assertEquals("话题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(groups, server.store().table("chat_groups").size());
    }
}
