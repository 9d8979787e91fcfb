/*
 * Checks two rules of the voice live creation page for a verified anchor. Values for the last
 * cover URL, cover key and title are written to DraftStore before the live-start link is
 * forwarded. The page shown on the voice tab must then restore them: the title filled in, the
 * cover placeholder background gone and the cover label set to its change text. With the share
 * checkbox ticked, a tap on create must show the refusal toast and leave the server's lives table
 * at the size it had before the link.
 */
package com.prilanor.android.module.live.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Rules of the voice live page: the last live's cover and title come back; a WeChat share needs WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveRulesTest {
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
    public void theLastCoverComesBackAndAShareNeedsWechat() throws Exception {
        AppTestKit.signIn(server, "13800000002"); // 阿木, a verified anchor
        // Audio and camera permissions are granted, and two cameras are registered with ids 0 and
        // 1 and facing equal to the id, so the creation hub has devices to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        // what the app kept of 阿木's last voice live
        app.draft.DraftStore.put("LIVE_MIC_CREATE_COVER_URL", server.baseUrl() + "/oss/selnelio-media/image/last.jpg");
        app.draft.DraftStore.put("LIVE_MIC_CREATE_COVER_KEY", "image/last.jpg");
        app.draft.DraftStore.put("LIVE_MIC_CREATE_TITLE", "周末吉他夜");
        // The size is taken before anything can create a live, so the final comparison shows that
        // no row was added.
        int lives = server.store().table("lives").size();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/action/live/start");
        // The link may first start ActAppLoading. That intent is consumed and the wait goes on, so
        // the loop succeeds only on the next started activity, which is followed as the hub.
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        MediaModule hub = AppTestKit.follow(home, MediaModule.class);
        CreateLiveFragment create = AppTestKit.shown(hub, CreateLiveFragment.class);
        TextView[] voiceTab = new TextView[1];
        // The tab texts appear after the page loads, so this waits for a TextView reading the
        // voice tab's label before tapping it.
        assertTrue(AppTestKit.idleUntil(() -> (voiceTab[0] = AppTestKit.views(create.getView(), TextView.class).stream()
                .filter(t -> "语音直播".contentEquals(t.getText())).findFirst().orElse(null)) != null));
        AppTestKit.tap(create.getView(), "语音直播");
        CreateMicLiveFragment[] mic = new CreateMicLiveFragment[1];
        assertTrue(AppTestKit.idleUntil(() -> (mic[0] = AppTestKit.shown(hub, CreateMicLiveFragment.class)) != null
                && mic[0].getView() != null && mic[0].getView().isShown()));

        // the last cover and title are back
        assertEquals("周末吉他夜", ((TextView) mic[0].getView().findViewById(R.id.et_mic_live_title)).getText().toString());
        // A GONE cover background is the sign that a cover was restored, as the upload path in
        // CreateMicLiveTest also shows.
        assertEquals(android.view.View.GONE, mic[0].getView().findViewById(R.id.iv_cover_bg).getVisibility());
        assertEquals("更换封面", ((TextView) mic[0].getView().findViewById(R.id.tv_change_mic_cover)).getText().toString());

        // share to WeChat ticked, WeChat not on the phone: refused, no live
        ((android.widget.CheckBox) mic[0].getView().findViewById(R.id.cb_mic_wx)).setChecked(true);
        AppTestKit.tap(mic[0].getView().findViewById(R.id.tv_create_mic_live));
        assertTrue(AppTestKit.idleUntil(() -> "尚未安装微信".equals(ShadowToast.getTextOfLatestToast())));
        // The extra half second gives any create request time to reach the store before the counts
        // are compared; without it, a late request would go unnoticed.
        AppTestKit.idleFor(500);
        assertEquals(lives, server.store().table("lives").size());
    }
}
