package com.prilanor.android.module.setting.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.prilanor.android.httpcommon.DebugConfig;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.NativeData;
import com.prilanor.android.module.setting.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.http.banner.UserClient;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The developer settings switch the app's host (ConfigAPI.setHost, saved in NativeData) and sign the
 * user out; an invalid address is refused. Nothing in the program opens this screen (no route, menu or click names
 * it), so the test opens it through the app's own dispatch from the main frame.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSettingActivityTest {
    private StubServer server;
    private StubServer other;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        other = StubServer.start(port); // a second server: the host to switch to
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        other.stop();
        server.stop();
    }

    private DevSettingActivity openDevSettings() {
        MainFrameActivity main = AppTestKit.startApp();
        DevSettingActivity dev = AppTestKit.open(main, DevSettingActivity.class);
        // the current setting is shown: custom host (mode 3) with the host the app uses
        assertTrue(dev.hostContainer.isShown());
        assertEquals(server.baseUrl(), dev.etHost.getText().toString());
        return dev;
    }

    private static void done(DevSettingActivity dev) {
        AppTestKit.tap(dev.titleBar.findViewById(R.id.tv_options));
        AppTestKit.idleFor(200);
    }

    @Test
    public void customHostIsSavedAndUsedByNewClients() {
        DevSettingActivity dev = openDevSettings();
        String host = other.baseUrl().replaceAll("/$", "");
        AppTestKit.type(dev, R.id.selnelio_et_host, host);
        done(dev);

        DebugConfig saved = NativeData.init(RuntimeEnvironment.getApplication()).getDebugConfig();
        assertEquals(3, saved.getMode());
        assertEquals(host + "/", saved.getCustomHost());
        assertTrue(new UserClient(RuntimeEnvironment.getApplication(), null).generateAPIUrl("user/info").startsWith(other.baseUrl()));
        assertFalse("signed out for the new server", AccountService.INSTANCE.isLogin());
    }

    @Test
    public void invalidHostIsRefused() {
        DevSettingActivity dev = openDevSettings();
        ShadowDialog.reset();
        AppTestKit.type(dev, R.id.selnelio_et_host, "not a host");
        done(dev);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull("无效地址 shown", alert);
        assertTrue(AppTestKit.texts(alert.getWindow().getDecorView()).contains("无效地址"));
        assertEquals(server.baseUrl(), NativeData.init(RuntimeEnvironment.getApplication()).getDebugConfig().getCustomHost());
        assertTrue(AccountService.INSTANCE.isLogin());
        assertFalse(dev.isFinishing());
    }
}
