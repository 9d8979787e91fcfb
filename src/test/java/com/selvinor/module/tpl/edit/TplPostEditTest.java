package com.selvinor.module.tpl.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.vip.dialog.RechargeDialog;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.bg.BgListFragment;
import com.selvinor.module.tpl.edit.music.MusicAdapter;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2Test;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.media.forward.MediaNavigator;
import app.tpl.sticker.binding.AlbumResultCallback;
import app.tpl.sticker.binding.StickerAdapter;
import com.prilanor.android.media.content.MediaFile;
import selnelio.medialib.module.edit.sticker.StickerInfo;
import selnelio.medialib.MediaModule;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.module.edit.effect.MEditEffect;
import selnelio.medialib.module.edit.bg.EditBgEntity;
import selnelio.medialib.module.publish.SharePublishFragment;
import selnelio.venus.player.ShadowFrameDecoder;
import selnelio.venus.player.ShadowFrameExtractor;
import selnelio.venus.vision.ShadowVision;
import selnelio.venus.vision.VideoEditorEffects;
import selnelio.venus.vision.Vision;
import stubserver.StubServer;
import testkit.AppTestKit;
import tpl.rect.ui.ToastErrorCallback;

/**
 * The template's video, handed on by the maker as after its render, in the post-editor (EditFragment with
 * the EditorEngine: the native preview renderer's stand-in, the device's demuxer and decoder as ShadowFrameExtractor/
 * ShadowFrameDecoder give them, the x264 encoder's stand-in): a colour background of stubs/server chosen, "save"
 * re-encodes the video and opens the publish page. A result whose file is gone is refused before the post-editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TplPostEditTest {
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

    /** The maker's template opened and its rendered video handed to the post-editor, its preview ready. */
    private EditFragment openPostEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main);
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 2));
        MediaModule module = (MediaModule) page.requireActivity();

        // the maker's result: a silent 3 s 720x1280 AVC video, as the device's demuxer and players read it
        File video = new File(main.getCacheDir(), "tpl_1.mp4");
        Files.write(video.toPath(), new byte[4096]);
        ShadowVision.describe(video, 720, 1280, 3000, false);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
        format.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        DataSource.setFileDescriptorTransform((fd, offset) -> video.getPath());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[90 * ShadowFrameExtractor.SAMPLE_SIZE]);
        // the device's player reads it (and any other file it is given) as 3 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        // what the maker does with its rendered video (FragmentTplV2.onComplete)
        MediaNavigator.forwardEditor(page, video.getPath(), null);
        EditFragment[] editor = new EditFragment[1];
        assertTrue("post-editor opened", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragment.class)) != null));
        // the preview's display surface (on a device the system gives the TextureView one once it is drawn)
        TextureView preview = AppTestKit.views(editor[0].getBinding().surfaceContainer, TextureView.class).get(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue("preview ready", AppTestKit.idleUntil(() -> editor[0].controller.player.isReady()));
        // the editor takes touches once it is shown (it holds them a moment as it opens)
        assertTrue("editor takes touches", AppTestKit.idleUntil(() -> !editor[0].isLocked()));
        return editor[0];
    }

    /** Taps until the app takes the tap (its click throttles drop taps close together), i.e. until done holds. */
    private static boolean tap(View view, BooleanSupplier done) {
        return AppTestKit.idleUntil(() -> {
            if (!done.getAsBoolean()) AppTestKit.tap(view);
            return done.getAsBoolean();
        });
    }

    /** A user's touch on the middle of the view, through its window (whatever lies on top there takes it). */
    private static void touch(View view) {
        touch(view, 0);
    }

    /** A touch held for holdMs (the app's time) before it is lifted. */
    private static void touch(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMs > 0) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMs));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The row at position of the list, once bound (the list laid out at the screen's size, as a device lays it out). */
    private static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        assertTrue("row " + position, AppTestKit.idleUntil(() -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
            }
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        }));
        return row[0];
    }

    @Test
    public void renderedVideoSavedFromThePostEditorToThePublishPage() throws Exception {
        EditFragment[] editor = {openPostEditor()};
        MediaModule module = (MediaModule) editor[0].requireActivity();

        // the play switch: playback starts and the switch shows pause; a second tap pauses it
        CheckImageView play = editor[0].getBinding().mediaCivPlayBtn;
        assertTrue("playing", tap(play, () -> editor[0].controller.player.editor.isPlaying() && !play.isChecked()));
        AppTestKit.afterClickInterval();
        assertTrue("paused", tap(play, () -> !editor[0].controller.player.editor.isPlaying() && play.isChecked()));
        AppTestKit.afterClickInterval();

        // background tab: the server's colour backgrounds; the user taps one
        AppTestKit.tap(editor[0].requireView().findViewById(R.id.tvTabBg));
        BgListFragment[] first = new BgListFragment[1];
        assertTrue("backgrounds listed", AppTestKit.idleUntil(() -> (first[0] = backgrounds(editor[0])) != null));
        EditBgEntity blue = first[0].adapter.getItems(false).stream().filter(bg -> "雾蓝".equals(bg.name)).findFirst().get();
        int position = first[0].adapter.indexOfItem(blue);
        RecyclerView rv = first[0].requireView().findViewById(R.id.rvData);
        rv.scrollToPosition(position);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        assertTrue(AppTestKit.idleUntil(() -> (row[0] = rv.findViewHolderForAdapterPosition(position)) != null));
        AppTestKit.tap(row[0].itemView);
        assertTrue("background applied", AppTestKit.idleUntil(() -> editor[0].controller.bgEntity == blue));

        // save: the video is exported and the publish page opens with it
        AppTestKit.tap(editor[0].requireView().findViewById(R.id.media_action_bar_next));
        assertTrue("publish page", AppTestKit.idleUntil(() -> AppTestKit.shown(module, SharePublishFragment.class) != null));
        File saved = new File(module.workMeta.editVideoInfo.filepath);
        assertTrue(saved.getPath(), saved.isFile());
        assertTrue("re-encoded with the background", Vision.getMediaInfo(saved.getPath()).durationMs > 0);
        assertEquals("雾蓝", module.workMeta.editBackground.name);
    }

    /**
     * The cover tab opens; 无配乐, then a song of stubs/server (downloaded) as the music; a photo of the
     * album and a sticker of the server as stickers; a subtitle style of the server, tapped in the preview, with
     * the text typed in the input it brings up; all of it goes with the saved video.
     */
    @Test
    public void coverMusicStickerAndSubtitleGoWithTheSavedVideo() throws Exception {
        DeviceMediaStore.install().addPhoto("IMG_2.jpg");
        EditFragment editor = openPostEditor();
        MediaModule module = (MediaModule) editor.requireActivity();
        View root = editor.requireView();

        assertTrue("cover tab", tap(root.findViewById(R.id.tvTabCover), () -> editor.coverFragment.isVisible()));

        assertTrue(tap(root.findViewById(R.id.tvTabMusic), () -> editor.musicFragment.isVisible()));
        MusicAdapter music = editor.musicFragment.adapter;
        assertTrue("server music listed", AppTestKit.idleUntil(() -> music.getItemCount() > 2));
        // both songs of stubs/server (tpl_musics), the last one too, after the library and 无配乐 entries
        assertTrue("every server song listed", AppTestKit.idleUntil(() -> music.getItemCount() == 4));
        assertEquals("旅途", music.getItem(3).name);
        MusicInfo song = music.getItem(2);
        assertEquals("夏日微风", song.name);
        // the device's decoder reads the downloaded song as 30 s long
        ShadowMediaMetadataRetriever.addMetadata(song.musicPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        RecyclerView musicList = editor.musicFragment.requireView().findViewById(R.id.rvMusic);
        assertTrue("no music", tap(row(musicList, 1), () -> music.isPositionChecked(1)));
        assertTrue("song downloaded and playing", tap(row(musicList, 2), () -> editor.editModel.getBgmAudioSource() != null
                && song.id.equals(editor.editModel.getBgmAudioSource().id)));
        assertTrue(new File(editor.editModel.getBgmAudioSource().musicPath).isFile());

        assertTrue(tap(root.findViewById(R.id.tvTabSticker), () -> editor.stickerFragment.isVisible()));
        RecyclerView[] stickers = new RecyclerView[1];
        assertTrue("stickers listed", AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(editor.stickerFragment.requireView(), RecyclerView.class)) {
                RecyclerView.Adapter<?> data = rv instanceof RecyclerViewWrapper ? ((RecyclerViewWrapper) rv).getDataAdapter() : null;
                if (data instanceof StickerAdapter && data.getItemCount() > 0 && ((StickerAdapter) data).getItem(0).isImportLocal) stickers[0] = rv;
            }
            return stickers[0] != null;
        }));
        // the first category's import entry: the album (its own screen, or a page of the post-editor's)
        assertTrue("album opened", tap(row(stickers[0], 0), () -> shadowOf(module).peekNextStartedActivity() != null
                || AppTestKit.shown(module, CommonAlbumPager.class) != null));
        Intent openAlbum = shadowOf(module).peekNextStartedActivity();
        @SuppressWarnings("unchecked")
        FragmentActivity host = openAlbum == null ? module
                : AppTestKit.follow(module, (Class<? extends FragmentActivity>) Class.forName(openAlbum.getComponent().getClassName()));
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue("album", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(host, CommonAlbumPager.class)) != null));
        DeviceMediaStore.startScanService();
        RecyclerView grid = AppTestKit.views(album[0].requireView(), RecyclerView.class).get(0);
        assertTrue(AppTestKit.idleUntil(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0));
        AppTestKit.tap(grid.getChildAt(grid.getChildCount() - 1));
        // a single pick closes the album; a multiple pick enables its 选好了 (the pager's own, not a tile's pick mark)
        assertTrue(AppTestKit.idleUntil(() -> !album[0].isAdded() || album[0].getBinding().tvSelect.isEnabled()));
        if (album[0].isAdded()) AppTestKit.tap(album[0].getBinding().tvSelect);
        if (openAlbum != null) {
            assertTrue(AppTestKit.idleUntil(host::isFinishing));
            shadowOf(module).receiveResult(openAlbum, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        }
        assertTrue("photo added as a sticker", AppTestKit.idleUntil(() -> editor.controller.getStickerMgr().getStickerMap().size() == 1));
        // a sticker of stubs/server, 小猫, touched through the window: downloaded and added
        StickerAdapter listed = (StickerAdapter) ((RecyclerViewWrapper) stickers[0]).getDataAdapter();
        assertTrue(AppTestKit.idleUntil(() -> listed.getItems(false).stream().anyMatch(s -> "小猫".equals(s.name))));
        int cat = listed.indexOfItem(listed.getItems(false).stream().filter(s -> "小猫".equals(s.name)).findFirst().get());
        stickers[0].scrollToPosition(cat);
        View catRow = row(stickers[0], cat);
        AppTestKit.afterClickInterval();
        touch(catRow);
        assertTrue("server sticker added", AppTestKit.idleUntil(() -> editor.controller.getStickerMgr().getStickerMap().size() == 2));

        assertTrue(tap(root.findViewById(R.id.tvTabSubtitle), () -> editor.subtitleFragment.isVisible()));
        RecyclerView captions = editor.subtitleFragment.requireView().findViewById(R.id.rvData);
        assertTrue("subtitle styles listed", AppTestKit.idleUntil(() -> captions.getAdapter().getItemCount() > 0));
        assertTrue("subtitle added", tap(row(captions, 0), () -> editor.controller.getSubtitleMgr().getCurrentEntity() != null));
        // the user taps the subtitle in the preview: its input comes up, and the words are typed there
        touch(editor.getBinding().surfaceContainer.getPanel());
        assertTrue("input shown", AppTestKit.idleUntil(() -> editor.getBinding().mediaTypePanel.isShown()));
        EditText input = AppTestKit.views(editor.getBinding().mediaTypePanel, EditText.class).get(0);
        assertTrue(input.isShown() && input.hasFocus());
        // its words cleared with ✕: the panel and the field's hint are read on the panel's own ground
        AppTestKit.tap(editor.getBinding().mediaTypePanel.findViewById(R.id.civClear));
        assertEquals("", input.getText().toString());
        input.setText("海边的风");
        assertTrue("text on the subtitle", AppTestKit.idleUntil(() -> editor.controller.getSubtitleMgr().getCurrentSticker() != null
                && "海边的风".equals(editor.controller.getSubtitleMgr().getCurrentSticker().getVectorSticker().getEditText()[0])));

        // save, touched through the window: the video is exported with them and the publish page opens
        AppTestKit.afterClickInterval();
        touch(root.findViewById(R.id.media_action_bar_next));
        assertTrue("publish page", AppTestKit.idleUntil(() -> AppTestKit.shown(module, SharePublishFragment.class) != null));
        assertTrue(new File(module.workMeta.editVideoInfo.filepath).isFile());
        assertEquals(song.id, module.workMeta.getMusicInfo().id);
    }

    /** A VIP caption style (金色标题) on a non-VIP user's video: 保存 asks with the pay dialog. */
    @Test
    public void vipCaptionSavedAsksToPay() throws Exception {
        EditFragment editor = openPostEditor();
        MediaModule module = (MediaModule) editor.requireActivity();
        View root = editor.requireView();
        assertTrue(tap(root.findViewById(R.id.tvTabSubtitle), () -> editor.subtitleFragment.isVisible()));
        RecyclerView captions = editor.subtitleFragment.requireView().findViewById(R.id.rvData);
        assertTrue("subtitle styles listed", AppTestKit.idleUntil(() -> captions.getAdapter().getItemCount() > 1));
        assertTrue("VIP caption added", tap(row(captions, 1), () -> editor.controller.getSubtitleMgr().getCurrentEntity() != null));
        assertEquals("金色标题", editor.controller.getSubtitleMgr().getCurrentEntity().name);
        AppTestKit.afterClickInterval();
        touch(root.findViewById(R.id.media_action_bar_next));
        RechargeDialog[] pay = new RechargeDialog[1];
        assertTrue("pay dialog", AppTestKit.idleUntil(() -> (pay[0] = AppTestKit.shown(module, RechargeDialog.class)) != null
                && pay[0].getView() != null && pay[0].getView().isShown()));
        assertNull(AppTestKit.shown(module, SharePublishFragment.class));
    }

    /** A photo imported while a server sticker (小猫) downloads puts a row before it: the download still goes to 小猫. */
    @Test
    public void stickerDownloadedWhileAPhotoIsImportedGoesToItsSticker() throws Exception {
        EditFragment editor = openPostEditor();
        assertTrue(tap(editor.requireView().findViewById(R.id.tvTabSticker), () -> editor.stickerFragment.isVisible()));
        RecyclerView[] stickers = new RecyclerView[1];
        assertTrue("stickers listed", AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(editor.stickerFragment.requireView(), RecyclerView.class)) {
                RecyclerView.Adapter<?> data = rv instanceof RecyclerViewWrapper ? ((RecyclerViewWrapper) rv).getDataAdapter() : null;
                if (data instanceof StickerAdapter && ((StickerAdapter) data).getItems(false).stream().anyMatch(s -> "小猫".equals(s.name))) stickers[0] = rv;
            }
            return stickers[0] != null;
        }));
        StickerAdapter listed = (StickerAdapter) ((RecyclerViewWrapper) stickers[0]).getDataAdapter();
        StickerInfo cat = listed.getItems(false).stream().filter(s -> "小猫".equals(s.name)).findFirst().get();
        // the server sends the sticker's file once the photo is imported
        Bitmap orange = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        orange.eraseColor(0xFFFFA500);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        orange.compress(Bitmap.CompressFormat.PNG, 100, png);
        CountDownLatch requested = new CountDownLatch(1), imported = new CountDownLatch(1);
        server.router().get("/sticker/{id}/footage.png", req -> {
            requested.countDown();
            imported.await();
            return new stubserver.Router.Raw(200, "image/png", png.toByteArray());
        });
        try {
            View catRow = row(stickers[0], listed.indexOfItem(cat));
            AppTestKit.afterClickInterval();
            touch(catRow);
            assertTrue("download started", AppTestKit.idleUntil(() -> requested.getCount() == 0));
            File photo = new File(editor.requireContext().getCacheDir(), "import.png");
            Files.write(photo.toPath(), png.toByteArray());
            // what the album hands back for the photo the user picks
            new AlbumResultCallback(listed).onComplete(new ArrayList<>(List.of(new MediaFile(photo.getPath()))));
        } finally {
            imported.countDown();
        }
        assertTrue("小猫 downloaded and checked", AppTestKit.idleUntil(() -> !cat.isDownloading && new File(cat.localPath).isFile()
                && listed.isPositionChecked(listed.indexOfItem(cat))));
    }

    /**
     * The cover tab reads its tip; its photo button opens the album; the photo picked there, cropped
     * (确定), is the work's cover.
     */
    @Test
    public void albumPhotoPickedOnTheCoverTabIsTheCover() throws Exception {
        DeviceMediaStore.install().addPhoto("IMG_4.jpg");
        EditFragment editor = openPostEditor();
        MediaModule module = (MediaModule) editor.requireActivity();
        assertTrue("cover tab", tap(editor.requireView().findViewById(R.id.tvTabCover), () -> editor.coverFragment.isVisible()));
        View tab = editor.coverFragment.requireView();
        assertEquals(module.getString(R.string.clip_cover_tips_scroll_take), ((TextView) tab.findViewById(R.id.tvTips)).getText().toString());
        assertTrue("album", tap(tab.findViewById(R.id.ivLocal), () -> AppTestKit.shown(module, CommonAlbumPager.class) != null));
        // its back leaves it with no pick; opened again, a photo is picked
        CommonAlbumPager album = AppTestKit.shown(module, CommonAlbumPager.class);
        // its words read on its dark ground
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(module.getWindow().getDecorView()));
        assertTrue("album left", tap(album.getBinding().ivBack, () -> !album.isAdded()));
        assertTrue("no cover picked", !editor.getUseCustomCover() && AppTestKit.shown(module, CommonAlbumPager.class) == null);
        assertTrue("album", tap(tab.findViewById(R.id.ivLocal), () -> AppTestKit.shown(module, CommonAlbumPager.class) != null));
        AppTestKit.pickAndCrop(module);
        assertTrue("the cropped photo is the cover", AppTestKit.idleUntil(() -> editor.getUseCustomCover() && editor.getCoverBitmap() != null));
        Bitmap cropped = BitmapFactory.decodeFile(editor.coverFragment.getMediaPicker().getOutputFile().getAbsolutePath());
        assertTrue(cropped.sameAs(editor.getCoverBitmap()));
    }

    /**
     * An effect of stubs/server, 闪光, tapped: its footage (a video) is downloaded; tapped again: the engine
     * is told to lay that video over the edited one from the current time; a press-and-hold on it ends the effect there.
     */
    @Test
    public void serverEffectDownloadedAndApplied() throws Exception {
        EditFragment editor = openPostEditor();
        assertTrue(tap(editor.requireView().findViewById(R.id.tvTabEffect), () -> editor.effectFragment.isVisible()));
        assertTrue("effects listed", AppTestKit.idleUntil(() -> editor.effectFragment.adapter.getItemCount() > 0));
        MEditEffect flash = editor.effectFragment.adapter.getItem(0);
        assertEquals("闪光", flash.getName());
        View row = row(editor.effectFragment.getBinding().rvEffect, 0);
        AppTestKit.tap(row);
        assertTrue("footage downloaded", AppTestKit.idleUntil(() -> new File(flash.getLocalPath()).isFile()));
        AppTestKit.tap(row);
        java.util.Map<MEditEffect, VideoEditorEffects> added = editor.controller.getEffectMgr().getEffectMap();
        assertTrue("effect added", AppTestKit.idleUntil(() -> added.size() == 1));
        VideoEditorEffects layer = added.values().iterator().next();
        assertEquals(flash.getLocalPath(), layer.filePath);
        assertEquals(3000, layer.info.durationMs); // the served clip, as the engine reads it
        // as a person's hold, after the editor's first second (it takes no touch until then)
        assertTrue(AppTestKit.idleUntil(() -> !editor.isLocked()));
        touch(row, 1000);
        assertTrue("effect confirmed", AppTestKit.idleUntil(() -> !editor.getHasPendingEffect()));
        assertEquals(1, added.size());
    }

    /** A result the maker cannot hand on (its file is gone): refused, the post-editor is not opened. */
    @Test
    public void missingVideoIsRefused() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main);
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 2));
        MediaModule module = (MediaModule) page.requireActivity();

        MediaNavigator.forwardEditor(page, new File(main.getCacheDir(), "none.mp4").getPath(), null).exception(new ToastErrorCallback(page));
        assertTrue(AppTestKit.idleUntil(() -> "输入视频不存在".equals(ShadowToast.getTextOfLatestToast())));
        AppTestKit.idleFor(300);
        assertNull(AppTestKit.shown(module, EditFragment.class));
    }

    /** The first background category's page, once the server's backgrounds are in its list. */
    private static BgListFragment backgrounds(EditFragment editor) {
        if (editor.bgFragment.getView() == null || editor.bgFragment.pagerAdapter.getCount() == 0) return null;
        BgListFragment page = (BgListFragment) editor.bgFragment.pagerAdapter.getItem(0);
        if (page.adapter == null || page.getView() == null) return null;
        for (EditBgEntity bg : page.adapter.getItems(false)) {
            if ("雾蓝".equals(bg.name)) return page;
        }
        return null;
    }
}
