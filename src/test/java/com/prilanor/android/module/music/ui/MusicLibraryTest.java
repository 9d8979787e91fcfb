/*
 * Robolectric tests that start a stub server, launch the app, open the music library through
 * MusicService and check which tabs and songs the library shows. Each test gets its own server in
 * setUp, and tearDown closes the app's screens before it stops that server. The shown and find
 * helpers walk the fragment tree depth-first to reach the list fragment a user would see.
 */
package com.prilanor.android.module.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prilanor.android.module.api.MusicType;
import com.prilanor.android.module.music.MusicService;
import com.prilanor.android.module.music.fragment.FragMusicList;
import com.selvinor.SelneLio.model.Mmusic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The music library lists the server's categories as tabs after "recommend" and the local tab, and the recommend tab lists the recommended songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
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
    public void libraryShowsCategoriesAndRecommendedSongs() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // A null category id opens the library on its first tab, the recommend tab; the second
        // test passes an id instead.
        MusicService.INSTANCE.open(main, MusicType.MUSIC_TYPE_COMMON, null, 0L);
        MusicLibraryActivity library = AppTestKit.follow(main, MusicLibraryActivity.class);
        // The idle gives the category and song requests time to be answered before the tab count
        // and list are read.
        AppTestKit.idleFor(500);

        // recommend + local music + the 3 categories of stubs/server
        assertEquals(5, library.getAdapter().getCount());
        // shown gives the first added, non-hidden FragMusicList, which here is the recommend tab.
        FragMusicList recommend = shown(library, FragMusicList.class);
        assertNotNull(recommend);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recommend.adapter.getItemCount(); i++) names.add(((Mmusic) recommend.adapter.getItem(i)).name);
        // List equality is ordered, so this also checks the songs' order.
        assertEquals(List.of("清晨的光", "小步舞"), names);
    }

    /** A link to one music category (CategoryMusicOpenCall passes its id) opens the library on that tab with its songs only. */
    @Test
    public void categoryLinkOpensThatTab() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // Passing a category id makes the library open on that category's tab rather than on
        // recommend.
        MusicService.INSTANCE.open(main, MusicType.MUSIC_TYPE_COMMON, "7a0000000000000000000203", 0L);
        MusicLibraryActivity library = AppTestKit.follow(main, MusicLibraryActivity.class);
        AppTestKit.idleFor(500);

        FragMusicList current = null;
        for (androidx.fragment.app.Fragment f : library.getSupportFragmentManager().getFragments()) {
            // There is no break, so if several fragments report a visible hint, the last one in
            // the manager's list is kept.
            if (f instanceof FragMusicList && f.getUserVisibleHint()) current = (FragMusicList) f;
        }
        assertNotNull(current);
        assertEquals("7a0000000000000000000203", current.musicCate.id);
        assertEquals(1, current.adapter.getItemCount());
        assertEquals("远方来信", ((Mmusic) current.adapter.getItem(0)).name);
    }

    @SuppressWarnings("unchecked")
    static <F extends androidx.fragment.app.Fragment> F shown(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Parents are checked before their children, and a fragment that is hidden or not added is
     * skipped together with all of its child fragments.
     */
    private static androidx.fragment.app.Fragment find(java.util.List<androidx.fragment.app.Fragment> fragments, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                if (type.isInstance(f)) return f;
                // The search goes into nested fragments, such as pager pages held by a parent
                // fragment's child manager.
                androidx.fragment.app.Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
