package com.prilanor.android.module.identification.delegate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.launchOnComponent
import app.identify.gms.FailureCallbackAdapter
import app.identify.gms.SuccessCallbackAdapter
import app.identify.ui.adapter.TitleEditOptions
import app.identify.ui.callback.ComponentPickCallback
import app.identify.ui.callback.FaceBitmapSaveTask
import app.identify.ui.callback.MediaPickCallback
import app.identify.ui.callback.ReceiveCallback
import app.identify.ui.store.EntityExistsCallbackTask
import app.identify.ui.store.IdentifyCache
import app.identify.ui.store.SaveEntityTask
import app.player.task.ThreadPools
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.AlbumFinishInterceptor
import com.prilanor.android.module.api.identify.IdentifyParams
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter
import com.prilanor.android.module.identification.bean.IdentifyEntity
import com.prilanor.android.module.identification.dialog.IdentifyDialog
import com.prilanor.android.module.identification.wbcf.WBCFHelper
import com.prilanor.android.module.identification.widget.FaceDetectCallback2
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Logic of the identify source page ([com.prilanor.android.module.identification.IdentifySourcePager]):
 * the list of the user's verified head sources, picking a new source from the album or the camera,
 * checking that it shows exactly one face, and the face verification of the user before a new
 * source is kept.
 */
class IdentifyDelegate(
    val host: LocalPagerBase,
    val params: IdentifyParams,
    val callback: IdentifyCallback
) : IdentifySourceAdapter.Callback2 {

    /**
     * The page the delegate works for.
     */
    @JvmField
    val viewComponent: ViewComponent = host

    @Transient
    @AutoWired
    var albumApi: AlbumAPI = AlbumService

    /**
     * Verified sources of the current user.
     */
    @JvmField
    val dispatcher: IdentifyCache = IdentifyCache.forCurrentUser()

    val cache: IdentifyCache
        get() = dispatcher

    @JvmField
    val adapter: IdentifySourceAdapter = IdentifySourceAdapter(host, this)

    val sourceAdapter: IdentifySourceAdapter
        get() = adapter

    var recyclerView: RecyclerView? = null

    /**
     * A photo taken with the camera goes through the same check as an album pick; the camera page
     * is finished.
     */
    @JvmField
    val albumFinishInterceptor = object : AlbumFinishInterceptor {
        override fun onInterceptFinish(viewComponent: ViewComponent, selected: ArrayList<MediaFile>, callback: ValueCallback<Boolean>) {
            if (selected.isNotEmpty()) {
                receive(selected[0].uri)
            }
            callback.onComplete(false)
        }
    }

    /**
     * The head item shows its title and the manage button only while there are sources.
     */
    fun updateHeaderState() {
        val hasSources = adapter.itemCount > 1
        val holder = recyclerView?.findViewHolderForAdapterPosition(0)
        if (holder is IdentifySourceAdapter.HeadViewHolder) {
            holder.setState(TitleEditOptions(showTitle = hasSources, showEdit = hasSources))
        }
    }

    /**
     * A source is handed to the page once it is known to be verified.
     */
    fun applyUri(path: String, identified: Boolean) {
        if (identified) {
            callback.onSuccess(path)
        }
    }

    /**
     * A newly picked source: used at once when it is already verified, checked and verified
     * otherwise.
     */
    fun receive(path: String) {
        dispatcher.postWhenReady(EntityExistsCallbackTask(ReceiveCallback(this, path), dispatcher, IdentifyEntity.create(path)))
    }

    /**
     * Checks that the picked image shows exactly one face, then asks the user to verify that the
     * face is theirs.
     */
    fun verify(path: String) {
        viewComponent.launchOnComponent {
            val count = countFaces(path)
            val status = when {
                count == null || count == 0 -> IdentifyDialog.Status.NO_FACE
                count > 1 -> IdentifyDialog.Status.MORE_FACE
                else -> IdentifyDialog.Status.UNCHECK
            }
            IdentifyDialog(viewComponent, status, path, object : IdentifyDialog.ActionListener {
                override fun onNegativeClick() {
                    onAlbumClick()
                }

                override fun onPositiveClick() {
                    if (status == IdentifyDialog.Status.UNCHECK) {
                        startFaceVerify(path)
                    } else {
                        onAlbumClick()
                    }
                }
            }).show()
        }
    }

    /**
     * Face verification of the user; only a passed verification keeps the source.
     */
    private fun startFaceVerify(path: String) {
        WBCFHelper(host.appContext, object : WBCFHelper.ResultListener2 {
            override fun onSuccess(bitmap: Bitmap) {
                onFaceDetectSuccess(bitmap)
            }

            override fun onFailure(code: Int, msg: String?) {
                viewComponent.postUI { viewComponent.showToast(msg ?: "") }
            }
        }).startVerify(viewComponent)
    }

    /**
     * The user's live face from the verification: stored as a verified source.
     */
    fun onFaceDetectSuccess(bitmap: Bitmap) {
        ThreadPools.execute(FaceBitmapSaveTask(bitmap, this))
    }

    /**
     * Keeps the saved face image as a verified source and uses it.
     */
    fun onFaceSaved(path: String?) {
        if (path.isNullOrEmpty()) return
        val entity = IdentifyEntity.create(path)
        dispatcher.postWhenReady(SaveEntityTask(entity, dispatcher))
        viewComponent.postUI {
            adapter.mergeEntities(listOf(entity))
            updateHeaderState()
            applyUri(path, true)
        }
    }

    /**
     * Number of faces in the image, or null when it cannot be read.
     */
    private suspend fun countFaces(path: String): Int? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        return suspendCancellableCoroutine { continuation ->
            val callback = FaceDetectCallback2(continuation)
            val detector = FaceDetection.getClient()
            detector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(SuccessCallbackAdapter(callback))
                .addOnFailureListener(FailureCallbackAdapter(callback))
                .addOnCompleteListener { detector.close() }
        }
    }

    override fun onStatusChanged(status: IdentifySourceAdapter.Status) {
        callback.onStatusChanged(status)
        updateHeaderState()
    }

    override fun onItemClick(entity: IdentifyEntity) {
        applyUri(entity.uri, true)
    }

    override fun onSelectionChanged(isSelected: Boolean, index: Int) {
        callback.setConfirmEnabled(adapter.getSelectedEntities().isNotEmpty())
    }

    override fun onCameraClick() {
        if (!callback.shouldIntercept(true)) return
        ComponentPickCallback(this).onComplete(viewComponent)
    }

    override fun onAlbumClick() {
        if (!callback.shouldIntercept(true)) return
        albumApi.openAlbum(viewComponent, params.openAlbumParams).then(MediaPickCallback(this))
    }

    /**
     * The page that shows the sources and collects the chosen ones.
     */
    interface IdentifyCallback {
        /**
         * True while more sources may be chosen; shows a toast at the limit when [needToast].
         */
        fun shouldIntercept(needToast: Boolean): Boolean

        /**
         * A verified source was chosen; false when it could not be added.
         */
        fun onSuccess(path: String): Boolean

        fun setConfirmEnabled(isEnabled: Boolean)

        fun onStatusChanged(status: IdentifySourceAdapter.Status)
    }
}
