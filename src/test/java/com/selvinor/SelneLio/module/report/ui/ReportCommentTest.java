/*
 * Signs a user in, grants storage permissions and adds one photo to the device media store, then
 * opens a template's detail from the home list and, from there, its comment sheet. A long press on
 * a comment's text brings up an options dialog whose 举报 item opens ReportModule. On that page the
 * test picks the ad reason, types a text, attaches the photo through pickPhoto and commits. The
 * final checks read the first row of the server's reports table: the user's id, the comment's
 * target id, the typed text and an image address. The photo is added before the album opens,
 * because the album's grid must list it.
 */
package com.selvinor.SelneLio.module.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;


import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/** Report a template comment (long press -> 举报 -> ReportModule: reason, text, a photo, commit -> POST v2/report). */
@RunWith(RobolectricTestRunner.class)
// The detail shows its 评论 button to Chinese readers only (TemplateDetailViewHolder hides it in an English locale, the
// host's default): this job's user reads the app in Chinese.
@Config(qualifiers = "+zh-rCN")
public class ReportCommentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Clearing the loader's shared instance keeps an instance made by an earlier test out of
        // this test's template list.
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

    /** The shown text under root that holds these words (a comment's text runs on into its time). */
    private static TextView text(View root, String words) {
        // Only views that are shown count, so a hidden copy of the same words is skipped. When
        // none matches, the failure message lists every text under root.
        for (TextView t : AppTestKit.views(root, TextView.class)) if (t.isShown() && t.getText().toString().contains(words)) return t;
        throw new AssertionError("no " + words + " shown among " + AppTestKit.texts(root));
    }

    @Test
    public void reportOfAnotherUsersCommentReachesTheServer() throws Exception {
        Muser user = AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addPhoto("IMG_1.jpg");
        MainFrameActivity main = AppTestKit.startApp();
        HomeList.tap(main, "旅行回忆录");
        // The fixed idle times let the tap's navigation and the detail's first load run before the
        // next step looks for them.
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        AppTestKit.click(detail, R.id.btnComment);
        TemplateCommentDialog comments = null;
        // The loop keeps the last TemplateCommentDialog among the fragments. If there is none,
        // sheet stays null and the wait below throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateCommentDialog) comments = (TemplateCommentDialog) f;
        }
        // The value is copied into an effectively final local so the lambdas below can capture it.
        TemplateCommentDialog sheet = comments;
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(sheet.getView()).stream().anyMatch(t -> t.contains("这个模板很好用"))));

        AppTestKit.longPress(text(sheet.getView(), "这个模板很好用"));
        AppTestKit.idleFor(200);
        // The latest dialog is taken to be the options the long press opened, so no other dialog
        // may be shown between the press and this line.
        Dialog options = ShadowDialog.getLatestDialog();
        AppTestKit.tap(options.getWindow().getDecorView(), "举报");
        AppTestKit.idleFor(300);

        ReportModule report = AppTestKit.follow(detail, ReportModule.class);
        assertTrue(AppTestKit.idleUntil(() -> report.findViewById(R.id.rlReportAd) != null));
        AppTestKit.click(report, R.id.rlReportAd);
        assertTrue(AppTestKit.idleUntil(() -> report.findViewById(R.id.etContent) != null));
        AppTestKit.type(report, R.id.etContent, "评论里是广告链接");
        pickPhoto(report);
        AppTestKit.click(report, R.id.tvCommit);
        // The wait holds until the reports table gets a row; row 0, the first report stored, is
        // then read.
        assertTrue(AppTestKit.idleUntil(() -> !server.store().table("reports").isEmpty()));
        Map<String, Object> sent = server.store().table("reports").get(0);
        assertEquals(user.id, sent.get("userId"));
        assertEquals("7d0000000000000000000401", sent.get("targetId"));
        assertEquals("评论里是广告链接", sent.get("content"));
        // Only a .jpg in the image field's text is checked, not a whole address.
        assertTrue("the photo's address sent", String.valueOf(sent.get("imageUrls")).contains(".jpg"));
    }

    /** The report's add tile opens the app's album, where the user picks the device's photo (选好了). */
    private static void pickPhoto(ReportModule report) throws Exception {
        RecyclerView tiles = report.findViewById(R.id.rvAlbumSelect);
        // Before any pick the grid holds one tile, the add tile; after a successful pick the last
        // check expects 2.
        assertTrue(AppTestKit.idleUntil(() -> tiles.getChildCount() == 1));
        AppTestKit.tap(tiles.getChildAt(0).findViewById(R.id.ivCover));
        // The album may open as a new activity or as a fragment inside the report page itself, and
        // either one ends the wait.
        assertTrue("album opened", AppTestKit.idleUntil(() -> shadowOf(report).peekNextStartedActivity() != null
                || AppTestKit.shown(report, CommonAlbumPager.class) != null));
        Intent openAlbum = shadowOf(report).peekNextStartedActivity();
        @SuppressWarnings("unchecked")
        FragmentActivity host = openAlbum == null ? report
                : AppTestKit.follow(report, (Class<? extends FragmentActivity>) Class.forName(openAlbum.getComponent().getClassName()));
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue("album", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(host, CommonAlbumPager.class)) != null));
        // The media scan starts only once the album is shown. The wait below then needs the grid
        // to have both items and laid-out children before a cell is tapped.
        DeviceMediaStore.startScanService();
        RecyclerView grid = AppTestKit.views(album[0].requireView(), RecyclerView.class).get(0);
        assertTrue("photo listed", AppTestKit.idleUntil(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0));
        // The tap goes to the last laid-out cell of the grid.
        AppTestKit.tap(grid.getChildAt(grid.getChildCount() - 1));
        // Either the album closed itself after the tap, or its select button became enabled; only
        // in the second case is that button tapped to confirm.
        assertTrue(AppTestKit.idleUntil(() -> !album[0].isAdded() || album[0].getBinding().tvSelect.isEnabled()));
        if (album[0].isAdded()) AppTestKit.tap(album[0].getBinding().tvSelect);
        if (openAlbum != null) {
            assertTrue(AppTestKit.idleUntil(host::isFinishing));
            // Robolectric does not pass a finished activity's result back to its caller, so the
            // album's result code and intent are handed to the report page here.
            shadowOf(report).receiveResult(openAlbum, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        }
        assertTrue("photo picked", AppTestKit.idleUntil(() -> tiles.getAdapter().getItemCount() == 2));
    }
}
