/*
 * Checks the linked-accounts screen against a StubServer and the device's package list. The test
 * installs a QQ package, signs in and adds a non-main QQ row to sns_accounts. It opens the screen
 * through account management and reads the switch states once the list has loaded. It then unlinks
 * QQ through the select dialog and the confirm, and waits until both the server row and the switch
 * are gone.
 */
package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.manager.AccountManageActivity;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Mine -> 设置 -> 账号管理 -> 账号绑定: the list comes from user/account; a linked QQ is
 * unlinked through the select dialog and the confirm; WeChat (not installed here) is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {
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

    /**
     * Starts a fresh app and walks to the bind screen; the test calls it after signIn and after
     * adding the sns row, so the screen's load sees both.
     */
    private BindAccountActivity openLinked() {
        AccountManageActivity manage = AccountPaths.openAccountManage(AppTestKit.startApp());
        tap(manage, manage.getString(R.string.account_manage_bind));
        return AppTestKit.follow(manage, BindAccountActivity.class);
    }

    @Test
    public void unlinksQqAndHidesUninstalledWechat() {
        // QQ is on this phone; WeChat is not
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only the QQ package is installed, so the WeChat row is expected to be hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Muser me = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> sns = Store.map("platformName", "QQ", "userId", me.id, "openid", "qq-openid-1",
                "name", "小满QQ", "isMainAccount", false);
        // The map is kept so that the check after unlinking can look for this same row in the
        // table.
        server.store().table("sns_accounts").add(sns);

        BindAccountActivity linked = openLinked();
        // Switch 3 turns on for the QQ row added above, and that is used as the sign that the list
        // has loaded. Switch 0 is expected on for the signed-in phone and switch 1 off.
        assertTrue("list loaded", idleUntil(() -> linked.switchBtns[3].isChecked()));
        assertTrue("phone shown as linked", linked.switchBtns[0].isChecked());
        assertFalse(linked.switchBtns[1].isChecked());
        assertEquals(View.GONE, linked.findViewById(R.id.ll_wechat).getVisibility());
        assertEquals(View.VISIBLE, linked.findViewById(R.id.ll_qq).getVisibility());

        // Cleared so that the two latest-dialog lookups below find the select dialog and then the
        // confirm in that order.
        ShadowDialog.reset();
        idleFor(600);
        tap(linked, R.id.btn_bind_qq);
        Dialog select = ShadowDialog.getLatestDialog();
        tap(select.findViewById(R.id.tv_unbind));
        // A short idle lets the confirm appear before it is taken as the latest dialog.
        idleFor(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_yes));
        // contains is checked against the kept map, so this passes once that row has left the
        // table.
        assertTrue("unlinked on the server", idleUntil(() -> !server.store().table("sns_accounts").contains(sns)));
        assertTrue("switch off", idleUntil(() -> !linked.switchBtns[3].isChecked()));
    }
}
