/*
 * Exercises the pickers that the in-app browser offers to page script. It drives them through the
 * JS bridge and checks what comes back into the WebView as javascript: URLs. Each test opens
 * h5/form.html from the stub server, waits for the WebView and takes the bridge object from
 * Robolectric's shadow. confirm waits for a picker dialog identified by one of its wheel views and
 * taps its yes button. The first test chains the date picker, the region picker and the file
 * chooser on one page. The second feeds raw touch events to the year wheel and draws frames until
 * its settling scroll lands.
 */
package com.prilanor.android.module.webview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.prilanor.android.module.webview.ui.ActInternalBrowser;
import com.prilanor.android.view.common.wheel.WheelView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.webview.bridge2.CommonWebBridge;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * The in-app browser's pickers: the page asks the JS bridge for the date picker, then the region
 * picker; confirming each hands the pick to the page (getPickedDateCallback('yyyy-MM-dd'),
 * getPickedRegionCallback(region), the region also shown in a toast). A file input of the page opens the gallery;
 * the picked image goes back to the page's chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPickersTest {
    /**
     * No sign-in is done in setUp, so these pages are opened without a session.
     */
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

    /** Waits for the picker the page asked for (the dialog holding wheelId), and confirms it. */
    private static void confirm(int wheelId) {
        // A dialog counts only if it is showing and holds wheelId, so the closed date picker is
        // not taken for the region picker.
        assertTrue("picker shown", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(wheelId) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestKit.idleFor(600);
        // The flag is static, so it stays on for later code in the same process unless something
        // resets it.
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(dialog.findViewById(R.id.tv_yes));
        // Waiting for the dismiss keeps the next picker's wait from matching this dialog.
        AppTestKit.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void pickedDateRegionAndFileReachThePage() {
        MainFrameActivity main = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(main, server.baseUrl() + "h5/form.html");
        ActInternalBrowser browser = AppTestKit.follow(main, ActInternalBrowser.class);
        AppTestKit.idleUntil(() -> !AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        WebView web = AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        CommonWebBridge bridge = (CommonWebBridge) shadowOf(web).getJavascriptInterface("selnelio");

        bridge.invokeDatePicker();
        confirm(R.id.year_wv);
        // The URL must be exactly getPickedDateCallback with four, two and two digits joined by
        // hyphens; String.valueOf turns a null last URL into "null", so the match simply fails and
        // the poll goes on.
        assertTrue("date sent: " + shadowOf(web).getLastLoadedUrl(), AppTestKit.idleUntil(() ->
                String.valueOf(shadowOf(web).getLastLoadedUrl()).matches("javascript:getPickedDateCallback\\('\\d{4}-\\d{2}-\\d{2}'\\)")));

        bridge.invokeRegionPicker();
        confirm(R.id.province_wv);
        assertTrue("region sent: " + shadowOf(web).getLastLoadedUrl(), AppTestKit.idleUntil(() ->
                String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getPickedRegionCallback('")));
        // Strips the call wrapper to leave the region text, e.g.
        // javascript:getPickedRegionCallback('X') becomes X; replace removes every "')", not only
        // the last.
        String region = String.valueOf(shadowOf(web).getLastLoadedUrl())
                .replace("javascript:getPickedRegionCallback('", "").replace("')", "");
        assertTrue("a region picked", !region.isEmpty());
        // Confirming without moving the wheels is expected to leave the province on 北京市.
        assertTrue(region, region.contains("province: 北京市"));
        // The toast must carry exactly the same text that was sent to the page.
        assertEquals(region, ShadowToast.getTextOfLatestToast());

        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // The WebChromeClient is called directly; picked::set is the ValueCallback that receives
        // the chosen Uri array, and the params argument is null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked::set, null);
        AppTestKit.idleFor(300);
        // Returns the intent the browser launched for a result, here the gallery pick.
        Intent gallery = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Any content Uri works; only its return unchanged as the first array element is checked.
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Delivers RESULT_OK with the Uri as data to the browser's onActivityResult, which should
        // forward it to the pending callback.
        shadowOf(browser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue("file handed to the page", AppTestKit.idleUntil(() -> picked.get() != null));
        assertEquals(image, picked.get()[0]);
    }

    /** A slow drag of the year wheel past half a row (a finger's travel has fractions of a pixel) settles on the year above. */
    @Test
    public void yearDraggedPastHalfARowSettlesOnTheYearBefore() {
        MainFrameActivity main = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(main, server.baseUrl() + "h5/form.html");
        ActInternalBrowser browser = AppTestKit.follow(main, ActInternalBrowser.class);
        AppTestKit.idleUntil(() -> !AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).isEmpty());
        WebView web = AppTestKit.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        ((CommonWebBridge) shadowOf(web).getJavascriptInterface("selnelio")).invokeDatePicker();
        // Also waits for a nonzero height, because the drag distance is computed from the laid-out
        // wheel size.
        assertTrue("picker shown", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.year_wv) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.year_wv).getHeight() > 0));
        WheelView year = ShadowDialog.getLatestDialog().findViewById(R.id.year_wv);
        int before = year.getCurrentItem();
        // One row is height / visibleItems, and the pull is 70% of a row cut to whole pixels plus
        // 0.7 px. For example, height 350 with 7 rows gives (int) 35.0 = 35, plus 0.7 = 35.7 px.
        // That is past half a row (17.5) and has a fractional part.
        float pull = (int) (0.7f * year.getHeight() / year.getVisibleItems()) + 0.7f;
        int[] at = new int[2];
        year.getLocationInWindow(at);
        // Coordinates are in window space because the events enter through the root view.
        float x = at[0] + year.getWidth() / 2f, y = at[1] + year.getHeight() / 2f;
        View root = year.getRootView();
        long t = SystemClock.uptimeMillis();
        // Dispatching from the root sends the events through the dialog's view tree the way a real
        // touch travels.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart spread the pull evenly: move i sits at y + pull*i/10, e.g. 3.57
        // px per step for a 35.7 px pull, and the last one reaches the full pull.
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y + pull * i / 10, 0));
        // held still before it is lifted: no fling
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y + pull, 0));
        // Lifted 100 ms after a move at the same spot, so the release carries no velocity.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y + pull, 0));
        // each poll draws a frame, which steps the wheel's settling
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue("settled on the year before (" + year.getHeight() + "/" + year.getVisibleItems() + ")",
                AppTestKit.idleUntil(() -> {
                    root.draw(frame);
                    // A downward drag brings the previous item under the centre, hence before - 1.
                    return year.getCurrentItem() == before - 1;
                }));
    }
}
