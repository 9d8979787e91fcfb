/*
 * Receives topic loading results for the theme list fragment and runs the handling through
 * postVisible. On success, the topics and the refresh flag go to handleTplResult. On error, only
 * the refresh is finished.
 */
package app.navigation.fragment.callbacks

import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment
import template.topic.TopicAdLoader

class ThemeTopicsCallback(
    private val fragment: TplThemeListFragment,
    private val refreshing: Boolean
) : TopicAdLoader.TopicAdsListener {

    override fun onTopicsLoaded(topics: List<MTopic>) {
        fragment.postVisible {
            TplThemeListFragment.handleTplResult(fragment, refreshing, topics)
        }
    }

    override fun onError(msg: String) {
        fragment.postVisible(FinishRefreshRunnable(fragment))
    }
}
