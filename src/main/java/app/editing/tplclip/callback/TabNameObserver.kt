/*
 * Shows the observed name on the first tab label, replacing the all-in-one key with the localized
 * album title, and collapses the layer-more panel on every change.
 */
package app.editing.tplclip.callback

import androidx.lifecycle.Observer
import com.selvinor.module.editing.R
import com.selvinor.module.editing.template.ImportTplToClipActivity

class TabNameObserver(val activity: ImportTplToClipActivity) : Observer<String?> {

    override fun onChanged(t: String?) {
        with(activity) {
            val str = if (t == "MediaScanner.allInOne") {
                getAppString(R.string.album_title)
            } else {
                // Any other value, including null, is shown unchanged.
                t
            }
            binding.tab1Name.text = str
            setLayerMoreExpanded(false)
        }
    }
}
