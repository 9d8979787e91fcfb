/*
 * Shows the cache size, received in bytes, on the settings screen's clean-cache row. It then hides
 * the activity's loading indicator.
 */
package app.account.continuation

import android.widget.TextView
import app.file.util.FileUtils
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.SettingCenterActivity

class CacheSizeCallback(
    private val activity: SettingCenterActivity,
) : ValueCallback<Long> {

    override fun onComplete(value: Long) {
        val size = value
        val keepSize = FileUtils.bytesToMb(size)
        val setting = activity.findViewById<TextView>(R.id.tvCleanCache)
        // A converted size of 0.1 MB or less shows the plain clean-cache label. For example, 2.35
        // shows the size string with the value passed to DataKits.formatNumber with 1.
        setting.text = if (0.1f < keepSize) {
            String.format(
                activity.getString(R.string.setting_clean_cache_size_mb),
                DataKits.formatNumber(keepSize, 1)
            )
        } else {
            activity.getString(R.string.setting_clean_cache)
        }
        // Loading is hidden in both branches, and only after the text is set.
        activity.hideLoading()
    }
}
