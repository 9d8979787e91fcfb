/*
 * Dialog that shows a microphone row and a camera row for a live room and asks for whichever
 * permissions are still missing. The constructor's type, from 0 to 5, decides which rows are shown
 * and which look granted. applyUiType draws that state once the views are bound, and draws it
 * again after a grant. onClickOpen requests the permissions through LocalPermissionManager. On a
 * full grant, onGranted moves the type to 1 or 4, redraws the rows and notifies the listener.
 */
package com.prilanor.android.module.live.widget.dialog

import com.prilanor.android.app.LocalPermissionManager
import android.view.Gravity
import android.view.View
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.text.DrawableLeftCenterTextView
import com.prilanor.android.utils.ViewUtils

/**
 * type should be one of the values 0 to 5 that applyUiType handles; any other value leaves both
 * rows as the layout declares them. A null listener means a grant only redraws the rows.
 */
class DialogLiveRequestPermission(
    component: ViewComponent,
    @LivePermissionType type: Int,
    isMicLive: Boolean = false,
    listener: PermissionRequestCallback?
) :
    LocalDialogBase(component) {

    @BindView(R2.id.tv_camera_permission)
    lateinit var tvCameraPermission: DrawableLeftCenterTextView

    @BindView(R2.id.tv_mic_permission)
    lateinit var tvMicPermission: DrawableLeftCenterTextView

    private var cameraGranted = false
    private var micGranted = false
    /**
     * Starts as the constructor's type and is replaced by 1 or 4 after a grant, so a later
     * onClickOpen reads the new state.
     */
    private var permissionType = 0
    private var micLive = false
    private var listener: PermissionRequestCallback? = null

    init {
        permissionType = type
        micLive = isMicLive
        this.listener = listener
        setContentView(R.layout.dialog_live_request_permissions)
        super.setGravity(Gravity.CENTER)
        super.requestFeatures(false, false, false, 0.5f, R.style.PopAnim)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The rows are drawn here and not in init because the @BindView fields are lateinit, and
        // reading them before binding throws.
        applyUiType(permissionType)
    }

    /**
     * The open button: asks for the record-audio permission (types 0 and 1, the audio-only room)
     * or camera and record-audio. Once granted the rows show it (1 or 4) and the host's
     * onPermissionAction runs.
     */
    fun onClickOpen() {
        // Types 2 to 5 ask for both permissions even when one is already granted; for example,
        // type 3 (mic granted, camera not) requests Camera and RecordAudio and ends as 4.
        val audioOnly = permissionType == 0 || permissionType == 1
        val perms = if (audioOnly) arrayOf(LocalPermissionManager.Permission.RecordAudio)
        else arrayOf(LocalPermissionManager.Permission.Camera, LocalPermissionManager.Permission.RecordAudio)
        val granted = LocalPermissionManager.requestPermissions2(component, object : LocalPermissionManager.PermissionCallback {
            override fun onPermissionAllow(vararg allowed: LocalPermissionManager.Permission) {
                // The allowed list can be partial, so every requested permission is checked again;
                // if the camera is allowed but record-audio is denied, nothing changes.
                if (LocalPermissionManager.hasAllPermissions(component.appContext, *perms)) onGranted(if (audioOnly) 1 else 4)
            }

            // A denial leaves the type and the rows untouched, so tapping open again repeats the
            // request.
            override fun onPermissionDeny(vararg denied: LocalPermissionManager.Permission) {}
        }, *perms)
        // A true result is handled as a grant right away, without waiting for the callback.
        if (granted) onGranted(if (audioOnly) 1 else 4)
    }

    /**
     * The type and the rows are updated before the listener runs, so the dialog already shows the
     * grant when the host reacts.
     */
    private fun onGranted(type: Int) {
        permissionType = type
        applyUiType(type)
        listener?.onPermissionAction()
    }

    /**
     * Types 0 and 1 hide the camera row and types 2 to 5 show it; the mic row is shown for every
     * type. For example, 2 draws the mic open and the camera granted, 3 draws the reverse, and 5
     * draws both open.
     */
    private fun applyUiType(@LivePermissionType permissionType: Int) {
        when (permissionType) {
            0 -> {
                cameraGranted = false
                micGranted = false
                updateMicPermissionView(true, isMicGranted = false)
                updateCameraPermissionView(false, isCameraGranted = false)
            }
            1 -> {
                micGranted = true
                cameraGranted = false
                updateMicPermissionView(true, isMicGranted = true)
                updateCameraPermissionView(false, isCameraGranted = false)
            }
            2 -> {
                micGranted = false
                cameraGranted = true
                updateMicPermissionView(true, isMicGranted = false)
                updateCameraPermissionView(true, isCameraGranted = true)
            }
            3 -> {
                micGranted = true
                cameraGranted = false
                updateMicPermissionView(true, isMicGranted = true)
                updateCameraPermissionView(true, isCameraGranted = false)
            }
            4 -> {
                micGranted = true
                cameraGranted = true
                updateMicPermissionView(true, isMicGranted = true)
                updateCameraPermissionView(true, isCameraGranted = true)
            }
            5 -> {
                micGranted = false
                cameraGranted = false
                updateMicPermissionView(true, isMicGranted = false)
                updateCameraPermissionView(true, isCameraGranted = false)
            }
        }
    }

    /**
     * A granted row gets white text, the granted background and the granted icon; an open row gets
     * gray text and the microphone icon. Hiding only sets GONE and keeps the last styling.
     */
    private fun updateMicPermissionView(visible: Boolean, isMicGranted: Boolean) {
        when {
            visible -> {
                tvMicPermission.visibility = View.VISIBLE
                when {
                    isMicGranted -> {
                        tvMicPermission.setTextColor(
                            getComponent().getAppColor(R.color.white)
                        )
                        tvMicPermission.setBackgroundResource(R.drawable.btn_live_permission_granted_shape)
                        ViewUtils.setCompoundDrawables(
                            tvMicPermission,
                            R.drawable.ic_permission_dialog_granded, 0, 0, 0
                        )
                    }
                    else -> {
                        tvMicPermission.setTextColor(
                            getComponent().getAppColor(R.color.gray_9999)
                        )
                        tvMicPermission.setBackgroundResource(R.drawable.btn_live_permission_def_shape)
                        ViewUtils.setCompoundDrawables(
                            tvMicPermission,
                            R.drawable.ic_live_pop_microphone, 0, 0, 0
                        )
                    }
                }
            }
            else -> {
                tvMicPermission.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the same styling scheme as the mic row, with the camera icon for the open state.
     */
    private fun updateCameraPermissionView(visible: Boolean, isCameraGranted: Boolean) {
        when {
            visible -> {
                tvCameraPermission.visibility = View.VISIBLE
                when {
                    isCameraGranted -> {
                        tvCameraPermission.setTextColor(
                            getComponent().getAppColor(R.color.white)
                        )
                        tvCameraPermission.setBackgroundResource(R.drawable.btn_live_permission_granted_shape)
                        ViewUtils.setCompoundDrawables(
                            tvCameraPermission,
                            R.drawable.ic_permission_dialog_granded, 0, 0, 0
                        )
                    }
                    else -> {
                        tvCameraPermission.setTextColor(
                            getComponent().getAppColor(R.color.gray_9999)
                        )
                        tvCameraPermission.setBackgroundResource(R.drawable.btn_live_permission_def_shape)
                        ViewUtils.setCompoundDrawables(
                            tvCameraPermission,
                            R.drawable.ic_live_pop_camera, 0, 0, 0
                        )
                    }
                }
            }
            else -> {
                tvCameraPermission.visibility = View.GONE
            }
        }
    }

    /**
     * With source retention the marker is gone after compilation, so nothing checks the 0 to 5
     * range at run time.
     */
    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.EXPRESSION
    )
    annotation class LivePermissionType

    /**
     * Called with no arguments after each grant, so the host has to read the new permission state
     * itself.
     */
    interface PermissionRequestCallback {
        fun onPermissionAction()
    }
}
