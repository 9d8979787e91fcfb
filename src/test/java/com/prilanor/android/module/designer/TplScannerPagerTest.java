package com.prilanor.android.module.designer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.camera.core.ShadowImageCapture;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilanor.android.module.designer.util.CryptLib;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;
import selnelio.medialib.MediaModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.designer.DesignerManager;

import stubserver.DesignerPeer;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * "Mine" -> scan -> the designer's QR code -> the app links to the designer over WebSocket
 * (stubserver.DesignerPeer), the designer sends a template, the template maker opens it; a code of another
 * connection type is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TplScannerPagerTest {
    static final String TOPIC = "6a0000000000000000000101";
    private StubServer server;
    private DesignerPeer designer;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        designer = DesignerPeer.start();
        AppTestKit.signIn(server, "13800000002"); // 扫一扫 shows on Mine for a designer only (MainMyFragment)
        widget.click.DebouncedClickListener.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        DesignerManager.INSTANCE.destroyClient(); // the link is app-wide (static): end it as leaving the scanner does
        designer.stop();
        server.stop();
    }

    /**
     * The designer's QR code: its address, encrypted the way the app decrypts it. The app decrypts with a random IV and
     * drops the first 16 characters, so the first block is filler; a few spaces keep the JSON whole when that garbled
     * block decodes to fewer characters.
     */
    static byte[] designerCode(int port, int type) throws Exception {
        String json = "        {\"host\":[\"127.0.0.1\"],\"port\":" + port + ",\"type\":" + type + "}";
        CryptLib lib = new CryptLib();
        byte[] secret = lib.aesCrypt("0123456789abcdef" + json, CryptLib.sha256Prefix("YOUR_AES_KEY", 32),
                CryptLib.EncryptMode.ENCRYPT, lib.generateRandomHex());
        String text = Base64.encodeToString(secret, Base64.NO_WRAP);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg); // a camera capture is a JPEG
        return jpeg.toByteArray();
    }

    /** A message of the designer, encrypted the way the app decrypts it. */
    static String sealed(String json) throws Exception {
        CryptLib lib = new CryptLib();
        return Base64.encodeToString(lib.aesCrypt("0123456789abcdef        " + json, CryptLib.sha256Prefix("YOUR_AES_KEY", 32),
                CryptLib.EncryptMode.ENCRYPT, lib.generateRandomHex()), Base64.NO_WRAP);
    }

    /** Mine -> 扫一扫 with the picture held up to the camera: the scanner page opens and scans it. */
    static void scan(MainFrameActivity main, byte[] picture) throws Exception {
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        ShadowImageCapture.show(picture, 400, 400);
        Thread.sleep(1100); // taps closer than the app's global click interval are dropped
        AppTestKit.click(main, R.id.btnScan);
        DesignerModule module = AppTestKit.follow(main, DesignerModule.class);
        TplScannerPager scanner = null;
        for (Fragment f : module.getSupportFragmentManager().getFragments()) {
            if (f instanceof TplScannerPager) scanner = (TplScannerPager) f;
        }
        assertNotNull("scanner page shown", scanner);
    }

    @Test
    public void codeOfAnotherConnectionTypeIsRefused() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        scan(main, designerCode(designer.port(), 2));
        assertTrue("says the code can't be used", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.tpl_designer_qr_code_error))));
        AppTestKit.idleFor(500);
        assertFalse("no link to the designer", designer.connected());
        assertNull(DesignerManager.INSTANCE.getDesignerClient());
    }

    @Test
    public void scannedCodeLinksToTheDesigner() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        scan(main, designerCode(designer.port(), 1));

        // the camera sees the designer's code: the app connects and introduces the device
        assertTrue("connected", AppTestKit.idleUntil(() -> !designer.received().isEmpty()));
        // the app encrypts what it sends with its sending key (the designer's receiving key)
        CryptLib lib = new CryptLib();
        String hello = new String(lib.aesCrypt(designer.received().get(0), CryptLib.sha256Prefix("YOUR_ENCRYPTION_KEY", 32),
                CryptLib.EncryptMode.DECRYPT, lib.generateRandomHex()), "UTF-8");
        assertTrue(hello, hello.contains("\"type\":10") && hello.contains("\"platform\":3"));

        // the designer sends its template (the package of a template on the server): the app opens it in the maker
        byte[] zip;
        try (InputStream in = new URL(server.baseUrl() + "1.0/topics/" + TOPIC + "/footage.zip").openStream()) {
            zip = in.readAllBytes();
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(zip)) md5.append(String.format("%02x", b));
        String file = "\"md5\":\"" + md5 + "\",\"mimeType\":\"application/zip\",\"fileName\":\"tpl.zip\",\"size\":" + zip.length;
        designer.send(sealed("{\"type\":202," + file + ",\"metadata\":{\"id\":\"" + TOPIC + "\",\"title\":\"旅行回忆录\","
                + "\"type\":\"photo\",\"isEffects\":\"0\",\"encryptCipher\":\"k-" + TOPIC + "\"}}"));
        designer.send(sealed("{\"type\":102," + file + "}"));
        designer.sendBinary(zip);
        designer.send(sealed("{\"type\":104," + file + "}"));
        // the scanner closes itself once the template is in (its own start of the main frame comes first or after)
        Intent[] opened = new Intent[1];
        assertTrue("template opened", AppTestKit.idleUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (MediaModule.class.getName().equals(i.getComponent().getClassName())) opened[0] = i;
            }
            return opened[0] != null;
        }));
        MediaModule maker = AppTestKit.keep(Robolectric.buildActivity(MediaModule.class, opened[0])).setup().get();
        assertNotNull(AppTestKit.shown(maker, FragmentTplV2.class));
    }
}
