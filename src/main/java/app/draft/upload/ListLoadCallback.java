/*
 * Finishes opening a draft after a list load completes. Loading is hidden and the adapter opens
 * the draft editor with the drafts and theme info fixed at construction.
 */
package app.draft.upload;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import selnelio.medialib.media.meta.ThemeInfo;

import java.io.Serializable;
import java.util.List;

public final class ListLoadCallback implements ValueCallback, Serializable {
    public final CommonDraftsAdapter adapter;
    public final MDrafts drafts;
    public final ThemeInfo themeInfo;

    public ListLoadCallback(CommonDraftsAdapter adapter, MDrafts drafts, ThemeInfo themeInfo) {
        this.adapter = adapter;
        this.drafts = drafts;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onComplete(Object o) {
        CommonDraftsAdapter adapter = this.adapter;
        MDrafts drafts = this.drafts;
        ThemeInfo themeInfo = this.themeInfo;
        // A result that is not a List throws ClassCastException before loading is hidden, so the
        // spinner would stay.
        List list = (List) o;
        adapter.component.hideLoading();
        adapter.openDraftEditor(drafts, themeInfo);
    }
}
