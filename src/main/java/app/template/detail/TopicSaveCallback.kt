package app.template.detail

import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter
import app.view.common.helper.ViewLoadingUtils
import h.d.a.zip.UnzipCallback

class TopicSaveCallback constructor(
    private val presenter: TemplateDetailPresenter,
    private val topic: MTopic
) : UnzipCallback() {
    /**
     * Relays the unzip outcome unchanged: the unzipped folder and the error text, on the UI thread
     * (the unzip runs on a pool thread).
     */
    override fun onFinished(
        info: String?,
        isSuccessful: Boolean,
        e: String?
    ) {
        ViewLoadingUtils.runOnUi(presenter.view.component) {
            presenter.view.onUncompressResult(
                isSuccessful,
                topic,
                info,
                e
            )
        }
    }
}
