/*
 * Checks the ranking in the room's online list. One other listener is seeded as online and as
 * having given the anchor 10 diamonds in gifts. The test opens the room from the group chat and
 * waits until the signed-in user is a member of the live's chat group. It then opens the list from
 * the audience count and checks that the other listener ranks above the user. It also checks the
 * user's own rank, own count and gap.
 */
package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.model.Muser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The room's online list ranks the listeners by the diamonds their gifts brought, with the user's own place below. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomOnlineTest {
    /**
     * Id of the second listener, seeded into users with a display name.
     */
    private static final String OTHER = "5f00000000000000000000a7";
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
    public void theOnlineListRanksTheListeners() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001"); // 小满
        // another listener is in the room and gave 阿木 gifts worth 10 diamonds
        server.store().table("users").add(Store.map("id", OTHER, "name", "路人甲", "avatar", ""));
        // A mutable list of online ids, since List.of alone cannot be changed.
        server.store().byId("lives", LiveRoomTest.LIVE).put("onlineUserIds", new ArrayList<>(List.of(OTHER)));
        server.store().table("live_gifts").add(Store.map("liveId", LiveRoomTest.LIVE, "fromUserId", OTHER,
                "toUserId", "5f0000000000000000000002", "giftId", "g2", "count", 1, "diamond", 10));
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        LiveRoomActivity room = LiveRoomTest.openRoomFromTheGroupChat(AppTestKit.startApp());
        // (in the room once its chat group is joined)
        assertTrue(AppTestKit.idleUntil(() -> ((List<Map<String, Object>>) server.store().byId("chat_groups", "live_" + LiveRoomTest.LIVE)
                .get("members")).stream().anyMatch(m -> me.id.equals(m.get("userId")))));

        // Cleared so that the latest dialog is the online list opened by the next click.
        ShadowDialog.reset();
        AppTestKit.click(room, R.id.tv_audience_count);
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("路人甲")));
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = AppTestKit.texts(list);
        // If the user's own row were absent, indexOf would give -1 and this would fail.
        assertTrue(texts.toString(), texts.indexOf("路人甲") < texts.indexOf("小满"));
        // Own place is second, behind the listener with 10 diamonds.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_rank_self_num)).getText().toString());
        assertEquals("0", ((TextView) list.findViewById(R.id.tv_rank_self_count)).getText().toString());
        // 10 is the other listener's 10 diamonds minus the user's own 0.
        assertEquals("10", ((TextView) list.findViewById(R.id.tv_rank_self_distance)).getText().toString());
    }
}
