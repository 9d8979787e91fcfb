/*
 * Runs when loading ends. It points the template manager's listener at the fragment, then starts a
 * ThemeExportTask with the manager's context, the manager itself and the config's video extra
 * prefix. The isLoading argument is ignored.
 */
package media.tpl.head;

import app.editor.layer.TplManager;
import app.editor.layer.ThemeExportTask;

import com.selvinor.module.tpl.classic.FragmentTplClassic;

import media.loading.listener.LoadingListener;

public final class VideoPrepareCallback implements LoadingListener {
    public final FragmentTplClassic fragment;

    public VideoPrepareCallback(FragmentTplClassic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setLoading(boolean isLoading) {
        FragmentTplClassic help = fragment;
        TplManager manager = help.tplManager;
        String videoPrefix = help.getConfig().getVideoExtraPrefix();
        // The listener is assigned before start, so the fragment is registered before the export
        // task begins.
        manager.listener = help;
        new ThemeExportTask(manager.context, manager, videoPrefix).start(manager);
    }
}
