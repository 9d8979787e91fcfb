package selnelio.medialib.camera.record

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.prilanor.android.app.core.ViewComponent

import selnelio.medialib.R

/**
 * 包含一个提示view
 */
class RecordMusicPopupTips(private val viewComponent: ViewComponent) {

    private val contentView by lazy {
        viewComponent.findViewById<FrameLayout>(R.id.flTips)
    }

    var tipsView: View? = null

    var tipsContainer:LinearLayout?=null

    var tipsTitle:TextView?=null

    /**
     * Removes the tip view and the callback registered under this object; with no tip shown it
     * only resets tipsView.
     */
    fun dismiss(){
        tipsView?.also {
            viewComponent.removeCallback(this@RecordMusicPopupTips)
            contentView?.removeView(it)
            tipsContainer=null
        }
        tipsView=null
    }
}
