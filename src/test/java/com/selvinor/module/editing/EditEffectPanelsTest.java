package com.selvinor.module.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.design.cut_pic.ColorMatteFragment;
import com.selvinor.module.editing.design.effect.MediaEffectFragment;
import com.selvinor.module.editing.design.mask.MaskFragment;
import com.selvinor.module.editing.design.transitions.MediaTransitionFragment;
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.material.MaterialLibPager;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import app.recycler.adapter.ItemHolder;
import bhb.media.chaos.ShadowVideoWorkspace;
import selnelio.medialib.module.edit.effect.MEditEffect;
import selnelio.medialib.MediaModule;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The editor's panels mask and animation (material effect), opened from the selected
 * picture-in-picture's tab row on the clips of the clip home's pick, effect (bottom tab) and transition (between the
 * clips), with the materials of stubs/server; what each panel applies is kept on the track / handed to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class EditEffectPanelsTest {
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

    /**
     * Taps until the app takes the tap (its click throttle drops taps close together), i.e. until done holds; a view
     * that the taken tap hid (the tabs under the text panel) is not tapped again.
     */
    private static boolean tap(View view, BooleanSupplier done) {
        return AppTestKit.idleUntil(() -> {
            if (!done.getAsBoolean() && view.isShown()) AppTestKit.tap(view);
            return done.getAsBoolean();
        });
    }

    private boolean shown(Class<?> panel) {
        return panel.isInstance(editor.getPanelFragment()) && editor.getPanelFragment().isVisible();
    }

    /** Row [position] of the shown panel's material list, once the server's materials are listed. */
    private View row(int position) {
        View[] row = new View[1];
        assertTrue("materials listed", AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(editor.getPanelFragment().requireView(), RecyclerView.class)) {
                RecyclerView.ViewHolder holder = rv.isShown() ? rv.findViewHolderForAdapterPosition(position) : null;
                if (holder != null) row[0] = holder.itemView;
            }
            return row[0] != null;
        }));
        return row[0];
    }

    /**
     * The picture-in-picture tab, shown with its word: the material library's album, a photo picked
     * there is laid over the clips and selected.
     */
    private ChildTrackEntity addPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addPhoto("IMG_9.jpg");
        MediaModule module = (MediaModule) editor.requireActivity();
        View pip = editor.requireView().findViewById(R.id.tvTabAblums);
        assertTrue("the tab shows", pip.isShown() && pip.getWidth() > 0);
        AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
        AppTestKit.tap(pip);
        assertTrue("material library opened", AppTestKit.idleUntil(() -> AppTestKit.shown(module, MaterialLibPager.class) != null));
        DeviceMediaStore.startScanService();
        MaterialLibPager lib = AppTestKit.shown(module, MaterialLibPager.class);
        View[] tile = new View[1];
        assertTrue("the album lists the photo", AppTestKit.idleUntil(() -> {
            for (RecyclerView list : AppTestKit.views(lib.requireView(), RecyclerView.class)) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildViewHolder(list.getChildAt(i)) instanceof PhotoAlbumViewHolder2) tile[0] = list.getChildAt(i);
                }
            }
            return tile[0] != null;
        }));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tile[0].findViewById(R.id.selectorView)); // one pick: the library closes with it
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

    @Test
    public void maskPickedForThePictureIsKeptOnItsTrack() throws Exception {
        ChildTrackEntity picture = addPicture();
        assertTrue(tap(tab(R.string.clip_mask_title), () -> shown(MaskFragment.class)));
        // row 0 clears the mask; row 1 the server's mask, downloaded, then put on the picture
        assertTrue(tap(row(1), () -> picture.getMask() != null));
        assertTrue(tap(editor.getPanelFragment().requireView().findViewById(R.id.btnConfirm), () -> !shown(MaskFragment.class)));
        assertEquals("730000000000000000000101", picture.getMask().id);
        assertTrue(new File(picture.getMask().localPath).exists());
    }

    @Test
    public void animationPickedForThePictureIsKeptOnItsTrack() throws Exception {
        ChildTrackEntity picture = addPicture();
        assertTrue(tap(tab(R.string.clip_common_animation), () -> shown(MaterialEffectsFragment.class)));
        // row 0 clears the animation; row 1 the server's fade-in: downloaded and unpacked, then the picture's
        assertTrue(tap(row(1), () -> picture.getMaterialEffect() != null && !picture.getMaterialEffect().isEmpty()));
        assertEquals("740000000000000000000101", picture.getMaterialEffect().iterator().next().getId());
        assertTrue(new File(picture.getMaterialEffect().iterator().next().getLocalDir(), "config.json").exists());
        // back closes the panel; the row's 色度抠图 under it takes a tap
        editor.requireActivity().onBackPressed();
        assertTrue(tap(tab(R.string.clip_matte_color), () -> shown(ColorMatteFragment.class)));
    }

    @Test
    public void effectPickedIsLaidOnTheClips() {
        assertTrue(tap(editor.requireView().findViewById(R.id.tvTabEffect), () -> shown(MediaEffectFragment.class)));
        // the first category's page lists the server's effects; tapped until its download starts (a tap on the
        // picked effect takes it off again), the downloaded effect becomes an effect track
        View first = row(0);
        MEditEffect picked = (MEditEffect) ((ItemHolder<?>) ((RecyclerView) first.getParent()).getChildViewHolder(first)).getItem();
        // as the panel first opens, the effect's picture (or its placeholder) beside its name, which reads on the
        // panel's ground; a finger on the name picks it
        android.widget.TextView name = first.findViewById(R.id.tvName);
        assertTrue("its picture", first.findViewById(R.id.ivThumb).isShown() && first.findViewById(R.id.ivThumb).getWidth() > 0);
        assertTrue(name.isShown() && picked.getName().contentEquals(name.getText())
                && AppTestKit.faintWords(editor.requireActivity().getWindow().getDecorView()).stream().noneMatch(w -> w.contains(picked.getName())));
        assertTrue(AppTestKit.idleUntil(() -> {
            if (!picked.isDownloading() && picked.getLocalPath().isEmpty() && System.currentTimeMillis() - app.gesture.ClickThrottle.lastGlobalTime > 300) AppTestKit.tapAt(name);
            return picked.isDownloading() || !picked.getLocalPath().isEmpty();
        }));
        assertTrue(AppTestKit.idleUntil(() -> editor.getEffectCallBack().getValue().getSelectedTrack() != null));
        ChildTrackEntity effect = (ChildTrackEntity) editor.getEffectCallBack().getValue().getSelectedTrack();
        assertEquals("6c0000000000000000000101", effect.getEffect().getId());
        assertTrue(editor.coordinator.getChildTracks(true).contains(effect));
        // the picked effect's thumb is framed while it is on, no other row; the VIP one shows its mark
        View mark = first.findViewById(R.id.viewSelectBg), other = row(1).findViewById(R.id.viewSelectBg);
        assertTrue("framed", mark.isShown() && mark.getWidth() > 0 && mark.isSelected() && mark.getBackground().getCurrent() != null);
        assertTrue("others not", !other.isSelected() && other.getBackground().getCurrent() == null);
        assertTrue("VIP", AppTestKit.pictureSeen(row(2).findViewById(R.id.ivVip)) && !first.findViewById(R.id.ivVip).isShown());
        // confirmed, it spans time from the cursor, and its sign is drawn within the timeline
        assertTrue(tap(editor.getPanelFragment().requireView().findViewById(R.id.btnConfirm), () -> !shown(MediaEffectFragment.class)));
        View timeline = editor.childTrackContainer();
        assertTrue("drawn", AppTestKit.idleUntil(() -> !effect.getSignRectF().isEmpty()
                && effect.getSignRectF().right > 0 && effect.getSignRectF().left < timeline.getWidth()));
        assertTrue(effect.getAxisTimeStart() + "-" + effect.getAxisTimeEnd(), effect.getAxisTimeStart() < effect.getAxisTimeEnd());
        // the panel opened again has a cancel, which takes the effect off the clips
        assertTrue(tap(editor.requireView().findViewById(R.id.tvTabEffect), () -> shown(MediaEffectFragment.class)));
        assertTrue(tap(editor.getPanelFragment().requireView().findViewById(R.id.ivCancel), () -> editor.getEffectCallBack().getValue().getSelectedTrack() == null));
        assertTrue(AppTestKit.idleUntil(() -> !editor.coordinator.getChildTracks(false).contains(effect)) && shown(MediaEffectFragment.class));
    }

    @Test
    public void transitionPickedBetweenTheClipsGoesToTheEngine() {
        MainTrackEntity first = editor.coordinator.getMainTracks().get(0);
        // what the transition icon between the two clips calls (MainTrackContainer's tap)
        editor.selectMainTrack(first);
        assertTrue(AppTestKit.idleUntil(() -> shown(MediaTransitionFragment.class)));
        // row 0 is "no transition"; row 1 the server's first, downloaded, then confirmed for the first clip
        assertTrue(tap(row(1), () -> !first.getToTransition().isNullTransition));
        assertTrue(tap(editor.getPanelFragment().requireView().findViewById(R.id.ivConfirm), () -> !shown(MediaTransitionFragment.class)));
        assertEquals(first.getToTransition(), first.getMajorTransition());
        ShadowVideoWorkspace engine = Shadow.extract(ReflectionHelpers.getField(editor.designer.getDesigner(), "engine"));
        assertTrue(AppTestKit.idleUntil(() -> first.getMajorTransition().localPath.equals(engine.transitions.get(first.getLayerHandle()))));
    }

    /** The transition keeps the duration at which the user lets go of its bar, not the one it was at. */
    @Test
    public void transitionKeepsTheDurationDraggedTo() {
        MainTrackEntity first = editor.coordinator.getMainTracks().get(0);
        editor.selectMainTrack(first);
        assertTrue(AppTestKit.idleUntil(() -> shown(MediaTransitionFragment.class)));
        assertTrue(tap(row(1), () -> !first.getToTransition().isNullTransition));
        TickSeekBar bar = editor.getPanelFragment().requireView().findViewById(R.id.seekBar);
        assertTrue(AppTestKit.idleUntil(() -> bar.isEnabled() && bar.isShown() && bar.getWidth() > 0));
        float before = bar.getProgressFloat(), y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {bar.getWidth() * 0.2f, bar.getWidth() * 0.6f, bar.getWidth() * 0.9f};
        for (int i = 0; i < 3; i++) bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], xs[i], y, 0));
        float released = bar.getProgressFloat();
        assertTrue(before + " -> " + released, Math.abs(released - before) > 0.5f);
        assertTrue("kept " + first.getToTransition().duration, AppTestKit.idleUntil(() -> first.getToTransition().duration == (int) (released * 1000)));
    }

    /** Taps 字幕 once and types text into the new subtitle's panel (the tab hides under it while its track is added). */
    private ChildTrackEntity typeSubtitle(String text) throws Exception {
        Object before = editor.coordinator.getSelectedTrack();
        View tab = editor.requireView().findViewById(R.id.tvTabSubtitle);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tab);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getSelectedTrack() != before
                && editor.coordinator.getSelectedTrack() instanceof ChildTrackEntity
                && ((ChildTrackEntity) editor.coordinator.getSelectedTrack()).isSubtitle()));
        ChildTrackEntity subtitle = (ChildTrackEntity) editor.coordinator.getSelectedTrack();
        assertTrue(subtitle.getChaosItem().marker != null);
        EditText input = editor.requireView().findViewById(R.id.etInput);
        assertTrue("text panel up", AppTestKit.idleUntil(() -> input.isShown() && !tab.isShown()));
        input.requestFocus();
        input.setText(text);
        assertTrue(AppTestKit.idleUntil(() -> text.equals(subtitle.getSubtitle().getSubtitleText())));
        return subtitle;
    }

    @Test
    public void subtitleTypedInThePanelLandsOnTheTrack() throws Exception {
        // the tab adds a subtitle track in the default style (the bundled package) and opens the input panel
        ChildTrackEntity first = typeSubtitle("Hello subtitle");
        // back closes the panel; 字幕 again opens the panel for a second subtitle
        editor.requireActivity().onBackPressed();
        assertTrue("tabs back", AppTestKit.idleUntil(() -> editor.requireView().findViewById(R.id.tvTabSubtitle).isShown()));
        ChildTrackEntity second = typeSubtitle("Second");
        // 完成 closes the panel: the tabs are back and 导出 goes on to the encoding
        AppTestKit.tap(editor.requireView(), editor.getString(R.string.complete));
        assertTrue("tabs back", AppTestKit.idleUntil(() -> editor.requireView().findViewById(R.id.tvTabSubtitle).isShown()));
        // each subtitle spans time from the cursor, and its sign is drawn within the timeline
        View timeline = editor.childTrackContainer();
        for (ChildTrackEntity subtitle : new ChildTrackEntity[]{first, second}) {
            assertTrue("drawn", AppTestKit.idleUntil(() -> !subtitle.getSignRectF().isEmpty()
                    && subtitle.getSignRectF().right > 0 && subtitle.getSignRectF().left < timeline.getWidth()));
            assertTrue(subtitle.getAxisTimeStart() + "-" + subtitle.getAxisTimeEnd(), subtitle.getAxisTimeStart() < subtitle.getAxisTimeEnd());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(editor.requireView().findViewById(R.id.media_action_bar_next));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(editor.getExportPop().getContentView(), editor.getString(R.string.clip_export_video));
        assertTrue(AppTestKit.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(editor.getString(R.string.clip_encoding))));
    }
}
