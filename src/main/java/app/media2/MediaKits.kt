package app.media2

import app.review.ReviewService
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.local.Selected

/**
 * Media helpers of the album and material pickers: matted videos, the materials behind selection
 * wrappers, and the content review a picked file passes before it is used.
 */
object MediaKits {

    /** A matted video (cut-out person) can be used but not previewed like other files. */
    @JvmStatic
    fun isMattedVideoAlbum(file: MediaFile?): Boolean = file != null && file.isMatted && file.isVideo

    @JvmStatic
    fun isMattedVideoAlbum(material: IMaterial?): Boolean =
        material is PhotoAlbum && isMattedVideoAlbum(material.mediaFile)

    /** The materials of a list, Selected wrappers replaced by the material they hold. */
    @JvmStatic
    fun unwrapMaterials(items: List<*>?): ArrayList<IMaterial> {
        val result = ArrayList<IMaterial>()
        items?.forEach {
            when (it) {
                is Selected -> result.add(it.material)
                is IMaterial -> result.add(it)
            }
        }
        return result
    }

    /**
     * Sends the files to the content review (source tells where they were picked); callback gets
     * true when all passed. A failure's message is shown on component.
     */
    @JvmStatic
    fun reviewMediaFiles(component: ViewComponent, files: List<MediaFile>, selectSource: String?, callback: ValueCallback<Boolean>) {
        val paths = files.map { it.uri }
        ReviewService.ServiceHolder.instance.startReview(component, paths, null, selectSource ?: "",
            ValueCallback<ReviewService.ReviewResult2> { result ->
                val passed = result != null && result.success
                if (!passed && !result?.message.isNullOrEmpty()) component.showToast(result!!.message)
                callback.onComplete(passed)
            })
    }

    /**
     * An image taken for source (a face photo ...): reviewed, then task runs when it passed. The review's loading that
     * the caller showed (素材审核中) is hidden once the review answers, either way.
     */
    @JvmStatic
    fun processImage(component: ViewComponent, path: String, source: String, task: Runnable) {
        reviewMediaFiles(component, listOf(MediaFile(path)), source, ValueCallback {
            component.postUI { component.hideLoading() }
            if (it == true) task.run()
        })
    }
}
