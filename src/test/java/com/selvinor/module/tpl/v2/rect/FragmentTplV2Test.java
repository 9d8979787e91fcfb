/*
 * Robolectric tests that drive the v2 template maker (FragmentTplV2) through its own views against
 * a stub server started and signed into before each test and stopped after it. The maker is
 * reached either by openMaker, which fetches the template's resource answer, downloads and unzips
 * its package and opens it through MediaEntryService, or by tapping the home card and the detail's
 * make button. Each step taps a view and then polls with AppTestKit.idleUntil until the expected
 * fragment, dialog, toast or file appears. photoTile and cameraTile find album tiles by scanning
 * the album's RecyclerViews for a view holder type.
 */
package com.selvinor.module.tpl.v2.rect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.api.material.PhotoAlbum;

import com.alibaba.fastjson.JSON;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.v2.album.TplAlbumPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.draft.upload.TplDraftReopenTest;
import app.elrinor.TemplatePaths;
import h.d.a.zip.ZipUtils;
import selnelio.medialib.MediaModule;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/** A template from stubs/server opens in the template maker (v2 page) and asks for its media. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTplV2Test {
    /**
     * Id of the template on the stub server; openMaker and the home-list taps both select it by
     * this value.
     */
    static final String TOPIC = "6a0000000000000000000101";
    /**
     * Set in setUp, so every test and every openMaker call sees the server of the current test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must run before signIn, which is given it.
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        // Activities the test opened are closed first; the stub server is stopped only after that.
        AppTestKit.closeAll();
        server.stop();
    }

    /** A v2 (encrypted) template on the server, as its resource answer names it, downloaded and unpacked as the template detail does, opened by the "make" route. */
    public static FragmentTplV2 openMaker(StubServer server, MainFrameActivity main) throws Exception {
        // Opens the default template; the overload below takes any topic id.
        return openMaker(server, main, TOPIC);
    }

    public static FragmentTplV2 openMaker(StubServer server, MainFrameActivity main, String id) throws Exception {
        MTopic topic;
        // Reads the resource answer straight from the stub server and maps its "data" object onto
        // MTopic, which then gives the package URL, cipher and flags below.
        try (InputStream in = new URL(server.baseUrl() + "1.0/topic/resource/" + id).openStream()) {
            topic = JSON.parseObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getObject("data", MTopic.class);
        }
        // The zip's path comes from the topic id; its parent folders are created first so the copy
        // has a place to write.
        File zip = new File(TemplatePaths.getZipPath(topic.getTopicId()));
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(topic.footageUrl).openStream()) {
            // REPLACE_EXISTING lets a zip left from an earlier test be overwritten instead of
            // making Files.copy throw.
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String dir = TemplatePaths.getTemplatePath(topic.getTopicId());
        // The unzip result is asserted, so a broken package fails here rather than later in the
        // maker.
        assertTrue(ZipUtils.unzip(zip.getAbsolutePath(), dir, null, null));
        // TemplateDetailPresenter.startDownload + TemplateDetailViewModel.openTheme
        ThemeInfo info = ThemeInfo.createTpl(topic.encryptType, topic.id, dir, topic.imageUrl, topic.name, topic.brief, "",
                false, topic.isWechatVideo(), topic.isLite(), topic, false, false);
        // The effect-flow flag is not a createTpl argument, so it is set on the built ThemeInfo
        // separately.
        info.setEffectFlow(topic.isEffectFlow());
        // The cipher is handed on only when the topic's minimum version number is 7 or higher;
        // with 6 the ThemeInfo keeps no key.
        if (7 <= topic.getMinVersionRequireNum()) info.setEncryptKey(topic.encryptCipher);
        // openTpl starts a MediaModule from main, which follow then picks up as the started
        // activity.
        MediaEntryService.INSTANCE.openTpl(main, info);
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        FragmentTplV2 page = null;
        // Every fragment is checked and the last FragmentTplV2 found is kept; with none the page
        // stays null and the assert below fails.
        for (Fragment f : module.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTplV2) page = (FragmentTplV2) f;
        }
        assertNotNull("template maker opened", page);
        return page;
    }

    @Test
    public void templateOpensAndTooFewMediaIsRefused() throws Exception {
        // This test starts the app itself and relies on openMaker for the package, so no home tap
        // or detail is involved.
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = openMaker(server, main);
        // The thumb adapter is set up after the page is shown, so it is polled until it exists and
        // lists both slots.
        assertTrue("template parsed", AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 2));
        assertEquals(2, page.previewAdapter.getCount());

        // "next" with the template's photo slots still empty: refused
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_next));
        AppTestKit.idleFor(200);
        // The expected text is read from the string resource, so the check follows whatever
        // wording that resource has.
        assertEquals(page.getString(R.string.tpl_edit_effect_compose_failure), ShadowToast.getTextOfLatestToast());

        // the slot's album: its back returns to the maker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The maker's host activity is the MediaModule whose fragments the album lookup searches.
        MediaModule module = (MediaModule) page.requireActivity();
        AppTestKit.afterClickInterval();
        // The add button opens the album for the current slot.
        AppTestKit.tap(page.requireView().findViewById(R.id.btn_label_add));
        TplAlbumPager[] album = new TplAlbumPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, TplAlbumPager.class)) != null));
        View back = album[0].requireView().findViewById(R.id.ivBack);
        // Checking back.getBottom() > 0 first rules out a view not yet laid out, where both edges
        // would be 0 and the second check would pass anyway.
        assertTrue("the grid lies below the title bar", back.getBottom() > 0
                && album[0].requireView().findViewById(R.id.flAlbum).getTop() >= back.getBottom());
        AppTestKit.tap(back);
        // The same page instance must come back, not a newly made maker.
        assertTrue("back on the maker", AppTestKit.idleUntil(() -> AppTestKit.shown(module, FragmentTplV2.class) == page));
    }

    /** The slot's album from the home's template: 相册 opens the folder list, and another folder shows its photos. */
    @Test
    public void albumFolderSwitched() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        // One photo in the default folder and one under Pictures/Screenshots, so switching folders
        // can show one without the other.
        File camera = store.addPhoto("IMG_1.jpg"), shot = store.addPhoto("Pictures/Screenshots", "SHOT_1.jpg");
        MainFrameActivity main = AppTestKit.startApp();
        // Registers 1,000,000 blocks with 500,000 free and available for the external files
        // folder, so space checks on that path see room.
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        HomeList.tap(main, t -> TOPIC.equals(t.id));
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        // The make button is waited for until it is shown, since the detail lays it out after
        // opening.
        assertTrue(AppTestKit.idleUntil(() -> detail.findViewById(com.selvinor.SelneLio.R.id.btnMake).isShown()));
        AppTestKit.click(detail, com.selvinor.SelneLio.R.id.btnMake);
        // The detail starts the next activity only after the package is handled, so a pending
        // started activity marks that point.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        MediaModule module = AppTestKit.follow(detail, MediaModule.class);
        FragmentTplV2[] maker = new FragmentTplV2[1];
        // Waiting for thumbAdapter too ensures the template is parsed before the add button is
        // tapped.
        assertTrue(AppTestKit.idleUntil(() -> (maker[0] = AppTestKit.shown(module, FragmentTplV2.class)) != null && maker[0].thumbAdapter != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(maker[0].requireView().findViewById(R.id.btn_label_add));
        TplAlbumPager[] album = new TplAlbumPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, TplAlbumPager.class)) != null));
        // The media scan starts only once the album is open; the grid is then polled until both
        // photos' tiles are bound.
        DeviceMediaStore.startScanService();
        View folders = album[0].requireView().findViewById(R.id.flFolder);
        assertTrue("both photos in the grid", AppTestKit.idleUntil(() -> photoTile(album[0], camera) != null && photoTile(album[0], shot) != null));
        View tile = photoTile(album[0], camera);
        android.widget.ImageView photo = tile.findViewById(R.id.ivPhoto);
        // A BitmapDrawable in the tile's image shows the photo has loaded, after which the tile
        // must be square and filled by it.
        assertTrue("a square tile its photo fills", AppTestKit.idleUntil(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)
                && AppTestKit.squareFilledBy(tile, photo));
        assertFalse("no duration on a photo", tile.findViewById(R.id.tvVideoDuration).isShown());
        // its words read on its dark ground; the camera tile's picture is one a person sees
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(module.getWindow().getDecorView()));
        // The camera tile is found by its view holder type and must be there, as cameraTile throws
        // otherwise.
        android.widget.ImageView shoot = cameraTile(album[0]).findViewById(R.id.imgMatte);
        assertTrue("the camera tile's picture drawn >= 16dp", AppTestKit.pictureSeen(shoot));

        AppTestKit.tap(album[0].requireView().findViewById(R.id.llFolderName));
        // The folder list is ready once it is shown and one of its texts reads Screenshots.
        assertTrue("the folder list opened", AppTestKit.idleUntil(() -> folders.isShown() && AppTestKit.texts(folders).contains("Screenshots")));
        assertTrue("below the title row", folders.getTop() >= album[0].requireView().findViewById(R.id.ivBack).getBottom());
        AppTestKit.tap(folders, "Screenshots");
        // After the choice the list hides and the grid holds the screenshot alone, the camera
        // photo's tile gone.
        assertTrue("the folder's photo alone", AppTestKit.idleUntil(() -> !folders.isShown() && photoTile(album[0], shot) != null
                && photoTile(album[0], camera) == null));
        assertEquals("Screenshots", ((android.widget.TextView) album[0].requireView().findViewById(R.id.tvFolderName)).getText().toString());
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(module.getWindow().getDecorView()));
    }

    /** 存草稿 on a free template (opened from the home) with its two slots filled by two photos: confirmed, the draft is written under the app's draft folder, listed, and reopens with each photo in its own slot. */
    @Test
    public void filledTemplateSavedToDrafts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        File[] photos = {store.addPhoto("IMG_1.jpg"), store.addPhoto("IMG_2.jpg")};
        // Both photos are described to the Vision shadow as 640 by 480, so the maker can read
        // their sizes.
        for (File photo : photos) ShadowVision.describe(photo, 640, 480, 0, false);
        MainFrameActivity main = AppTestKit.startApp();
        // the user's way: the template's card on the home (its detail opens with a scene transition), 制作
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        HomeList.tap(main, t -> TOPIC.equals(t.id));
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        AppTestKit.click(detail, com.selvinor.SelneLio.R.id.btnMake);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        MediaModule module = AppTestKit.follow(detail, MediaModule.class);
        FragmentTplV2[] maker = new FragmentTplV2[1];
        assertTrue(AppTestKit.idleUntil(() -> (maker[0] = AppTestKit.shown(module, FragmentTplV2.class)) != null
                && maker[0].thumbAdapter != null && maker[0].thumbAdapter.getItemCount() == 2));
        FragmentTplV2 page = maker[0];
        // Each slot's file bytes are kept, to compare with what the reopened draft holds.
        byte[][] slotBytes = new byte[2][];
        for (int slot = 0; slot < 2; slot++) {
            // the slot's thumb, then its album, where the slot's own photo is tapped
            if (slot > 0) AppTestKit.tap(page.thumbList.getChildAt(slot));
            AppTestKit.afterClickInterval();
            AppTestKit.tap(page.requireView().findViewById(R.id.btn_label_add));
            TplAlbumPager[] album = new TplAlbumPager[1];
            assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, TplAlbumPager.class)) != null));
            // The scan is started once, at the first album; the second album reuses the scanned
            // store.
            if (slot == 0) DeviceMediaStore.startScanService();
            // At most five tries: each waits 500 ms, taps the slot's photo tile if bound, then
            // polls until the album holds a material or closes; the loop ends as soon as either
            // holds.
            for (int attempt = 0; attempt < 5 && album[0].getMaterialViewModel().getMaterialCount() == 0 && album[0].isAdded(); attempt++) {
                AppTestKit.idleFor(500);
                View tile = photoTile(album[0], photos[slot]);
                if (tile != null) AppTestKit.tap(tile);
                AppTestKit.idleUntil(() -> album[0].getMaterialViewModel().getMaterialCount() > 0 || !album[0].isAdded());
            }
            // An effectively final copy of slot for the lambdas below.
            int s = slot;
            assertTrue("photo in the slot", AppTestKit.idleUntil(() -> page.findSelectedLayer(s).getRenderer().hasFile()));
            assertTrue("back on the maker", AppTestKit.idleUntil(() -> AppTestKit.shown(module, FragmentTplV2.class) == page));
            slotBytes[slot] = Files.readAllBytes(new File(page.findSelectedLayer(slot).getRenderer().getSourcePath()).toPath());
        }
        // Different bytes show the two slots did not end up with the same file.
        assertFalse("two different photos", java.util.Arrays.equals(slotBytes[0], slotBytes[1]));
        // the first slot's thumb, tapped at its middle (clear of the screen's swipe-back edge), brings its page again
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page.thumbList.getChildAt(0));
        assertEquals(0, page.tplPager.getCurrentItem());

        // This action-bar button opens the save confirmation.
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_btn_3));
        Dialog[] ask = new Dialog[1];
        // Requiring btn_yes tells the save question apart from any other dialog that may be the
        // latest.
        assertTrue("asked to save", AppTestKit.idleUntil(() -> (ask[0] = ShadowDialog.getLatestDialog()) != null && ask[0].isShowing()
                && ask[0].findViewById(R.id.btn_yes) != null));
        AppTestKit.tap(ask[0].findViewById(R.id.btn_yes));
        // savePath stays null until the draft's files are written, so it is polled until it names
        // an existing file.
        assertTrue("draft saved", AppTestKit.idleUntil(() -> page.getDraft().getWorkDraft().getTplWorkDraft() != null
                && page.getDraft().getWorkDraft().getTplWorkDraft().savePath != null // named once its files are written
                && new File(page.getDraft().getWorkDraft().getTplWorkDraft().savePath).isFile()));
        File saved = new File(page.getDraft().getWorkDraft().getTplWorkDraft().savePath);
        // Expected folder is the first external files dir plus media/draft/<draft id>/work; for id
        // 7 that ends in media/draft/7/work.
        assertEquals(new File(main.getExternalFilesDirs(null)[0], "media/draft/" + page.getDraft().getId() + "/work"), saved.getParentFile());
        // containsAll lets the state hold further keys besides the two slots'.
        assertTrue(page.getDraft().getWorkDraft().getTplWorkDraft().sourceState.keySet().containsAll(java.util.Arrays.asList("photo1", "photo2")));

        // back out of the maker and the detail: the draft is listed under Mine -> works -> drafts and reopens with its photo
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_up));
        // The maker is closed once its module activity is finishing.
        assertTrue("maker closed", AppTestKit.idleUntil(module::isFinishing));
        AppTestKit.afterClickInterval();
        // The detail's own back button closes it too, so the drafts list is opened from main
        // alone.
        AppTestKit.click(detail, com.selvinor.SelneLio.R.id.ivBack);
        assertTrue("detail closed", AppTestKit.idleUntil(detail::isFinishing));
        // The drafts list is opened and its entry reopened through TplDraftReopenTest's helpers.
        FragmentTplV2 reopened = TplDraftReopenTest.reopen(TplDraftReopenTest.openDrafts(main));
        assertEquals("the saved draft", page.getDraft().getId(), reopened.getDraft().getId());
        for (int slot = 0; slot < 2; slot++) {
            int s = slot;
            assertTrue("its photo in the slot", AppTestKit.idleUntil(() -> reopened.findSelectedLayer(s).getRenderer().hasFile()));
            // Each slot is compared with its own original bytes, so two photos swapped between
            // slots would fail.
            assertArrayEquals("slot " + (slot + 1) + " holds its own photo", slotBytes[slot],
                    Files.readAllBytes(new File(reopened.findSelectedLayer(slot).getRenderer().getSourcePath()).toPath()));
        }
    }

    /** The album's camera tile. */
    private static View cameraTile(TplAlbumPager album) {
        // Only attached children of each RecyclerView are searched, and the first whose holder is
        // an OpenCameraViewHolder is returned.
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof selnelio.medialib.ui.adapter.holder.OpenCameraViewHolder) return list.getChildAt(i);
            }
        }
        // Unlike photoTile, a missing camera tile fails the test at once.
        throw new AssertionError("no camera tile");
    }

    /** The album's tile of this photo. */
    private static View photoTile(TplAlbumPager album, File photo) {
        // Returns the first bound tile whose media file URI equals the photo's absolute path;
        // off-screen or not yet bound photos give null, which callers poll on.
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof PhotoAlbumViewHolder && photo.getAbsolutePath().equals(
                        ((PhotoAlbum) ((PhotoAlbumViewHolder) holder).getItem()).getMediaFile().getUri())) return list.getChildAt(i);
            }
        }
        return null;
    }
}
