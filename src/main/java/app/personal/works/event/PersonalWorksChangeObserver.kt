/*
 * Reacts to a changed topic according to the helper variant it was built with. The account variant
 * removes the first listed item with the same id, while the like and collect variants pass the
 * topic to refreshTopic.
 */
package app.personal.works.event

import androidx.lifecycle.Observer
import com.prilanor.android.module.personal.extension.PersonalWorksEventHelper
import com.selvinor.SelneLio.model.MTopic

class PersonalWorksChangeObserver(private val eventHelper: PersonalWorksEventHelper):
    Observer<Any> {

    override fun onChanged(t: Any?) {
        // The cast throws for null or any value that is not an MTopic.
        t as MTopic
        when(val eventHelper = eventHelper) {
            is PersonalWorksEventHelper.Account -> {
                val findItemIndex = eventHelper.adapter.getItems(false).indexOfFirst { item -> item.id == t.id }
                if(findItemIndex.takeIf { it != -1 } != null) {
                    eventHelper.adapter.removeAt(findItemIndex)
                }
            }
            is PersonalWorksEventHelper.Like,
            is PersonalWorksEventHelper.Collect -> {
                eventHelper.refreshTopic(t)
            }
        }
    }
}
