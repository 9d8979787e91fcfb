/*
 * Robolectric tests cover the drafts page of the clip home in four flows: picked media opens the
 * editor, stored drafts are listed and deleted in selection mode, a stored draft reopens in the
 * editor, and a draft whose files are absent is refused. Each test starts a stub server and signs
 * in, opens the clip home through openClipHome and finds its fragments with page. storeDraft
 * writes draft entities straight into the draft store before openClipHome runs, so the opened page
 * lists them. Taps are spaced with pause, because taps within the app's click interval are
 * dropped.
 */
package com.selvinor.module.editing.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.module.editing.EditFragmentV2;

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
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

import app.editing.draft.list.DraftSelectionCallback;
import selnelio.medialib.MediaModule;
import selnelio.medialib.module.editv2.draft.EditDraftEntity;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The drafts page (clip home) opens the editor with picked media, lists, deletes and refuses broken drafts. */
@RunWith(RobolectricTestRunner.class)
public class EditDraftFragmentTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another's server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Signing in here matters beyond the network: storeDraft reads AccountService's current
        // user id, so it only works after this step.
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // a click of an earlier test may have left the static debounce closed (its reset was posted to that test's looper)
        widget.click.DebouncedClickListener.enabled = true;
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, so nothing still open keeps talking to a
        // stopped server.
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Starts the app's main screen and opens the clip home from it; tests that must store drafts
     * first call the overload with a main screen they already started.
     */
    static MediaModule openClipHome() throws Exception {
        return openClipHome(AppTestKit.startApp());
    }

    static MediaModule openClipHome(MainFrameActivity main) throws Exception {
        // The clip home is started from the main screen, and the MediaModule screen that
        // AppTestKit.follow reaches from main is returned.
        MediaEntryService.INSTANCE.forwardClipHome(main);
        return AppTestKit.follow(main, MediaModule.class);
    }

    /**
     * Looks only at the top-level fragments of the module's support fragment manager and returns
     * the first instance of type, or null if none is there; fragments nested in child managers are
     * not searched.
     */
    static <T extends Fragment> T page(MediaModule module, Class<T> type) {
        for (Fragment f : module.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Writes a 64 by 48 PNG filled with one colour to trip.png in the app's files folder; every
     * call overwrites the same file and returns it.
     */
    static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A draft as the editor's save leaves it in the draft store (files under the draft's own folder). */
    static EditDraftEntity storeDraft(EditDraftManager manager, boolean withFiles) throws Exception {
        EditDraftEntity draft = new EditDraftEntity();
        // System.nanoTime keeps names distinct, so two drafts stored in one test get separate keys
        // in the draft store (the name is the key at the commit below).
        draft.setDraftName("draft-" + System.nanoTime());
        draft.setRenderName("render");
        // Ties the draft to the signed-in user from setUp.
        draft.setUserId(AccountService.INSTANCE.getUser().id);
        draft.setSaveTime(System.currentTimeMillis());
        // Every track and resource path sits in a folder named after the draft under the manager's
        // draft folder; storedDraftIsListedThenDeleted checks that folder is emptied.
        File dir = new File(manager.getDraftDir(), draft.getDraftName());
        draft.setDirPath(dir.getAbsolutePath());
        draft.setRenderPath(new File(dir, "render").getAbsolutePath());
        draft.setBgPath(new File(dir, "bg").getAbsolutePath());
        draft.setCoverPath(new File(dir, "cover").getAbsolutePath());
        draft.setMainLayerPath(new File(dir, "mainTrack").getAbsolutePath());
        draft.setChildLayerPath(new File(dir, "childTrack").getAbsolutePath());
        draft.setAudioLayerPath(new File(dir, "audioTrack").getAbsolutePath());
        // The draft cover points at the shared photo in the files folder, outside the draft's own
        // folder, so it is not among the files a delete is checked to remove.
        draft.setDraftCoverPath(photo().getAbsolutePath());
        // With withFiles false only the paths are recorded and nothing exists on disk;
        // draftWithLostFilesIsNotOpened relies on this.
        if (withFiles) {
            dir.mkdirs();
            for (String name : new String[] {"render", "bg", "cover", "mainTrack", "childTrack", "audioTrack"}) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                    // Names ending in Track get an empty JSON array and the others an empty JSON
                    // object: mainTrack, childTrack and audioTrack hold "[]", while render, bg and
                    // cover hold "{}".
                    out.write((name.endsWith("Track") ? "[]" : "{}").getBytes());
                }
            }
        }
        // The entry is committed under the draft name, the same key the delete test reads back
        // expecting null.
        manager.getDraftKv().putObject(draft.getDraftName(), draft).commit();
        return draft;
    }

    /**
     * Waits out the app's click interval, then runs the main looper for a second so pending posts
     * settle before the next tap.
     */
    static void pause() throws Exception {
        AppTestKit.afterClickInterval();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Lays the draft list out at an exact 720 by 1280, so it creates its row views without a real
     * window, fails if no row exists, and returns the top row.
     */
    public static View firstRow(MediaModule module) {
        RecyclerView list = module.findViewById(R.id.rvDraft);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue("a draft row", list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        MediaModule module = openClipHome();
        EditDraftFragment drafts = page(module, EditDraftFragment.class);
        // With no stored drafts the empty notice shows.
        assertEquals(View.VISIBLE, module.findViewById(R.id.tvEmpty).getVisibility());

        // the material library answers with the picked album photo
        ArrayList<Object> picked = new ArrayList<>();
        picked.add(new PhotoAlbum(new MediaFile(photo().getAbsolutePath()), ""));
        // The selection callback is called directly with one album photo, as if the material
        // library had returned it.
        new DraftSelectionCallback(drafts).onComplete(picked);
        AppTestKit.idleFor(2000);
        EditFragmentV2 editor = page(module, EditFragmentV2.class);
        assertNotNull("editor opened", editor);
        // The editor is not only added but also the page the module's dispatcher now shows.
        assertSame(editor, module.dispatcher.currentPager());

        // the preview surface appears: the engine's workspace is made for it
        SurfaceContainer preview = editor.requireView().findViewById(R.id.surfaceContainer);
        ((TextureView) preview.sourceView).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // The texture listener was called by hand with a new texture of 720 by 1280; idling lets
        // the preview react before its surface is checked.
        AppTestKit.idleFor(1000);
        assertNotNull(preview.getSurface());
    }

    @Test
    public void storedDraftIsListedThenDeleted() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // A new view model's manager writes into the draft store that the page then reads; the
        // page's count of 2 below confirms they share it.
        EditDraftManager manager = new EditDraftViewModel().getManager();
        storeDraft(manager, true);
        // Two drafts are stored and only the second is kept; the first row tapped later may be
        // either one, and the test deletes both.
        EditDraftEntity draft = storeDraft(manager, true);
        MediaModule module = openClipHome(main);
        EditDraftFragment drafts = page(module, EditDraftFragment.class);
        assertEquals(2, drafts.getDraftAdapter().getItemCount());
        assertEquals(View.VISIBLE, module.findViewById(R.id.tvEditDraft).getVisibility());

        // The first tap of the test is preceded by the click interval, so it is not dropped as too
        // soon after app start.
        pause();
        AppTestKit.tap(module.findViewById(R.id.tvEditDraft));
        pause(); // taps closer than the app's global click interval are dropped
        // In selection mode the edit button's label changes to the complete string.
        assertEquals("selection mode", module.getString(R.string.complete), ((TextView) module.findViewById(R.id.tvEditDraft)).getText().toString());
        AppTestKit.tap(firstRow(module));
        AppTestKit.idleFor(300);
        // The draft cache holds the checked drafts: one row tapped gives a size of 1.
        assertEquals("checked", 1, drafts.getViewModel().getDraftCache().getValue().size());
        AppTestKit.tap(module.findViewById(R.id.tvDeleteSelected));
        AppTestKit.idleFor(300);
        // Delete is confirmed through a dialog, and the latest one shown is taken as that
        // confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("asks before deleting", confirm);
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        AppTestKit.idleFor(500);
        // one left: 删除 (0) shown, read on the bar's dark ground; then the other deleted too
        assertEquals(1, drafts.getDraftAdapter().getItemCount());
        TextView deleteSelected = module.findViewById(R.id.tvDeleteSelected);
        assertTrue("删除 (0) shown", deleteSelected.isShown() && deleteSelected.getText().toString().endsWith("(0)"));
        AppTestKit.readWindow();
        pause();
        // The remaining draft is now the top row; checking it brings the cache back to 1.
        AppTestKit.tap(firstRow(module));
        assertTrue(AppTestKit.idleUntil(() -> drafts.getViewModel().getDraftCache().getValue().size() == 1));
        AppTestKit.tap(deleteSelected);
        // The first confirmation was dismissed, so waiting for the latest dialog to be showing
        // ensures the tap goes to the new confirmation rather than the old one.
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        AppTestKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(AppTestKit.idleUntil(() -> drafts.getDraftAdapter().getItemCount() == 0));

        assertEquals(0, drafts.getDraftAdapter().getItemCount());
        assertEquals(View.VISIBLE, module.findViewById(R.id.tvEmpty).getVisibility());
        // The draft's entry is gone from the store under its name.
        assertNull(manager.getDraftKv().getObject(draft.getDraftName(), EditDraftEntity.class));
        // File.list returns null for a missing folder, so this assertion also requires the draft's
        // folder itself to remain, only emptied.
        assertEquals("the draft's files are gone", 0, new File(draft.getDirPath()).list().length);
    }

    @Test
    public void storedDraftReopensInTheEditor() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        storeDraft(new EditDraftViewModel().getManager(), true);
        MediaModule module = openClipHome(main);
        // Pausing before the tap keeps it outside the click interval since app start.
        pause();
        AppTestKit.tap(firstRow(module));
        assertTrue("reopened", AppTestKit.idleUntil(() -> page(module, EditFragmentV2.class) != null));
        // The reopened editor is also the page the dispatcher shows.
        assertSame(page(module, EditFragmentV2.class), module.dispatcher.currentPager());
    }

    @Test
    public void draftWithLostFilesIsNotOpened() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // The draft records paths whose files were never written.
        storeDraft(new EditDraftViewModel().getManager(), false);
        MediaModule module = openClipHome(main);
        // No pause precedes this tap; setUp's reset of the debounce lets the first tap through.
        AppTestKit.tap(firstRow(module));
        AppTestKit.idleFor(500);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull("warns of the lost files", warning);
        // The warning's sub message is the invalid-draft string, and no editor page is added.
        assertEquals(module.getString(R.string.clip_draft_invalid), ((TextView) warning.findViewById(R.id.tv_sub_msg)).getText().toString());
        assertNull("editor not opened", page(module, EditFragmentV2.class));
    }
}
