/*
 * Drives the app from launch into the internal browser on h5/vip.html. It takes the
 * CommonWebBridge registered on the WebView under the name selnelio and calls buyGoods twice with
 * the same order JSON. Before launch, the server's configs document is seeded with WeChat on and
 * Alipay off. Before the second call, support_wx_payment is set to 0 directly on the config object
 * ConfigService holds. The outcome is read from the WebView shadow's last loaded URL, from the
 * latest toast, and from the server's orders table.
 */
package app.webview.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selvinor.SelneLio.service.CommonService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.webview.ui.ActInternalBrowser;
import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The web page's buy (JS bridge buyGoods -> PayOrderTask): the pay channel is the one the config
 * enables. WeChat alone: the WeChat stand-in is not installed, so the user is told and the page hears the order
 * failed (orderPayCallback(0)); no channel enabled: refused with the code's message. No order is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayOrderTest {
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
    public void buyFollowsTheConfiguredChannel() {
        server.store().doc("configs").put("support_wx_payment", 1);
        server.store().doc("configs").put("support_alipay", 0);
        MainFrameActivity main = AppTestKit.startApp();
        // Buying waits until the config from the server has been read, judged by support_alipay
        // being 0; before then the bridge could act on a config without the seeded values.
        assertTrue("config read", AppTestKit.idleUntil(() -> ConfigService.INSTANCE.getConfig().support_alipay == 0));
        CommonService.INSTANCE.forwardUri(main, server.baseUrl() + "h5/vip.html");
        ActInternalBrowser browser = AppTestKit.follow(main, ActInternalBrowser.class);
        // The WebView appears only after the browser activity has built its views, so the test
        // idles until the decor view contains one before taking the first.
        AppTestKit.idleUntil(() -> !AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        WebView web = AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        // The bridge object is taken from the shadow's registered JavaScript interfaces, under the
        // same name the page calls.
        CommonWebBridge bridge = (CommonWebBridge) shadowOf(web).getJavascriptInterface("selnelio");
        String order = "{\"goodsId\":\"vip_month\",\"price\":\"18\"}";

        bridge.buyGoods(order);
        assertTrue("page told the order failed",
                AppTestKit.idleUntil(() -> "javascript:orderPayCallback(0)".equals(shadowOf(web).getLastLoadedUrl())));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // The second buy reads this changed field from the same config object, with no new server
        // read, so both channels now count as off.
        ConfigService.INSTANCE.getConfig().support_wx_payment = 0;
        bridge.buyGoods(order);
        // The toast comes from work run while idling, so the test waits for its text rather than
        // reading it at once.
        assertTrue("no channel: refused", AppTestKit.idleUntil(() -> "暂时无法开通会员，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // Every stored order must have a state other than succeed; an empty orders table also
        // passes.
        for (Map<String, Object> o : server.store().table("orders")) assertTrue(!"succeed".equals(String.valueOf(o.get("state"))));
    }
}
