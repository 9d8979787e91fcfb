/*
 * Drives the Mine tab's share button against a StubServer whose configs document holds a known
 * download address. It then checks that the sheet's copy-link entry puts that address on the
 * clipboard, shows the success toast and closes the sheet. setUp seeds the address before the app
 * is started, so it is already on the server when the app asks for its configs.
 */
package com.selvinor.SelneLio.common.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The Mine tab's 分享 opens the app's share sheet (dialog_share), read on its own card; 复制链接 copies the app's link. */
@RunWith(RobolectricTestRunner.class)
public class DialogShareTest {
    private static final String DOWNLOAD = "https://app.example/download";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // The copied text is checked against this value further down, so it is seeded under the
        // configs document's download_url key.
        server.store().doc("configs").put("download_url", DOWNLOAD);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void mineShareCopiesTheAppsLink() {
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        // Clears earlier dialogs so that getLatestDialog below returns the sheet opened by
        // btnShare, not one shown on the way to the Mine tab.
        ShadowDialog.reset();
        AppTestKit.click(main, R.id.btnShare);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("share sheet", sheet != null && sheet.isShowing() && sheet.findViewById(R.id.social_view) != null);

        AppTestKit.tap(sheet.getWindow().getDecorView(), "复制链接");
        // The toast can follow queued work, so idleUntil is polled until the latest toast's text
        // matches.
        assertTrue("copied", AppTestKit.idleUntil(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast())));
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Uses contains rather than equals, because the copied text may wrap the address in other
        // words.
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains(DOWNLOAD));
        assertFalse("closed", sheet.isShowing());
    }
}
