/*
 * Wires scroll-driven video preloading into a topic list tab and fills blank topic fields from the
 * tab's view model.
 */
package app.personal.list

import app.dialog.ComponentCallback2
import app.questionnaire.scroll.ScrollPreloader
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.personal.helper.PersonalListTabHelper
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.service.VideoDetailService
import kotlin.jvm.Transient

object PersonalTopicBinder {

    @JvmStatic
    @AutoWired
    @Transient
    lateinit var videoDetailApi: VideoDetailAPI

    /**
     * The object initializer assigns the service directly, so the property is set before any
     * method here runs.
     */
    init {
        videoDetailApi = VideoDetailService
    }

    @JvmStatic
    fun bindTopicList(helper: PersonalListTabHelper<MTopic>) {
        val preloader = ScrollPreloader()
        val component = helper.component
        component?.addCallback(object: ComponentCallback2()
        {
            override fun onUserVisibleHint(visible: Boolean) {
                // Runs on every visibility hint, whether visible is true or false, so any change
                // detaches the preloader.
                preloader.detach()
            }
        })
        preloader.attach(helper.recyclerView.originView, VideoUrlProvider(helper))
    }

    @JvmStatic
    fun fillTopicDefaults(helper: PersonalListTabHelper<*>, topic: MTopic) {
        // Non-empty values are kept. An empty id becomes the view model's user id, and an empty
        // name becomes its current name text.
        topic.id = topic.id.takeIf(String::isNotEmpty) ?: helper.getViewModel().getUserId()
        topic.name = topic.name.takeIf(String::isNotEmpty) ?: helper.getViewModel().nameText.get()
    }

}
