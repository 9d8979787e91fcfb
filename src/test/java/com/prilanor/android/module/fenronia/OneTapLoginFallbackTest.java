package com.prilanor.android.module.fenronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.AppTestKit.idleUntil;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobileActivity;
import com.prilanor.android.module.account.sign.ui.LoginByPwActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * Issue 8 job 9: "phone login" in the login dialog asks the carrier SDK for the phone number (one-tap login); the
 * carriers can't be reached (stand-in answers failure), so the app opens the manual login screen, not the one-tap one.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginFallbackTest {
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
    public void carrierUnavailableFallsBackToManualLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainFrameActivity main = AppTestKit.startApp();
        ShadowDialog.reset();
        main.dispatchActivity(ChangeMobileActivity.class, null); // a screen for signed-in users: the login gate
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull("login dialog", login.findViewById(R.id.flLoginPhone));
        shadowOf(main).clearNextStartedActivities();

        DebouncedClickListener.enabled = true;
        login.findViewById(R.id.flLoginPhone).performClick();
        Intent[] next = new Intent[1];
        assertTrue("a login screen opens", idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(LoginByPwActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue("dialog closed", !login.isShowing());
    }
}
