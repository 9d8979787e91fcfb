/*
 * Tab view model for a user's own works list. It fetches pages through a lazily created
 * TimelineApi using the sid cursor held by PersonalListTabViewModel.
 */
package app.personal.observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.http.banner.ServiceLazy
import app.net.api.TimelineApi
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.personal.viewmodel.PersonalListTabViewModel
import com.selvinor.SelneLio.model.MTopic

class WorksListViewModel : PersonalListTabViewModel<MTopic>() {

    private val templateApi: Lazy<TimelineApi> = ServiceLazy(TimelineApi::class.java)

    val latestTopic: LiveData<MTopic?> = MutableLiveData()

    override suspend fun loadList(more: Boolean, userId: String): SidListResult<MTopic> {
        // Argument order here is user id, 21, sid, which differs from the likes list call.
        return templateApi.value.getTemplateWorksList(userId, 21, sid)
    }
}
