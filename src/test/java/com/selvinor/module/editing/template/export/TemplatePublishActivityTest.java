package com.selvinor.module.editing.template.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prilanor.android.media.content.DeviceMediaStore;

import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.EditFragmentV2Test;
import com.selvinor.module.editing.design.freeze.FragmentFreezeFrame;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gesture.ClickThrottle;
import selnelio.medialib.MediaModule;
import selnelio.medialib.common.base.MediaPagerBase;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * The editor's work exported as a template: 下一步 -> 导出模板 -> 下一步 packages the project, renders
 * the work and opens the publish page with both. The cover is tapped there: the cover page (ComponentApi.forwardCover ->
 * FragmentFreezeFrame in cover mode) takes a frame of the preview (完成) and hands it back. 发布 uploads cover, video and
 * project (three objects on the stub OSS) and posts the template (POST v2/topic, kept in table "topics").
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePublishActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The editor's work exported as a template (下一步 -> 导出模板 -> 下一步): the publish page it opens. */
    private static TemplatePublishActivity openPublish() throws Exception {
        MediaModule module = EditFragmentV2Test.openClipHome();
        EditFragmentV2 editor = EditFragmentV2Test.openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        for (String name : new String[] {"a.png", "b.png"}) { // the two album photos, as the media decoder reads them
            selnelio.venus.vision.ShadowVision.describe(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name), 64, 48, 0, false);
        }
        ready(editor);
        AppTestKit.tap(editor.btnActionBarNext);
        assertTrue(AppTestKit.idleUntil(() -> editor.getExportPop().isShowing()));
        ViewGroup menu = (ViewGroup) editor.getExportPop().getContentView();
        assertEquals(module.getString(R.string.clip_export_tpl), AppTestKit.texts(menu).get(1));
        ready(editor);
        AppTestKit.tap(menu, module.getString(R.string.clip_export_tpl));
        AppTestKit.idleFor(300);

        // next again: the work is rendered and packaged, then the publish page opens
        ready(editor);
        AppTestKit.tap(editor.btnActionBarNext);
        assertTrue("publish page started", AppTestKit.idleUntil(() -> shadowOf(module).peekNextStartedActivity() != null));
        TemplatePublishActivity publish = AppTestKit.follow(module, TemplatePublishActivity.class);
        // Nothing published yet, so no success panel
        assertEquals(View.GONE, publish.findViewById(R.id.layoutPublishSuccess).getVisibility());
        assertTrue("the rendered video", new File(module.workMeta.editVideoInfo.filepath).exists());
        return publish;
    }

    /** The cover tapped on the publish page: the cover page (FragmentFreezeFrame, cover mode) starts; its intent. */
    private static Intent tapCover(TemplatePublishActivity publish) {
        DebouncedClickListener.enabled = true;
        AppTestKit.click(publish, R.id.imgCover);
        assertTrue("cover page started", AppTestKit.idleUntil(() -> shadowOf(publish).peekNextStartedActivity() != null));
        return shadowOf(publish).peekNextStartedActivity();
    }

    /** The cover page's frame, once its page shows it (a loaded machine may take a moment). */
    private static FragmentFreezeFrame coverFrame(FragmentActivity coverPage) {
        FragmentFreezeFrame[] frame = new FragmentFreezeFrame[1];
        assertTrue("cover page shown", AppTestKit.idleUntil(() -> (frame[0] = AppTestKit.shown(coverPage, FragmentFreezeFrame.class)) != null));
        return frame[0];
    }

    @SuppressWarnings("unchecked")
    private static FragmentActivity follow(Activity from, Intent opened) throws Exception {
        return AppTestKit.follow(from, (Class<? extends FragmentActivity>) Class.forName(opened.getComponent().getClassName()));
    }

    @Test
    public void templateExportPicksACoverAndPublishes() throws Exception {
        TemplatePublishActivity publish = openPublish();
        // the cover: tapped on the publish page -> the cover page (FragmentFreezeFrame, cover mode) -> 完成 takes the frame
        Intent opened = tapCover(publish);
        FragmentActivity coverPage = follow(publish, opened);
        FragmentFreezeFrame frame = coverFrame(coverPage);
        assertEquals(View.VISIBLE, frame.requireView().findViewById(R.id.iv_media_photo_add).getVisibility()); // cover mode
        // the system hands the page's preview its surface once drawn (the frame is taken from it)
        TextureView preview = (TextureView) frame.getFreezeContext().getValue().container.getSourceView();
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        AppTestKit.idleFor(300);
        ready(frame);
        AppTestKit.tap(frame.btnActionBarNext);
        assertTrue("cover taken", AppTestKit.idleUntil(coverPage::isFinishing));
        shadowOf(publish).receiveResult(opened, shadowOf(coverPage).getResultCode(), shadowOf(coverPage).getResultIntent());
        AppTestKit.idleFor(300);

        AppTestKit.type(publish, R.id.edtTitle, "海边旅行");
        AppTestKit.type(publish, R.id.edtDesc, "两张照片的模板");
        DebouncedClickListener.enabled = true;
        AppTestKit.click(publish, R.id.btnPublish);
        // 发布: cover, video and package uploaded, then the template posted (POST v2/topic)
        assertTrue("published", AppTestKit.idleUntil(() -> new java.util.ArrayList<>(server.store().table("topics")).stream().anyMatch(t -> "海边旅行".equals(t.get("name")))));
        assertTrue(AppTestKit.idleUntil(() -> publish.findViewById(R.id.layoutPublishSuccess).getVisibility() == View.VISIBLE));
        java.util.Map<String, Object> topic = server.store().table("topics").stream().filter(t -> "海边旅行".equals(t.get("name"))).findFirst().get();
        assertEquals("两张照片的模板", topic.get("brief"));
        for (String url : new String[] {"imageUrl", "videoUrl", "footageUrl"}) { // the picked cover, the video, the package
            assertTrue(url + " uploaded", new java.util.ArrayList<>(server.store().table("objects")).stream().anyMatch(o -> String.valueOf(topic.get(url)).endsWith((String) o.get("key"))));
        }
        assertTrue(String.valueOf(topic.get("imageUrl")).endsWith(".jpg"));
        // the project was packaged before the upload: its configure and footage files (the main track's 2 photos)
        File configure = find(RuntimeEnvironment.getApplication().getDataDir(), "configure.json");
        if (configure == null) configure = find(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile(), "configure.json");
        assertNotNull("project packaged", configure);
        String footage = new String(java.nio.file.Files.readAllBytes(new File(configure.getParentFile(), "footage.json").toPath()), "UTF-8");
        assertTrue(footage, footage.contains("mainResource-"));
    }

    /**
     * On the cover page the photo button opens the album; the photo picked there, cropped (确定), is
     * the publish page's cover.
     */
    @Test
    public void albumPhotoPickedOnTheCoverPageIsTheCover() throws Exception {
        TemplatePublishActivity publish = openPublish();
        DeviceMediaStore store = DeviceMediaStore.install();
        File a = store.addPhoto("IMG_5.jpg");
        store.addPhoto("IMG_6.jpg").setLastModified(a.lastModified() + 60_000); // B, the newer photo: the album's first tile
        Intent opened = tapCover(publish);
        FragmentActivity coverPage = follow(publish, opened);
        FragmentFreezeFrame frame = coverFrame(coverPage);
        AppTestKit.tap(frame.requireView().findViewById(R.id.iv_media_photo_add));
        // the album's words read on its dark ground
        com.prilanor.android.module.album.CommonAlbumPager[] album = new com.prilanor.android.module.album.CommonAlbumPager[1];
        assertTrue("album", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(coverPage, com.prilanor.android.module.album.CommonAlbumPager.class)) != null));
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(coverPage.getWindow().getDecorView()));
        AppTestKit.pickAndCrop(coverPage);
        assertTrue("cover taken", AppTestKit.idleUntil(coverPage::isFinishing));
        shadowOf(publish).receiveResult(opened, shadowOf(coverPage).getResultCode(), shadowOf(coverPage).getResultIntent());
        File cropped = frame.getPhotoPicker().getValue().getOutputFile();
        TemplatePublishViewModel kept = new ViewModelProvider(publish).get(TemplatePublishViewModel.class);
        assertTrue("the cropped photo is the cover", AppTestKit.idleUntil(() -> cropped.getAbsolutePath().equals(kept.getTplId())));
        assertTrue(cropped.length() > 0);
        assertTrue("the cover shows photo A", AppTestKit.idleUntil(() -> coverShows(publish, "IMG_5.jpg")));

        // 修改封面 again, a second photo (B) -> crop 确定: the cover shows B, not a black middle
        Intent again = tapCover(publish);
        FragmentActivity coverPage2 = follow(publish, again);
        FragmentFreezeFrame frame2 = coverFrame(coverPage2);
        AppTestKit.tap(frame2.requireView().findViewById(R.id.iv_media_photo_add));
        AppTestKit.pickAndCrop(coverPage2, 0); // the first tile: the newest photo, B
        assertTrue("cover taken", AppTestKit.idleUntil(coverPage2::isFinishing));
        shadowOf(publish).receiveResult(again, shadowOf(coverPage2).getResultCode(), shadowOf(coverPage2).getResultIntent());
        File cropped2 = frame2.getPhotoPicker().getValue().getOutputFile();
        assertTrue("the second cropped photo is the cover", AppTestKit.idleUntil(() -> cropped2.getAbsolutePath().equals(kept.getTplId())));
        assertTrue("the cover shows photo B", AppTestKit.idleUntil(() -> coverShows(publish, "IMG_6.jpg")));
    }

    /** The publish page's cover, as drawn, has in its middle the colour of the album photo of this name. */
    private static boolean coverShows(TemplatePublishActivity publish, String photo) {
        View cover = publish.findViewById(R.id.imgCover);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        cover.draw(new android.graphics.Canvas(drawn));
        int seen = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2), wanted = photo.hashCode(); // DeviceMediaStore's colour
        return Math.abs(android.graphics.Color.red(seen) - android.graphics.Color.red(wanted)) + Math.abs(android.graphics.Color.green(seen)
                - android.graphics.Color.green(wanted)) + Math.abs(android.graphics.Color.blue(seen) - android.graphics.Color.blue(wanted)) < 24;
    }

    /** Opens the click gates a tap before may have closed (the pager's 1 s throttle runs on the test's fake clock). */
    private static void ready(MediaPagerBase pager) {
        pager.clickThrottle.lastTime = 0;
        ClickThrottle.lastGlobalTime = 0;
        DebouncedClickListener.enabled = true;
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files == null) return null;
        for (File f : files) {
            File hit = f.isDirectory() ? find(f, name) : name.equals(f.getName()) ? f : null;
            if (hit != null) return hit;
        }
        return null;
    }
}
