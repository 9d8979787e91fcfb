package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.prilanor.android.app.lifecycle.LifecycleActivity;
import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.config.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Mine -> 登录 -> 手机号登录: log in by password (seeded user 13800000001 / 123456); a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPwActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AccountService.INSTANCE.clear(); // the app keeps its account in statics: a fresh start is signed out
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    private LoginByPwActivity login(String password) {
        LoginByPwActivity a = AccountPaths.openLogin(AppTestKit.startApp());
        type(a, R.id.cetPhone, "13800000001");
        type(a, R.id.cetPw, password);
        idleFor(600); // a user's pace: the screen throttles clicks that come too fast
        if (!a.ctvAgreeBox.isChecked()) {
            // the terms unticked: 登录 shows the hint, read whole under 登录 by the tap
            tap(a, a.getString(R.string.setting_login));
            assertTrue("terms hint", a.termsPop.isShown());
            tap(a, R.id.ctvAgree);
            idleFor(600);
        }
        assertTrue("terms agreed", a.ctvAgreeBox.isChecked());
        tap(a, a.getString(R.string.setting_login));
        return a;
    }

    @Test
    public void passwordLogsIn() {
        LoginByPwActivity a = login("123456");
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        assertEquals("小满", AccountService.INSTANCE.getUser().name);
        assertTrue("login screen closed", idleUntil(a::isFinishing));
    }

    /** QQ and 微博 are on the phone: the user chooses them on the login screen. */
    @Test
    public void qqAndWeiboAreChosen() throws Exception {
        installQqAndWeibo();
        LoginByPwActivity a = AccountPaths.openLogin(AppTestKit.startApp());
        if (!a.ctvAgreeBox.isChecked()) tap(a, R.id.ctvAgree);
        chooseQqAndWeibo(a);
    }

    static void installQqAndWeibo() {
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    /**
     * Taps QQ, then 微博: the app opens each client (正在打开QQ…), whose sign-in answers cancelled (the SDK stand-ins); the
     * user stays signed out on the login screen.
     */
    static void chooseQqAndWeibo(Activity a) throws Exception {
        AppTestKit.afterClickInterval();
        tap(a, R.id.ivLoginByQQ);
        assertTrue(AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在打开QQ…"));
        assertTrue("QQ answered", idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        AppTestKit.afterClickInterval();
        tap(a, R.id.ivLoginBySina);
        assertTrue(AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在打开微博…"));
        LifecycleActivity weibo = AppTestKit.follow(a, LifecycleActivity.class);
        assertTrue("微博 answered", idleUntil(() -> weibo.isFinishing() && !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(AccountService.INSTANCE.isLogin());
        assertFalse(a.isFinishing());
    }

    /** The login screen keeps the default window flags (bit 2, pull): it slides up from the bottom. */
    @Test
    public void loginScreenSlidesUp() {
        LoginByPwActivity a = AccountPaths.openLogin(AppTestKit.startApp());
        assertEquals(R.style.ActivityPullAnimation, a.getWindow().getAttributes().windowAnimations);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginByPwActivity a = login("654321");
        // the server refuses; the screen clears the password as its error path does
        assertTrue(idleUntil(() -> ((com.prilanor.android.text.ClearableEditText) a.findViewById(R.id.cetPw)).getText().isEmpty()));
        assertFalse(AccountService.INSTANCE.isLogin());
    }
}
