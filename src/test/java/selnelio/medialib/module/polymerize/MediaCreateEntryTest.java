/*
 * Robolectric tests that open the creation hub from the main app through MediaEntryService with
 * the FRAG_MV entry type, then look at which fragments are visible. Each test starts the stub
 * server, launches the app and follows the started MediaModule activity. It then inspects that
 * activity's fragment tree through shown, which searches nested child fragment managers. One test
 * checks the tab switch from the MV album to FragFlipper, together with the tab colours and
 * legibility. The other checks that the album shows its empty-device hint.
 */
package selnelio.medialib.module.polymerize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;
import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.module.flip.FragFlipper;
import selnelio.medialib.module.mv.FragmentMVAlbum;
import selnelio.medialib.service.MediaEntryService;

/** The creation hub opens on the photo-MV tab and its tabs switch the flows. */
@RunWith(RobolectricTestRunner.class)
public class MediaCreateEntryTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before each test and stopped in tearDown, so no test shares a
        // server with another.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        // Activities are closed first, and only then is the server stopped.
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void hubOpensOnMvTabAndSwitchesToClip() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        assertNotNull("hub shown", shown(module, MediaCreateEntryFragment.class));
        assertNotNull("photo MV tab first", shown(module, FragmentMVAlbum.class));
        // The tabs' words read on the bar drawn under them, the selected one white on dark
        View decor = module.getWindow().getDecorView();
        assertEquals("影集's words read", Collections.emptyList(), AppTestKit.faintWords(decor));
        assertWhiteOnDarkBar(module, R.id.tvMV);

        AppTestKit.click(module, R.id.tvClip);
        // The 500 ms idle lets the tab switch's fragment work run before the fragment tree is
        // searched again.
        AppTestKit.idleFor(500);
        assertNotNull("clip tab shown", shown(module, FragFlipper.class));
        // shown skips hidden and not-added fragments, so null here means the album is no longer
        // visible, not that it was destroyed.
        assertNull("MV tab hidden", shown(module, FragmentMVAlbum.class));
        assertEquals("剪辑's words read", Collections.emptyList(), AppTestKit.faintWords(decor));
        assertWhiteOnDarkBar(module, R.id.tvClip);
    }

    /** The selected tab's words are white (faintWords has read them against the bar drawn under them). */
    private static void assertWhiteOnDarkBar(MediaModule module, int tab) {
        TextView t = module.findViewById(tab);
        assertEquals("selected tab white", Color.WHITE, t.getCurrentTextColor());
    }

    /** A device with no photos: the photo-MV album says so instead of an empty list. */
    @Test
    public void emptyDeviceAlbumShowsHint() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        FragmentMVAlbum album = shown(module, FragmentMVAlbum.class);
        assertNotNull(album);
        // The idle gives the album time to load the device's media and decide on the hint before
        // its visibility is read.
        AppTestKit.idleFor(500);
        assertEquals(View.VISIBLE, album.findViewById(R.id.media_tv_album_empty_hint).getVisibility());
    }

    @SuppressWarnings("unchecked")
    static <F extends androidx.fragment.app.Fragment> F shown(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        // Returns null when no added, visible fragment of the type exists. The unchecked cast
        // holds because find only returns objects that pass type.isInstance.
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static androidx.fragment.app.Fragment find(java.util.List<androidx.fragment.app.Fragment> fragments, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fragments) {
            // A hidden or not-added fragment is skipped together with its whole subtree, so a
            // visible child under a hidden parent is never found.
            if (f.isAdded() && !f.isHidden()) {
                if (type.isInstance(f)) return f;
                // Depth-first: a fragment's children are searched before its later siblings, so
                // with several matches the first in that order wins.
                androidx.fragment.app.Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
