/*
 * Follows a verified anchor from the live-start link to an open voice room. After ActAppLoading is
 * passed over, the hub's create page must show no checklist, and the voice tab is opened. Tapping
 * create with a title but no cover is refused. The cover is set through the picker dialog, a JPEG
 * written by the test returned as the album's result, and the crop activity, which the test builds
 * from the crop intent and confirms. A second create tap must then add a living audio row to the
 * server's lives table, and the room that opens must carry that row's id.
 */
package com.prilanor.android.module.live.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.live.room.LiveRoomActivity;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.room.LiveProviderFragment;
import com.prilanor.android.view.common.crop.CropImageActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Go live: a verified anchor opens a voice live from the creation hub's live tab; the room opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateMicLiveTest {
    /**
     * The created live row is found by matching its userId against this id.
     */
    private static final String ANCHOR = "5f0000000000000000000002"; // 阿木, a verified anchor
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
    public void aVerifiedAnchorGoesLiveInAVoiceRoom() throws Exception {
        AppTestKit.signIn(server, "13800000002");
        // Storage permissions are added here for the cover file's round trip through the album and
        // the crop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone has a back and a front camera (the video tab opens one first)
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/action/live/start");
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        MediaModule hub = AppTestKit.follow(home, MediaModule.class);

        // verified: no checklist, the video and voice tabs -> 语音直播
        CreateLiveFragment create = AppTestKit.shown(hub, CreateLiveFragment.class);
        assertNotNull(create);
        TextView[] voiceTab = new TextView[1];
        assertTrue(AppTestKit.idleUntil(() -> (voiceTab[0] = AppTestKit.views(create.getView(), TextView.class).stream()
                .filter(t -> "语音直播".contentEquals(t.getText())).findFirst().orElse(null)) != null));
        AppTestKit.tap(create.getView(), "语音直播");
        CreateMicLiveFragment[] mic = new CreateMicLiveFragment[1];
        assertTrue(AppTestKit.idleUntil(() -> (mic[0] = AppTestKit.shown(hub, CreateMicLiveFragment.class)) != null
                && mic[0].getView() != null && mic[0].getView().isShown()));
        // A null checklist is what separates the verified path from CreateLiveUnverifiedTest's.
        assertEquals(null, AppTestKit.shown(hub, LiveAnchorPermissionFragment.class));

        // a title but no cover: refused
        ((TextView) mic[0].getView().findViewById(R.id.et_mic_live_title)).setText("周末吉他夜");
        // The title is set first, so the toast can only be the missing-cover refusal.
        AppTestKit.tap(mic[0].getView().findViewById(R.id.tv_create_mic_live));
        assertTrue(AppTestKit.idleUntil(() -> "封面不能为空".equals(ShadowToast.getTextOfLatestToast())));

        // cover: 相册 -> a photo -> the crop -> uploaded
        AppTestKit.idleFor(1000);
        AppTestKit.tap(mic[0].getView().findViewById(R.id.cv_mic_cover));
        android.app.Dialog[] pickers = new android.app.Dialog[1];
        // The dialog is waited for until it is showing and holds the album button, so a dialog
        // left from earlier is not tapped.
        assertTrue(AppTestKit.idleUntil(() -> (pickers[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null
                && pickers[0].isShowing() && pickers[0].findViewById(R.id.tv_photo_album_btn) != null));
        android.app.Dialog picker = pickers[0];
        AppTestKit.tap(picker.findViewById(R.id.tv_photo_album_btn));
        // Robolectric only records activities started for result, so the test answers the album
        // request itself with its own photo.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(hub).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 60 by 98 bitmap, saved as JPEG at quality 90, is the photo whose file URI comes
            // back with RESULT_OK.
            Bitmap.createBitmap(60, 98, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(hub).peekNextStartedActivityForResult() != null));
        Intent crop = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The crop intent is only recorded, so the crop activity is built and set up from it by
        // hand.
        CropImageActivity cropper = AppTestKit.keep(Robolectric.buildActivity(CropImageActivity.class, crop)).setup().get();
        // Confirm is tapped only once the bitmap has loaded and the fl_mask overlay is no longer
        // visible.
        assertTrue(AppTestKit.idleUntil(() -> cropper.bitmap != null && cropper.findViewById(R.id.fl_mask).getVisibility() != android.view.View.VISIBLE));
        AppTestKit.click(cropper, R.id.tv_confirm);
        assertTrue(AppTestKit.idleUntil(cropper::isFinishing));
        // The cropper's result code and intent are handed back to the hub as the answer to the
        // crop intent.
        shadowOf(hub).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A non-null cover image shows that the cropped cover reached the page; its key is used
        // below to check the live's imageUrl.
        assertTrue(AppTestKit.idleUntil(() -> mic[0].getCoverImg() != null));
        assertEquals(android.view.View.GONE, mic[0].getView().findViewById(R.id.iv_cover_bg).getVisibility());

        // 开始直播: the server holds 阿木's new voice live, and its room opens in host mode
        AppTestKit.idleFor(1000);
        // Earlier recorded starts are cleared, so the later peek can only see the room started by
        // this tap.
        shadowOf(hub).clearNextStartedActivities();
        AppTestKit.tap(mic[0].getView().findViewById(R.id.tv_create_mic_live));
        Map<String, Object>[] live = new Map[1];
        // Polls the store for a row with this anchor's userId, living status and the typed title,
        // because the create request completes asynchronously.
        assertTrue(AppTestKit.idleUntil(() -> (live[0] = server.store().table("lives").stream()
                .filter(l -> ANCHOR.equals(l.get("userId")) && "living".equals(l.get("status"))
                        && "周末吉他夜".equals(l.get("title"))).findFirst().orElse(null)) != null));
        assertEquals("audio", live[0].get("type"));
        // The live's image URL must end with the uploaded cover's key, which ties the server row
        // to the cover chosen on the page.
        assertTrue(String.valueOf(live[0].get("imageUrl")).endsWith(mic[0].getCoverImg().getImgKey()));
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null));
        LiveRoomActivity room = AppTestKit.follow(hub, LiveRoomActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(room.getWindow().getDecorView()).contains("播放音乐")));
        LiveProviderFragment provider = AppTestKit.shown(room, LiveProviderFragment.class);
        // The host room's provider fragment must hold the same live id that the server stored.
        assertEquals(live[0].get("id"), provider.infoData.getId());
    }
}
