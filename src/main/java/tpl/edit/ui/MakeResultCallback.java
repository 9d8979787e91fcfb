/*
 * Load listener for "make". On success it releases every preview page and starts a ThemeExportTask
 * on the session, using the configured video extra prefix. On failure it shows the make-failed
 * message in the progress dialog.
 */
package tpl.edit.ui;

import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import selnelio.medialib.R;

import app.editor.layer.ThemeExportTask;
import app.editor.layer.TplManager;

import media.loading.listener.LoadingListener;

public final class MakeResultCallback implements LoadingListener {
    public final FragmentTplV1 fragment;

    @Override
    public final void setLoading(boolean success) {
        FragmentTplV1 fragment = this.fragment;
        if (success) {
            fragment.thumbManager.releaseAll();
            TplManager tplManager = fragment.tplSession;
            String prefix = fragment.getConfig().getVideoExtraPrefix();
            // The fragment is attached as the session's listener before the export task starts
            // with that session.
            tplManager.listener = fragment;
            new ThemeExportTask(tplManager.context, tplManager, prefix).start(tplManager);
        } else {
            fragment.getProgressDialog().setMessage(fragment.getString(R.string.tpl_edit_make_fail)).show(1000);
        }

    }

    public MakeResultCallback(FragmentTplV1 fragment) {
        this.fragment = fragment;
    }
}
