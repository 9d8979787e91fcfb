package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.common.dialog.LiveRoomControlDialog;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.prilanor.android.module.live.close.LiveClosedActivity;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.room.LiveProviderFragment;
import com.prilanor.android.module.micchat.room.bgcover.MicBgCoverPager;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Host side: the anchor back in his running room from the group chat changes the room's background.
 * The host's room reads its camera template through the shot-template engine's stand-in that the host registers
 * (no stand-in named here). Then his menu's 关闭直播 asks first; 再播一会 keeps the live going, 结束直播
 * ends it and leads to its summary, whose numbers each have their word.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomAnchorBgTest {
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

    /** The list row (a RecyclerView's child) that holds v. */
    private static View row(View root, View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The room's menu (its top-right button), and the item of these words in it. */
    private static void tapMenu(LiveRoomActivity room, String item) {
        AppTestKit.click(room, R.id.ivAction);
        LiveRoomControlDialog[] menu = new LiveRoomControlDialog[1];
        assertTrue(AppTestKit.idleUntil(() -> (menu[0] = AppTestKit.shown(room, LiveRoomControlDialog.class)) != null
                && menu[0].getView() != null && AppTestKit.texts(menu[0].getView()).contains(item)));
        AppTestKit.tap(row(menu[0].getView(), AppTestKit.views(menu[0].getView(), TextView.class).stream()
                .filter(t -> item.equals(String.valueOf(t.getText()))).findFirst().get()));
    }

    /** The shown dialog that asks whether to end the live (确定要结束直播吗？), or null. */
    private static Dialog closeAsk() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && AppTestKit.texts(d.getWindow().getDecorView()).contains("再播一会")).findFirst().orElse(null);
    }

    @Test
    public void theAnchorChangesTheBackgroundAndEndsTheLive() throws Exception {
        AppTestKit.signIn(server, "13800000002"); // 阿木, whose live is running
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // the phone has a back and a front camera (the anchor's room keeps a camera ready)
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + LiveRoomTest.GROUP);
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(home, GroupChatActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> !AppTestKit.views(chat.getWindow().getDecorView(), LiveNoticeLayout.class).isEmpty()));
        AppTestKit.tap(AppTestKit.views(chat.getWindow().getDecorView(), LiveNoticeLayout.class).get(0));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null));
        LiveRoomActivity room = AppTestKit.follow(chat, LiveRoomActivity.class);
        View decor = room.getWindow().getDecorView();
        // his own room: the host's controls (播放音乐, the menu button) instead of 上麦
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("播放音乐") && room.findViewById(R.id.ivAction).isShown()));
        // Its 已播 counts on from the time since the live's start
        long since = java.time.Instant.now().getEpochSecond() - ((Number) server.store().byId("lives", LiveRoomTest.LIVE).get("startAt")).longValue();
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).stream().anyMatch(t -> t.startsWith("已播 "))));
        String played = AppTestKit.texts(decor).stream().filter(t -> t.startsWith("已播 ")).findFirst().get();
        long shown = 0;
        for (String part : played.substring(3).split(":")) shown = shown * 60 + Long.parseLong(part);
        assertTrue(played + ", " + since + " s since its start", Math.abs(shown - since) < 120);

        // menu -> 聊天背景: the server's backgrounds -> the second (海边)
        tapMenu(room, "聊天背景");
        MicBgCoverPager[] covers = new MicBgCoverPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (covers[0] = AppTestKit.shown(room, MicBgCoverPager.class)) != null
                && covers[0].getView() != null && covers[0].getView().isShown()
                && AppTestKit.views(covers[0].getView(), View.class).stream().filter(v -> v.getId() == R.id.iv_mic_cover).count() == 2));
        View second = AppTestKit.views(covers[0].getView(), View.class).stream().filter(v -> v.getId() == R.id.iv_mic_cover).skip(1).findFirst().get();
        AppTestKit.tap(row(covers[0].getView(), second));

        // the room's background is 海边 on the server, the picker is gone and the room shows it
        assertTrue(AppTestKit.idleUntil(() -> "live/background/b2.jpg".equals(server.store().byId("lives", LiveRoomTest.LIVE).get("backgroundUrl"))
                && AppTestKit.shown(room, MicBgCoverPager.class) == null));
        LiveProviderFragment provider = AppTestKit.shown(room, LiveProviderFragment.class);
        assertTrue(AppTestKit.idleUntil(() -> "live/background/b2.jpg".equals(provider.infoData.getBackgroundUrl())));

        // Menu -> 关闭直播 -> 再播一会 keeps the live going; 结束直播 ends it for its summary
        AppTestKit.afterClickInterval();
        tapMenu(room, "关闭直播");
        Dialog[] ask = new Dialog[1];
        assertTrue(AppTestKit.idleUntil(() -> (ask[0] = closeAsk()) != null));
        AppTestKit.tap(ask[0].getWindow().getDecorView(), "再播一会");
        assertTrue(AppTestKit.idleUntil(() -> closeAsk() == null));
        AppTestKit.idleFor(300);
        assertTrue(!room.isFinishing() && shadowOf(room).peekNextStartedActivity() == null);
        assertEquals("living", server.store().byId("lives", LiveRoomTest.LIVE).get("status"));
        AppTestKit.afterClickInterval();
        tapMenu(room, "关闭直播");
        assertTrue(AppTestKit.idleUntil(() -> (ask[0] = closeAsk()) != null));
        AppTestKit.tap(ask[0].getWindow().getDecorView(), "结束直播");
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(room).peekNextStartedActivity() != null));
        assertEquals("closed", server.store().byId("lives", LiveRoomTest.LIVE).get("status"));
        LiveClosedActivity summary = AppTestKit.follow(room, LiveClosedActivity.class);
        assertTrue(AppTestKit.idleUntil(room::isFinishing));
        // Each number of the summary has its word
        assertTrue(AppTestKit.texts(summary.getWindow().getDecorView()).containsAll(List.of("观看人数", "收到的礼物", "时长")));
    }
}
