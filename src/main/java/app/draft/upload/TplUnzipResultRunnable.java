/*
 * Acts on a finished template unzip. On success the adapter prepares fonts and opens the template.
 * On failure an uncompress-failure toast is shown and the template check and download runs again
 * with the same topic and drafts. TplUnzipCallback builds it and posts it through postUI.
 */
package app.draft.upload;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import selnelio.medialib.media.meta.ThemeInfo;

public final class TplUnzipResultRunnable implements Runnable {
    public final TplUnzipCallback callback;
    public final boolean success;
    public final MDrafts drafts;
    public final MTopic topic;
    public final ThemeInfo themeInfo;

    public TplUnzipResultRunnable(TplUnzipCallback callback, boolean success, MDrafts drafts, MTopic topic, ThemeInfo themeInfo) {
        this.callback = callback;
        this.success = success;
        this.drafts = drafts;
        this.topic = topic;
        this.themeInfo = themeInfo;
    }

    @Override
    public void run() {
        TplUnzipCallback callback = this.callback;
        boolean success = this.success;
        MDrafts drafts = this.drafts;
        MTopic topic = this.topic;
        ThemeInfo themeInfo = this.themeInfo;
        // success is the flag onFinished received, captured when this runnable was posted.
        if (success) {
            callback.adapter.prepareFontsAndOpen(drafts, topic, themeInfo);
        } else {
            // The failure path uses the adapter held by the callback, the same one the success
            // path uses.
            CommonDraftsAdapter adapter = callback.adapter;
            String format = adapter.component.getAppString(R.string.tpl_detail_uncompress_failure);
            adapter.component.showToast(format);
            callback.adapter.checkTemplateAndDownload(topic, drafts);
        }
    }
}
