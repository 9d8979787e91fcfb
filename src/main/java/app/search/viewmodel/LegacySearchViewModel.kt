/*
 * Holds state for an older search screen: the search service, the posts result, a loading flag, a
 * page size and the current keyword, with no methods of its own.
 */
package app.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.view.common.LoadResult
import app.http.banner.ServiceLazy
import app.net.api.SearchApi
import com.prilanor.android.model.community.PostsInfoContainer

@Deprecated("11.8.0废弃")
class LegacySearchViewModel(application: Application) : AndroidViewModel(application) {
    val service = ServiceLazy(SearchApi::class.java)

    val postsResult = MutableLiveData<LoadResult<PostsInfoContainer>>()

    val isLoading = MutableLiveData<Boolean>()

    /**
     * Fixed at 20, and nothing in this class changes it.
     */
    val pageSize = 20

    var keyword = ""
}
