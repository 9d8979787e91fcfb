/*
 * Robolectric tests of the multi-track editor, run against a stub server with a signed-in user and
 * with the click throttle turned on. Each test first reaches the clip home through openClipHome.
 * openEditor then hands two generated photos to the draft selection callback and makes the preview
 * surface available. The tests then drive taps, drags and back presses, calling afterClickInterval
 * before each tap so the throttle does not drop it, and poll the editor's coordinator until the
 * expected tracks, durations or pages appear. openClipHome, openEditor and photo are public or
 * package-level static helpers, and the panel and canvas tests reuse them.
 */
package com.selvinor.module.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.draft.EditDraftFragment;
import com.selvinor.module.editing.draft.EditDraftFragmentTest;
import com.selvinor.module.editing.draft.EditDraftViewModel;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.editing.draft.list.DraftSelectionCallback;
import selnelio.medialib.MediaModule;
import selnelio.medialib.module.editv2.draft.EditDraftEntity;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The multi-track editor, opened from the clip home with picked media: tracks, leaving with a draft, export; the template export's length rule. */
@RunWith(RobolectricTestRunner.class)
public class EditFragmentV2Test {
    /**
     * Started for each test in setUp and stopped in tearDown; the export test builds the expected
     * tutorial address from its baseUrl.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before signIn, which is given it and a phone number.
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // With this flag on, taps that come too close together are dropped, which is why every tap
        // below is preceded by AppTestKit.afterClickInterval().
        widget.click.DebouncedClickListener.enabled = true;
    }

    @After
    public void tearDown() {
        // Runs in the reverse order of setUp: the app's screens are closed first, then the server
        // is stopped.
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Returns the first fragment held directly by the module's support fragment manager that is an
     * instance of type, or null if there is none; callers either assert it is non-null or poll
     * until it appears.
     */
    static <T extends Fragment> T page(MediaModule module, Class<T> type) {
        for (Fragment f : module.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Writes a 64×48 PNG of one solid colour into the app's files directory, replacing any file
     * with the same name, and wraps its path as an album photo; openEditor uses two colours so the
     * two clips differ.
     */
    static PhotoAlbum photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new PhotoAlbum(new MediaFile(file.getAbsolutePath()), "");
    }

    /** Clip home -> the material library's answer (two album photos) -> the editor, its preview surface shown. */
    public static EditFragmentV2 openEditor(MediaModule module) throws Exception {
        // The list is typed as Object because the selection callback's onComplete takes the picked
        // items that way.
        ArrayList<Object> picked = new ArrayList<>();
        picked.add(photo("a.png", 0xFF3366CC));
        picked.add(photo("b.png", 0xFFCC6633));
        // Hands the photos to the callback built on the clip home fragment, as the material
        // library would when it answers; the editor fragment is added afterwards, so the test
        // idles before looking it up.
        new DraftSelectionCallback(page(module, EditDraftFragment.class)).onComplete(picked);
        AppTestKit.idleFor(1000);
        EditFragmentV2 editor = page(module, EditFragmentV2.class);
        assertNotNull("editor opened", editor);
        // Under Robolectric no surface texture is created on its own, so the test calls the
        // TextureView's listener itself with a 720×1280 surface; without this step the editor's
        // preview does not start.
        SurfaceContainer preview = editor.requireView().findViewById(R.id.surfaceContainer);
        ((TextureView) preview.sourceView).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        return editor;
    }

    /**
     * Lays out the tracks, plays and pauses them, adds a subtitle, saves and reopens a draft, and
     * splits a clip.
     */
    @Test
    public void photosGoOnTheMainTrackAndAreKeptAsADraft() throws Exception {
        MediaModule module = openClipHome();
        EditFragmentV2 editor = openEditor(module);
        // idleUntil keeps the main looper running until the condition holds; two picked photos
        // give two main tracks.
        assertTrue("both photos on the main track", AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        // The two photos together make 6000 ms; the draft reload and the split later in this test
        // must both keep this total.
        assertEquals(6000, editor.coordinator.playableDuration());

        // The clips play once laid; the play control between 重做 and 复制 is seen, tapped it pauses them, tapped again they play
        // Its picture (once loaded) differs playing and paused
        com.airbnb.lottie.LottieAnimationView play = editor.requireView().findViewById(R.id.lavPlayPause);
        // This rectangle covers the whole play view in its own coordinates, so drawnColour samples
        // everything it draws.
        android.graphics.Rect whole = new android.graphics.Rect(0, 0, play.getWidth(), play.getHeight());
        // The test waits until the animation's composition has loaded, because before that the
        // view draws nothing that could tell playing from paused.
        assertTrue("playing", AppTestKit.idleUntil(() -> editor.coordinator.isPlaying() && play.getComposition() != null));
        // The colour drawn while playing is recorded here, so the paused picture can be told apart
        // from it and the picture after the second tap can be matched against it.
        int playing = AppTestKit.drawnColour(play, whole);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(play);
        assertTrue("paused", AppTestKit.idleUntil(() -> !editor.coordinator.isPlaying() && play.getComposition() != null && AppTestKit.drawnColour(play, whole) != playing));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(play);
        assertTrue("playing again", AppTestKit.idleUntil(() -> editor.coordinator.isPlaying() && play.getComposition() != null && AppTestKit.drawnColour(play, whole) == playing));

        // A subtitle typed in its panel goes with the draft
        AppTestKit.afterClickInterval(); // taps close together are dropped; one taken tap adds the track and hides the tab
        // One accepted tap on the subtitle tab adds a subtitle track and selects it, so the
        // selected track becoming a ChildTrackEntity shows that the tap was taken.
        AppTestKit.tap(editor.requireView().findViewById(R.id.tvTabSubtitle));
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getSelectedTrack() instanceof ChildTrackEntity));
        ChildTrackEntity subtitle = (ChildTrackEntity) editor.coordinator.getSelectedTrack();
        EditText input = editor.requireView().findViewById(R.id.etInput);
        input.requestFocus();
        input.setText("秋天的诗");
        assertTrue(AppTestKit.idleUntil(() -> "秋天的诗".equals(subtitle.getSubtitle().getSubtitleText())));
        // The first back press only closes the input panel; the second one below is the one that
        // tries to leave the editor.
        module.onBackPressed(); // the input panel closes
        AppTestKit.idleFor(300);

        // leaving with clips asks whether to keep them; "save and leave" stores a draft the clip home lists
        module.onBackPressed();
        AppTestKit.idleFor(300);
        // getLatestDialog returns the last dialog shown in the process; here that is the
        // confirmation raised by the second back press.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("asks before leaving", confirm);
        AppTestKit.tap(confirm.findViewById(R.id.tvSaveExit));
        AppTestKit.idleFor(500);
        // A new view model reads the drafts straight from its manager's key-value store, and each
        // key's object is parsed as an EditDraftEntity.
        EditDraftViewModel drafts = new EditDraftViewModel();
        ArrayList<EditDraftEntity> stored = new ArrayList<>();
        for (String key : drafts.getManager().getDraftKv().keySet()) {
            stored.add(drafts.getManager().getDraftKv().getObject(key, EditDraftEntity.class));
        }
        assertEquals(1, stored.size());
        // The main-layer file named in the draft must hold more than 2 bytes; if the file is
        // missing, length() returns 0 and this check fails.
        assertTrue(new File(stored.get(0).getMainLayerPath()).length() > 2);

        // The clip home lists it; tapped, the editor reopens with both photos on its main track
        EditDraftFragment home = page(module, EditDraftFragment.class);
        assertTrue("draft listed", AppTestKit.idleUntil(() -> home.isVisible() && home.getDraftAdapter().getItemCount() == 1));
        AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
        AppTestKit.tap(EditDraftFragmentTest.firstRow(module));
        // The lambda below needs an effectively final reference, so the fragment it finds is
        // stored in this one-slot array.
        EditFragmentV2[] reopened = new EditFragmentV2[1];
        // The new fragment must be a different instance from the editor that was closed, so an old
        // reference found before the reload is not accepted.
        assertTrue("reopened", AppTestKit.idleUntil(() -> (reopened[0] = page(module, EditFragmentV2.class)) != null && reopened[0] != editor));
        SurfaceContainer preview = reopened[0].requireView().findViewById(R.id.surfaceContainer);
        ((TextureView) preview.sourceView).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue("its tracks", AppTestKit.idleUntil(() -> reopened[0].coordinator.getMainTracks().size() == 2));
        assertEquals(6000, reopened[0].coordinator.playableDuration());
        // A subtitle counts only if it has a chaos item and the words typed before saving.
        assertTrue("its subtitle, with its words", AppTestKit.idleUntil(() -> reopened[0].coordinator.getChildTracks(false).stream()
                .anyMatch(t -> t.isSubtitle() && t.getChaosItem() != null && "秋天的诗".equals(t.getSubtitle().getSubtitleText()))));

        // 分割 seen in the tool row; the clips paused, the timeline drawn on into the first clip, a tap splits it in two
        EditFragmentV2 again = reopened[0];
        assertTrue("分割 seen", AppTestKit.views(again.requireView().findViewById(R.id.clMenu), android.widget.TextView.class).stream()
                .anyMatch(t -> t.isShown() && "分割".contentEquals(t.getText())));
        assertTrue("paused", AppTestKit.idleUntil(() -> !again.coordinator.isPlaying()));
        // Dragging the time scale 120 px to the left moves the timeline into the first clip, which
        // the split needs.
        drag(again.requireView().findViewById(R.id.etvScale), -120);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(again.requireView().findViewById(R.id.lavClip));
        // Splitting one clip turns two main tracks into three, while the total length stays 6000
        // ms.
        assertTrue("split in two", AppTestKit.idleUntil(() -> again.coordinator.getMainTracks().size() == 3));
        assertEquals(6000, again.coordinator.playableDuration());
    }

