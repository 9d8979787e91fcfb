package com.prilanor.android.module.setting.ui.teenagers;

import static testkit.AppTestKit.click;
import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.CommonSettingActivity;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.prilanor.android.module.setting.ui.SettingCenterActivityTest;
import com.selvinor.SelneLio.model.Muser;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Teenager mode: set a password and lock (v2/user/child/lock/switch); a wrong password does not unlock. */
@RunWith(RobolectricTestRunner.class)
public class TeenagersModelActivityTest {
    private final TimeZone zone = TimeZone.getDefault();
    private StubServer server;
    private Muser user;
    private ActivityController<TeenagersPasswordActivity> lastPasswordPage;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        user = AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        AppTestKit.closeAll();
        server.stop();
    }

    private Map<String, Object> me() {
        return server.store().byId("users", user.id);
    }

    private static void type(TeenagersPasswordActivity page, String digits) {
        View input = page.findViewById(R.id.password_view_teenager);
        for (char c : digits.toCharArray()) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    private TeenagersModelActivity openTeenagerMode() {
        SettingCenterActivity center = SettingCenterActivityTest.openCenter();
        click(center, R.id.rlSquareSetting);
        CommonSettingActivity common = follow(center, CommonSettingActivity.class);
        click(common, R.id.rlTeenagersModel);
        TeenagersModelActivity model = follow(common, TeenagersModelActivity.class);
        TextView toggle = model.findViewById(R.id.tvSwitch);
        idleUntil(toggle::isEnabled); // the user's lock state has been loaded
        return model;
    }

    /** Taps the model screen's switch and creates the password page it starts for a result. */
    private TeenagersPasswordActivity tapSwitch(TeenagersModelActivity model) {
        AppTestKit.tap(model.findViewById(R.id.tvSwitch));
        return passwordPage(model);
    }

    /** Creates the password page that the model screen starts for a result. */
    private TeenagersPasswordActivity passwordPage(TeenagersModelActivity model) {
        // the last screen started for a result is the password page once the user's lock state has come back
        // (before that it is the model screen itself, which the common settings started for a result)
        idleUntil(() -> shadowOf(model).peekNextStartedActivityForResult() != null && TeenagersPasswordActivity.class.getName()
                .equals(shadowOf(model).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult request = shadowOf(model).getNextStartedActivityForResult();
        lastPasswordPage = AppTestKit.keep(Robolectric.buildActivity(TeenagersPasswordActivity.class, request.intent)).setup();
        return lastPasswordPage.get();
    }

    /**
     * Also: with the lock on, the app's own timer locks the user once the day's limit of use (40 minutes) is spent;
     * and the locked user goes on with the lock dialog's 确定 and the password.
     */
    @Test
    public void setPasswordTwiceLocks() throws Exception {
        // midday here, outside the night hours (22:00-6:00) that lock at once
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        TeenagersModelActivity model = openTeenagerMode();
        TextView toggle = model.findViewById(R.id.tvSwitch);
        assertFalse(toggle.isSelected());
        TeenagersPasswordActivity page = tapSwitch(model);

        type(page, "1234");
        type(page, "1234");
        idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Boolean.TRUE, me().get("hasChildLock"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        shadowOf(model).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue("shown as on", idleUntil(toggle::isSelected));
        lastPasswordPage.pause().stop().destroy(); // the finished page ends: the model screen is on top again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41));
        assertTrue("locked after the day's limit", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains(model.getString(R.string.setting_teenagers_model_dialog_text))));
        Dialog lock = ShadowDialog.getLatestDialog();
        // the 41 minutes ran on the looper's clock only: let the wall clock pass the launcher's 400 ms guard against a
        // second start of the password page (a double tap), as the person's 41 minutes do
        AppTestKit.afterClickInterval();
        AppTestKit.tap(lock.findViewById(R.id.btn_ensure));
        TeenagersPasswordActivity verify = passwordPage(model);
        assertEquals(TeenagerPWPageOpenType.TimeVerify, verify.getIntent().getSerializableExtra("openType"));
        type(verify, "1234");
        idleUntil(verify::isFinishing);
        shadowOf(model).receiveResult(verify.getIntent(), Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertTrue("unlocked", idleUntil(() -> !lock.isShowing()));
    }

    /** The digit pad keeps only digits and delete: the back key still leaves the password page. */
    @Test
    public void backLeavesPasswordPage() throws Exception {
        TeenagersPasswordActivity page = tapSwitch(openTeenagerMode());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(idleUntil(page::isFinishing));
    }

    /** Changing the password (v2/user/child/lock/edit) keeps the lock on, here and on the server. */
    @Test
    public void changePasswordKeepsLock() throws Exception {
        me().put("hasChildLock", true);
        me().put("hasChildLockPassword", true);
        server.store().table("child_lock_passwords").add(Store.map("userId", user.id, "password", "1234"));
        TeenagersModelActivity model = openTeenagerMode();
        AppTestKit.tap(model.findViewById(R.id.tv_teenager_change_password));
        TeenagersPasswordActivity page = passwordPage(model);
        assertEquals(TeenagerPWPageOpenType.Edit, page.getIntent().getSerializableExtra("openType"));

        type(page, "1234");
        TextView title = page.findViewById(R.id.tv_teenager_password_title);
        idleUntil(() -> page.getString(R.string.setting_input_new_password_title).equals(title.getText().toString()));
        type(page, "5678");
        idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        shadowOf(model).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
        lastPasswordPage.pause().stop().destroy();
        assertTrue("back to the main frame", idleUntil(model::isFinishing));
        assertEquals(Boolean.TRUE, me().get("hasChildLock"));
        assertTrue(AccountService.INSTANCE.getUser().hasChildLock);
    }

    @Test
    public void wrongPasswordDoesNotUnlock() throws Exception {
        me().put("hasChildLock", true);
        me().put("hasChildLockPassword", true);
        server.store().table("child_lock_passwords").add(Store.map("userId", user.id, "password", "1234"));
        TeenagersModelActivity model = openTeenagerMode();
        assertTrue("shown as on", ((TextView) model.findViewById(R.id.tvSwitch)).isSelected());
        TeenagersPasswordActivity page = tapSwitch(model);
        assertEquals(TeenagerPWPageOpenType.Close, page.getIntent().getSerializableExtra("openType"));

        type(page, "0000");
        AppTestKit.idleFor(2000); // the verify answer (success false) arrives
        assertFalse(page.isFinishing());
        assertEquals(Boolean.TRUE, me().get("hasChildLock"));
    }
}
