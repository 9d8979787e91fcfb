/*
 * Opens one settings screen per test from the shared openCenter helper, through the local open
 * helper (click, then follow). The About test checks the version label's prefix. The video quality
 * test picks high, reads stored preference value 1, then re-runs the centre's post-resume step and
 * checks the row's label. The font size tests set the static ThirdConfig channel to Beta only
 * while common settings opens. They touch the size selector at the screen's horizontal middle, 81
 * dp down, and check the size it picks.
 */
package com.prilanor.android.module.setting.ui;

import static testkit.AppTestKit.click;
import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.common.widget.MainFunctionItemView;
import com.prilanor.android.module.setting.R;
import com.selvinor.SelneLio.FontSizeLib;
import com.selvinor.SelneLio.FontSizeScaleEnum;
import android.app.Activity;

import app.dialog.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** About, font size and video output quality, each opened from the settings centre. */
@RunWith(RobolectricTestRunner.class)
public class SettingItemsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Delegates to the shared static helper, which starts the app fresh.
     */
    private static SettingCenterActivity openCenter() {
        return SettingCenterActivityTest.openCenter();
    }

    /** Clicks a row of the screen and follows to the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // Waits on nothing itself; follow takes whatever the click started from the given screen.
        click(from, id);
        return follow(from, cls);
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        AboutAppActivity about = open(openCenter(), R.id.rlAboutApp, AboutAppActivity.class);
        // The label must start with "V" followed by a space.
        assertTrue(((TextView) about.findViewById(R.id.tvVersionName)).getText().toString().startsWith("V "));
    }

    @Test
    public void videoQualityChoiceIsKeptAndShownInCentre() throws Exception {
        SettingCenterActivity center = openCenter();
        VideoOutputQualityActivity quality = open(center, R.id.rlVideoQuality, VideoOutputQualityActivity.class);
        click(quality, R.id.rl_high);
        // A fixed wait for the choice to be saved; nothing is polled.
        AppTestKit.idleFor(300);
        // Default 0 is returned when nothing was saved, so a missing write fails this check
        // against 1.
        assertEquals(1, (int) PreferenceStore.getValue("sp_key_output_video", Integer.class, 0));

        // The centre stays behind the quality screen, so its post-resume step is run directly
        // before its row is read.
        center.performPostResume();
        MainFunctionItemView item = center.findViewById(R.id.rlVideoQuality);
        // Compared with the resource string, so the check follows the label text whatever the
        // locale resolves it to.
        assertEquals(center.getString(R.string.setting_video_quality_high), item.rightNameView.getText().toString());
    }

    @Test
    public void fontSizeSavedAfterConfirm() throws Exception {
        SettingCenterActivity center = openCenter();
        // the font size row is shown by the Beta build only (its manifest's channel)
        lib.base.kit.third.common.ThirdConfig.metaData.put("channel", "Beta");
        // ThirdConfig.metaData is static, so the channel is removed right after this screen opens;
        // later tests do not inherit Beta.
        CommonSettingActivity common = open(center, R.id.rlSquareSetting, CommonSettingActivity.class);
        lib.base.kit.third.common.ThirdConfig.metaData.remove("channel");
        FontSizeActivity fonts = open(common, R.id.rlFontSize, FontSizeActivity.class);
        View selector = fonts.findViewById(R.id.selectFontView);
        // The x value is the middle of the screen width. The y value converts 81 dp to pixels:
        // density 1.0 gives 81 px and 2.0 gives 162 px.
        float x = fonts.getResources().getDisplayMetrics().widthPixels / 2f;
        float y = 81 * fonts.getResources().getDisplayMetrics().density;
        // obtain takes downTime, eventTime, action, x, y and metaState. The UP below follows 10 ms
        // later at the same point, a tap rather than a drag.
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The touched point alone sets the scale to BIG_FONT, before anything is saved.
        assertEquals(FontSizeScaleEnum.BIG_FONT, fonts.fontSizeScale);

        click(fonts, R.id.tvSave);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("asked to confirm", confirm);
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        // Polls resolveScale, which reads the scale back after the confirmed save.
        idleUntil(() -> FontSizeLib.Companion.resolveScale(fonts) == FontSizeScaleEnum.BIG_FONT);
        assertEquals(FontSizeScaleEnum.BIG_FONT, FontSizeLib.Companion.resolveScale(fonts));
    }

    @Test
    public void cancelledDragSnapsToNearestSize() throws Exception {
        SettingCenterActivity center = openCenter();
        lib.base.kit.third.common.ThirdConfig.metaData.put("channel", "Beta");
        CommonSettingActivity common = open(center, R.id.rlSquareSetting, CommonSettingActivity.class);
        lib.base.kit.third.common.ThirdConfig.metaData.remove("channel");
        FontSizeActivity fonts = open(common, R.id.rlFontSize, FontSizeActivity.class);
        View selector = fonts.findViewById(R.id.selectFontView);
        float x = fonts.getResources().getDisplayMetrics().widthPixels / 2f;
        float y = 81 * fonts.getResources().getDisplayMetrics().density;
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Cancels at the same point the touch went down.
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        // After a cancel, the selector still keeps BIG_FONT, the size nearest that point, rather
        // than going back to the earlier size.
        assertEquals(FontSizeScaleEnum.BIG_FONT, fonts.fontSizeScale);
    }
}
