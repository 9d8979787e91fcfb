/*
 * Subclasses EditText so that key-up events go to a registered callback first; the default
 * handling runs only when no callback is set or it returns false.
 */
package selnelio.medialib.media.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EnterEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    private var keyEventCallback: KeyEventCallback? = null

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // If the callback returns true, super.onKeyUp is skipped because the || short-circuits.
        return keyEventCallback?.onKeyUp(keyCode, event) == true || super.onKeyUp(keyCode, event)
    }

    fun setKeyEventCallBack(callback: KeyEventCallback) {
        this.keyEventCallback = callback
    }

    interface KeyEventCallback {
        fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
    }
}
