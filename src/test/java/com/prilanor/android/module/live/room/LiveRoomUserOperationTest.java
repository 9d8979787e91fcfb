/*
 * Checks that the anchor can invite a listener from that listener's card. The test signs in as the
 * anchor and adds a second user to the users table and to the live's online list. It then grants
 * the host's permissions, registers two cameras, and goes home, then to the group chat by its
 * link, then through the live notice bar into the room. From the room it opens the online list,
 * then the listener's card, then the card's more menu. Tapping the manage row must make the server
 * store an invite event naming the listener, and roomEvents finds that event by decoding the
 * server's stored IM messages.
 */
package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.common.dialog.LiveUserOperationDialog;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Host moderation: the anchor opens a listener's card from the online list -> more -> 邀请上麦. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomUserOperationTest {
    /**
     * Id of the listener who is added to the users table and the online list; the invite event is
     * matched by containing this id.
     */
    private static final String OTHER = "5f00000000000000000000aa";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so store edits made in one test do not reach another.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The server's room messages of this event type, decoded. */
    private List<String> roomEvents(String eventType) {
        // Collects every decoded payload whose JSON text holds "eventType":"<type>" with no space
        // around the colon, so the match is on text, not parsed fields; for "live.mike.invite" it
        // looks for "eventType":"live.mike.invite".
        List<String> out = new ArrayList<>();
        // The server keeps adding messages while the app runs, so the table is walked while
        // holding the store's monitor.
        synchronized (server.store()) {
            for (Map<String, Object> m : server.store().table("im_messages")) {
                // Each stored message is read as carrying an elems list of maps; elements without
                // a data entry are skipped.
                for (Object e : (List<?>) m.get("elems")) {
                    Object data = ((Map<?, ?>) e).get("data");
                    if (data == null) continue;
                    // data is Base64 text of UTF-8 JSON; Base64.getDecoder throws
                    // IllegalArgumentException on anything that is not Base64.
                    String json = new String(Base64.getDecoder().decode(String.valueOf(data)), StandardCharsets.UTF_8);
                    if (json.contains("\"eventType\":\"" + eventType + "\"")) out.add(json);
                }
            }
        }
        return out;
    }

    @Test
    public void theAnchorInvitesAListenerFromHisCard() throws Exception {
        // Signs in as the live's anchor, whose account id the last assertion checks again after
        // the card showed another user.
        AppTestKit.signIn(server, "13800000002"); // 阿木, whose live is running
        // The added user has a name but an empty avatar, so only the name is there for the online
        // list to show.
        server.store().table("users").add(Store.map("id", OTHER, "name", "路人甲", "avatar", ""));
        Map<String, Object> live = server.store().byId("lives", LiveRoomTest.LIVE);
        // Posting the live to the group is what puts the live notice bar in that group's chat.
        live.put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        // A mutable copy, because List.of is immutable and any add or remove on the stored online
        // list would throw UnsupportedOperationException.
        live.put("onlineUserIds", new ArrayList<>(List.of(OTHER)));
        // The host's room needs the camera as well as the microphone, unlike an audience that asks
        // for the microphone alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Registers camera ids 0 and 1 with facing set to the id, that is CAMERA_FACING_BACK and
        // CAMERA_FACING_FRONT.
        for (int id = 0; id < 2; id++) { // the host's room prepares its camera
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + LiveRoomTest.GROUP);
        // A queued ActAppLoading start is consumed and the wait continues; the wait ends only when
        // some other activity is queued, and follow then takes it.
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
        // The anchor seat being shown tells that the room has finished building its host layout.
        assertTrue(AppTestKit.idleUntil(() -> room.findViewById(R.id.flAnchorSeat) != null && room.findViewById(R.id.flAnchorSeat).isShown()));

        // the online list -> 路人甲's row -> his card
        ShadowDialog.reset();
        AppTestKit.click(room, R.id.tv_audience_count);
        // The online list fills in after the server answers, so the wait is for the listener's
        // name, not just for the dialog.
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("路人甲")));
        Dialog online = ShadowDialog.getLatestDialog();
        // findFirst().get() would throw NoSuchElementException without a matching TextView; the
        // wait above has already seen the name.
        View name = AppTestKit.views(online.getWindow().getDecorView(), android.widget.TextView.class).stream()
                .filter(t -> "路人甲".equals(String.valueOf(t.getText()))).findFirst().get();
        AppTestKit.tap(name); // (the row's name and avatar open the card)
        // The card is told apart from the online list by identity and by its more icon being
        // shown.
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != online && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_user_info_more) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_user_info_more).isShown()));
        Dialog card = ShadowDialog.getLatestDialog();

        // more -> the manage menu: the anchor's row 邀请上麦 -> the server tells 路人甲 he is invited
        AppTestKit.tap(card.findViewById(R.id.iv_user_info_more));
        // A one-element array lets the wait's lambda hand the found menu out, since a lambda
        // cannot assign a local.
        LiveUserOperationDialog[] menu = new LiveUserOperationDialog[1];
        assertTrue(AppTestKit.idleUntil(() -> (menu[0] = AppTestKit.shown(room, LiveUserOperationDialog.class)) != null
                && menu[0].getView() != null && menu[0].getView().findViewById(R.id.tvManage).isShown()));
        // The texts passed as the message show what the menu held if the report row is missing.
        assertTrue(AppTestKit.texts(menu[0].getView()).toString(), AppTestKit.texts(menu[0].getView()).contains("举报"));
        AppTestKit.tap(menu[0].getView().findViewById(R.id.tvManage));
        // The invite goes to the server as a room message, so success is checked in the stored
        // im_messages rather than on screen.
        assertTrue(AppTestKit.idleUntil(() -> roomEvents("live.mike.invite").stream().anyMatch(j -> j.contains(OTHER))));
        // The menu must close by itself once the invite is sent.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.shown(room, LiveUserOperationDialog.class) == null));
        // (the card showed 路人甲's profile; the signed-in account is still 阿木)
        assertEquals("5f0000000000000000000002", com.prilanor.android.module.config.AccountService.INSTANCE.getUser().id);
    }
}
