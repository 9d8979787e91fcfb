/*
 * Checks that the classroom's owner, following the same link the join tests use, lands straight in
 * SchoolActivity rather than the introduction. The test waits for the title and the options
 * button, taps it to reach the manage pager, and checks the group count and the name there. It
 * then opens the member list and looks for the owner's name.
 */
package com.prilanor.android.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.school.pagers.SchoolManagePager;
import com.prilanor.android.module.school.pagers.SchoolMemberListPager;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The owner following the classroom's link lands in the classroom itself and reaches its manage pages. */
@RunWith(RobolectricTestRunner.class)
public class SchoolOwnerLinkTest {
    private static final String CLASSROOM = "7c0000000000000000000001"; // 小满的剪辑课堂, in the server's seed
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Only the server starts here; the test itself signs in as the owner.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void theOwnersLinkOpensTheClassroomAndItsManagePages() {
        AppTestKit.signIn(server, "13800000001"); // 小满, its owner
        MainFrameActivity home = AppTestKit.startApp();

        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/classrooms/info?classroomId=" + CLASSROOM);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        // Following as SchoolActivity fails if the link opened the introduction instead.
        SchoolActivity school = AppTestKit.follow(home, SchoolActivity.class);
        // Looked up once, outside the poll. The poll then waits for it to become VISIBLE, so the
        // view must exist from the start or the lambda throws.
        TextView manage = school.findViewById(R.id.tv_options);
        assertTrue(AppTestKit.idleUntil(() -> {
            TextView title = school.findViewById(R.id.tvTitle);
            return title != null && "小满的剪辑课堂".contentEquals(title.getText()) && manage.getVisibility() == View.VISIBLE;
        }));

        AppTestKit.tap(manage);
        // A one-element array lets the lambda store the pager it finds, since a lambda can only
        // capture effectively final locals.
        SchoolManagePager[] pager = new SchoolManagePager[1];
        // Waits for both the shown pager and its group count, which fills in after the manage data
        // loads.
        assertTrue(AppTestKit.idleUntil(() -> (pager[0] = AppTestKit.shown(school, SchoolManagePager.class)) != null
                && "1个".contentEquals(((TextView) pager[0].requireView().findViewById(R.id.tvGroupCount)).getText())));
        assertEquals("小满的剪辑课堂", ((TextView) pager[0].requireView().findViewById(R.id.tvName)).getText().toString());
        AppTestKit.tap(pager[0].requireView().findViewById(R.id.btnMemberManage));
        assertTrue(AppTestKit.idleUntil(() -> {
            // The result is null-checked on each poll until the member list pager is shown.
            SchoolMemberListPager members = AppTestKit.shown(school, SchoolMemberListPager.class);
            return members != null && AppTestKit.texts(members.requireView()).contains("小满");
        }));
    }
}
