/*
 * An observer that removes from the fragment's adapter the first item whose id matches the emitted
 * topic; an unmatched topic changes nothing.
 */
package app.navigation.fragment.callbacks

import androidx.lifecycle.Observer
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment

class TopicChangeObserver(
    private val fragment: TplThemeListFragment
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // A value that is not an MTopic throws ClassCastException.
        it as MTopic
        val position = fragment.adapter!!.getItems(false)
            .indexOfFirst { cur -> cur.id == it.id }
            .takeIf { position -> position != -1 }
        position?.let(fragment.adapter!!::removeAt)
    }
}
