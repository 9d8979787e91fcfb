package selnelio.medialib.module.polymerize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.handler.ShadowMainLooperGuard;
import mediatest.MediaTestKit;
import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.module.flip.FragFlipper;
import selnelio.medialib.module.mv.FragmentMVAlbum;
import selnelio.medialib.service.MediaEntryService;

/** Issue 11 job 1: the creation hub opens on the photo-MV tab and its tabs switch the flows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMainLooperGuard.class)
public class MediaCreateEntryTest {
    private MediaTestKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MediaTestKit();
    }

    @After
    public void tearDown() {
        kit.close();
    }

    @Test
    public void hubOpensOnMvTabAndSwitchesToClip() throws Exception {
        MainFrameActivity main = kit.openMainFrame();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = kit.startNext(main, MediaModule.class);
        assertNotNull("hub shown", MediaTestKit.shown(module, MediaCreateEntryFragment.class));
        assertNotNull("photo MV tab first", MediaTestKit.shown(module, FragmentMVAlbum.class));

        module.findViewById(R.id.tvClip).performClick();
        MediaTestKit.idle(10);
        assertNotNull("clip tab shown", MediaTestKit.shown(module, FragFlipper.class));
        assertNull("MV tab hidden", MediaTestKit.shown(module, FragmentMVAlbum.class));
    }

    /** Issue 11 job 12: a device with no photos: the photo-MV album says so instead of an empty list. */
    @Test
    public void emptyDeviceAlbumShowsHint() throws Exception {
        MainFrameActivity main = kit.openMainFrame();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = kit.startNext(main, MediaModule.class);
        FragmentMVAlbum album = MediaTestKit.shown(module, FragmentMVAlbum.class);
        assertNotNull(album);
        MediaTestKit.idle(10);
        assertEquals(View.VISIBLE, album.findViewById(R.id.media_tv_album_empty_hint).getVisibility());
    }
}
