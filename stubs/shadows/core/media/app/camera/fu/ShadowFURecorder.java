/*
 * STAND-IN (test host only) for the device's recorder behind core.media.app.camera.fu.FUManager: on a phone the shot
 * engine draws each camera frame into an encoder that writes the piece file FUManager.startRecord names (the file is
 * there from the start, as the encoder's muxer opens it); here no frame is drawn, so a recording's start creates that
 * piece (a few bytes, no frames) and its stop tells ShadowVision it is a 720x1280 video as long as the recording lasted
 * (the looper's clock). FUManager's own startRecord/stopRecord then run
 * as written. Registered in robolectric.properties (with core.media.app.camera.fu. among its instrumented packages,
 * as FUManager is not instrumented by default).
 */
package core.media.app.camera.fu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.file.Files;

import selnelio.venus.vision.ShadowVision;

@Implements(FUManager.class)
public class ShadowFURecorder {
    @RealObject
    private FUManager real;
    private long startedAt;

    @Implementation
    protected void startRecord(String path) {
        if (!real.recording) {
            startedAt = SystemClock.uptimeMillis();
            File piece = new File(path);
            try {
                piece.getParentFile().mkdirs();
                Files.write(piece.toPath(), ("piece " + piece.getName()).getBytes());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        reflector(Recorder.class, real).startRecord(path);
    }

    @Implementation
    protected void stopRecord() {
        if (real.recording && real.recordPath != null) {
            ShadowVision.describe(new File(real.recordPath), 720, 1280, (int) (SystemClock.uptimeMillis() - startedAt), true);
        }
        reflector(Recorder.class, real).stopRecord();
    }

    @ForType(FUManager.class)
    interface Recorder {
        @Direct
        void startRecord(String path);

        @Direct
        void stopRecord();
    }
}
