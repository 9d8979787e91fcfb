/*
 * Tests joining a paid classroom from a link. Each test signs in, writes the user's coin balance
 * straight into the stub store, starts the app and dispatches the classroom link through
 * CommonService.forwardUri, then follows to the introduction screen and taps start. With 50 coins
 * against a price of 30, the pay dialog leads to a join. The test then checks the server's member
 * list, the server balance, the app's cached balance and the classroom home. With 10 coins, a
 * top-up wall lists the coin packages and closes.
 */
package com.prilanor.android.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A classroom link opens its introduction; paying its coins joins it and opens the classroom's home. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeTest {
    /**
     * The same seeded classroom id that SchoolOwnerLinkTest uses.
     */
    private static final String CLASSROOM = "7c0000000000000000000001"; // 小满的剪辑课堂, 30 coins, in the server's seed
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // No sign-in here: each test signs in itself so it can set that user's coins before the
        // app starts.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void payingCoinsJoinsTheClassroomAndOpensItsHome() throws Exception {
        Muser me = AppTestKit.signIn(server, "13900000013");
        // Written before startApp, so the introduction and the pay dialog read a balance of 50.
        server.store().byId("users", me.id).put("coin", 50);
        MainFrameActivity home = AppTestKit.startApp();

        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/classrooms/info?classroomId=" + CLASSROOM);
        // Waits until the link has started a screen from home; only then is there an activity to
        // follow.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        SchoolIntroduceActivity intro = AppTestKit.follow(home, SchoolIntroduceActivity.class);
        assertEquals("30金币 开始学习", ((TextView) intro.findViewById(R.id.btnStart)).getText().toString());

        AppTestKit.click(intro, R.id.btnStart);
        // getLatestDialog returns the most recently created dialog, so the pay dialog must be the
        // last one the click opened.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("该学堂需要支付30金币", ((TextView) pay.findViewById(R.id.tvGoldTitle)).getText().toString());
        assertEquals("(我的金币:50金币)", ((TextView) pay.findViewById(R.id.tvMyGold)).getText().toString());
        AppTestKit.tap(pay.findViewById(R.id.btnJoin));
        // The intro starts the classroom home only after the join. This wait also gives the join
        // request time to land before the store is read.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(intro).peekNextStartedActivity() != null));

        // Unchecked cast: the classroom row holds its members as a list of maps, each with a
        // userId.
        List<Map<String, Object>> members = (List<Map<String, Object>>) server.store().byId("classrooms", CLASSROOM).get("members");
        assertTrue(members.toString(), members.stream().anyMatch(m -> me.id.equals(m.get("userId"))));
        // 50 − 30 = 20. Read through Number, so an Integer or a Long in the store both compare as
        // 20L.
        assertEquals(20L, ((Number) server.store().byId("users", me.id).get("coin")).longValue());
        assertTrue("the app's balance is the one the join took from",
                AppTestKit.idleUntil(() -> com.selvinor.SelneLio.model.NativeUser.getInstance().getUser().getUserCoin() == 20));

        SchoolActivity school = AppTestKit.follow(intro, SchoolActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> {
            TextView title = school.findViewById(R.id.tvTitle);
            TextView name = school.findViewById(R.id.tvName);
            // Null-checked on every poll, since the classroom views may not exist yet while its
            // data loads.
            return title != null && "小满的剪辑课堂".contentEquals(title.getText())
                    && name != null && name.getText().toString().startsWith("小满 · 2人已加入");
        }));
        // the dynamics: the videos handed in to the works of the classroom's group
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(school.getWindow().getDecorView()).contains("第一课作业：拍一段开场白")));
    }

    /** With fewer coins than the classroom costs, 开始学习 opens the coin top-up wall: the price, the balance and the server's coin packages. */
    @Test
    public void tooFewCoinsOpenTheTopUpWall() {
        Muser me = AppTestKit.signIn(server, "13900000013");
        // 10 coins is below the price of 30, so start opens the top-up wall instead of the pay
        // dialog.
        server.store().byId("users", me.id).put("coin", 10);
        MainFrameActivity home = AppTestKit.startApp();

        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/classrooms/info?classroomId=" + CLASSROOM);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        SchoolIntroduceActivity intro = AppTestKit.follow(home, SchoolIntroduceActivity.class);
        AppTestKit.click(intro, R.id.btnStart);
        Dialog topUp = ShadowDialog.getLatestDialog();
        View wall = topUp.getWindow().getDecorView();
        // Polls for the three coin packages, since they arrive from the server after the wall is
        // shown.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(wall).containsAll(Arrays.asList("60金币", "300金币", "980金币"))));
        // The wall's wording differs from the pay dialog's: 课堂 instead of 学堂, and a bare balance
        // without brackets or unit. The message lists every text found, to ease diagnosis.
        assertTrue(AppTestKit.texts(wall).toString(), AppTestKit.texts(wall).containsAll(Arrays.asList("该课堂需要支付30金币", "我的金币:10")));
        AppTestKit.tap(topUp.findViewById(R.id.ivClose));
        // isShowing turns false once the close button dismisses the wall.
        assertTrue("the close button closes the wall", AppTestKit.idleUntil(() -> !topUp.isShowing()));
    }
}
