package com.selvinor.SelneLio.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import app.elrinor.TemplatePaths;
import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/** "make" on a free template's detail downloads its package and opens the template maker. */
@RunWith(RobolectricTestRunner.class)
public class TemplateMakeTest {
    private static final String TOPIC = "6a0000000000000000000101";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        template.topic.TopicAdLoader.instance = null;
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** The signed-in user opens the template from the home list and taps "make". */
    private VideoMergeActivity tapMake() {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        // the device has room for the template package (the host's StatFs answers 0 free unless told)
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(main.getFilesDir(), 1_000_000, 500_000, 500_000);
        HomeList.tap(main, t -> TOPIC.equals(t.id));
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);

        AppTestKit.click(detail, R.id.btnMake);
        AppTestKit.idleFor(1000);
        return detail;
    }

    @Test
    public void makeOnFreeTemplateOpensTheMaker() {
        VideoMergeActivity detail = tapMake();
        // the package is downloaded and unzipped off the main thread
        assertTrue(AppTestKit.idleUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null));
        MediaModule maker = AppTestKit.follow(detail, MediaModule.class);
        assertTrue(AppTestKit.idleUntil(() -> {
            for (Fragment f : maker.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentTplV2) return true;
            }
            return false;
        }));
    }

    /** A props template (its prop free) is downloaded too and opens the maker with its two slots. */
    @Test
    public void makeOnPropsTemplateDownloadsItAndOpensItsSlots() {
        Map<String, Object> row = server.store().byId("topics", TOPIC);
        row.put("type", "props");
        row.put("propsId", "7f0000000000000000000101");
        VideoMergeActivity detail = tapMake();
        assertTrue(AppTestKit.idleUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null));
        assertTrue(new File(TemplatePaths.getZipPath(TOPIC)).isFile());
        MediaModule maker = AppTestKit.follow(detail, MediaModule.class);
        assertTrue(AppTestKit.idleUntil(() -> {
            for (Fragment f : maker.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentTplV2) return ((FragmentTplV2) f).thumbAdapter != null && ((FragmentTplV2) f).thumbAdapter.getItemCount() == 2;
            }
            return false;
        }));
    }

    /** A template made for another template version is refused with the update prompt; nothing is downloaded. */
    @Test
    public void templateOfAnotherVersionAsksForTheUpdate() {
        server.store().byId("topics", TOPIC).put("internalVersion", "9.9.0");
        VideoMergeActivity detail = tapMake();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(alert.getWindow().getDecorView()).contains("发现新版本，是否立即更新？"));
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        assertFalse(new File(TemplatePaths.getZipPath(TOPIC)).exists());
    }
}
