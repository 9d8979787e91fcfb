/*
 * Opens the video player for one fixed server video, waits for its caption, taps its make entry
 * and follows the page that opens. Which page opens depends on how the video's record in the
 * timeline store is changed before the app starts: type topic leads to the template collection,
 * and a propsId leads to the prop collection. tapMadeWith idles 300 ms after the tap so the next
 * page has started before it is followed.
 */
package com.selvinor.SelneLio.module.template.ui;

import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The collection pages, opened from a video's "made with" entry in the video player. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPagesTest {
    /**
     * This is the timeline id that both tests edit in the store and open in the player.
     */
    private static final String VIDEO = "7b0000000000000000000201";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** The video player of one server video, its "made with" entry tapped. */
    private VideoDetailListActivity tapMadeWith(MainFrameActivity main) {
        // The player is opened directly with a Default open type for this id, not from a list in
        // the app.
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        // The wait for this video's caption makes sure the make entry belongs to this video before
        // it is clicked.
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));
        AppTestKit.click(detail, R.id.tv_make);
        AppTestKit.idleFor(300);
        return detail;
    }

    @Test
    public void videoOfATemplateOpensTheTemplateCollection() {
        // a video made with the template 旅行回忆录
        server.store().byId("timeline", VIDEO).put("type", "topic");
        MainFrameActivity main = AppTestKit.startApp();
        TopicCollectionActivity page = AppTestKit.follow(tapMadeWith(main), TopicCollectionActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> {
            String shown = AppTestKit.texts(page.getWindow().getDecorView()).toString();
            // Both the template's name and its author's handle must be shown, so a page showing
            // only the title does not pass.
            return shown.contains("旅行回忆录") && shown.contains("@阿木");
        }));
    }

    @Test
    public void videoWithAPropOpensThePropCollection() {
        Map<String, Object> video = server.store().byId("timeline", VIDEO);
        video.put("propsId", "prop_hat");
        MainFrameActivity main = AppTestKit.startApp();
        PropsCollectionActivity page = AppTestKit.follow(tapMadeWith(main), PropsCollectionActivity.class);
        // the prop's videos: the one shown
        assertTrue(AppTestKit.idleUntil(() -> page.getAdapter().getItemCount() > 0));
    }
}
