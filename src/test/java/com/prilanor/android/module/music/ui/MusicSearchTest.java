/*
 * Robolectric test that opens the music library, taps the list fragment's search area to reach
 * MusicSearchActivity, types a keyword and sends it with the keyboard's search action, then checks
 * the result list. The result list only queries the server while a frame is drawn, so the test
 * draws frames itself with frame while it waits. Each test starts its own stub server and stops it
 * after closing the app's screens.
 */
package com.prilanor.android.module.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prilanor.android.module.api.MusicType;
import com.prilanor.android.module.music.MusicService;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.fragment.FragMusicList;
import com.prilanor.android.module.music.fragment.MusicPagerItemFragment;
import com.selvinor.SelneLio.model.Mmusic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import music.search.ui.MusicSearchPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The library's search box opens the music search; a keyword sent from the keyboard lists the server's matching songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void keywordListsMatchingSongs() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        MusicService.INSTANCE.open(main, MusicType.MUSIC_TYPE_COMMON, null, 0L);
        MusicLibraryActivity library = AppTestKit.follow(main, MusicLibraryActivity.class);
        // The wait lasts until the list fragment is shown, its search view is bound and songs have
        // loaded, so the tap lands on a ready view.
        AppTestKit.idleUntil(() -> {
            FragMusicList list = AppTestKit.shown(library, FragMusicList.class);
            return list != null && list.flSearch != null && list.adapter.getItemCount() > 0;
        });
        AppTestKit.tap(AppTestKit.shown(library, FragMusicList.class).flSearch);
        // The idle lets the search screen start before follow looks for it.
        AppTestKit.idleFor(300);
        MusicSearchActivity search = AppTestKit.follow(library, MusicSearchActivity.class);

        EditText box = search.findViewById(R.id.etEnterBox);
        box.setText("远方");
        // The idle lets anything that reacts to the typed text run before the search action is
        // sent.
        AppTestKit.idleFor(300);
        // This sends the same action the keyboard's search key would send.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MusicPagerItemFragment result = AppTestKit.shown(search, MusicPagerItemFragment.class);
        // the result list asks the server when its pull-to-refresh settles, in computeScroll, which runs while a frame is drawn
        AppTestKit.idleUntil(() -> {
            // Each poll draws a frame so that computeScroll runs and the pull-to-refresh can
            // settle and send its request.
            frame(search);
            return ((MusicSearchPresenter) result.presenter).adapter.getItemCount() > 0;
        });
        // The extra idle lets the list bind its rows before their texts are read.
        AppTestKit.idleFor(200);

        assertEquals(View.VISIBLE, search.findViewById(R.id.flContent).getVisibility());
        assertEquals(1, ((MusicSearchPresenter) result.presenter).adapter.getItemCount());
        assertEquals("远方来信", ((Mmusic) ((MusicSearchPresenter) result.presenter).adapter.getItem(0)).name);
        assertTrue(AppTestKit.texts(result.rvResult).contains("远方来信"));
    }

    /** Draws one frame of the screen, as the display does. */
    private static void frame(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because Bitmap.createBitmap throws on a zero width
        // or height, which a view that has not been laid out yet reports.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
