/*
 * STAND-IN (test host only) for the native shot-template engine of selnelio.venus.venus.ShotTemplateEngine ("venus"
 * library, absent here). It parses and renders nothing: every template handed to native_tpl reads as the plain camera
 * template (720x1280, 30 fps, 3 s, one composition, format 1.0), so that the camera page's own code runs past
 * initTemplate/prepare. Every other native answers its type's default, as the bare native does under Robolectric.
 * Registered in robolectric.properties.
 */
package selnelio.venus.venus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ShotTemplateEngine.class)
public class ShadowShotTemplateEngine {
    private static final int FPS = 30, FRAMES = 90;

    @Implementation
    protected Header getTemplateHeader() {
        return new Header(0, 720, 1280, FRAMES * 1000 / FPS, FPS, FRAMES);
    }

    @Implementation
    protected Version getTemplateVersion() {
        return new Version(1, 0);
    }

    @Implementation
    protected int getCompCount() {
        return 1;
    }

    @Implementation
    protected int numFrames() {
        return FRAMES;
    }
}
