package com.selvinor.module.editing.design.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.EditFragmentV2Test;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/** A main clip's 编辑 tab opens crop/rotate/mirror; its answer becomes the clip's crop. */
@RunWith(RobolectricTestRunner.class)
public class CanvasEditActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        widget.click.DebouncedClickListener.enabled = true;
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void rotatedAndMirroredClipKeepsItsCrop() throws Exception {
        MediaModule module = EditFragmentV2Test.openClipHome();
        EditFragmentV2 editor = EditFragmentV2Test.openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        MainTrackEntity clip = editor.coordinator.getMainTracks().get(0);

        // a tap on the first clip of the main track (MainTrackContainer's tap handler) selects it: its tabs show.
        // The test layouts give the track view no size to tap on, so the test hands the clip on as that handler does.
        editor.coordinator.setSelectedTrack(false, EditCoordinator.TRACK_MAIN, clip);
        AppTestKit.idleFor(300);
        assertTrue("clip selected", clip.isChecked());
        View tabs = editor.requireView().findViewById(R.id.llTabSecondContainer);
        TextView edit = null;
        for (TextView t : AppTestKit.views(tabs, TextView.class)) {
            if (editor.getString(R.string.edit).contentEquals(t.getText())) edit = t;
        }
        assertNotNull("编辑 tab " + AppTestKit.texts(tabs), edit);
        AppTestKit.tap((View) edit.getParent());
        AppTestKit.idleFor(300);

        Intent open = shadowOf(module).peekNextStartedActivityForResult().intent;
        CanvasEditActivity canvas = AppTestKit.follow(module, CanvasEditActivity.class);
        for (int id : new int[] {R.id.btnRotate, R.id.btnHorizontal, R.id.btnConfirm}) {
            AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
            AppTestKit.click(canvas, id);
        }
        assertTrue(canvas.isFinishing());
        shadowOf(module).receiveResult(open, shadowOf(canvas).getResultCode(), shadowOf(canvas).getResultIntent());
        AppTestKit.idleFor(300);

        CanvasEditActivity.CropResult crop = clip.getCropResult();
        assertNotNull("the clip keeps the crop", crop);
        assertEquals(90f, crop.getDegrees(), 0f);
        assertTrue(crop.getHorizontalMirror());
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
    }
}
