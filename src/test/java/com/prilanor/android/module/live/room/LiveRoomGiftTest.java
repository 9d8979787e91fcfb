package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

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

/** The gift chosen in the voice room costs its coins and goes to the anchor; one the user can't afford offers the recharge. */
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

    /** Taps the gift of this name in the panel (a moment after the last tap: the panel drops taps within 300 ms). */
    private static void pick(View decor, String name) {
        AppTestKit.idleFor(600);
        View row = AppTestKit.views(decor.findViewById(R.id.rvGifts), TextView.class).stream()
                .filter(t -> name.contentEquals(t.getText())).findFirst().get();
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        AppTestKit.tap(row);
        AppTestKit.idleFor(600);
    }

    @Test
    public void theChosenGiftIsSentThenTheRechargeIsOffered() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001"); // 小满
        server.store().byId("users", me.id).put("coin", 10);
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        LiveRoomActivity room = LiveRoomTest.openRoomFromTheGroupChat(AppTestKit.startApp());
        View decor = room.getWindow().getDecorView();

        // the gift panel: the balance and the server's gifts; 棒棒糖 (10 coins) chosen and sent
        AppTestKit.click(room, R.id.ivGift);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("我的金币:10") && AppTestKit.texts(decor).contains("小火箭")));
        pick(decor, "棒棒糖");
        AppTestKit.click(room, R.id.tvSend);

        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("我的金币:0")));
        Map<String, Object> gift = server.store().find("live_gifts", "fromUserId", me.id);
        assertEquals("g2", gift.get("giftId"));
        assertEquals("5f0000000000000000000002", gift.get("toUserId")); // 阿木
        assertEquals(0L, ((Number) server.store().byId("users", me.id).get("coin")).longValue());

        // 小火箭 (99 coins) with none left: nothing is sent, the recharge is offered and opens the coin page
        pick(decor, "小火箭");
        ShadowDialog.reset();
        AppTestKit.click(room, R.id.tvSend);
        Dialog[] offer = new Dialog[1];
        assertTrue(AppTestKit.idleUntil(() -> (offer[0] = ShadowDialog.getLatestDialog()) != null
                && AppTestKit.texts(offer[0].getWindow().getDecorView()).contains("金币不足\n是否前往充值？")));
        assertEquals(1, server.store().table("live_gifts").size());
        AppTestKit.tap(offer[0].findViewById(R.id.btn_yes));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(room).peekNextStartedActivity() != null));
        assertEquals(VipCoinRechargeActivity.class.getName(), shadowOf(room).peekNextStartedActivity().getComponent().getClassName());
    }
}
