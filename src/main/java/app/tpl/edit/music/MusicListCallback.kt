/*
 * Feeds music results into the adapter, clearing its loaded flag whether the request fails or
 * succeeds.
 */
package app.tpl.edit.music

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.module.tpl.edit.music.MusicAdapter
import selnelio.medialib.media.meta.MusicInfo
import kotlin.math.min

class MusicListCallback (val adapter: MusicAdapter) : HttpClientBase.ArrayCallback<MusicInfo>() {
    override fun onError(error: ClientError?): Boolean {
        adapter.loaded = false
        return super.onError(error)
    }

    override fun onSuccess(data: MutableList<MusicInfo>, extra: String?) {
        adapter.loaded = false
        if (!data.isEmpty()) {
            // At most the first eight items are added, so 20 results add items 0 to 7 and an empty
            // list adds none.
            adapter.addAll(data.subList(0, min(8, data.size)))
        }
    }
}
