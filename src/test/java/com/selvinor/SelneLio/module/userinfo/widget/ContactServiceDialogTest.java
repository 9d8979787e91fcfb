/*
 * Sets feedback_text in the server's configs document, signs in, opens the Mine tab and taps the
 * service button. It then expects a showing dialog whose tv_content holds exactly that text and
 * which has a tv_focus button. The dialog is read straight after the click, with no idling.
 */
package com.selvinor.SelneLio.module.userinfo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** "customer service" on the Mine tab shows the contact dialog with the service text of the app's config. */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceDialogTest {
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
    public void serviceShowsContactDialog() {
        // The asserted text is exactly this value, so the dialog must take it from the server
        // config.
        server.store().doc("configs").put("feedback_text", "客服微信 selnelio01");
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        // Reset right before the click, so the latest dialog can only be the one this click opens.
        ShadowDialog.reset();
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnService);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("contact dialog shown", dialog != null && dialog.isShowing());
        // the contact dialog (its text view and "follow us" button)
        assertEquals("客服微信 selnelio01", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.tv_focus));
    }
}
