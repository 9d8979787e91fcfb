package selnelio.medialib.module.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.selvinor.module.tpl.edit.EditFragment;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The photo-MV album lists the device's photos; picked ones go on to the MV page. */
@RunWith(RobolectricTestRunner.class)
public class MvAlbumTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
        FragmentMVAlbum.SCAN_RESULT.clear(); // the album's scan is kept in static state
        FragmentMVAlbum.SORTED_KEY.clear();
    }

    /** A tap picks a photo (shown checked), a second tap drops it; three picked photos, one taken out on the MV page by its tile's delete mark and one by the gallery's 删除, three more added through its add tile: four make an MV (the engine's stand-in) that opens in the editor. */
    @Test
    public void fourPickedPhotosMakeAnMvThatOpensInTheEditor() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        for (int i = 0; i < 4; i++) store.addPhoto("IMG_" + i + ".jpg");
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        FragmentMVAlbum album = AppTestKit.shown(module, FragmentMVAlbum.class);
        assertNotNull(album);
        // the album reached again through its 影集 tab (from 剪辑): its photos, not 暂无内容, take the taps below
        AppTestKit.tap(module.findViewById(R.id.tvClip));
        assertTrue(AppTestKit.idleUntil(() -> album.isHidden()));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(module.findViewById(R.id.tvMV));
        assertTrue(AppTestKit.idleUntil(() -> !album.isHidden()));
        DeviceMediaStore.startScanService();
        RecyclerView list = album.findViewById(R.id.media_rv_album_list);
        AppTestKit.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("the device's photos listed", 4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.media_tv_album_empty_hint).getVisibility());
        View a = list.getChildAt(0), b = list.getChildAt(1);
        assertTrue("a grid of square tiles", a.getTop() == b.getTop() && b.getLeft() >= a.getRight()
                && AppTestKit.squareFilledBy(a, a.findViewById(R.id.media_iv_album_thumbnail)));

        CheckedTextView first = list.getChildAt(0).findViewById(R.id.media_ctv_album_select);
        AppTestKit.tap(list.getChildAt(0));
        AppTestKit.idleFor(100);
        assertTrue("a picked photo shows as picked", first.isChecked());
        AppTestKit.tap(list.getChildAt(0));
        AppTestKit.idleFor(100);
        assertFalse("a second tap drops it", first.isChecked());
        for (int i = 0; i < 3; i++) {
            AppTestKit.tap(list.getChildAt(i));
            AppTestKit.idleFor(100);
        }
        AppTestKit.tap(album.findViewById(R.id.media_action_bar_next));
        FragmentMV[] mv = new FragmentMV[1];
        AppTestKit.idleUntil(() -> (mv[0] = AppTestKit.shown(module, FragmentMV.class)) != null);
        assertNotNull("MV page opened with the picks", mv[0]);
        assertEquals("each photo once", 3, mv[0].mvData.photos.size());

        // The picks show as tiles with the add tile after them; a fourth photo is added through it (添加's title read)
        RecyclerView tiles = mv[0].photoFragment.photoList;
        AppTestKit.idleUntil(() -> tiles.getChildCount() >= 4);
        for (int i = 0; i < 3; i++) {
            ImageView photo = tiles.getChildAt(i).findViewById(R.id.rciv_photo);
            Bitmap picked = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            int w = photo.getWidth() / 2, h = photo.getHeight() / 2;
            assertTrue("photo tile " + i + " drawn", AppTestKit.pictureSeen(photo)
                    && AppTestKit.drawnColour(photo, new Rect(w - 4, h - 4, w + 4, h + 4)) == picked.getPixel(picked.getWidth() / 2, picked.getHeight() / 2));
        }
        // A photo taken out by its tile's delete mark, another by 删除 in the gallery its tile opens (then closed)
        AppTestKit.tap(tiles.getChildAt(2).findViewById(R.id.iv_delete));
        assertTrue("taken out by its mark", AppTestKit.idleUntil(() -> mv[0].mvData.photos.size() == 2
                && tiles.getChildAt(2).findViewById(R.id.iv_add).isShown()));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tiles.getChildAt(0));
        FragmentGallery[] gallery = new FragmentGallery[1];
        assertTrue("the gallery", AppTestKit.idleUntil(() -> (gallery[0] = AppTestKit.shown(module, FragmentGallery.class)) != null
                && "1 / 2".contentEquals(gallery[0].titleView.getText())));
        AppTestKit.tap(gallery[0].deleteView);
        assertTrue("taken out by 删除", AppTestKit.idleUntil(() -> mv[0].mvData.photos.size() == 1 && "1 / 1".contentEquals(gallery[0].titleView.getText())));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(gallery[0].findViewById(R.id.media_action_bar_up));
        assertTrue("one photo's tile left", AppTestKit.idleUntil(() -> AppTestKit.shown(module, FragmentGallery.class) == null
                && tiles.getChildAt(1).findViewById(R.id.iv_add).isShown()));
        AppTestKit.afterClickInterval();

        AppTestKit.tap(tiles.getChildAt(1));
        FragmentMVAlbumAdd[] add = new FragmentMVAlbumAdd[1];
        assertTrue("添加 opened", AppTestKit.idleUntil(() -> (add[0] = AppTestKit.shown(module, FragmentMVAlbumAdd.class)) != null));
        RecyclerView more = add[0].albumList;
        AppTestKit.idleUntil(() -> more.getChildCount() == 4);
        for (int i : new int[] {0, 2, 3}) {
            AppTestKit.tap(more.getChildAt(i));
            AppTestKit.idleFor(100);
        }
        assertTrue("its title read", AppTestKit.texts(module.getWindow().getDecorView()).contains("已选4个，下一步")
                && AppTestKit.faintWords(module.getWindow().getDecorView()).isEmpty());
        AppTestKit.tap(add[0].findViewById(R.id.media_action_bar_next));
        assertTrue("the added photo's tile", AppTestKit.idleUntil(() -> mv[0].mvData.photos.size() == 4 && AppTestKit.pictureSeen(tiles.getChildAt(3).findViewById(R.id.rciv_photo))));

        // 制作: the MV is rendered and encoded, then opens in the post-editor
        AppTestKit.tap(mv[0].findViewById(R.id.media_action_bar_next));
        EditFragment[] editor = new EditFragment[1];
        assertTrue("editor opened", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragment.class)) != null));
        assertTrue("the MV video", new java.io.File(editor[0].editModel.getVideoSource()).length() > 0);
    }
}