    /** A finger put down on the middle of v, drawn dx px sideways (and a little down, as a finger goes) and lifted, through the window. */
    private static void drag(android.view.View v, float dx) {
        // The window is drawn first so that getLocationInWindow below gives current positions.
        AppTestKit.readWindow(); // the window as drawn
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The gesture starts at the centre of v in window coordinates.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of dx further and 1 px lower; for dx = -120 that is
        // steps of -12 px, ending at x - 120.
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + i, 0));
        // The lift comes at 220 ms at the final point (x + dx, y + 10), then the test idles 300 ms
        // so the scroll settles.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x + dx, y + 10, 0));
        AppTestKit.idleFor(300);
    }

    /**
     * Checks the tutorial link, then exports the two photos as a video and expects the publish
     * page and a 6000 ms file.
     */
    @Test
    public void nextThenExportVideoRendersTheWorkAndOpensThePublishPage() throws Exception {
        // Storage permissions are granted before the editor opens, since the export writes the
        // video file.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaModule module = openClipHome();
        EditFragmentV2 editor = openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        // The title bar's 教程, tapped, opens the tutorial page in the app's browser
        assertTrue("config read", AppTestKit.idleUntil(() -> !com.prilanor.android.module.config.ConfigService.INSTANCE.getConfig().video_edit_guide_url.isEmpty()));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(module, "教程");
        android.content.Intent browser = AppTestKit.next(module);
        assertEquals(com.prilanor.android.module.webview.ui.ActInternalBrowser.class.getName(), browser.getComponent().getClassName());
        // The browser's key_url extra is expected to be the stub server's base address followed by
        // the guide page's path.
        assertEquals(server.baseUrl() + "pages/video_edit_guide.html", browser.getStringExtra("key_url"));
        editor.onNextPressed(); // the action bar's next button
        AppTestKit.idleFor(300);
        assertTrue(editor.getExportPop().isShowing());
        android.view.ViewGroup menu = (android.view.ViewGroup) editor.getExportPop().getContentView();
        // The export menu's first entry is the video export; the tap below uses index 0 for that
        // reason.
        assertEquals(module.getString(R.string.clip_export_video), AppTestKit.texts(menu).get(0));
        AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
        AppTestKit.tap(menu.getChildAt(0));
        // the encoder starts and the page shows its progress
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(module.getString(R.string.clip_encoding))));
        // every frame of the 6 s work is encoded; the video goes on to the publish page
        assertTrue("publish page shown", AppTestKit.idleUntil(
                () -> AppTestKit.shown(module, selnelio.medialib.module.publish.SharePublishFragment.class) != null));
        // The rendered video's path and length are read from the module's work data; the length
        // equals the editor's playable duration.
        assertTrue(new File(module.workMeta.editVideoInfo.filepath).exists());
        assertEquals(6000, module.workMeta.editVideoInfo.durationMs);
    }

    /** The album tab's photo comes back as a photo sticker and is laid over the clips; its cut-out tab shows. */
    @Test
    public void albumTabPhotoLandsOnAChildTrack() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The photo is put in the device media store before the app starts; the scan below, run
        // once the album is shown, makes the album list it.
        File photo = com.prilanor.android.media.content.DeviceMediaStore.install().addPhoto("IMG_1.jpg");
        MediaModule module = openClipHome();
        EditFragmentV2 editor = openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
        AppTestKit.click(module, R.id.tvTabAblums);
        com.selvinor.module.editing.material.MaterialLibPager[] lib = new com.selvinor.module.editing.material.MaterialLibPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (lib[0] = AppTestKit.shown(module, com.selvinor.module.editing.material.MaterialLibPager.class)) != null));
        com.prilanor.android.media.content.DeviceMediaStore.startScanService();
        android.view.View[] tile = new android.view.View[1];
        assertTrue("the album lists the photo", AppTestKit.idleUntil(() -> (tile[0] = photoTile(lib[0].requireView())) != null));
        AppTestKit.afterClickInterval();
        // Tapping the tile's selector hands the photo back as a sticker, which is laid on a child
        // track.
        AppTestKit.tap(tile[0].findViewById(R.id.selectorView));

        assertTrue("on a child track", AppTestKit.idleUntil(() -> editor.coordinator.getChildTracks(false).size() == 1));
        // The sticker track's material must point at the same file that was added to the store.
        assertEquals(photo.getAbsolutePath(), editor.coordinator.getChildTracks(false).get(0).getMaterial().mediaFile.getUri());
        // The main track stays at two clips, because the photo goes over them, not between them.
        assertEquals(2, editor.coordinator.getMainTracks().size());
        android.view.ViewGroup tabs = editor.getSecondTabBinder().tabContainer;
        assertTrue("智能抠图 offered", AppTestKit.idleUntil(() -> AppTestKit.texts(tabs).contains("智能抠图")));
    }

    /** The plus after the last clip opens the material library; the photo picked there goes on the main track after the clips. */
    @Test
    public void addSourcePhotoGoesOnTheMainTrack() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = com.prilanor.android.media.content.DeviceMediaStore.install().addPhoto("IMG_2.jpg");
        MediaModule module = openClipHome();
        EditFragmentV2 editor = openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        // paused, the timeline drawn on to its end: the plus after the last clip is clear of the clips
        AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
        // The clips are paused first so that playback does not move the timeline after the drag.
        AppTestKit.tap(editor.requireView().findViewById(R.id.lavPlayPause));
        assertTrue("paused", AppTestKit.idleUntil(() -> !editor.coordinator.isPlaying()));
        // A 700 px drag to the left scrolls the timeline to its end, where the add button after
        // the last clip can be tapped.
        drag(editor.requireView().findViewById(R.id.etvScale), -700);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(editor.editContainer().findViewById(R.id.ivAddSource));
        com.selvinor.module.editing.material.MaterialLibPager[] lib = new com.selvinor.module.editing.material.MaterialLibPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (lib[0] = AppTestKit.shown(module, com.selvinor.module.editing.material.MaterialLibPager.class)) != null));
        com.prilanor.android.media.content.DeviceMediaStore.startScanService();
        android.view.View[] tile = new android.view.View[1];
        assertTrue("the album lists the photo", AppTestKit.idleUntil(() -> (tile[0] = photoTile(lib[0].requireView())) != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tile[0].findViewById(R.id.selectorView));
        // The confirm button shows the count of picked items; the test waits for one before
        // confirming.
        assertTrue("picked", AppTestKit.idleUntil(() -> "选好了(1)".contentEquals(
                ((android.widget.TextView) lib[0].requireView().findViewById(R.id.btnSelect)).getText())));
        AppTestKit.afterClickInterval();
        AppTestKit.click(module, R.id.btnSelect);

        assertTrue("on the main track", AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 3));
        // The picked photo is third on the main track, after the two original clips.
        assertEquals(photo.getAbsolutePath(), editor.coordinator.getMainTracks().get(2).getMediaFile().getUri());
    }

    /**
     * Searches every RecyclerView under root, in order, and returns the first attached row whose
     * holder is a PhotoAlbumViewHolder2; it returns null until the album has laid out such a row,
     * which is why callers poll it.
     */
    private static android.view.View photoTile(android.view.View root) {
        for (androidx.recyclerview.widget.RecyclerView list : AppTestKit.views(root, androidx.recyclerview.widget.RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Exports a template from a single 61 s video; the editor must refuse with a toast and stay in
     * editing.
     */
    @Test
    public void templateOfOverAMinuteIsRefused() throws Exception {
        MediaModule module = openClipHome();
        // an album video of 61 s
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // Registers the file with the vision shadow as 720×1280 and 61,000 ms long, the same
        // figures passed to the MediaFile below.
        selnelio.venus.vision.ShadowVision.describe(video, 720, 1280, 61_000, false);
        MediaFile file = new MediaFile("v1", video.getName(), video.getAbsolutePath(), "files", 2, video.length(),
                720, 1280, 61_000, 0, 0, 0, "video/mp4", 0, 0, 0, "", "");
        ArrayList<Object> picked = new ArrayList<>();
        picked.add(new PhotoAlbum(file, ""));
        // This follows the same opening path as openEditor, but with one video instead of two
        // photos.
        new DraftSelectionCallback(page(module, EditDraftFragment.class)).onComplete(picked);
        AppTestKit.idleFor(1000);
        EditFragmentV2 editor = page(module, EditFragmentV2.class);
        SurfaceContainer preview = editor.requireView().findViewById(R.id.surfaceContainer);
        ((TextureView) preview.sourceView).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 1));

        editor.onNextPressed();
        AppTestKit.idleFor(300);
        android.view.ViewGroup menu = (android.view.ViewGroup) editor.getExportPop().getContentView();
        AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
        // The second menu entry, at index 1, is the template export.
        AppTestKit.tap(menu.getChildAt(1)); // 导出模板
        AppTestKit.idleFor(300);
        // 61,000 ms is over one minute, so the duration message is the last toast shown.
        assertEquals(module.getString(R.string.clip_export_tpl_duration_too_long), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue("still editing, not exporting a template", editor.isEditing2());
    }

    /**
     * Starts the app's main frame, forwards it to the clip home, and returns the MediaModule
     * activity that this opens; the other editor tests start from here.
     */
    public static MediaModule openClipHome() throws Exception {
        com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.forwardClipHome(main);
        return AppTestKit.follow(main, MediaModule.class);
    }
}
