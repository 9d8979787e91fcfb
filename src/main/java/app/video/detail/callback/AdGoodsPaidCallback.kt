/*
 * Marks a topic's advertised goods as paid and redraws the ad, but only when the result equals
 * Boolean true and the holder shows a purchase link; null, false or any other value leaves the
 * topic untouched.
 */
package app.video.detail.callback

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import java.io.Serializable

class AdGoodsPaidCallback(
    val holder: TemplateDetailViewHolder,
    val topic: MTopic,
) : ValueCallback<Serializable> {
    override fun onComplete(result: Serializable?) {
        if (result == true && holder.isPurchaseLink()) {
            topic.isAdGoodsPaid = true
            holder.renderAd(topic)
        }
    }
}
