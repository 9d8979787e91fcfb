package com.selvinor.SelneLio.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/** A template of the home list opens its detail; the favourite and like buttons reach the server; the
 * designer's portrait opens his page and his follow mark follows him. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailTest {
    private static final String TOPIC = "6a0000000000000000000101";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** The home's 旅行回忆录 opens its detail. */
    private VideoMergeActivity openDetail(MainFrameActivity main) {
        HomeList.tap(main, "旅行回忆录");
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        return detail;
    }

    private static boolean holds(Map<String, Object> topic, String field, String userId) {
        return topic.get(field) instanceof List && ((List<?>) topic.get(field)).contains(userId);
    }

    @Test
    public void homeTemplateOpensDetailAndFavouriteReachesServer() throws Exception {
        Muser user = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> topic = server.store().byId("topics", TOPIC);
        topic.put("favoritedBy", new ArrayList<>(List.of(user.id))); // collected before
        topic.put("brief", "九张照片拼成一段旅行短片：山顶的日出、海边的长堤、老街的小店和归途的晚霞，一张接一张，连成一段可以反复回看的旅行回忆。");
        MainFrameActivity main = AppTestKit.startApp();
        VideoMergeActivity detail = openDetail(main);
        // the long description shows its first lines and 展开, which opens the whole of it
        AppTestKit.tap(detail, "展开");
        assertTrue("description opened", AppTestKit.idleUntil(() -> ((ExpandTextView) detail.findViewById(R.id.tvIntroduction)).expanded));
        TextView collect = detail.findViewById(R.id.tvCollect);
        assertTrue("shown as collected", AppTestKit.idleUntil(() -> "已收藏".contentEquals(collect.getText())));

        AppTestKit.click(detail, R.id.llCollect);
        assertTrue(AppTestKit.idleUntil(() -> ShadowToast.showedToast("已取消收藏") && "收藏".contentEquals(collect.getText())));
        assertFalse(holds(topic, "favoritedBy", user.id));
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.llCollect);
        assertTrue(AppTestKit.idleUntil(() -> ShadowToast.showedToast("收藏成功") && "已收藏".contentEquals(collect.getText())));
        assertTrue(holds(topic, "favoritedBy", user.id));

        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.btnLike);
        assertTrue("liked", AppTestKit.idleUntil(() -> holds(topic, "likedBy", user.id)));

        // the designer (no avatar: his portrait shows its placeholder) opens his page; back, his follow mark follows him
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.ivPortrait);
        assertTrue("his page", AppTestKit.idleUntil(() -> AppTestKit.texts(detail.findViewById(R.id.personal_drawer)).contains("账号: 10002")));
        detail.onBackPressed();
        AppTestKit.afterClickInterval();
        assertTrue("offered to a non-follower", detail.findViewById(R.id.lavAttention).isShown());
        AppTestKit.click(detail, R.id.lavAttention);
        assertTrue("followed", AppTestKit.idleUntil(() -> !detail.findViewById(R.id.lavAttention).isShown() && server.store().table("follows").stream()
                .anyMatch(f -> user.id.equals(f.get("userId")) && "5f0000000000000000000002".equals(f.get("targetId")))));

        // back to the home, and the template again: it still shows liked (the like at its last frame, 0 when not liked), and
        // its designer, followed, is not offered the follow mark
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.ivBack);
        AppTestKit.idleFor(500);
        AppTestKit.afterClickInterval();
        VideoMergeActivity again = openDetail(main);
        assertTrue("shown liked", AppTestKit.idleUntil(() -> ((LocalLottieAnimationView) again.findViewById(R.id.btnLike)).getProgress() > 0));
        assertFalse("not offered to a follower", again.findViewById(R.id.lavAttention).isShown());
    }

    /**
     * The first close of the designer's page shows the detail's guide 左滑查看作者主页, read as it shows; a leftward swipe
     * across the detail then opens his page, a rightward one closes it.
     */
    @Test
    public void designersPageOpensAndClosesBySwipe() throws Exception {
        AppTestKit.signIn(server, "13800000001");
        VideoMergeActivity detail = openDetail(AppTestKit.startApp());
        android.view.View page = detail.findViewById(R.id.personal_drawer);
        androidx.drawerlayout.widget.DrawerLayout drawers = (androidx.drawerlayout.widget.DrawerLayout) page.getParent();
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.ivPortrait);
        assertTrue("his page", AppTestKit.idleUntil(() -> drawers.isDrawerOpen(page) && AppTestKit.texts(page).contains("账号: 10002")));
        detail.onBackPressed();
        AppTestKit.readWindow(); // his page slides shut and the guide shows over the detail, read as it shows
        android.view.View decor = detail.getWindow().getDecorView();
        TextView guide = AppTestKit.views(decor, TextView.class).stream().filter(t -> "左滑查看作者主页".contentEquals(t.getText())).findFirst().orElse(null);
        assertTrue("the guide read", guide != null && guide.isShown() && !AppTestKit.faintWords(decor).toString().contains("左滑查看作者主页"));
        assertTrue("the guide goes", AppTestKit.idleUntil(() -> !guide.isShown()));

        swipe(detail, 0.85f, 0.15f);
        assertTrue("his page by a leftward swipe", AppTestKit.idleUntil(() -> drawers.isDrawerOpen(page)));
        swipe(detail, 0.15f, 0.85f);
        assertTrue("closed by a rightward swipe", AppTestKit.idleUntil(() -> !drawers.isDrawerVisible(page)));
    }

    /** A finger's swipe across the middle of the screen, from and to a part of its width, through the window; then the window comes to rest. */
    private static void swipe(android.app.Activity activity, float from, float to) {
        android.view.View root = activity.getWindow().getDecorView();
        AppTestKit.readWindow(); // a person swipes a screen at rest
        float y = root.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from * root.getWidth(), y, 0));
        for (int i = 1; i <= 10; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, (from + (to - from) * i / 10) * root.getWidth(), y, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, to * root.getWidth(), y, 0));
        AppTestKit.readWindow();
    }

    /** A guest's like asks to sign in (the login dialog). */
    @Test
    public void guestLikeAsksToSignIn() throws Exception {
        AccountService.INSTANCE.clear(); // the app keeps its account in statics: a fresh start is signed out
        VideoMergeActivity detail = openDetail(AppTestKit.startApp());
        ShadowDialog.reset();
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.btnLike);
        assertTrue("sign-in asked", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.flLoginPhone) != null));
        assertNull("no like sent", server.store().byId("topics", TOPIC).get("likedBy"));
    }
}
