/*
 * Checks that a screen meant for a signed-in user, asked for while nobody is signed in, is not
 * opened and that the login dialog appears instead. The app starts without any signIn call. The
 * dialog record is cleared and the main frame dispatches ChangeMobileActivity. Then the next
 * started intent and the latest dialog are inspected.
 */
package com.prilanor.android.module.account.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;

import android.app.Dialog;
import android.content.Intent;

import com.prilanor.android.module.account.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.prilanor.android.module.account.sign.ui.ChangeMobileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * A screen marked for a signed-in user (change phone, tagged USER and SIGN) asks a signed-out user to log in first
 * (DialogLogin through LoginAPI.login), and the screen does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        DebouncedClickListener.enabled = true;
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedOutUserScreenAsksToLogIn() {
        MainFrameActivity main = AppTestKit.startApp();
        // Clears the recorded dialogs, so getLatestDialog below can only return one shown after
        // the dispatch.
        ShadowDialog.reset();
        main.dispatchActivity(ChangeMobileActivity.class, null);
        idleFor(300);
        Intent next = AppTestKit.next(main);
        // Passes when nothing was started or when the started intent names another class. The null
        // test comes first, so getComponent is read only on a real intent.
        assertTrue("change-phone screen not opened while signed out: " + next,
                next == null || !ChangeMobileActivity.class.getName().equals(next.getComponent().getClassName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("login dialog shown", dialog);
        assertTrue(dialog.isShowing());

        // The flLoginPhone view tells the login dialog apart from any other dialog that might be
        // latest.
        assertNotNull("it is the login dialog", dialog.findViewById(R.id.flLoginPhone));
    }
}
