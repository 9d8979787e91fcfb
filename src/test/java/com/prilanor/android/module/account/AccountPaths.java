package com.prilanor.android.module.account;

import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.prilanor.android.module.account.manager.AccountManageActivity;
import com.prilanor.android.module.account.sign.ui.LoginByPwActivity;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The ways a user takes from the app's start to the account screens. */
public final class AccountPaths {
    private AccountPaths() {
    }

    /**
     * Mine -> 登录 -> the login dialog's 手机号登录 (the phone permission was granted before): the carrier can't give the
     * number, so the login screen opens.
     */
    public static LoginByPwActivity openLogin(MainFrameActivity main) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(main, R.id.navMine);
        idleFor(600);
        tap(main, R.id.btnLogin);
        return throughLoginDialog(main);
    }

    /** The login dialog shown over the screen: 手机号登录; the carrier can't give the number, so the login screen opens. */
    public static LoginByPwActivity throughLoginDialog(Activity over) {
        Dialog[] login = new Dialog[1];
        Assert.assertTrue("login dialog", idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.flLoginPhone) != null) login[0] = d;
            return login[0] != null;
        }));
        idleFor(600);
        Shadows.shadowOf(over).clearNextStartedActivities();
        tap(login[0].getWindow().getDecorView(), over.getString(R.string.account_login_by_phone));
        Assert.assertTrue("a login screen opens", idleUntil(() -> Shadows.shadowOf(over).peekNextStartedActivity() != null));
        return follow(over, LoginByPwActivity.class);
    }

    /** Mine -> 设置 -> 账号管理 (signed in). */
    public static AccountManageActivity openAccountManage(MainFrameActivity main) {
        tap(main, R.id.navMine);
        idleFor(600);
        tap(main, R.id.btnSetting2);
        SettingCenterActivity center = follow(main, SettingCenterActivity.class);
        idleFor(600);
        tap(center, R.id.rlAccountManage);
        AccountManageActivity manage = follow(center, AccountManageActivity.class);
        idleFor(600);
        return manage;
    }
}
