package media.entry.router

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import app.pager.ContainerPager
import app.util.AppUtils
import selnelio.medialib.common.camera.TakePictureFragment
import java.io.Serializable

/**
 * Actions an album page runs for its camera item.
 */
object AlbumActions {

    /**
     * Opens the photo capture page over the album; the photo taken is the album's result.
     */
    @JvmField
    val TAKE_PICTURE: ValueCallback<ContainerPager> = TakePictureAction()

    private class TakePictureAction : ValueCallback<ContainerPager>, Serializable {
        override fun onComplete(pager: ContainerPager) {
            AppUtils.forwardTo<Serializable>(pager, TakePictureFragment::class.java, emptyMap<String, Serializable>())
                .then { file ->
                    if (file is MediaFile) {
                        pager.finishSelf(arrayListOf(file))
                    }
                }
        }
    }
}
