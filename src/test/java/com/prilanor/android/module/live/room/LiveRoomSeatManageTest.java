/*
 * Drives the host's side of seat management. The anchor signs in with a waiting seat request
 * already stored. Audio and camera permissions are granted and two cameras are registered. The
 * anchor then reaches the room through a group chat deep link and the chat's live notice. The
 * request list's pass button must mark the stored request as passed. The menu's manager dialog
 * must then switch free mic on in the stored live record.
 */
package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.common.dialog.LiveRoomControlDialog;
import com.prilanor.android.common.dialog.LiveRoomManagerDialog;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.room.bottom.LiveReqMicSeatListDialog;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Host side: the anchor lets a listener's seat request through, then opens the seats to all (free mic). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSeatManageTest {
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
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void theAnchorPassesASeatRequestAndOpensFreeMic() throws Exception {
        AppTestKit.signIn(server, "13800000002"); // 阿木, whose live is running
        // Held so that later checks read this live record as the server updates it, as the
        // free-mic check does.
        Map<String, Object> live = server.store().byId("lives", LiveRoomTest.LIVE);
        live.put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        // 小满 asked for seat 3 before the anchor came back
        Map<String, Object> apply = Store.map("id", server.store().newId(), "liveId", LiveRoomTest.LIVE,
                "userId", "5f0000000000000000000001", "name", "小满", "avatarUrl", "", "mikeNumber", 3, "status", "waiting");
        server.store().table("mike_applies").add(apply);
        // Granted in advance so that the host's room does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Registers camera ids 0 and 1 with facing 0 (back) and 1 (front), following the
        // CameraInfo constants.
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + LiveRoomTest.GROUP);
        // Any loading screen started on the way is taken off the queue and the wait goes on. The
        // wait ends only when some other activity is queued, which follow then expects to be the
        // group chat.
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
        // The anchor seat showing means the host's layout has loaded.
        assertTrue(AppTestKit.idleUntil(() -> room.findViewById(R.id.flAnchorSeat) != null && room.findViewById(R.id.flAnchorSeat).isShown()));

        // the seat requests: 小满 -> 通过 -> her request passed on the server, the row gone
        AppTestKit.click(room, R.id.flAnchorSeat);
        LiveReqMicSeatListDialog[] requests = new LiveReqMicSeatListDialog[1];
        assertTrue(AppTestKit.idleUntil(() -> (requests[0] = AppTestKit.shown(room, LiveReqMicSeatListDialog.class)) != null
                && requests[0].getView() != null && AppTestKit.texts(requests[0].getView()).contains("小满")));
        // With a single request in the list, the first pass button found is that request's.
        AppTestKit.tap(requests[0].getView().findViewById(R.id.tvPass));
        // Waits for both the stored status and the row to leave the list.
        assertTrue(AppTestKit.idleUntil(() -> "passed".equals(apply.get("status"))
                && !AppTestKit.texts(requests[0].getView()).contains("小满")));
        AppTestKit.tap(requests[0].getView().findViewById(R.id.ivClose));
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.shown(room, LiveReqMicSeatListDialog.class) == null));

        // menu -> 管理 -> 开启自由上麦: the room's seats are free on the server
        AppTestKit.click(room, R.id.ivAction);
        LiveRoomControlDialog[] menu = new LiveRoomControlDialog[1];
        assertTrue(AppTestKit.idleUntil(() -> (menu[0] = AppTestKit.shown(room, LiveRoomControlDialog.class)) != null
                && menu[0].getView() != null && AppTestKit.texts(menu[0].getView()).contains("管理")));
        AppTestKit.tap(row(AppTestKit.views(menu[0].getView(), TextView.class).stream()
                .filter(t -> "管理".equals(String.valueOf(t.getText()))).findFirst().get()));
        LiveRoomManagerDialog[] manager = new LiveRoomManagerDialog[1];
        // Free mic starts off, so the dialog shows only the open button and keeps the close button
        // gone.
        assertTrue(AppTestKit.idleUntil(() -> (manager[0] = AppTestKit.shown(room, LiveRoomManagerDialog.class)) != null
                && manager[0].getView() != null && manager[0].getView().findViewById(R.id.tvOpenFreeMic).isShown()));
        assertEquals("开启自由上麦", ((TextView) manager[0].getView().findViewById(R.id.tvOpenFreeMic)).getText().toString());
        assertEquals(View.GONE, manager[0].getView().findViewById(R.id.tvCloseFreeMic).getVisibility());
        AppTestKit.tap(manager[0].getView().findViewById(R.id.tvOpenFreeMic));
        // Boolean.TRUE.equals also handles the field being absent until the server sets it.
        assertTrue(AppTestKit.idleUntil(() -> Boolean.TRUE.equals(live.get("isFreeMike"))));
    }
}
