package app.route.action;

import static com.prilanor.android.module.setting.AppStart.follow;
import static org.junit.Assert.assertTrue;

import com.prilanor.android.module.setting.AppStart;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.selvinor.SelneLio.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 10 job 8: a selnelio:// link goes through CommonService.forwardUri -> UrlSchemeRouter -> the host's handler (ServiceLoader) and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeRouterTest {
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

    @Test
    public void settingLinksOpenTheirScreens() throws Exception {
        SplashActivity splash = AppStart.launch();
        // the launcher finishes once the main frame is open: links are followed from a live screen
        SettingAPIProvider.INSTANCE.forwardCenter(splash);
        SettingCenterActivity screen = follow(splash, SettingCenterActivity.class);
        CommonService.INSTANCE.forwardUri(screen, "selnelio://app.example/setting/about");
        assertTrue(follow(screen, AboutAppActivity.class) != null);
        CommonService.INSTANCE.forwardUri(screen, "selnelio://app.example/setting");
        assertTrue(follow(screen, SettingCenterActivity.class) != null);
    }
}
