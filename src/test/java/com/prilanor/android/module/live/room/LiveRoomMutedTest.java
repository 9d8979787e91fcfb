/*
 * Checks that a listener on the live's mute list is stopped on the client in two places. A chat
 * line shows the muted toast and a seat tap shows the seat-ban toast. Neither leaves a message or
 * a seat request on the server. The mute is seeded before the room opens from the group chat.
 */
package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.model.Muser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A listener the anchor muted can neither speak in the room's chat nor ask for a seat. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomMutedTest {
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

    @Test
    public void aMutedListenerIsHeldBack() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001"); // 小满
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        // A mutable copy, since a list from List.of alone cannot be changed.
        server.store().byId("lives", LiveRoomTest.LIVE).put("shutupUserIds", new ArrayList<>(List.of(me.id))); // muted by 阿木
        LiveRoomActivity room = LiveRoomTest.openRoomFromTheGroupChat(AppTestKit.startApp());
        View decor = room.getWindow().getDecorView();

        // Cleared so that the latest dialog is the input sheet and not one left from an earlier
        // step.
        ShadowDialog.reset();
        AppTestKit.click(room, R.id.tvInput);
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etContent)).setText("让我说句话");
        AppTestKit.tap(input.findViewById(R.id.tvSend));
        assertTrue(AppTestKit.idleUntil(() -> "你已被禁言，暂时无法发言".equals(ShadowToast.getTextOfLatestToast())));

        // A short idle before the next click, so it does not land too soon after the send tap.
        AppTestKit.idleFor(300);
        AppTestKit.click(room, R.id.tvAudienceSeat);
        assertTrue(AppTestKit.idleUntil(() -> "该用户已被禁麦".equals(ShadowToast.getTextOfLatestToast())));
        // Gives any late request or message time to appear before asserting that none did.
        AppTestKit.idleFor(500);
        assertFalse(AppTestKit.texts(decor).contains("申请上麦"));
        assertNull(server.store().find("im_messages", "sender", me.id));
        assertNull(server.store().find("mike_applies", "userId", me.id));
    }
}
