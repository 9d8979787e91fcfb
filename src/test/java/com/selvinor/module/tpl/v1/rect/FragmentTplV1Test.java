package com.selvinor.module.tpl.v1.rect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.EditFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ActivityKit;
import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import selnelio.medialib.MediaModule;
import selnelio.medialib.media.draft.DraftEntry;
import selnelio.medialib.media.draft.MediaDraft;
import selnelio.medialib.service.MediaEntryService;
import selnelio.medialib.tpl.TplWorkDraft;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.vision.Vision;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/**
 * A v1 template: "make" on the detail of a WeChat-video template (no cipher) of stubs/server downloads
 * its package and opens the v1 maker (FragmentTplV1), one preview page per slot; the photos bulk-imported from the album
 * fill the slots, and "next" saves the template draft and renders the template (ThemeExportTask through the stand-ins of
 * the native theme maker and x264 encoder) into a video that opens in the post-editor (EditFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTplV1Test {
    private static final String TOPIC = "6a0000000000000000009201";
    private StubServer server;
    private MainFrameActivity main;
    private File[] photos;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        template.topic.TopicAdLoader.instance = null;
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void makeFillsTheSlotsAndRendersIntoThePostEditor() throws Exception {
        MediaModule module = openMaker();
        FragmentTplV1 page = AppTestKit.shown(module, FragmentTplV1.class);
        assertEquals(2, page.thumbAdapter.getItemCount());

        // a tap on the first page's slot opens the album for it; the photo picked there fills the slot
        View panel = page.thumbManager.previews.get(0).container.getPanel();
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, panel.getWidth() / 2f, panel.getHeight() / 2f, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, panel.getWidth() / 2f, panel.getHeight() / 2f, 0));
        CommonAlbumPager album = pick(module, photos[0]);
        assertTrue("slot filled", AppTestKit.idleUntil(() -> page.tplSession.layers.get(0).topNodes.get(0).hasSourceFile()));
        assertEquals(photos[0].getPath(), page.tplSession.layers.get(0).topNodes.get(0).sourcePath);
        assertTrue(AppTestKit.idleUntil(() -> !album.isAdded()));

        // bulk import: the photos picked in the album fill the slots in order
        AppTestKit.tap(page.requireView().findViewById(R.id.media_iv_import_image));
        pick(module, photos[1], photos[2]);
        assertTrue("slots filled", AppTestKit.idleUntil(() -> page.tplSession.layers.get(1).topNodes.get(0).hasSourceFile()));
        for (int i = 0; i < 2; i++) assertEquals(photos[i + 1].getPath(), page.tplSession.layers.get(i).topNodes.get(0).sourcePath);

        // "next": the draft keeps both slots, the template renders, the video opens in the post-editor
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_next));
        EditFragment[] editor = new EditFragment[1];
        assertTrue("post-editor opened", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragment.class)) != null));
        assertEquals(2, page.getDraft().getWorkDraft().getTplWorkDraft().sourceState.size());
        MediaInfo info = Vision.getMediaInfo(editor[0].editModel.getVideoSource());
        assertEquals("the template's size", 540, info.width);
        assertEquals(960, info.height);
    }

    /** The draft "next" saved, reopened as the drafts list opens a work draft, shows its slots' files again. */
    @Test
    public void reopenedDraftFillsTheSlotsAgain() throws Exception {
        server.store().byId("topics", TOPIC).put("slots", 3);
        MediaModule module = openMaker();
        FragmentTplV1 page = AppTestKit.shown(module, FragmentTplV1.class);
        // the third slot's thumbnail, tapped at its middle, brings its page
        AppTestKit.tap(page.thumbRecycler.getChildAt(2));
        assertEquals(2, page.viewPager.getCurrentItem());
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page.requireView().findViewById(R.id.media_iv_import_image));
        pick(module, photos);
        assertTrue("slots filled", AppTestKit.idleUntil(() -> page.tplSession.layers.get(2).topNodes.get(0).hasSourceFile()));
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_next));
        assertTrue("draft saved", AppTestKit.idleUntil(() -> AppTestKit.shown(module, EditFragment.class) != null));
        MediaDraft draft = page.getDraft();
        TplWorkDraft saved = draft.getWorkDraft().getTplWorkDraft();

        // as CommonDraftsAdapter.openDraftEditor opens a template's work draft
        ActivityKit.finishClasses(MediaModule.class);
        MediaEntryService.INSTANCE.openDraft(main, DraftEntry.generateWork(draft.getId(), saved.savePath, null));
        MediaModule reopened = AppTestKit.follow(main, MediaModule.class);
        FragmentTplV1[] found = new FragmentTplV1[1];
        assertTrue("v1 maker reopened", AppTestKit.idleUntil(() -> (found[0] = AppTestKit.shown(reopened, FragmentTplV1.class)) != null
                && found[0].pagerAdapter.getCount() == 3));
        for (RenderLayer layer : found[0].tplSession.layers) {
            LayerPreview slot = layer.topNodes.get(0);
            assertTrue("slot filled from the draft", slot.hasSourceFile());
            assertEquals(saved.sourceState.get(slot.sizeKey).importUri, slot.sourcePath);
        }
    }

    /** App start -> the v1 template's detail from the home list -> "make" downloads its package: the v1 maker, one page a slot. */
    private MediaModule openMaker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        photos = new File[]{store.addPhoto("IMG_1.jpg"), store.addPhoto("IMG_2.jpg"), store.addPhoto("IMG_3.jpg")};
        main = AppTestKit.startApp();
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(main.getFilesDir(), 1_000_000, 500_000, 500_000);

        // the template's detail from the home list, then "make"
        HomeList.tap(main, t -> TOPIC.equals(t.id)); // the template's card on the home list, as a user taps it
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        AppTestKit.click(detail, com.selvinor.SelneLio.R.id.btnMake);
        assertTrue("package downloaded", AppTestKit.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        MediaModule module = AppTestKit.follow(detail, MediaModule.class);
        FragmentTplV1[] found = new FragmentTplV1[1];
        assertTrue("v1 maker opened", AppTestKit.idleUntil(() -> (found[0] = AppTestKit.shown(module, FragmentTplV1.class)) != null));
        int slots = server.store().byId("topics", TOPIC).get("slots") instanceof Number ? 3 : 2;
        assertTrue("one page a slot", AppTestKit.idleUntil(() -> found[0].pagerAdapter.getCount() == slots));
        return module;
    }

    /** The album the maker opened hands on these photos (as its "select" does once they pass the content review). */
    private static CommonAlbumPager pick(MediaModule module, File... photos) {
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null));
        ArrayList<MediaFile> picked = new ArrayList<>();
        for (File photo : photos) picked.add(new MediaFile(photo.getAbsolutePath()));
        album[0].finishSelection(picked);
        return album[0];
    }
}
