/*
 * Click handler that asks the fragment to export with a new ExportPopMusicAction bound to the same
 * fragment. Each click creates a separate action.
 */
package app.editing.actions;

import android.view.View;

import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.ExportPopMusicAction;

public final class ExportPopClickListener implements View.OnClickListener {
    public final EditFragmentV2 fragment;

    public ExportPopClickListener(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onClick(View view) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        editFragmentV2.performExport(new ExportPopMusicAction(editFragmentV2));
    }
}
