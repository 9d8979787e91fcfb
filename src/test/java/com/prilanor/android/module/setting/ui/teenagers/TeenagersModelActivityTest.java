package com.prilanor.android.module.setting.ui.teenagers;

import static com.prilanor.android.module.setting.AppStart.follow;
import static com.prilanor.android.module.setting.AppStart.idleUntil;
import static com.prilanor.android.module.setting.AppStart.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.setting.AppStart;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.setting.ui.CommonSettingActivity;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

/** Issue 10 job 4: teenager mode: set a password and lock (v2/user/child/lock/switch); a wrong password does not unlock. */
@RunWith(RobolectricTestRunner.class)
public class TeenagersModelActivityTest {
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

    private Map<String, Object> me() {
        return server.store().byId("users", AppStart.USER_ID);
    }

    private static void type(TeenagersPasswordActivity page, String digits) {
        View input = page.findViewById(R.id.password_view_teenager);
        for (char c : digits.toCharArray()) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    private TeenagersModelActivity openTeenagerMode() throws Exception {
        SplashActivity app = AppStart.launch();
        SettingAPIProvider.INSTANCE.forwardCenter(app);
        SettingCenterActivity center = follow(app, SettingCenterActivity.class);
        CommonSettingActivity common = open(center, R.id.rlSquareSetting, CommonSettingActivity.class);
        TeenagersModelActivity model = open(common, R.id.rlTeenagersModel, TeenagersModelActivity.class);
        TextView toggle = model.findViewById(R.id.tvSwitch);
        idleUntil(toggle::isEnabled); // the user's lock state has been loaded
        return model;
    }

    @Test
    public void setPasswordTwiceLocks() throws Exception {
        TeenagersModelActivity model = openTeenagerMode();
        TextView toggle = model.findViewById(R.id.tvSwitch);
        assertFalse(toggle.isSelected());
        toggle.performClick();
        idleUntil(() -> shadowOf(model).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(model).getNextStartedActivityForResult();
        TeenagersPasswordActivity page = Robolectric.buildActivity(TeenagersPasswordActivity.class, request.intent).setup().get();

        type(page, "1234");
        type(page, "1234");
        idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Boolean.TRUE, me().get("hasChildLock"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void wrongPasswordDoesNotUnlock() throws Exception {
        me().put("hasChildLock", true);
        me().put("hasChildLockPassword", true);
        server.store().table("child_lock_passwords").add(Store.map("userId", AppStart.USER_ID, "password", "1234"));
        AppStart.launch();
        TeenagersPasswordActivity page = Robolectric.buildActivity(TeenagersPasswordActivity.class,
                new Intent().putExtra("openType", TeenagerPWPageOpenType.Close)).setup().get();

        type(page, "0000");
        AppStart.idle(20); // the verify answer (success false) arrives
        assertFalse(page.isFinishing());
        assertEquals(Boolean.TRUE, me().get("hasChildLock"));
    }
}
