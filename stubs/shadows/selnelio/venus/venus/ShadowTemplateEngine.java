/*
 * STAND-IN (test host only) for the native template engine of selnelio.venus.venus.TemplateEngine (the "venus"
 * library, absent here). It parses and draws nothing of the template: native_create hands out an engine handle
 * (native_destroy drops it) and reads the package's editable.json (the packages of stubs/server are plain JSON): the
 * header is its scene context (size, duration, frame rate, frame count), the version its "version"; one composition.
 * Each renderFrame posts one blank frame to the surface the export gave setSurface (the video encoder's ImageReader),
 * as the engine would draw the frame there. Every other native answers its type's default, as the bare native does
 * under Robolectric.
 * Registered in robolectric.properties.
 */
package selnelio.venus.venus;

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

import selnelio.venus.standin.NativeStandIn;

@Implements(TemplateEngine.class)
public class ShadowTemplateEngine {
    @RealObject
    private TemplateEngine real;

    private JSONObject scene = new JSONObject();
    private Surface surface;

    @Implementation
    protected void native_create(String root, String key) {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", NativeStandIn.newHandle("TemplateEngine"));
        try {
            byte[] bytes = Files.readAllBytes(new File(root, "editable.json").toPath());
            scene = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            scene = new JSONObject();
        }
    }

    @Implementation
    protected void native_destroy() {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", 0L);
        surface = null;
    }

    @Implementation
    protected Header getTemplateHeader() {
        JSONObject c = scene.optJSONObject("context");
        if (c == null) return null;
        return new Header(c.optInt("flags"), c.optInt("width"), c.optInt("height"), c.optInt("duration"),
                c.optInt("frameRate"), c.optInt("numFrames"));
    }

    @Implementation
    protected Version getTemplateVersion() {
        JSONObject v = scene.optJSONObject("version");
        return v == null ? new Version(0, 0) : new Version(v.optInt("major"), v.optInt("minor"));
    }

    @Implementation
    protected int getCompCount() {
        return scene.has("context") ? 1 : 0;
    }

    @Implementation
    protected void setSurface(Surface surface, boolean gif, boolean recordable) {
        this.surface = surface;
    }

    @Implementation
    protected void renderFrame() {
        if (surface == null) return;
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        surface.unlockCanvasAndPost(canvas);
    }
}
