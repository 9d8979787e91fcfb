/*
 * Declares binding of a track's data, which may be null, onto a root view component.
 */
package editing.design.api

import com.prilanor.android.app.core.ViewComponent
import com.selvinor.module.editing.designer.entity.BaseTrackData

interface TrackViewBinder {

    fun bindTrackView(rootView: ViewComponent, data: BaseTrackData?)
}
