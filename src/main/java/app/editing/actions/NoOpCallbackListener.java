/*
 * Shared FileCallback whose onResult ignores every result, for calls that need a callback but no
 * reaction to the outcome.
 */
package app.editing.actions;

import app.file.util.FileUtils;

public final class NoOpCallbackListener implements FileUtils.FileCallback {
    public static final NoOpCallbackListener INSTANCE = new NoOpCallbackListener();

    @Override
    public final void onResult(String text, boolean flag) {
    }
}
