/*
 * Bottom dialog with three text buttons: choose the music again, delete the music, or cancel.
 * onSetupView binds each button to a listener built around this dialog. The listener receives the
 * dialog itself, and callback is how the chosen action reaches the caller.
 */
package selnelio.medialib.camera.record

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.prilanor.android.module.base.LocalPagerDialogBase
import selnelio.medialib.R
import app.common.placeholder.ReChooseMusicCancelListener
import app.common.placeholder.ReChooseMusicClickListener
import app.common.placeholder.ReChooseMusicSelectListener

class ReChooseMusicDialog : LocalPagerDialogBase() {
    companion object {
        const val DEFAULT_STATE = 0
        /**
         * DIALOG_TYPE is the same value as DEFAULT_STATE, which is 0.
         */
        const val DIALOG_TYPE = DEFAULT_STATE
    }

    /** Told which choice the user made: choose the music again, or drop it. */
    interface Callback {
        fun onReChooseMusic()

        fun onDeleteMusic()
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

    override fun bindLayout(): Int = R.layout.dialog_re_choose_music

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // Each lookup is cast to TextView, so a missing or differently typed view throws.
        // tvReChooseMusic gets the select listener, tvDeleteMusic the cancel listener and tvCancel
        // the click listener.
        super.onSetupView(view, savedInstanceState)
        (this.view?.findViewById<View>(R.id.tvReChooseMusic) as TextView)
            .setOnClickListener(ReChooseMusicSelectListener(this))
        (this.view?.findViewById<View>(R.id.tvDeleteMusic) as TextView)
            .setOnClickListener(ReChooseMusicCancelListener(this))
        (this.view?.findViewById<View>(R.id.tvCancel) as TextView)
            .setOnClickListener(ReChooseMusicClickListener(this))
    }
}
