/*
 * Starts the template editor activity for a theme after a face-swap photo has been picked. The
 * theme goes in the "entity" extra, and the current component is finished afterwards.
 */
package designer.topic.open;

import android.content.Intent;

import selnelio.medialib.media.meta.ThemeInfo;

import java.util.Objects;

public final class LaunchEditorTask implements Runnable {
    public final ThemeInfo theme;
    public final CameraPickListener owner;

    public LaunchEditorTask(CameraPickListener owner, ThemeInfo theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public final void run() {
        CameraPickListener pickListener = owner;
        ThemeInfo theme = this.theme;

        Objects.requireNonNull(pickListener);

        // The target class is the fragment class supplied by the template API, and the intent is
        // built and started from the application context.
        Intent editor = new Intent(
                /*context*/pickListener.controller.component.getAppContext(),
                /*fragment*/pickListener.controller.tplApi.getFragmentTplV2Class()
        );

        editor.putExtra("entity", /*theme*/theme);
        pickListener.controller.component.getAppContext().startActivity(editor);

        // 关闭当前页面
        pickListener.controller.component.finish();
    }
}
