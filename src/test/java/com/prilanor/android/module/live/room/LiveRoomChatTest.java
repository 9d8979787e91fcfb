package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.model.Muser;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A line said in the voice room goes to the room's chat group and shows in its chat; a second one at once is held back. */
@RunWith(RobolectricTestRunner.class)
// the input sheet's one-line-per-3-seconds rule reads System.currentTimeMillis: instrumented, it reads the host's clock,
// which moves only as the test idles the app, so "at once" holds however loaded the machine is
@Config(instrumentedPackages = "com.prilanor.android.common.dialog")
public class LiveRoomChatTest {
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

    /** Taps the room's input bar and returns the input sheet it opens. */
    private static Dialog openInput(LiveRoomActivity room) {
        ShadowDialog.reset();
        AppTestKit.click(room, R.id.tvInput);
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static void say(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.etContent)).setText(text);
        AppTestKit.tap(input.findViewById(R.id.tvSend));
        shadowOf(Looper.getMainLooper()).idle(); // (the tap gate opens again once the looper runs)
    }

    @Test
    public void aLineGoesToTheRoomsChat() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001"); // 小满
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        LiveRoomActivity room = LiveRoomTest.openRoomFromTheGroupChat(AppTestKit.startApp());
        View decor = room.getWindow().getDecorView();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // that clock starts at the host's boot: the room open a while
        Dialog input = openInput(room);
        say(input, "晚上好，阿木");
        assertFalse(input.isShowing());
        // at once another line: held back (one line per 3 seconds)
        say(openInput(room), "还在吗");
        assertTrue(AppTestKit.idleUntil(() -> "你说话太快了，休息一下吧".equals(ShadowToast.getTextOfLatestToast())));

        // the first line is in the room's chat group and in the room's chat
        assertTrue(AppTestKit.idleUntil(() -> server.store().find("im_messages", "sender", me.id) != null
                && AppTestKit.texts(decor).contains("晚上好，阿木")));
        Map<String, Object> sent = server.store().find("im_messages", "sender", me.id);
        assertEquals("live_" + LiveRoomTest.LIVE, sent.get("peer"));
        assertEquals("Group", sent.get("convType"));
        AppTestKit.idleFor(500);
        assertEquals(1, server.store().table("im_messages").stream().filter(m -> me.id.equals(m.get("sender"))).count());
        assertFalse(AppTestKit.texts(decor).contains("还在吗"));
    }
}
