/*
 * Runnable that, when run, finds the clear icon in the given SearchActivity and makes it
 * clickable.
 */
package app.search.listener

import android.widget.ImageView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.ui.SearchActivity

/** 设置清除图标的可点击状态。*/
class ClearIconEnabler(
    val activity: SearchActivity
) : Runnable {

    override fun run() {
        val icon = activity.findViewById<ImageView>(R.id.ivClear)
        icon.isClickable = true
    }
}
