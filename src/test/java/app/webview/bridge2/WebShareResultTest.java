/*
 * Opens the internal browser on h5/vip.html and takes the CommonWebBridge named selnelio from the
 * WebView's shadow. It then asks the bridge to show the share view with a title, a text, and the
 * page's own URL. QQ is installed in the shadow package manager and storage permission is granted
 * before launch, so the view offers QQ. The test taps QQ and follows the LifecycleActivity that
 * hosts the share. It then waits for a javascript:shareCallback( URL whose payload has status 0,
 * and for the share_cancel toast.
 */
package app.webview.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.prilanor.android.app.lifecycle.LifecycleActivity;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.ui.ActInternalBrowser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The page's share view (JS bridge invokeShowShareView -> DialogWebShare): the page hears the share's
 * outcome through shareCallback (status 1 for a completed share, 0 for a cancelled or failed one).
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareResultTest {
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

    /** QQ is on this phone; the user picks it in the page's share view and comes back without sharing (QQ answers cancel). */
    @Test
    public void cancelledQqShareIsReportedAsCancel() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A PackageInfo carrying only the package name is enough for the shadow package manager to
        // report the package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(main, server.baseUrl() + "h5/vip.html");
        ActInternalBrowser browser = AppTestKit.follow(main, ActInternalBrowser.class);
        AppTestKit.idleUntil(() -> !AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        WebView web = AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        CommonWebBridge bridge = (CommonWebBridge) shadowOf(web).getJavascriptInterface("selnelio");

        // Clearing the recorded dialogs makes getLatestDialog below return the share view and not
        // a dialog left over from app start.
        ShadowDialog.reset();
        bridge.invokeShowShareView("{\"shareTitle\":\"会员\",\"shareText\":\"开通会员\",\"shareUrl\":\"" + server.baseUrl() + "h5/vip.html\"}");
        // Only a dialog whose views show the text QQ counts, so an earlier or unrelated dialog
        // does not end the wait.
        assertTrue("share view shown", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("QQ")));
        Dialog shareView = ShadowDialog.getLatestDialog();
        // This lets the app's click interval pass since the last tap, so the tap on QQ is not
        // dropped for coming too soon.
        AppTestKit.afterClickInterval();
        AppTestKit.tap(shareView.getWindow().getDecorView(), "QQ");
        AppTestKit.follow(browser, LifecycleActivity.class); // hosts QQ's share, which QQ answers
        // String.valueOf turns a null last URL into the text "null", so the check does not throw
        // before anything has been loaded.
        assertTrue("page heard the result", AppTestKit.idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:shareCallback(")));
        String result = shadowOf(web).getLastLoadedUrl();
        // The callback's payload is passed inside a quoted, escaped string, so the status field
        // shows up in the URL as status\":0, with the backslash.
        assertTrue(result, result.contains("status\\\":0"));
        // The expected toast text is read from the webview module's share_cancel resource, so the
        // comparison follows that string whatever its wording.
        assertEquals(browser.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
    }
}
