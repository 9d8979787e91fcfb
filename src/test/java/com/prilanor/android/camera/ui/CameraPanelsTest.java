/*
 * Walks the camera page of the media module. Each test starts the server, most of them sign in,
 * and each grants storage, camera and audio permissions and registers a shadow camera. Each then
 * opens the FRAG_MV create entry from the main frame, follows MediaModule, and taps tvCamera to
 * reach CameraPager. From there the tests open the props and beauty panels and tap rows found by
 * their text. They also call the prop list adapter's download callbacks directly, set a prop with
 * an image hint on the camera's provider, and carry a song back from MusicLibraryActivity as an
 * activity result.
 */
package com.prilanor.android.camera.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.camera.constant.EffectConsumer;
import com.prilanor.android.camera.entity.PropItemEntity;
import com.prilanor.android.camera.ui.beautify.CameraBeautifyControlDialog;
import com.prilanor.android.camera.ui.item.PropUnlockHelper;
import com.prilanor.android.camera.ui.item.PropsSelectDialog;
import com.prilanor.android.module.music.ui.MusicLibraryActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The camera page's beauty and props panels show their menus from stubs/server; a paid prop asks to
 * be unlocked (coins, ad or VIP) before it is applied. Two free props applied one after another both
 * land in the camera's recent list, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelsTest {
    /**
     * Each test assigns this itself, so tearDown checks for null when a test failed before
     * starting the server.
     */
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void twoPropsAppliedLandInTheRecentList() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric's camera list starts empty; one CameraInfo under id 0 gives the camera page
        // a camera to open.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        // The one-slot array lets the lambda store the page it found, since a lambda cannot assign
        // a local variable.
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.llProp));
        PropsSelectDialog[] props = new PropsSelectDialog[1];
        // The wait needs both the panel and the text 西瓜帽, so the prop list has loaded before the
        // loop looks for rows by name.
        assertTrue("props panel", AppTestKit.idleUntil(() -> (props[0] = AppTestKit.shown(module, PropsSelectDialog.class)) != null
                && AppTestKit.texts(props[0].requireView()).contains("西瓜帽")));
        // 兔耳朵 is applied first and 西瓜帽 second, so the recent list is expected to read 西瓜帽 then
        // 兔耳朵.
        for (String name : new String[] {"兔耳朵", "西瓜帽"}) {
            View item = null;
            // The last TextView whose text matches exactly is kept; if none matches, item stays
            // null and the climb below throws a NullPointerException.
            for (TextView t : AppTestKit.views(props[0].requireView(), TextView.class)) {
                if (name.contentEquals(t.getText())) item = t;
            }
            while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            // An effectively final copy is needed because item is reassigned and the lambda below
            // can only capture final locals.
            View row = item;
            // a tap closer than the app's click interval (300 ms) to the last one is dropped
            assertTrue(name + " applied", AppTestKit.idleUntil(() -> {
                // The check comes first, so once the prop is in the recent list no further tap is
                // sent.
                if (PropUnlockHelper.hasRecentProp(EffectConsumer.CAMERA, idOf(name))) return true;
                // While the prop is not yet recent, each poll taps the row again, but only after
                // the interval has passed since ClickThrottle's last recorded click.
                if (System.currentTimeMillis() - app.gesture.ClickThrottle.lastGlobalTime > 300) AppTestKit.tap(row);
                return false;
            }));
        }
        List<String> recent = PropUnlockHelper.getRecentProps(EffectConsumer.CAMERA).stream().map(PropItemEntity::getName)
                .collect(Collectors.toList());
        // Comparing whole lists requires exactly these two names in this order, so an extra entry
        // or a duplicate fails.
        assertTrue(recent.toString(), recent.equals(java.util.Arrays.asList("西瓜帽", "兔耳朵")));
        // the renderer was handed the last one's effect: its bundle as downloaded from the server
        assertTrue(AppTestKit.idleUntil(() -> {
            // A null effect, or one whose file cannot be read yet, keeps the poll going.
            com.faceunity.entity.Effect effect = core.media.app.camera.fu.FUManager.instance.fuRenderer.getEffect();
            try {
                // The file at the effect's path holds the text "prop bundle " followed by the prop
                // id, so a match shows the renderer got 西瓜帽's downloaded bundle.
                return effect != null && new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(effect.path())))
                        .equals("prop bundle " + idOf("西瓜帽"));
            } catch (java.io.IOException e) {
                return false;
            }
        }));
    }

    /** The camera's 选择音乐 opens the music library (its selnelio:// link); the song used there returns to the camera. */
    @Test
    public void songChosenInTheLibraryReturnsToTheCamera() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        tapWhenShown(camera[0].requireView(), "选择音乐");
        // peek leaves the intent queued so follow can still take it; the intent is kept so the
        // result can be handed back with it.
        Intent opened = shadowOf(module).peekNextStartedActivity();
        MusicLibraryActivity library = AppTestKit.follow(module, MusicLibraryActivity.class);
        View[] row = new View[1];
        assertTrue("recommended songs", AppTestKit.idleUntil(() -> (row[0] = rowOf(library.getWindow().getDecorView(), "清晨的光")) != null));
        AppTestKit.tap(row[0].findViewById(com.prilanor.android.module.music.R.id.iv_cover)); // plays it: its 使用 shows
        tapWhenShown(row[0], "使用");
        assertTrue("library closed with the song", AppTestKit.idleUntil(library::isFinishing));
        // The finished library's result code and intent are passed to the module by hand, paired
        // with the intent that started the library.
        shadowOf(module).receiveResult(opened, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        // Only a shown TextView counts, so a hidden label with the same title does not pass.
        assertTrue("the camera shows the song", AppTestKit.idleUntil(() -> AppTestKit.views(camera[0].requireView(), TextView.class)
                .stream().anyMatch(t -> t.isShown() && "清晨的光".contentEquals(t.getText()))));
    }

    /** A prop's row shows its download's progress on the ring, and drops the ring when the download fails. */
    @Test
    public void propRowShowsDownloadProgressThenFailure() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.llProp));
        PropsSelectDialog[] props = new PropsSelectDialog[1];
        View[] row = new View[1];
        assertTrue("props panel", AppTestKit.idleUntil(() -> (props[0] = AppTestKit.shown(module, PropsSelectDialog.class)) != null
                && (row[0] = rowOf(props[0].requireView(), "兔耳朵")) != null));
        // rowOf only returns a view whose parent is a RecyclerView, so this cast holds.
        RecyclerView list = (RecyclerView) row[0].getParent();
        // The RecyclerView's adapter is a wrapper, and its dataAdapter field holds the
        // PropListAdapter whose callbacks the test calls.
        com.prilanor.android.camera.ui.item.adapter.PropListAdapter adapter =
                (com.prilanor.android.camera.ui.item.adapter.PropListAdapter)
                        ((com.prilanor.android.view.recycler.RecyclerViewWrapper.DataAdapterWrapper) list.getAdapter()).dataAdapter;
        // The holder bound to the found row gives the very PropItemEntity that the adapter
        // callbacks take.
        PropItemEntity item = ((com.prilanor.android.camera.ui.item.adapter.PropListAdapter.Holder) list.getChildViewHolder(row[0])).getItem();

        // The progress callback is called directly with half done, and no real download runs.
        adapter.onDownloadProgress(item, 0.5f);
        assertTrue("ring at half", AppTestKit.idleUntil(() -> {
            // The row is looked up again on each poll, so a view that has been rebound or replaced
            // is still found.
            View shown = rowOf(props[0].requireView(), "兔耳朵");
            View ring = shown == null ? null : shown.findViewById(R.id.pv_download);
            return ring != null && ring.getVisibility() == View.VISIBLE
                    && ((com.prilanor.android.progressive.progress.ProgressView) ring).getProgress() == 0.5f;
        }));
        // The error callback is sent for the same item, and the ring is expected to turn GONE, not
        // just INVISIBLE.
        adapter.onDownloadError(item);
        assertTrue("ring gone", AppTestKit.idleUntil(() -> {
            View shown = rowOf(props[0].requireView(), "兔耳朵");
            return shown != null && shown.findViewById(R.id.pv_download).getVisibility() == View.GONE;
        }));
    }

    /** A prop chosen with an image hint that has a picture shows that hint over the camera. */
    @Test
    public void propWithAnImageHintShowsIt() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        // The prop is built here with 兔耳朵's id, an empty main resource, and an image hint whose
        // picture is served by the server.
        PropItemEntity prop = new PropItemEntity();
        prop.setId("7f0000000000000000000101");
        prop.setName("兔耳朵");
        prop.setMainPropResource(new com.prilanor.android.camera.entity.CameraPropResourceEntity());
        PropItemEntity.Hint hint = new PropItemEntity.Hint();
        hint.setType("image");
        hint.setUrl(server.baseUrl() + "/hint.png");
        prop.setHint(hint);
        // The prop goes straight to the camera page's provider, bypassing the props panel; the two
        // flags are passed as true and false.
        camera[0].getProvider().setProp(prop, true, false);
        View picture = camera[0].requireView().findViewById(R.id.ivPropHint);
        // isShown is true only when the view and all of its ancestors are visible, so the hint
        // must really be on screen.
        assertTrue("image hint shown", AppTestKit.idleUntil(picture::isShown));
    }

    /** The list row (the view under a RecyclerView) that shows these words. */
    private static View rowOf(View root, String words) {
        for (TextView t : AppTestKit.views(root, TextView.class)) {
            // Hidden views and any text that is not an exact match are skipped.
            if (!t.isShown() || !words.contentEquals(t.getText())) continue;
            View v = t;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // A match outside any RecyclerView is passed over; null comes back when no visible
            // match sits in a list.
            if (v.getParent() instanceof RecyclerView) return v;
        }
        return null;
    }

    /** Taps the words once the list under root shows them. */
    private static void tapWhenShown(View root, String words) {
        assertTrue(words + " shown", AppTestKit.idleUntil(() -> AppTestKit.views(root, TextView.class).stream()
                .anyMatch(t -> t.isShown() && words.contentEquals(t.getText()))));
        // The tap goes by text under root, and only after the wait above has seen the words
        // visible.
        AppTestKit.tap(root, words);
    }

    private static String idOf(String name) {
        // Any name other than 兔耳朵 maps to the second id, so only these two prop names are told
        // apart.
        return "兔耳朵".equals(name) ? "7f0000000000000000000101" : "7f0000000000000000000104";
    }

    @Test
    public void beautyAndPropsPanelsShowServerMenus() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the device has a back and a front camera
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            // facing takes the loop index, 0 then 1, which are CameraInfo's back and front values.
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null);
        // The wait's result is not asserted; assertNotNull gives the failure its own message.
        assertNotNull("camera page shown", camera[0]);

        // beauty: the menu tabs (beautify/menu) and the face items
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvBeautify));
        CameraBeautifyControlDialog[] beauty = new CameraBeautifyControlDialog[1];
        AppTestKit.idleUntil(() -> (beauty[0] = AppTestKit.shown(module, CameraBeautifyControlDialog.class)) != null);
        assertNotNull("beauty panel shown", beauty[0]);
        // Waiting for the 美妆 tab makes sure the menu has loaded before the texts are read once
        // below.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(beauty[0].requireView()).contains("美妆")));
        List<String> texts = AppTestKit.texts(beauty[0].requireView());
        assertTrue(texts.toString(), texts.contains("美颜") && texts.contains("滤镜") && texts.contains("瘦脸"));

        // A whole makeup tapped, then tapped again (checked) opens its sub list; a lipstick there applies
        View panel = beauty[0].requireView();
        AppTestKit.tap(panel, "美妆");
        tapWhenShown(panel, "元气");
        AppTestKit.idleFor(400); // the list's click interval (350 ms)
        AppTestKit.tap(panel, "元气");
        tapWhenShown(panel, "口红");
        tapWhenShown(panel, "豆沙");
        // The provider reports m-kh-1 as selected once the lipstick 豆沙 has been applied.
        assertTrue("lipstick applied", AppTestKit.idleUntil(() -> "m-kh-1".equals(beauty[0].getProvider().getSelectedId())));

        // Closed with back (the sub lists, then the panel) and opened again, the panel shows its tabs
        for (int i = 0; i < 4 && AppTestKit.shown(module, CameraBeautifyControlDialog.class) != null; i++) {
            module.onBackPressed();
            // Each press is followed by 400 ms, longer than the list's click interval, before the
            // panel is checked again.
            AppTestKit.idleFor(400);
        }
        assertTrue("panel closed", AppTestKit.shown(module, CameraBeautifyControlDialog.class) == null);
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvBeautify));
        assertTrue("beauty panel again", AppTestKit.idleUntil(() -> AppTestKit.shown(module, CameraBeautifyControlDialog.class) != null
                && AppTestKit.texts(beauty[0].requireView()).containsAll(java.util.Arrays.asList("美颜", "美妆", "元气"))));
        tapWhenShown(beauty[0].requireView(), "美颜"); // the tabs' pages turn again
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(beauty[0].requireView()).contains("瘦脸")));
        module.onBackPressed();
        // Back closes the beauty panel, and the wait lets it go before the props panel is opened.
        AppTestKit.idleFor(500);

        // props: categories (props/categories) and the first category's props
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.llProp));
        PropsSelectDialog[] props = new PropsSelectDialog[1];
        AppTestKit.idleUntil(() -> (props[0] = AppTestKit.shown(module, PropsSelectDialog.class)) != null);
        assertNotNull("props panel shown", props[0]);
        // Waiting for the paid prop 星星眼镜 makes sure the first category's props have loaded.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(props[0].requireView()).contains("星星眼镜")));
        texts = AppTestKit.texts(props[0].requireView());
        assertTrue(texts.toString(), texts.contains("萌宠") && texts.contains("兔耳朵"));

        // a paid prop (10 coins, user has none, not VIP): the unlock dialog, nothing applied
        View item = null;
        for (TextView t : AppTestKit.views(props[0].requireView(), TextView.class)) {
            if ("星星眼镜".contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        AppTestKit.tap(item);
        // A fixed second gives the unlock check time to show its dialog.
        AppTestKit.idleFor(1000);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue("unlock dialog", lock != null && lock.isShowing());
        texts = AppTestKit.texts(lock.getWindow().getDecorView());
        // The unlock dialog must offer the 10-coin unlock, which shows that the paid prop was
        // stopped before it was applied.
        assertTrue(texts.toString(), texts.contains("10金币解锁"));
    }
}
