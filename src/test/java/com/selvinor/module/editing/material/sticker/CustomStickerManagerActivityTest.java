/*
 * A Robolectric test follows one photo from the device store to a custom sticker layer in the
 * editor. It opens the editor, then the sticker library on its custom tab, then the photo album,
 * where the folder filter is checked. It picks the photo through the preview, confirms it as a
 * sticker, sees it listed in the custom sticker manager, and finally taps it back in the library
 * to add a layer. Each screen started is followed as a new activity, and its Intent is kept so
 * that back can hand the screen's result to its opener once it finishes. Screens must therefore be
 * finished and returned in the reverse of the order they opened.
 */
package com.selvinor.module.editing.material.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.api.material.entity.Sticker;
import com.prilanor.android.module.api.material.entity.local.CustomSticker;
import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.EditFragmentV2Test;
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;
import com.selvinor.module.editing.material.photo.preview.AlbumPreviewActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The photo and custom sticker pickers: the sticker library's custom tab "+" opens the photo album
 * (PhotoAlbumSelectorActivity); a photo tapped there is previewed (AlbumPreviewActivity), selected and confirmed, and
 * becomes a custom sticker; with one stored, "+" opens the custom sticker manager, which lists it; tapped in the
 * library, the custom sticker goes into the editor as a layer.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomStickerManagerActivityTest {
    /**
     * Started fresh per test and stopped in tearDown after every screen is closed.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // Storage permissions are granted so the album can list device photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void albumPhotoBecomesACustomStickerListedInTheManager() throws Exception {
        DeviceMediaStore store = DeviceMediaStore.install();
        File photo = store.addPhoto("IMG_7.jpg");
        // One photo goes to the default folder and one to Screenshots; the folder loop below
        // expects the default to be Camera.
        store.addPhoto("Pictures/Screenshots", "SHOT_7.jpg");
        ShadowVision.describe(photo, 640, 480, 0, false);
        MediaModule module = EditFragmentV2Test.openClipHome();
        EditFragmentV2 editor = EditFragmentV2Test.openEditor(module);
        // Polling waits until the editor has two main tracks before the material tab is tapped.
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
        AppTestKit.tap(editor.requireView().findViewById(R.id.tvTabMaterial));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(module).peekNextStartedActivity() != null));
        // Peeking leaves the started Intent in place; it is kept so that back can later return the
        // library's result against it.
        Intent openStickers = shadowOf(module).peekNextStartedActivity();
        StickerActivity stickers = AppTestKit.follow(module, StickerActivity.class);
        StickerFragment page = AppTestKit.shown(stickers, StickerFragment.class);
        // The custom tab is the second of four categories, index 1 in the pager.
        assertTrue("categories loaded", AppTestKit.idleUntil(() -> page.pagerAdapter.getCount() == 4));
        AppTestKit.tap(stickers, "自定义");
        StickerCategoryFragment custom = (StickerCategoryFragment) page.pagerAdapter.getFragment(1, true);
        // the pager slides to the tab's page while the display draws its frames
        assertTrue("the custom tab's add cell", AppTestKit.idleUntil(() -> {
            View root = stickers.getWindow().getDecorView();
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            int[] at = new int[2];
            if (cell(custom, 0) != null) cell(custom, 0).getLocationInWindow(at);
            return cell(custom, 0) != null && at[0] >= 0;
        }));

        // no custom sticker yet: "+" opens the photo album
        AppTestKit.afterClickInterval();
        // Position 0 is the add cell; with no custom sticker stored, it starts the photo album.
        AppTestKit.tap(cell(custom, 0));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(stickers).peekNextStartedActivity() != null));
        Intent openAlbum = shadowOf(stickers).peekNextStartedActivity();
        PhotoAlbumSelectorActivity album = AppTestKit.follow(stickers, PhotoAlbumSelectorActivity.class);
        DeviceMediaStore.startScanService();
        // After the scan, both device photos appear under the album's first tab.
        assertTrue("both photos", AppTestKit.idleUntil(() -> AppTestKit.albumNames(album.findViewById(R.id.tabPager1)).size() == 2));
        // its words read on its dark ground, 选好了(0) faded yet seen; its back and folder arrow are pictures a person sees
        assertEquals(List.of(), AppTestKit.faintWords(album.getWindow().getDecorView()));
        // The button's drawn colour with nothing picked is saved and compared once a photo is
        // picked.
        int unpicked = AppTestKit.drawnColour(album.findViewById(R.id.btnSelect));
        assertTrue("the back seen", AppTestKit.pictureSeen(album.findViewById(R.id.btnBack)));
        assertTrue("the folder arrow seen", AppTestKit.pictureSeen(album.findViewById(R.id.tab1RightIcon)));

        // 相册 opens the folders; a folder's name tapped shows that folder's photos alone and picks none
        View folders = album.findViewById(R.id.layoutMore);
        // For each folder the folder list is opened, the folder's name is tapped, and only that
        // folder's photo must remain, with no screen started and nothing picked.
        for (String folder : new String[] {"Screenshots", "Camera"}) {
            AppTestKit.afterClickInterval();
            AppTestKit.tap(album.findViewById(R.id.tab1Name));
            assertTrue(AppTestKit.idleUntil(() -> folders.isShown() && AppTestKit.texts(folders).contains(folder)));
            assertEquals(List.of(), AppTestKit.faintWords(album.getWindow().getDecorView()));
            // Finds the text whose words equal the folder name; get fails the test if none is
            // listed.
            AppTestKit.tapAt(AppTestKit.views(folders, TextView.class).stream().filter(t -> folder.contentEquals(t.getText())).findFirst().get());
            // Camera should list only IMG_7.jpg and Screenshots only SHOT_7.jpg.
            assertTrue(folder, AppTestKit.idleUntil(() -> !folders.isShown() && AppTestKit.albumNames(album.findViewById(R.id.tabPager1)).equals(List.of(folder.equals("Camera") ? "IMG_7.jpg" : "SHOT_7.jpg"))));
            assertEquals(null, shadowOf(album).peekNextStartedActivity());
            assertEquals(0, album.getMaterialViewModel().getMaterialCount());
        }
        View[] tile = new View[1];
        // Camera is the last folder chosen, so the tile found here is IMG_7.jpg.
        assertTrue("the album lists the photo", AppTestKit.idleUntil(() -> (tile[0] = photoTile(album.getWindow().getDecorView())) != null));
        android.widget.ImageView shown = tile[0].findViewById(R.id.ivPhoto);
        // The photo must have loaded as a bitmap, and the tile must be square with the image
        // filling it.
        assertTrue("a square tile its photo fills", AppTestKit.idleUntil(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)
                && AppTestKit.squareFilledBy(tile[0], shown));
        // A photo tile shows no video length.
        assertFalse("no duration on a photo", tile[0].findViewById(R.id.tvVideoDuration).isShown());

        // the photo opens in the preview, is selected there and the preview closed
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tile[0]);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(album).peekNextStartedActivity() != null));
        Intent openPreview = shadowOf(album).peekNextStartedActivity();
        AlbumPreviewActivity preview = AppTestKit.follow(album, AlbumPreviewActivity.class);
        AppTestKit.afterClickInterval();
        AppTestKit.click(preview, R.id.flSelect);
        assertTrue(AppTestKit.idleUntil(() -> preview.findViewById(R.id.ivSelect).isSelected()));
        AppTestKit.afterClickInterval();
        AppTestKit.click(preview, R.id.ivClose);
        assertTrue(AppTestKit.idleUntil(preview::isFinishing));
        // The preview's result is handed back to the album, which then counts one picked photo.
        back(album, openPreview, preview);
        assertTrue("one photo selected", AppTestKit.idleUntil(() -> album.getMaterialViewModel().getMaterialCount() == 1));
        assertEquals(List.of(), AppTestKit.faintWords(album.getWindow().getDecorView()));
        // The picked state must be drawn in a different colour from the unpicked state saved
        // earlier.
        assertNotEquals("选好了(1) drawn apart from 选好了(0)", unpicked, AppTestKit.drawnColour(album.findViewById(R.id.btnSelect)));

        // confirmed, it becomes the first custom sticker
        AppTestKit.afterClickInterval();
        AppTestKit.click(album, R.id.btnSelect);
        assertTrue(AppTestKit.idleUntil(album::isFinishing));
        back(stickers, openAlbum, album);
        // The custom tab lists the add cell at 0 and the new sticker at 1, giving a size of 2.
        assertTrue("custom sticker listed", AppTestKit.idleUntil(() -> custom.getAdapter().getDataSize() == 2));
        Sticker sticker = (Sticker) custom.getAdapter().getItem(1);
        // The sticker points at the original device photo's path.
        assertEquals(photo.getAbsolutePath(), sticker.getStickerInfo().localPath);

        // with one stored, "+" opens the manager, which lists it after its add cell
        assertTrue(AppTestKit.idleUntil(() -> cell(custom, 0) != null));
        AppTestKit.afterClickInterval();
        // The same add cell now starts the manager instead of the album, because a custom sticker
        // is stored.
        AppTestKit.tap(cell(custom, 0));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(stickers).peekNextStartedActivity() != null));
        Intent openManager = shadowOf(stickers).peekNextStartedActivity();
        CustomStickerManagerActivity manager = AppTestKit.follow(stickers, CustomStickerManagerActivity.class);
        assertTrue("manager lists it", AppTestKit.idleUntil(() -> manager.getAdapter().getDataSize() == 2));
        // The manager also begins with an add entry before the stored sticker.
        assertTrue(manager.getAdapter().getItem(0) instanceof CustomSticker);
        assertEquals(photo.getAbsolutePath(), ((Sticker) manager.getAdapter().getItem(1)).getStickerInfo().localPath);

        // back on the library, the custom sticker tapped goes into the editor as a layer of its own
        AppTestKit.afterClickInterval();
        AppTestKit.click(manager, R.id.btnBack);
        assertTrue(AppTestKit.idleUntil(manager::isFinishing));
        // Nothing is expected back from the manager here; its result is still delivered so the
        // library resumes as the system would resume it.
        back(stickers, openManager, manager);
        assertTrue(AppTestKit.idleUntil(() -> cell(custom, 1) != null));
        AppTestKit.afterClickInterval();
        // Position 1 is the stored custom sticker.
        AppTestKit.tap(cell(custom, 1));
        assertTrue("the library closes with the sticker", AppTestKit.idleUntil(stickers::isFinishing));
        // The library's result goes to the module that started it, and the editor adds the sticker
        // as one child track.
        back(module, openStickers, stickers);
        assertTrue("sticker layer added", AppTestKit.idleUntil(() -> editor.coordinator.getChildTracks(true).size() == 1));
    }

    /** Hands the finished screen's result to the screen that opened it, as the system does. */
    private static void back(Activity to, Intent opened, Activity finished) {
        // Hands over the result code and Intent the finished screen set, then idles 300 ms so the
        // receiver can act on them.
        shadowOf(to).receiveResult(opened, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestKit.idleFor(300);
    }

    /** The list cell of the custom tab at this position, found afresh (null until laid out). */
    private static View cell(StickerCategoryFragment tab, int position) {
        if (tab.getView() == null) return null;
        for (RecyclerView list : AppTestKit.views(tab.requireView(), RecyclerView.class)) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            if (h != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return h.itemView;
        }
        return null;
    }

    /**
     * Returns the first row, across all RecyclerViews under root, held by an album photo holder,
     * or null if none is laid out.
     */
    private static View photoTile(View root) {
        for (RecyclerView list : AppTestKit.views(root, RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof PhotoAlbumViewHolder2) return list.getChildAt(i);
            }
        }
        return null;
    }
}
