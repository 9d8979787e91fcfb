/*
 * Shows a MicGiftsRankDialog over the home screen for one live id and waits until it is showing.
 * It then checks, by object identity, that each of the three podium avatar getters returns the
 * view found in the dialog's own view under that podium's avatar id.
 */
package com.prilanor.android.module.micchat.room.gift;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The gifts rank dialog puts its top three's avatars in the podium's avatar views. */
@RunWith(RobolectricTestRunner.class)
public class MicGiftsRankDialogTest {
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
    public void thePodiumAvatarsAreTheOnesFilled() {
        MainFrameActivity main = AppTestKit.startApp();
        // The live id is the same one that LiveRoomTest uses as LIVE.
        MicGiftsRankDialog rank = new MicGiftsRankDialog(main, "6a0000000000000000000001");
        rank.show();
        assertTrue(AppTestKit.idleUntil(rank::isShowing));
        View podium = rank.getView();
        // assertSame compares identity, so a getter bound to another existing ImageView fails even
        // if that view looks the same.
        assertSame(podium.findViewById(R.id.iv_rank_first_avatar), rank.getIvRankFirstAvatar());
        assertSame(podium.findViewById(R.id.iv_rank_second_avatar), rank.getIvRankSecondAvatar());
        assertSame(podium.findViewById(R.id.iv_rank_third_avatar), rank.getIvRankThirdAvatar());
    }
}
