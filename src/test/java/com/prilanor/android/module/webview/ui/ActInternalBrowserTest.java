package com.prilanor.android.module.webview.ui;

import static com.prilanor.android.module.setting.AppStart.follow;
import static com.prilanor.android.module.setting.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prilanor.android.module.setting.AppStart;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.ArrayDeque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 10 job 6: CommonAPI.forwardWebView opens the in-app browser (ActInternalBrowser with its web page fragment) for the URL. */
@RunWith(RobolectricTestRunner.class)
public class ActInternalBrowserTest {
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

    private static WebView webViewOf(View root) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    @Test
    public void forwardWebViewOpensBrowserForUrl() throws Exception {
        String url = server.baseUrl() + "h5/rules.html";
        com.selvinor.SelneLio.splash.SplashActivity app = AppStart.launch();
        SettingAPIProvider.INSTANCE.forwardCenter(app);
        SettingCenterActivity screen = follow(app, SettingCenterActivity.class);
        CommonService.INSTANCE.forwardWebView(screen, url, "规则说明");
        ActInternalBrowser browser = follow(screen, ActInternalBrowser.class);
        View root = browser.getWindow().getDecorView();
        idleUntil(() -> webViewOf(root) != null);
        WebView web = webViewOf(root);
        assertNotNull("the browser shows a web view", web);
        assertEquals(url, browser.getIntent().getStringExtra("key_url"));
    }
}
