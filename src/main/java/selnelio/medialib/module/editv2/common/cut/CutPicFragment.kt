/*
 * Runs a cut-out (matte) export on one source image through MatteProcessor and reports the outcome
 * to a ResultCallback. onSetupView builds the processor with the "cutBody" output and "temp" work
 * paths, plus an ExportListener that receives the results. startExport shows a loading dialog with
 * a looping animation and starts the processor with sourcePath and a VIP flag. Each listener
 * callback first stops the loading dialog. It then either passes the result path to the callback,
 * shows a toast, or offers a retry that calls startExport again.
 */
package selnelio.medialib.module.editv2.common.cut

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.prilanor.android.app.core.DialogBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import common.lib.core.media.db.MatteDatabase
import common.lib.core.media.storage.MediaPathSetting
import common.lib.core.ui.dialog.listener.ConfirmDialogListener
import com.prilanor.android.utils.DensityUtils
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.fusion.CutLoadingDialog
import vendor.app.media.cut.MatteListener
import vendor.app.media.cut.MatteProcessor

class CutPicFragment constructor(private val callback: ResultCallback) : MediaPagerStaticBase() {

    /**
     * Read only in startExport, where the account's VIP status picks the last argument passed to
     * the processor.
     */
    @Transient
    @AutoWired
    private var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @Transient
    @AutoWired
    private var albumApi: AlbumAPI = Componentization.get(AlbumAPI::class.java)

    private val matteDb: MatteDatabase by lazy {
        albumApi.getMatteDB()
    }

    interface ResultCallback {
        fun onCancel()
        fun onResult2(
            success: Boolean,
            trackData: BaseTrackData,
            sourcePath: String?,
            matteVideo: String
        )
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_cut_pic
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Starts with the close toggle selected and the open toggle unselected. The export error
        // paths restore this same state.
        updateToggle(false)
        // The fragment, its callback and its handler go to the processor together with the output
        // and temp directories. ExportListener is the only receiver of import and export results.
        this.processor = MatteProcessor(
            this, getCallback(), handler,
            MediaPathSetting.getPath("cutBody"),
            MediaPathSetting.getPath("temp"), ExportListener()
        )
    }

    /**
     * Must be set before an export finishes, because onExportSuccess only calls onResult2 when
     * this is non-null.
     */
    var trackData: BaseTrackData? = null

    private var processor: MatteProcessor? = null

    public var sourcePath: String? = null

    /**
     * Holds the path of the last successful export. It is kept even when no result callback fires.
     */
    private var resultPath: String? = null

    /**
     * Created on first use and reused across retries, so its animator slot is overwritten on each
     * startExport.
     */
    private val loadingDialog: CutLoadingDialog by lazy {
        CutLoadingDialog(this)
    }

    private fun startExport() {
        loadingDialog.show()
        // Moves animView down by 47dp and back, so one 1600ms cycle goes 0 → 47dp → 0, converted
        // to pixels for the dialog's screen density.
        val animator = ObjectAnimator.ofFloat(
            loadingDialog.animView,
            "translationY",
            0f,
            DensityUtils.dpToPx(loadingDialog.context, 47f) * 1.0f,
            0f
        )
        loadingDialog.animator = animator
        animator.duration = 1600L
        // loops until the dialog stops it
        animator.repeatCount = -1
        animator.interpolator = LinearInterpolator()
        animator.start()
        // The two middle arguments are passed as empty strings. The last one is 1 for a VIP
        // account and 0 otherwise.
        processor?.start(
            sourcePath,
            "",
            "",
            if (accountApi.isVip()) 1 else 0
        )
    }

    /**
     * Runs in a posted block so the toggles change after pending view work. The block is skipped
     * entirely if the fragment has no view at that moment.
     */
    private fun updateToggle(showOriginal: Boolean) {
        getView()?.post {
            getView()!!.findViewById<TextView>(R.id.tvClose).isSelected = !showOriginal
            getView()!!.findViewById<TextView>(R.id.tvOpen).isSelected = showOriginal
        }
    }

    /**
     * Leaving the panel with back counts as cancelling, and the event is consumed.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        callback.onCancel()
        return true
    }

    inner class ExportListener : MatteListener {
        override fun onImportError(code: Int) {
            loadingDialog.cancelLoading()
            // Code 1 means an unsupported image type and code 2 means the image is too small. Any
            // other code shows no toast but still resets the toggles.
            when (code) {
                1 -> {
                    showToast("不支持的图片类型，请更换图片")
                }

                2 -> {
                    showToast("图片尺寸太小啦，请更换图片")
                }
            }
            updateToggle(false)
        }

        /**
         * The loading dialog is closed and the path stored before the callback, so the owner sees
         * no running loader when it gets the result.
         */
        override fun onExportSuccess(path: String) {
            loadingDialog.cancelLoading()
            resultPath = path
            trackData?.let { track ->
                callback.onResult2(true, track, sourcePath, path)
            }
            showToast("抠像成功")
        }

        override fun onExportError(action: Int) {
            loadingDialog.cancelLoading()
            updateToggle(false)
            // Action 100 means the queue is too busy. It opens a dialog with retry and cancel
            // buttons, and the retry runs the whole startExport again, loading animation included.
            // Any other action shows a failure toast with its number.
            when (action) {
                100 -> {
                    val waitNumDlg =
                        CommonAlertDialog.create(
                            this@CutPicFragment,
                            "排队人数太多啦，再试一次看看",
                            "再试一次",
                            "取消"
                        )
                    waitNumDlg.confirmListener = object : ConfirmDialogListener {
                        override fun onConfirm(dialog: DialogBase) {
                            dialog.dismiss()
                            // The dialog is dismissed first so it does not stay on top of the new
                            // loading dialog.
                            startExport()
                        }
                    }
                    waitNumDlg.show()
                }

                else -> {
                    showToast("抠像失败 -- $action")
                }
            }
        }

    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
