/*
 * Drives the in-app browser end to end under Robolectric against a local stub server. Each test
 * signs in, starts the main activity, forwards a web URL through CommonService and follows the
 * ActInternalBrowser that this starts. openBrowser wraps that sequence. bridgeOf takes the
 * JavaScript interface registered on the page's WebView, and the second test calls it directly the
 * way page script would. setUp and tearDown bracket every test, so each one gets its own server
 * and starts with no open activities.
 */
package com.prilanor.android.module.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.prilanor.android.module.webview.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.webview.bridge2.CommonWebBridge;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * A web link (CommonAPI.forwardUri -> forwardWebView -> WebviewAPI.open) opens the in-app browser with
 * its web page fragment; its title bar's options reload the page and open the share sheet; the page's JS bridge
 * ("selnelio", CommonWebBridge) follows app links and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActInternalBrowserTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own instance; baseUrl()
     * prefixes every page URL loaded here.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Signing in before any activity starts means the app launches with a session.
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        // Activities close before the server stops, and JUnit runs this after every test, failing
        // ones included.
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void webLinkOpensBrowserForUrl() {
        String url = server.baseUrl() + "h5/rules.html";
        MainFrameActivity main = AppTestKit.startApp();
        // forwardUri routes the web URL to the in-app browser; follow picks up the activity that
        // call started from main.
        CommonService.INSTANCE.forwardUri(main, url);
        ActInternalBrowser browser = AppTestKit.follow(main, ActInternalBrowser.class);
        // The WebView appears only after the activity starts, so the test idles until at least one
        // is in the decor view.
        AppTestKit.idleUntil(() -> !AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        assertFalse("the browser shows a web view", AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        // The URL reaches the browser unchanged as the key_url extra, e.g. baseUrl +
        // h5/rules.html.
        assertEquals(url, browser.getIntent().getStringExtra("key_url"));
    }

    /** The browser for url, its web view shown. */
    private ActInternalBrowser openBrowser(String url) {
        MainFrameActivity main = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(main, url);
        ActInternalBrowser browser = AppTestKit.follow(main, ActInternalBrowser.class);
        // Returns only once a WebView exists, so callers can take views(...).get(0) without
        // hitting an empty list.
        AppTestKit.idleUntil(() -> !AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        return browser;
    }

    /** What the page's script reaches as window.selnelio. */
    private static CommonWebBridge bridgeOf(ActInternalBrowser browser) {
        WebView web = AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        // Robolectric's shadow keeps each object passed to addJavascriptInterface under its name
        // and returns null for an unknown name, which the test asserts against.
        return (CommonWebBridge) shadowOf(web).getJavascriptInterface("selnelio");
    }

    @Test
    public void bridgeFollowsAppLinkAndClosesPage() throws Exception {
        ActInternalBrowser browser = openBrowser(server.baseUrl() + "h5/rules.html");
        CommonWebBridge bridge = bridgeOf(browser);
        assertNotNull("the page has the app's JS bridge", bridge);

        // the title bar's options: 重新加载 reloads the page; 分享 opens the share sheet, whose 取消 closes it
        AppTestKit.tap(browser, R.id.tv_options);
        // The options menu is the newest dialog; it is kept so the later tap on 分享 goes to this
        // same instance.
        Dialog options = ShadowDialog.getLatestDialog();
        AppTestKit.tap(options.getWindow().getDecorView(), "重新加载");
        assertFalse("options closed", options.isShowing());
        WebView web = AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        // Reload is done by loading a javascript: URL rather than calling reload(), so the shadow
        // records it as the last loaded URL.
        assertEquals("javascript:window.location.reload(true)", shadowOf(web).getLastLoadedUrl());
        // Waits out the click interval so the second tap on the options button is not dropped.
        AppTestKit.afterClickInterval();
        AppTestKit.tap(browser, R.id.tv_options);
        AppTestKit.tap(options.getWindow().getDecorView(), "分享");
        // The share sheet is a different dialog, so the wait is for the latest dialog to move away
        // from options and be showing.
        assertTrue("share sheet shown", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != options && ShadowDialog.getLatestDialog().isShowing()));
        Dialog share = ShadowDialog.getLatestDialog();
        AppTestKit.tap(share.getWindow().getDecorView(), "取消");
        assertFalse("share sheet closed", share.isShowing());

        // The app-scheme link to setting/about should open AboutAppActivity on top of the browser.
        bridge.invokeUrlScheme("selnelio://selnelio.cc/setting/about");
        // A fixed idle lets the posted navigation start before follow looks for it.
        AppTestKit.idleFor(300);
        assertNotNull(AppTestKit.follow(browser, AboutAppActivity.class));

        bridge.invokePopWebview();
        AppTestKit.idleFor(300);
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
        assertTrue(browser.isFinishing());
    }
}
