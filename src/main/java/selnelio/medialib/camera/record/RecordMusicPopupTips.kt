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

    // The record page's names: the page holding the tip, the frame it goes into (flTips), the
    // tip's root view and its content row.
    val host: ViewComponent
        get() = viewComponent
    val container: FrameLayout?
        get() = contentView
    var rootView: View?
        get() = tipsView
        set(value) {
            tipsView = value
        }
    var contentLayout: LinearLayout?
        get() = tipsContainer
        set(value) {
            tipsContainer = value
        }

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
