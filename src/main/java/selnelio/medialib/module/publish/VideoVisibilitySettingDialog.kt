/*
 * Dialog for choosing public or private visibility for a video. visibility holds the current
 * choice, and applyVisibility shows the check mark that matches it. When the dialog is dismissed,
 * the callback receives the value held at that moment.
 */
package selnelio.medialib.module.publish

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalDialogBase
import selnelio.medialib.R

class VideoVisibilitySettingDialog(
    component: ViewComponent,
    var visibility: String,
    private val callback: ValueCallback<String>
) : LocalDialogBase(component) {

    override fun bindLayout(): Int = R.layout.dialog_video_visibility_setting

    @BindView(R.id.ivPublicChecked)
    lateinit var ivPublicChecked: ImageView

    @BindView(R.id.ivPrivateChecked)
    lateinit var ivPrivateChecked: ImageView

    /**
     * Only "private" and "public" are handled; any other value leaves both check marks as they
     * are.
     */
    fun applyVisibility() {
        when (visibility) {
            "private" -> {
                ivPublicChecked.visibility = View.GONE
                ivPrivateChecked.visibility = View.VISIBLE
            }
            "public" -> {
                ivPublicChecked.visibility = View.VISIBLE
                ivPrivateChecked.visibility = View.GONE
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports on every dismissal, even when the value was never changed.
        callback.onComplete(visibility)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Runs once the view is created so the marks show the initial value.
        applyVisibility()
    }
}
