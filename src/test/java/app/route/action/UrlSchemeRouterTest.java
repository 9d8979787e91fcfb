package app.route.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.fragment.CollectWorksFragment;
import com.selvinor.SelneLio.module.userinfo.ui.CollectActivity;
import com.selvinor.SelneLio.module.userinfo.ui.UserBillActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A selnelio:// link goes through CommonService.forwardUri -> UrlSchemeRouter -> the host's handler (ServiceLoader) and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeRouterTest {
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
    public void settingLinksOpenTheirScreens() {
        MainFrameActivity main = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/setting/about");
        assertNotNull(AppTestKit.follow(main, AboutAppActivity.class));
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/setting");
        assertNotNull(AppTestKit.follow(main, SettingCenterActivity.class));
        // A reserved module on the app's own host (selnelio.cc) goes to its handler, not to the legacy
        // handler of links whose host names the page
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/about");
        assertNotNull(AppTestKit.follow(main, AboutAppActivity.class));
        // Signed out, the favourites link opens the collections page, whose lists end empty (no crash dialog)
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/me/favorites");
        CollectActivity collect = AppTestKit.follow(main, CollectActivity.class);
        CollectWorksFragment[] works = new CollectWorksFragment[1];
        BooleanSupplier ended = () -> (works[0] = AppTestKit.shown(collect, CollectWorksFragment.class)) != null
                && works[0].getViewModel().getResult().getValue() != null;
        AppTestKit.idleUntil(() -> ended.getAsBoolean() || ShadowDialog.getLatestDialog() != null);
        assertTrue("no crash dialog", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the list ends", ended.getAsBoolean());
        // a legacy link that names the bill page in its host, with no path, opens that page (not the upgrade dialog)
        CommonService.INSTANCE.forwardUri(main, "selnelio://history");
        assertNotNull(AppTestKit.follow(main, UserBillActivity.class));
    }
}
