/*
 * Follows a group's apply link as a user outside the group. The common service routes the link
 * from the home activity to the invite-data page, which loads the group's name and inviter line
 * from the stub server. After the user types a message and presses enter, the case waits for that
 * page to start the audit page and finish. It then checks that the server stored an
 * apply_join_group action message with the typed text, addressed to the owner's id.
 */
package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.module.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A group's apply link (someone outside asks to join); one link case per class (the router's statics outlive a case). */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteApplyTest {
    /**
     * The seeded group id; both the link and the store lookups use it.
     */
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群 of 小满
    private StubServer server;
    private Muser me;
    private MainFrameActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // The user must not be a member, so the link shows the apply form.
        me = AppTestKit.signIn(server, "13900000015"); // not in the group
        home = AppTestKit.startApp();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void applyingSendsTheWordsToTheOwnerAndWaitsForTheAudit() {
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group/apply?groupId=" + GROUP);
        // forwardUri starts the page asynchronously, so a started intent must be queued before
        // follow has anything to take.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupInviteDataActivity page = AppTestKit.follow(home, GroupInviteDataActivity.class);
        View decor = page.getWindow().getDecorView();
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("旅行短片交流群")
                && AppTestKit.texts(decor).contains("小满 邀请你加入")));

        AppTestKit.type(page, R.id.edtContent, "想学拍旅行短片");
        AppTestKit.click(page, R.id.btnEnter);

        // the server stores the message before it answers; the page goes on once the answer is back
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null && page.isFinishing()));
        Intent next = AppTestKit.next(page);
        assertEquals(GroupAuditActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> apply = server.store().find("chat_group_action_msgs", "userId", me.id);
        assertEquals("apply_join_group", apply.get("actType"));
        assertEquals("想学拍旅行短片", apply.get("message"));
        // The owner's id in the seed, so the request goes to the owner and not back to the
        // applicant.
        assertEquals("5f0000000000000000000001", apply.get("toUserId"));
    }
}
