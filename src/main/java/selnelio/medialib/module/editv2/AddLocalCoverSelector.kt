/*
 * Album selector whose onSelect returns true for every media file, so any file passes this check.
 */
package selnelio.medialib.module.editv2

import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile

/**
 * 添加本地封面的条件约束
 * */
class AddLocalCoverSelector : AlbumConfig.AlbumSelector() {
    override fun onSelect(file: MediaFile): Boolean {
        return true
    }
}
