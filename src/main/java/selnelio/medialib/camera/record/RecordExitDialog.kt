/*
 * Bottom dialog asked when leaving recording. It offers three text buttons: record again, leave
 * the page, or cancel. onSetupView hands this dialog to each button's listener, and callback
 * carries the user's choice back to the caller.
 */
package selnelio.medialib.camera.record

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.prilanor.android.module.base.LocalPagerDialogBase
import selnelio.medialib.R
import app.common.placeholder.RecordExitCancelListener
import app.common.placeholder.RecordExitCloseListener
import app.common.placeholder.RecordExitConfirmListener

class RecordExitDialog : LocalPagerDialogBase() {
    companion object {
        const val DEFAULT_STATE = 0
        /**
         * DIALOG_TYPE is the same value as DEFAULT_STATE, which is 0.
         */
        const val DIALOG_TYPE = DEFAULT_STATE
    }

    /** Told which of the two actions the user picked (re-record / leave the page). */
    interface Callback {
        fun onRecordAgain()

        fun onQuit()
    }

    /**
     * Set by whoever shows the dialog. It starts as null.
     */
    var callback: Callback? = null

    init {
        // The dim is 0.4, and both a touch outside and the back action can close the dialog.
        setDimAlpha(0.4f)
        dismissOnTouch = true
        cancelable = true
        gravity = Gravity.BOTTOM
    }

    override fun bindLayout(): Int = R.layout.dialog_record_exit

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // Each lookup is cast to TextView, so a missing view throws. tvReRecord gets the confirm
        // listener, tvExitPager the cancel listener and tvCancel the close listener.
        super.onSetupView(view, savedInstanceState)
        (this.view?.findViewById<View>(R.id.tvReRecord) as TextView)
            .setOnClickListener(RecordExitConfirmListener(this))
        (this.view?.findViewById<View>(R.id.tvExitPager) as TextView)
            .setOnClickListener(RecordExitCancelListener(this))
        (this.view?.findViewById<View>(R.id.tvCancel) as TextView)
            .setOnClickListener(RecordExitCloseListener(this))
    }
}
