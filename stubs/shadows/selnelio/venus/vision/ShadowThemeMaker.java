/*
 * STAND-IN (test host only) for the native classic-template renderer of selnelio.venus.vision.ThemeMaker (the "venus"
 * library, absent here). It composes nothing: native_create hands out an engine handle (native_destroy drops it) and
 * reads the template's config.json (the packages of stubs/server are plain JSON): getVideoInfo answers the canvas size
 * and the length (duration in frames at 15 fps); decodeFrame gives a blank frame for each of those frames, then ends;
 * drawFrame posts one blank frame to the surface createWindow was given (the video encoder's), as the engine would
 * draw the frame there. Every other native (addPhoto, addVideo: the slots' media) answers its type's default (no
 * audio), as the bare native does under Robolectric.
 * Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.standin.NativeStandIn;
import selnelio.venus.venus.NativeObject;

@Implements(ThemeMaker.class)
public class ShadowThemeMaker {
    @RealObject
    private ThemeMaker real;

    private int width = 480;
    private int height = 480;
    private int frames;
    private int decoded;
    private Surface window;

    @Implementation
    protected void native_create(String outPath, boolean hasAudio) {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", NativeStandIn.newHandle("ThemeMaker"));
        try {
            byte[] bytes = Files.readAllBytes(new File(outPath, "config.json").toPath());
            JSONObject config = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            width = config.optInt("width", 480);
            height = config.optInt("height", 480);
            frames = config.optInt("duration");
        } catch (Exception e) {
            frames = 0;
        }
    }

    @Implementation
    protected void native_destroy() {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", 0L);
        window = null;
    }

    @Implementation
    protected MediaInfo getVideoInfo() {
        int ms = (int) (frames / 15f * 1000);
        return new MediaInfo(null, ms, width, height, 0, 15, 4_000_000, 0, 0, 0, 0, ms, ms);
    }

    @Implementation
    protected void createWindow(Surface surface) {
        window = surface;
    }

    @Implementation
    protected boolean decodeFrame(Bitmap bitmap) {
        if (decoded >= frames) return false;
        decoded++;
        bitmap.eraseColor(Color.BLACK);
        return true;
    }

    @Implementation
    protected void drawFrame(double timestamp) {
        if (window == null) return;
        Canvas canvas = window.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        window.unlockCanvasAndPost(canvas);
    }
}
