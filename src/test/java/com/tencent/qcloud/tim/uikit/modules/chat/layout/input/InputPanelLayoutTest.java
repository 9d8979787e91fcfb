/*
 * Signs in, starts the app and follows a private-chat deep link into the chat screen. It then
 * opens the input panel's emotion panel and checks that disabling the panel takes its state from
 * EMOTION back to NORMAL. Each test gets its own stub server, which tearDown stops after closing
 * the app.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.prilanor.android.module.c2c.view.activity.C2CChatActivity;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The input panel of a private chat. */
@RunWith(RobolectricTestRunner.class)
public class InputPanelLayoutTest {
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

    /** The panel disabled while the emotion panel is open (the chat's sending stopped) goes back to its closed state. */
    @Test
    public void disablingThePanelClosesTheOpenEmotionPanel() throws Exception {
        Muser me = AppTestKit.signIn(server, "13900000011");
        MainFrameActivity home = AppTestKit.startApp();
        // The receiver in the link is the signed-in user's own id, so the chat opens on this
        // account's side of the conversation.
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_private?fromUserId=5f0000000000000000000001&toUserId=" + me.id);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        C2CChatActivity chat = AppTestKit.follow(home, C2CChatActivity.class);
        // Four image views in the rvGreet list are the test's sign that the chat has finished
        // loading before the panel is touched.
        assertTrue("loaded", AppTestKit.idleUntil(() -> chat.findViewById(R.id.rvGreet) != null
                && AppTestKit.views(chat.findViewById(R.id.rvGreet), ImageView.class).size() == 4));
        InputPanelLayout panel = AppTestKit.views(chat.getWindow().getDecorView(), InputPanelLayout.class).get(0);
        // Lets the click interval pass first, so the tap on ivEmotion counts as a fresh click.
        AppTestKit.afterClickInterval();
        AppTestKit.tap(panel.ivEmotion);
        assertEquals(InputPanelState.EMOTION, panel.getState());

        // Only the resulting state is checked here; the null argument plays no part in the
        // assertion.
        panel.disablePanel(null);
        assertEquals(InputPanelState.NORMAL, panel.getState());
    }
}
