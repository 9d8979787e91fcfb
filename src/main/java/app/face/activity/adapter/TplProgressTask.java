/*
 * Runnable that marks a template download as finished. It sets the held template's tplProgress to
 * 1.0, meaning full progress, then calls FaceListTplAdapter.updateDownloadState on the held
 * adapter with that template and true.
 */
package app.face.activity.adapter;

import com.prilanor.android.module.face.adapter.FaceListTplAdapter;
import com.selvinor.SelneLio.model.MFaceTpl;

public final class TplProgressTask implements Runnable {

    public final FaceListTplAdapter.TplDownloadCallback holder;

    public TplProgressTask(FaceListTplAdapter.TplDownloadCallback tplDownloadCallback) {
        this.holder = tplDownloadCallback;
    }

    @Override
    public final void run() {
        MFaceTpl mFaceTpl = this.holder.tpl;
        mFaceTpl.tplProgress = 1.0f;
        FaceListTplAdapter faceListTplAdapter = this.holder.adapter;
        FaceListTplAdapter.updateDownloadState(faceListTplAdapter, mFaceTpl, true);
    }
}
