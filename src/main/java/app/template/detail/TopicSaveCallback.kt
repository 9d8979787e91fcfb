package app.template.detail

import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter
import h.d.a.zip.UnzipCallback

class TopicSaveCallback constructor(
    private val presenter: TemplateDetailPresenter,
    private val topic: MTopic
) : UnzipCallback() {
    /**
     * Relays the unzip outcome unchanged. The info string becomes the cover and the error text
     * becomes the eTag.
     */
    override fun onFinished(
        info: String?,
        isSuccessful: Boolean,
        e: String?
    ) {
        presenter.view.onTopicPublished(
            isSuccessful,
            topic,
            info,
            e
        )
    }
}
