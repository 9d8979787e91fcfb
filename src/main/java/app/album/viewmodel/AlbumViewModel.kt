/*
 * Holds the album screen's state as LiveData: the open parameters, a scanner tag, all media files
 * keyed by group, the files of the group now shown, and a list of paths. The scan config and album
 * style are both read from the current params value. That value starts as a default
 * OpenAlbumParams.
 */
package app.album.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.PhotoAlbumStyle

class AlbumViewModel : ViewModel() {

    @AutoWired
    @Transient
    var albumApi: AlbumAPI = AlbumService

    val params: MutableLiveData<OpenAlbumParams> = MutableLiveData(OpenAlbumParams())

    val scannerTag: MutableLiveData<String> = MutableLiveData("MediaScanner.allInOne")

    // 所有分组图片
    val filesByGroup: MutableLiveData<ArrayMap<String, ArrayList<MediaFile>>> = MutableLiveData()

    // 当前选择分组图片
    val files: MutableLiveData<ArrayList<MediaFile>> = MutableLiveData()

    val paths: MutableLiveData<ArrayList<String>> = MutableLiveData()

    /**
     * Throws if params has been set to null, because of the !! on its value.
     */
    fun getScanConfig(): AlbumScanConfig {
        return params.value!!.config
    }

    fun getPhotoAlbumStyle(): PhotoAlbumStyle {
        return params.value!!.albumStyle
    }

}
