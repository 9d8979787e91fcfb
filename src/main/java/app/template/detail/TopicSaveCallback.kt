package app.template.detail

import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter
import h.d.a.zip.UnzipCallback

class TopicSaveCallback constructor(
    private val presenter: TemplateDetailPresenter,
    private val topic: MTopic
) : UnzipCallback() {
    /**
     * Relays the unzip outcome unchanged: the unzipped folder and the error text.
     */
    override fun onFinished(
        info: String?,
        isSuccessful: Boolean,
        e: String?
    ) {
        presenter.view.onUncompressResult(
            isSuccessful,
            topic,
            info,
            e
        )
    }
}
