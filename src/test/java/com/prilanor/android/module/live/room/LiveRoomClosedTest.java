/*
 * Checks what a listener in the voice room sees when the anchor ends the live from outside the
 * listener's app. The test seeds a gift, the live's audience count and diamond total, links the
 * live to the group chat, and opens the room as the signed-in listener. It then ends the live
 * through a direct HTTP call under a new anchor session and waits for the room to open the
 * summary. Finally it checks the summary's numbers, the giver's name, the gifts box layout and the
 * duration, and that the room finishes.
 */
package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.prilanor.android.module.live.close.LiveClosedActivity;
import com.prilanor.android.module.live.close.LiveClosedFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** When the anchor ends the live, the listeners leave the room for its summary (audience, diamonds, givers, 时长). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomClosedTest {
    /**
     * The anchor's user id, used as the gift's receiver and to open the session that closes the
     * live.
     */
    private static final String ANCHOR = "5f0000000000000000000002"; // 阿木
    /**
     * Id of an extra user seeded into the users table so that the summary can name a gift giver.
     */
    private static final String OTHER = "5f00000000000000000000a7";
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

    /** 阿木 ends his live from his own phone (POST live/close of his session). */
    private void anchorEndsTheLive() throws Exception {
        // Posts the form-encoded live id to the server's close endpoint. The app under test takes
        // no part in the call, so the room has to notice the end by itself.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "1.0/live/close").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // A fresh session for the anchor, separate from the listener's signed-in session.
        http.setRequestProperty("X-SELNELIO-SESSION-TOKEN", server.store().newSession(ANCHOR));
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Try-with-resources closes the body before the response code is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(("liveId=" + LiveRoomTest.LIVE).getBytes(StandardCharsets.UTF_8));
        }
        // A failed close stops the test here rather than later as a timeout waiting for the
        // summary.
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void theListenersSeeTheSummaryWhenTheLiveEnds() throws Exception {
        AppTestKit.signIn(server, "13800000001"); // 小满
        server.store().table("users").add(Store.map("id", OTHER, "name", "路人甲", "avatar", ""));
        server.store().table("live_gifts").add(Store.map("liveId", LiveRoomTest.LIVE, "fromUserId", OTHER,
                "toUserId", ANCHOR, "giftId", "g2", "count", 1, "diamond", 10));
        // The diamond total and the user count seeded here are the "10" and "5" the summary is
        // expected to show.
        server.store().byId("lives", LiveRoomTest.LIVE).put("diamond", 10);
        server.store().byId("lives", LiveRoomTest.LIVE).put("userCount", 5);
        server.store().byId("lives", LiveRoomTest.LIVE).put("chatGroupIds", List.of(LiveRoomTest.GROUP));
        LiveRoomActivity room = LiveRoomTest.openRoomFromTheGroupChat(AppTestKit.startApp());

        anchorEndsTheLive();
        // Waits until the room has started its next activity, which follow then takes as the
        // summary.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(room).peekNextStartedActivity() != null));
        LiveClosedActivity summary = AppTestKit.follow(room, LiveClosedActivity.class);
        View decor = summary.getWindow().getDecorView();
        // The giver's name arrives with the gifts list, so the texts are read only once it shows.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("路人甲")));
        List<String> texts = AppTestKit.texts(decor);
        assertTrue(texts.toString(), texts.contains("5") && texts.contains("10"));
        // the gifts record the page holds is the box its gifts list is in
        LiveClosedFragment page = AppTestKit.shown(summary, LiveClosedFragment.class);
        // Checks that the gifts record box is the direct parent of the ranking list.
        assertSame(page.getLiGiftsRecord(), page.getRvRankList().getParent());
        // 时长 counts from the live's start, the seed's creation
        long hours = (System.currentTimeMillis() / 1000 - OffsetDateTime.parse(
                (String) server.store().byId("lives", LiveRoomTest.LIVE).get("createdAt")).toEpochSecond()) / 3600;
        // Whole hours from the live's creation to now, by integer division. The hour before is
        // also accepted in case an hour boundary passes between the app's reading and this one.
        // For example, 7300 s gives 2, and "02:01:40" or "01:59:59" both match. Leading zeros are
        // optional.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("0*(" + hours + "|" + (hours - 1) + "):\\d\\d:\\d\\d")));
        assertTrue(AppTestKit.idleUntil(room::isFinishing));
    }
}
