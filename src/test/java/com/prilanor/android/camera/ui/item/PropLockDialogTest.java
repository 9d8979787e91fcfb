/*
 * Signs in, opens the camera's prop panel and taps the paid prop's list row, then finds its lock
 * dialog through ShadowDialog's record of the latest dialog shown. Tapping the ad button must give
 * the no-ad toast. Tapping the coin button must open a second dialog showing the total needed,
 * while the lock dialog stays open. The stub server's prop_purchases table must then be empty, so
 * no purchase was recorded.
 */
package com.prilanor.android.camera.ui.item;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The lock of a paid camera prop (PropLockDialog): with no coins and no ad to watch it stays locked -
 * the ad unlock finds no ad, the coin unlock leads to the coin top-up, nothing is unlocked on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PropLockDialogTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void paidPropStaysLockedWithoutCoinsOrAd() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Only camera 0 exists, with a default CameraInfo, which is enough for the camera page to
        // open.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.llProp));
        PropsSelectDialog[] props = new PropsSelectDialog[1];
        assertTrue("props panel", AppTestKit.idleUntil(() -> (props[0] = AppTestKit.shown(module, PropsSelectDialog.class)) != null
                && AppTestKit.texts(props[0].requireView()).contains("星星眼镜")));

        // the paid prop (10 coins; the user has none and is no VIP): its lock dialog
        ShadowDialog.reset();
        // The last TextView with the label wins, and the label is known to be present because the
        // panel wait above required it.
        View item = null;
        for (TextView t : AppTestKit.views(props[0].requireView(), TextView.class)) {
            if ("星星眼镜".contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // The climb above stops at the direct child of the RecyclerView, so the tap lands on the
        // whole row and not only on its label.
        AppTestKit.tap(item);
        // ShadowDialog was reset before the tap, so the latest dialog can only be one opened by
        // this tap and not one left over from the panel.
        assertTrue("lock dialog", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("10金币解锁")));
        // Held for comparison: the top-up wait requires the latest dialog to be a different one,
        // and the lock must still be showing at the end.
        Dialog lock = ShadowDialog.getLatestDialog();

        // no ad to watch
        AppTestKit.tap(lock.getWindow().getDecorView(), "看广告解锁");
        // Polled, since the toast appears only after the app has looked for an ad.
        assertTrue("no ad", AppTestKit.idleUntil(() -> ShadowToast.showedToast("暂无可观看的广告，请稍后再试")));
        // too few coins: the coin top-up for the prop's price instead of an unlock
        AppTestKit.tap(lock.getWindow().getDecorView(), "10金币解锁");
        // A different latest dialog with the total text shows the coin button led to a top-up and
        // not to an unlock.
        assertTrue("top-up", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != lock
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("共需10金币")));
        assertTrue("still locked", lock.isShowing());
        // No row in prop_purchases means the server recorded no unlock for the prop.
        assertTrue(server.store().table("prop_purchases").isEmpty());
    }
}
