package com.selvinor.module.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.design.cover.CoverEntity;
import com.selvinor.module.editing.design.cover.EditCoverPanelFragment;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The editor's cover panel, opened from the cover at the start of the main track on the clips of the
 * clip home's pick; a picture of the album confirmed there is the work's cover (kept for the draft and the export).
 */
@RunWith(RobolectricTestRunner.class)
public class EditCoverPanelTest {
    private StubServer server;
    private MediaModule module;
    private EditFragmentV2 editor;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        module = EditFragmentV2Test.openClipHome();
        editor = EditFragmentV2Test.openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** Taps until the app takes the tap (its click throttle drops taps close together), i.e. until done holds. */
    private static boolean tap(View view, BooleanSupplier done) {
        return AppTestKit.idleUntil(() -> {
            if (!done.getAsBoolean()) AppTestKit.tap(view);
            return done.getAsBoolean();
        });
    }

    private boolean coverPanelShown() {
        return editor.getPanelFragment() instanceof EditCoverPanelFragment && editor.getPanelFragment().isVisible();
    }

    @Test
    public void albumPictureConfirmedInTheCoverPanelIsTheWorksCover() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = DeviceMediaStore.install().addPhoto("IMG_3.jpg");
        ShadowVision.describe(photo, 640, 480, 0, false);

        assertTrue(tap(editor.editContainer().findViewById(R.id.ivCover), this::coverPanelShown));
        View panel = editor.getPanelFragment().requireView();
        // the local tab: no picture yet, so only "add" and confirm is off
        assertTrue(tap(panel.findViewById(R.id.tvLocalCoverTab), () -> panel.findViewById(R.id.tvAddLocalCover).isShown()));
        assertFalse(panel.findViewById(R.id.ivConfirm).isEnabled());

        // "add" opens the album; the photo picked there is the panel's picture
        assertTrue(tap(panel.findViewById(R.id.tvAddLocalCover), () -> AppTestKit.shown(module, CommonAlbumPager.class) != null));
        CommonAlbumPager album = AppTestKit.shown(module, CommonAlbumPager.class);
        DeviceMediaStore.startScanService();
        View[] tile = new View[1];
        assertTrue("album lists the photo", AppTestKit.idleUntil(() -> (tile[0] = photoTile(album)) != null));
        // its words read on its dark ground
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(module.getWindow().getDecorView()));
        // a one-picture album takes the tapped photo at once
        AppTestKit.tap(tile[0]);
        boolean taken = AppTestKit.idleUntil(() -> panel.findViewById(R.id.flReplaceLocalCover).isShown()
                && panel.findViewById(R.id.ivConfirm).isEnabled());
        assertTrue("album still open: " + (AppTestKit.shown(module, CommonAlbumPager.class) != null) + ", picked: "
                + album.getMaterialViewModel().getMaterialCount() + ", panel's picture: " + editor.getInputFragment().getLocalCoverPath()
                + ", panel shown: " + panel.isShown(), taken);

        // confirmed, it is the work's cover and the export's
        assertTrue(tap(panel.findViewById(R.id.ivConfirm), () -> !coverPanelShown()));
        CoverEntity cover = editor.coordinator.getCoverEntity();
        assertFalse(cover.getUseFrameCover());
        assertFalse(cover.isDefaultCover());
        assertEquals(photo.getAbsolutePath(), cover.getLocalCoverPath());
        assertEquals(photo.getAbsolutePath(), editor.getSelectedCoverPath());
    }

    private static View photoTile(CommonAlbumPager album) {
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof PhotoAlbumViewHolder) return list.getChildAt(i);
            }
        }
        return null;
    }
}
