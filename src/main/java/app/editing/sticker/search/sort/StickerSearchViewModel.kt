/*
 * Holds the state for sticker search: a MediaApi service created lazily, a LiveData that carries
 * each search outcome as a Result of a flag and an optional SidListResult of StickerInfo, and the
 * current keyword.
 */
package app.editing.sticker.search.sort

import androidx.lifecycle.MutableLiveData

import com.prilanor.android.httpcommon.plank.response.SidListResult

import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.sticker.StickerInfo

import app.lifecycle.BaseViewModel2
import app.http.banner.ServiceLazy

class StickerSearchViewModel : BaseViewModel2() {
    val mediaApi: Lazy<MediaApi> = ServiceLazy(MediaApi::class.java)

    val searchResult = MutableLiveData<Result<Pair<Boolean, SidListResult<StickerInfo>?>>>()

    /**
     * 关键字
     */
    var keyword: String = ""
}
