package com.prilanor.android.module.setting.ui;

import static com.prilanor.android.module.setting.AppStart.follow;
import static com.prilanor.android.module.setting.AppStart.idleUntil;
import static com.prilanor.android.module.setting.AppStart.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.widget.SwitchCompat;

import com.prilanor.android.module.setting.AppStart;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Issue 10 job 1: settings centre -> common settings -> privacy settings, read and written through v2/user/configs. */
@RunWith(RobolectricTestRunner.class)
public class SettingCenterActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        AppStart.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> configs() {
        return (Map<String, Object>) server.store().byId("users", AppStart.USER_ID).get("configs");
    }

    private CommonSettingActivity openCommonSettings() throws Exception {
        SplashActivity app = AppStart.launch();
        SettingAPIProvider.INSTANCE.forwardCenter(app);
        SettingCenterActivity center = follow(app, SettingCenterActivity.class);
        return open(center, R.id.rlSquareSetting, CommonSettingActivity.class);
    }

    @Test
    public void privacySwitchOffAsksThenSavesOnServer() throws Exception {
        PrivacySettingActivity privacy = open(openCommonSettings(), R.id.rlPrivacy, PrivacySettingActivity.class);

        SwitchCompat allow = privacy.findViewById(R.id.switchAllowDownload);
        idleUntil(allow::isChecked); // the server's configs say true
        assertTrue(allow.isChecked());

        allow.setPressed(true);
        allow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("confirmation asked", dialog);
        dialog.findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> Boolean.FALSE.equals(configs().get("allowDownloadMyTimeline")));
        assertEquals(Boolean.FALSE, configs().get("allowDownloadMyTimeline"));
    }

    @Test
    public void pushSwitchShowsAndSavesServerConfig() throws Exception {
        configs(); // seeds the defaults (enablePush true)
        server.store().byId("users", AppStart.USER_ID).put("configs", new java.util.LinkedHashMap<>(Map.of(
                "enablePush", false, "privateLetter", "all", "personalizedService", true, "allowDownloadMyTimeline", true)));
        CommonSettingActivity common = openCommonSettings();
        SwitchCompat push = common.findViewById(R.id.switchPush);
        idleUntil(() -> !push.isChecked());
        assertTrue(!push.isChecked());

        push.setPressed(true);
        push.performClick();
        idleUntil(() -> Boolean.TRUE.equals(configs().get("enablePush")));
        assertEquals(Boolean.TRUE, configs().get("enablePush"));
    }
}
