package studio.media.draft;

import android.content.Context;

/**
 * The media module's environment: MediaModule sets it up with the application context when it
 * starts, before drafts and exports are made.
 */
public final class MediaEnvironment {

    private static Context context;

    private MediaEnvironment() {
    }

    public static void setup(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
