/*
 * Test host set-up (a Robolectric plug-in, listed in src/test/resources/META-INF/services), for every run in this host:
 * the start command and each test. Robolectric's native graphics fill their JNI class cache at the first picture decoded
 * through a file descriptor; when that first decode is made by several image-loading threads side by side (Glide's album
 * tiles), the fill runs on the wrong thread and aborts the JVM ("JniConstants: Class not found: java/nio/FloatBuffer").
 * One small decode on the main thread, as the host sets up each run (its native graphics loaded first, as the host
 * loads them next), fills it first.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class NativeDecodeWarmUp implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        DefaultNativeRuntimeLoader.injectAndLoad();
        try {
            File png = File.createTempFile("warm-up", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (FileInputStream in = new FileInputStream(png)) {
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
            png.delete();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
