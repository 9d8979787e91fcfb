/*
 * Tests the privacy and push switches, read from and written to the user's configs map in the stub
 * store. Each test signs in, and openCenter starts the app and walks to the settings centre, then
 * to common settings. The privacy test turns download permission off through a confirm dialog and
 * waits for the server to hold false. The push test replaces configs before the screen opens,
 * checks the switch shows off, and checks that a tap stores true. Other test classes reuse
 * openCenter, which is public and static.
 */
package com.prilanor.android.module.setting.ui;

import static testkit.AppTestKit.click;
import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.widget.SwitchCompat;

import com.prilanor.android.module.setting.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Settings centre -> common settings -> privacy settings, read and written through v2/user/configs. */
@RunWith(RobolectricTestRunner.class)
public class SettingCenterActivityTest {
    private StubServer server;
    /**
     * The signed-in user, whose row in the users table holds the configs map.
     */
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The app's start, the "Mine" tab, its settings button: the settings centre. */
    public static SettingCenterActivity openCenter() {
        widget.click.DebouncedClickListener.enabled = true; // static click gate; its reset died with the last test's looper
        MainFrameActivity main = AppTestKit.startApp();
        // The idle between the two clicks gives the Mine tab time to show its settings button.
        click(main, R.id.navMine);
        AppTestKit.idleFor(500);
        click(main, R.id.btnSetting2);
        return follow(main, SettingCenterActivity.class);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> configs() {
        // Unchecked cast of the configs entry in the user's row.
        return (Map<String, Object>) server.store().byId("users", me.id).get("configs");
    }

    private CommonSettingActivity openCommonSettings() {
        SettingCenterActivity center = openCenter();
        click(center, R.id.rlSquareSetting);
        return follow(center, CommonSettingActivity.class);
    }

    @Test
    public void privacySwitchOffAsksThenSavesOnServer() throws Exception {
        CommonSettingActivity common = openCommonSettings();
        click(common, R.id.rlPrivacy);
        PrivacySettingActivity privacy = follow(common, PrivacySettingActivity.class);

        SwitchCompat allow = privacy.findViewById(R.id.switchAllowDownload);
        // The poll's result is not asserted; the assertTrue below reports a timeout.
        idleUntil(allow::isChecked); // the server's configs say true
        assertTrue(allow.isChecked());

        AppTestKit.tapAt(allow);
        // The confirmation must be the last dialog created by the switch tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("confirmation asked", dialog);
        AppTestKit.tap(dialog.findViewById(R.id.btn_yes));
        // Boolean.FALSE.equals stays false while the key is missing, instead of throwing.
        idleUntil(() -> Boolean.FALSE.equals(configs().get("allowDownloadMyTimeline")));
        assertEquals(Boolean.FALSE, configs().get("allowDownloadMyTimeline"));
    }

    @Test
    public void pushSwitchShowsAndSavesServerConfig() throws Exception {
        configs(); // seeds the defaults (enablePush true)
        // Copied into a LinkedHashMap so the stored map stays mutable, unlike the one Map.of
        // returns.
        server.store().byId("users", me.id).put("configs", new java.util.LinkedHashMap<>(Map.of(
                "enablePush", false, "privateLetter", "all", "personalizedService", true, "allowDownloadMyTimeline", true)));
        CommonSettingActivity common = openCommonSettings();
        SwitchCompat push = common.findViewById(R.id.switchPush);
        // Waits until the server's false has reached the switch, which starts out checked before
        // the configs load.
        idleUntil(() -> !push.isChecked());
        assertTrue(!push.isChecked());

        AppTestKit.tapAt(push);
        idleUntil(() -> Boolean.TRUE.equals(configs().get("enablePush")));
        assertEquals(Boolean.TRUE, configs().get("enablePush"));
    }
}
