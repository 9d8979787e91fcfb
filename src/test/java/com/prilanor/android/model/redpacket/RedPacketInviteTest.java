package com.prilanor.android.model.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.model.score.MScoreUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.StubServer;

/** An invite code copied to the clipboard opens the red packet page when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketInviteTest {
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13900000016");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * The user copies text, starts the app, switches away and back: the main frame's red packet service
     * (RedPacketStarter) reads the clipboard on the main frame's pause hook.
     */
    private ActivityBase copyAndStart(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", text));
        ActivityBase home = AppTestKit.startApp();
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        AppTestKit.idleFor(1500);
        return home;
    }

    /** The red packet page among the activities the home started (the start itself opens others), or null. */
    private static Intent redPacketPage(ActivityBase home) {
        for (Intent it = shadowOf(home).getNextStartedActivity(); it != null; it = shadowOf(home).getNextStartedActivity()) {
            if (RedPacketActivity.class.getName().equals(it.getComponent().getClassName())) return it;
        }
        return null;
    }

    @Test
    public void validCodeOpensRedPacketOfTheInviter() throws Exception {
        ActivityBase home = copyAndStart("来领红包 ##XM10001## 复制打开");
        Intent page = redPacketPage(home);
        assertNotNull("red packet page opened", page);
        MScoreUser inviter = (MScoreUser) page.getSerializableExtra("entity");
        assertEquals("小满", inviter.getName());
        assertEquals("XM10001", inviter.getInviteCode());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code used up", "", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unknownCodeOpensNothing() throws Exception {
        ActivityBase home = copyAndStart("##ZZ99999##");
        assertNull(redPacketPage(home));
    }

    /** On the red packet page the signed-in user opens the packet: the code is bound and the detail shows the reward. */
    @Test
    public void openingThePacketBindsTheInvite() throws Exception {
        Intent page = redPacketPage(copyAndStart("##XM10001##"));
        RedPacketActivity packet = AppTestKit.keep(Robolectric.buildActivity(RedPacketActivity.class, page)).setup().get();
        AppTestKit.idleFor(800);
        View dialog = packet.findViewById(R.id.llRedPacket);
        AppTestKit.tap(dialog.findViewById(R.id.tvConfirm));
        assertTrue("bound", AppTestKit.idleUntil(() -> server.store().find("invite_binds", "userId", me.id) != null));
        assertEquals("XM10001", server.store().find("invite_binds", "userId", me.id).get("inviteCode"));
        // the coin turns at least 1.5 s, then the detail page shows the reward (50 x 100)
        assertTrue("detail", AppTestKit.idleUntil(() -> dialog.getVisibility() == View.GONE));
        assertEquals("5000", ((TextView) packet.findViewById(R.id.tvMoney)).getText().toString());
    }
}
