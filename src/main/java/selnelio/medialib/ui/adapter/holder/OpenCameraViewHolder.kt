/*
 * Draws a fixed camera tile in the media grid and turns a tap on it into a capture flow. A full
 * bind paints the shoot icon on a dark backdrop. A payload bind only toggles the cantSelect
 * overlay from the selection view model's isFull. A click returns true on every path. A full
 * selection shows the hint and a throttled tap is dropped. A config with tackPictureAction runs
 * OpenCameraTakeTask under camera permission. Otherwise, when canCamera allows, takePhoto finds
 * the enclosing ContainerPager and starts CameraPicker through PermissionAspect. takePhoto stores
 * its argument in JoinPoint first and removes that key on both exits, so proxyCameraStart must run
 * between put and remove.
 */
package selnelio.medialib.ui.adapter.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.module.api.material.OpenCamera
import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.common.picker.CameraPicker
import com.selvinor.module.tpl.service.MediaTplService
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint
import permission.aspect.PermissionAspect
import app.gesture.ClickThrottle
import app.pager.ContainerPager
import app.util.AppUtils
import app.media.picker.CameraCaptureListener
import app.media.picker.OpenCameraTakeTask
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager
import com.prilanor.android.module.api.material.IMaterial

/**
 * 开启相机的占位
 */
class OpenCameraViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    itemView: View
): BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {

    @AutoWired
    @Transient
    private var mediaTplService: MediaTplService = MediaTplService()

    @BindView
    lateinit var imgMatte: ImageView

    @BindView
    lateinit var layoutAllMatte: ViewGroup

    @BindView
    lateinit var tvMatte: TextView

    /**
     * Overlay that marks the tile as unusable; only the payload bind changes its visibility.
     */
    @BindView
    lateinit var cantSelect: View

    /**
     * The full bind resets the tile's look but leaves cantSelect alone, so the overlay state comes
     * from the last payload bind.
     */
    override fun bindItem(item: IMaterial, position: Int) {
        val openCamera = item as OpenCamera
        layoutAllMatte.visibility = View.VISIBLE
        tvMatte.visibility = View.GONE
        imgMatte.setImageResource(R.mipmap.icon_album_shoot)
        layoutAllMatte.setBackgroundColor(Color.parseColor("#232323"))
    }

    override fun bindItemWithPayload(item: IMaterial, position: Int, payload: Payload<IMaterial>) {
        val openCamera = item as OpenCamera
        // For example, once the selection reaches its maximum, isFull is true and the overlay is
        // shown.
        cantSelect.visibility = if (manager.materialViewModel.isFull()) {
            View.VISIBLE
        } else View.GONE
    }

    override fun onItemClickIntercept(): Boolean {
        if (manager.materialViewModel.isFull()) {
            val viewModel = manager.materialViewModel
            // The hint callback gets the tile's item and the isFull value, which is always true at
            // this point.
            viewModel.cantSelect.showHints.invoke(item, viewModel.isFull())
            return true
        }

        // A tap that fails the global interval check is still reported as handled, so a quick
        // double tap opens nothing twice.
        if (!ClickThrottle.checkGlobalInterval()) return true

        val scanConfig = (item as OpenCamera).albumConfig

        // 拍照外部接管
        if (null != scanConfig.tackPictureAction) {
            // The external capture path runs OpenCameraTakeTask with this holder and the config
            // once camera permission is applied, and it skips the canCamera check below.
            AppUtils.applyPermissionOnce(
                this,
                OpenCameraTakeTask(this, scanConfig),
                LocalPermissionManager.Permission.Camera
            )
            return true
        }

        if (!scanConfig.canCamera) {
            return true
        }

        takePhoto(scanConfig)

        return true
    }

    /**
     * Opens the built-in camera for this grid; the JoinPoint key carries scanConfig to the
     * permission aspect until proxyCameraStart has run.
     */
    private fun takePhoto(scanConfig: AlbumScanConfig) {
        JoinPoint.put(
            "selnelio/medialib/ui/adapter/holder/OpenCameraViewHolder-takePhoto(Lcom/prilanor/android/entity/album/AlbumScanConfig;)V",
            this, arrayOf<Any>(scanConfig)
        )
        val selectable = manager.materialViewModel.isSelectable
        val pager = component.findComponentByType(
            ContainerPager::class.java, true
        )
        // With no ContainerPager among the component's ancestors, no camera starts; the JoinPoint
        // entry is still removed so it does not outlive the call.
        if (pager == null) {
            JoinPoint.remove("selnelio/medialib/ui/adapter/holder/OpenCameraViewHolder-takePhoto(Lcom/prilanor/android/entity/album/AlbumScanConfig;)V")
            return
        }

        // A scanType of 2 asks the picker for video, and any other value gives isVideo false; the
        // listener gets the pager so the capture result can be shown in it.
        proxyCameraStart(
            CameraPicker,
            component,
            scanConfig.scanType == 2,
            CameraCaptureListener(this, pager),
            JoinPoint.get("selnelio/medialib/ui/adapter/holder/OpenCameraViewHolder-takePhoto(Lcom/prilanor/android/entity/album/AlbumScanConfig;)V")
        )
        JoinPoint.remove("selnelio/medialib/ui/adapter/holder/OpenCameraViewHolder-takePhoto(Lcom/prilanor/android/entity/album/AlbumScanConfig;)V")
    }

    companion object {
        const val CAMERA_TYPE = 0

        // 经由切面调用 CameraPicker.start
        @JvmStatic
        fun proxyCameraStart(
            picker: CameraPicker.Companion,
            component: ViewComponent,
            isVideo: Boolean,
            callback: CameraPicker.OnCameraListener,
            point: JoinPoint?
        ) {
            // The parameter types and the arguments follow the same order as
            // CameraPicker.start(component, isVideo, callback), so the aspect can run the real
            // call after its checks. The calling point is released once intercept returns.
            val callingPoint = CallingPoint.newInstance(
                picker, false, "start",
                arrayOf<Class<*>>(ViewComponent::class.java, Boolean::class.java, CameraPicker.OnCameraListener::class.java),
                arrayOf<Any>(component, isVideo, callback)
            )
            PermissionAspect.intercept(point!!, callingPoint)
            callingPoint.release()
        }
    }
}
