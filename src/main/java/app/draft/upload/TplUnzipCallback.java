/*
 * Receives the end of a template unzip and posts the outcome to the component's UI queue.
 * TplUnzipResultRunnable then either opens the template or checks and downloads it again.
 */
package app.draft.upload;

import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import selnelio.medialib.media.meta.ThemeInfo;

import h.d.a.zip.UnzipCallback;

public class TplUnzipCallback extends UnzipCallback {
    public final CommonDraftsAdapter adapter;
    public final MDrafts drafts;
    public final MTopic topic;
    public final ThemeInfo themeInfo;

    public TplUnzipCallback(CommonDraftsAdapter adapter, MDrafts drafts, MTopic topic, ThemeInfo themeInfo) {
        this.adapter = adapter;
        this.drafts = drafts;
        this.topic = topic;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onFinished(String srcFile, boolean success, String folder) {
        // srcFile and folder are not passed on; only the success flag decides what happens next.
        adapter.component.postUI(new TplUnzipResultRunnable(this, success, drafts, topic, themeInfo));
    }
}
