/*
 * Checks that a WeChat "show message" request carrying an app link reaches the app's WeChat entry
 * activity and opens that link. Each test starts a stub server first, and teardown closes the
 * app's activities before stopping that server. The test starts the main frame and packs the
 * request into a Bundle. It then sends the request through the SDK's MMessageActV2 channel to this
 * app's package. The intent recorded by that send is built into a WXEntryActivity, which must
 * finish and leave the main frame following the link to the about screen.
 */
package com.selvinor.SelneLio.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testkit.AppTestKit;

/** WeChat entry: a card of the app shown in WeChat and tapped there opens its link in the running app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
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
    public void showMessageFromWeChatOpensItsLink() {
        // The main frame must already be running, because the link is followed from it later.
        MainFrameActivity main = AppTestKit.startApp();
        // what WeChat sends: a "show message" request whose messageExt is the app's link, through the SDK's own channel
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "selnelio://selnelio.cc/setting/about";
        WXMediaMessage message = new WXMediaMessage(ext);
        message.title = "关于";
        message.messageExt = ext.extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendreq?appid=";
        // Under Robolectric the started intent is recorded rather than launched, so the next line
        // reads it back.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        // The token extra is put on the recorded intent before the entry activity is built from
        // it.
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        WXEntryActivity entry = AppTestKit.keep(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat)).setup().get();
        // Lets the entry activity handle the request and finish before the checks below.
        AppTestKit.idleFor(300);
        assertTrue("entry closed", entry.isFinishing());
        assertNotNull(AppTestKit.follow(main, AboutAppActivity.class));
    }
}
