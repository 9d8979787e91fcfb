package com.selvinor.module.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.module.api.material.entity.Sticker;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.design.background.MediaBgFragment;
import com.selvinor.module.editing.design.blend.BlendModeFragment;
import com.selvinor.module.editing.design.cut_pic.ColorMatteFragment;
import com.selvinor.module.editing.design.cut_pic.CutPicFragment;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import app.editing.actions.ListResultCallback;
import bhb.media.chaos.ShadowVideoWorkspace;
import selnelio.medialib.module.edit.sticker.StickerInfo;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The editor's panels background, blend, colour cut-out and cut-out, each opened as the user does
 * (the bottom menu, the selected picture-in-picture's tab row) on the clips of the clip home's pick; what each panel
 * applies is kept in the work (the coordinator's background, the track's blend mode, colour key and matte).
 */
@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {
    private StubServer server;
    private EditFragmentV2 editor;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        editor = EditFragmentV2Test.openEditor(EditFragmentV2Test.openClipHome());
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

    /** The material tab's answer, a photo of the album as picture-in-picture: laid over the clips and selected. */
    private ChildTrackEntity addPicture() throws Exception {
        StickerInfo info = StickerInfo.createLocalSticker(EditFragmentV2Test.photo("pip.png", 0xFF22AA44).getMediaFile());
        ArrayList<Sticker> picked = new ArrayList<>();
        picked.add(new Sticker(info, info.localPath));
        new ListResultCallback(editor).onComplete(picked);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getChildTracks(false).size() == 1));
        return editor.coordinator.getChildTracks(false).get(0);
    }

    /** The tab of the selected track's row with this label. */
    private View tab(int label) {
        ViewGroup row = editor.requireView().findViewById(R.id.llTabSecondContainer);
        String text = editor.getString(label);
        assertTrue("tab " + text, AppTestKit.idleUntil(() -> AppTestKit.texts(row).contains(text)));
        for (int i = 0; i < row.getChildCount(); i++) {
            if (AppTestKit.texts(row.getChildAt(i)).contains(text)) return row.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    /** The editor engine's stand-in, as the preview and the export see the work. */
    private ShadowVideoWorkspace engine() {
        return Shadow.extract(ReflectionHelpers.getField(editor.designer.getDesigner(), "engine"));
    }

    private boolean shown(Class<?> panel) {
        return panel.isInstance(editor.getPanelFragment()) && editor.getPanelFragment().isVisible();
    }

    @Test
    public void backgroundAndRatioPickedInTheirPanelAreTheWorks() {
        MediaBgFragment panel = editor.getBgFragment();
        assertTrue(tap(editor.requireView().findViewById(R.id.tvTabBg), () -> shown(MediaBgFragment.class)));
        // the first category of stubs/server: blur and import first, then its colours
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(panel.requireView(), RecyclerView.class)) {
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4) list[0] = rv;
            }
            return list[0] != null && list[0].findViewHolderForAdapterPosition(2) != null;
        }));
        View cream = list[0].findViewHolderForAdapterPosition(2).itemView;
        assertTrue(tap(cream, () -> panel.currentBg != null));
        assertEquals("#FFF8F0", panel.currentBg.colorBackground);

        // the preview's canvas takes the colour at once; confirm keeps it as the work's background (drafts, export)
        ShadowVideoWorkspace engine = engine();
        assertTrue(AppTestKit.idleUntil(() -> engine.backgroundColor == 0xFFFFF8F0));
        // and so does the ratio of the ratio tab
        assertTrue(tap(panel.requireView().findViewById(R.id.tvTabRatio), () -> panel.requireView().findViewById(R.id.tvTabRatio).isSelected()));
        assertTrue(tap(panel.requireView().findViewById(R.id.tvRatio16to9), () -> engine.canvasAspect[0] == 16));
        assertEquals(9, engine.canvasAspect[1]);

        assertTrue(tap(panel.requireView().findViewById(R.id.btnConfirm), () -> !shown(MediaBgFragment.class)));
        assertEquals("奶白", editor.coordinator.bgWrapper.getBgEntity().name);
        assertEquals(16, editor.coordinator.bgWrapper.getCurrAspectNumerator());
        assertEquals(9, editor.coordinator.bgWrapper.getCurrAspectDenominator());
    }

    @Test
    public void eachColourOfTheBackgroundListShowsItsOwnColour() {
        MediaBgFragment panel = editor.getBgFragment();
        assertTrue(tap(editor.requireView().findViewById(R.id.tvTabBg), () -> shown(MediaBgFragment.class)));
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(panel.requireView(), RecyclerView.class)) {
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4) list[0] = rv;
            }
            return list[0] != null && list[0].findViewHolderForAdapterPosition(3) != null;
        }));
        // 奶白 and 雾蓝 of stubs/server, each swatch in its own colour
        assertEquals(0xFFFFF8F0, swatch(list[0], 2));
        assertEquals(0xFF8FA8C8, swatch(list[0], 3));
    }

    private static int swatch(RecyclerView list, int position) {
        ImageView pic = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivPic);
        return ((GradientDrawable) pic.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void blendModeOfThePictureIsKeptOnItsTrack() throws Exception {
        ChildTrackEntity picture = addPicture();
        assertTrue(tap(tab(R.string.clip_blend_mode), () -> shown(BlendModeFragment.class)));
        BlendModeFragment panel = (BlendModeFragment) editor.getPanelFragment();

        // its second mode, 模式2, sets mode 3 (BlendModeFragment.onBlendModeClicked)
        assertTrue(tap(panel.getBinding().btnMode2, () -> picture.getBlendMode() == 3));
        assertTrue(panel.getBinding().btnMode2.isSelected());
        assertFalse(panel.getBinding().btnMode1.isSelected());
        // the engine's blend panel of the picture's layer takes it
        assertTrue(AppTestKit.idleUntil(() -> Integer.valueOf(3).equals(engine().blendModes.get(picture.getLayerHandle()))));
    }

    @Test
    public void colourCutOutSetsTheKeyOfThePicture() throws Exception {
        ChildTrackEntity picture = addPicture();
        assertTrue(tap(tab(R.string.clip_matte_color), () -> shown(ColorMatteFragment.class)));
        ColorMatteFragment panel = editor.getMatteFragment();
        ((TickSeekBar) panel.requireView().findViewById(R.id.seekBar)).setProgress(40);
        assertTrue("the panel takes touches", AppTestKit.idleUntil(() -> !editor.isLocked() && !panel.isLocked()));

        assertTrue(tap(panel.requireView().findViewById(R.id.tvConfirm), () -> !shown(ColorMatteFragment.class)));
        assertEquals(0.4f, picture.getColorMatteAccuracy(), 0.001f);
    }

    @Test
    public void cutOutMattesThePictureThroughTheServer() throws Exception {
        ChildTrackEntity picture = addPicture();
        assertFalse(picture.getUseMatte());
        assertTrue(tap(tab(R.string.clip_matte_photo), () -> shown(CutPicFragment.class)));
        View open = editor.getPanelFragment().requireView().findViewById(R.id.tvOpen);
        assertTrue(tap(open, () -> server.store().table("segment_requests").size() == 1));

        // the photo's cut-out comes back from stubs/server's body segmentation and goes on the track
        assertTrue("matted", AppTestKit.idleUntil(picture::getUseMatte));
        assertTrue(picture.getMaterial().isMatte());
        assertEquals("image/matte", picture.getRenderMimeType());
    }
}
