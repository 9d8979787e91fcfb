package com.selvinor.SelneLio.module.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A video's music opens the collection of the videos made with that music. */
@RunWith(RobolectricTestRunner.class)
public class VideoCollectMusicTest {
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
    public void musicOfAVideoOpensItsCollection() {
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default("7b0000000000000000000201", false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("晚风"));

        AppTestKit.click(detail, R.id.tv_music);
        VideoCollectMusicActivity music = AppTestKit.follow(detail, VideoCollectMusicActivity.class);
        // v2/music/intimes: the music's head and the videos that use it
        AppTestKit.idleUntil(() -> AppTestKit.texts(music.getWindow().getDecorView()).contains("2人使用"));
        // the music was uploaded by its author (musicSource byUser): the head names him
        String shown = AppTestKit.texts(music.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("2人使用") && shown.contains("@阿木"));
        assertEquals(2, music.getAdapter().getItemCount());
    }
}
