package extensions.android.ui

import androidx.annotation.DrawableRes
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.utils.ViewUtils

/** Shows text with an icon (res/drawable) as a toast of the component's screen. */
fun ViewComponent.showIconToast(@DrawableRes icon: Int, text: CharSequence?) {
    ViewUtils.showIconToast(this, icon, text)
}
