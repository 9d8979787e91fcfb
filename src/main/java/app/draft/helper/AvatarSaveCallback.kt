/*
 * Handles the end of a download. The loading view is hidden with the callback before the result is
 * checked. A complete download has its file path passed to MediaUtils.doInsertPhoto2DCIM under the
 * "selnelio/avatar" folder, and a toast reports success or failure. An incomplete download gets a
 * network-retry toast instead.
 */
package app.draft.helper

import com.prilanor.android.downloader.download.CacheState
import com.selvinor.SelneLio.R
import download.listener.ForwardingListener
import app.file.util.FileUtils
import app.media.MediaUtils
import app.view.common.helper.ViewLoadingUtils

class AvatarSaveCallback(private val presenter: DraftPresenter, private val callback: Runnable) : ForwardingListener() {
    override fun onEnd(state: CacheState) {
        super.onEnd(state)
        ViewLoadingUtils.hideLoading(presenter.component, callback)
        if (state.isComplete) {
            try {
                MediaUtils.doInsertPhoto2DCIM(presenter.component.appContext, "selnelio/avatar",
                        state.fullAbsolutePath, "", true)
                presenter.component.showToast(presenter.component.getAppString(R.string.save_success))
            } catch (e: Exception) {
                e.printStackTrace()
                presenter.component.showToast(presenter.component.getAppString(R.string.save_failure))
            } finally {
                // Runs whether the insert returned or threw, so the downloaded file at the cache
                // path is removed in both cases.
                FileUtils.deleteQuietly(state.fullAbsolutePath)
            }
        } else {
            presenter.component.showToast(presenter.component.getAppString(R.string.network_exception_waiting_retry))
        }
    }
}
