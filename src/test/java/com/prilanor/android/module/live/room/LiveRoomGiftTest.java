package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.model.Muser;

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

/** Issue 15 job 6: a gift in the voice room costs its coins and goes to the anchor; without coins none is sent. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGiftTest {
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
    public void theLastCoinBuysAGiftThenTheRechargeIsOffered() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001"); // 小满
        server.store().byId("users", me.id).put("coin", 1);
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        LiveRoomActivity room = LiveRoomTest.openRoomFromTheGroupChat(AppTestKit.startApp());
        View decor = room.getWindow().getDecorView();

        // the gift panel: the balance and the server's gifts, the first (小心心, 1 coin) picked
        AppTestKit.click(room, R.id.ivGift);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("我的金币:1") && AppTestKit.texts(decor).contains("小火箭")));
        AppTestKit.click(room, R.id.tvSend);

        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("我的金币:0")));
        Map<String, Object> gift = server.store().find("live_gifts", "fromUserId", me.id);
        assertEquals("g1", gift.get("giftId"));
        assertEquals("5f0000000000000000000002", gift.get("toUserId")); // 阿木
        assertEquals(0L, ((Number) server.store().byId("users", me.id).get("coin")).longValue());

        // a moment later (the panel drops taps within 300 ms of the last), with no coins left: the recharge
        // is offered and nothing is sent
        AppTestKit.idleFor(600);
        ShadowDialog.reset();
        AppTestKit.click(room, R.id.tvSend);
        assertTrue(AppTestKit.idleUntil(() -> {
            Dialog offer = ShadowDialog.getLatestDialog();
            return offer != null && AppTestKit.texts(offer.getWindow().getDecorView()).contains("金币不足\n是否前往充值？");
        }));
        assertEquals(1, server.store().table("live_gifts").size());
    }
}
