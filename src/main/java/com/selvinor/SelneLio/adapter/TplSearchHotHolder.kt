/*
 * Builds the hot-search row from the first paths held in MatteCache and ignores the bound item.
 * Each path becomes a rounded text chip whose click is handled by HotSearchClickListener with that
 * text.
 */
package com.selvinor.SelneLio.adapter

import app.util.AppUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ad.text.HotSearchClickListener
import app.media.api.MatteCache
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.databinding.ItemTplSearchHotBinding
import com.selvinor.SelneLio.model.MTopic
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.ScreenUtils as DimenUtils

class TplSearchHotHolder(
    adapter: RvTplAdapter,
    itemView: View,
    component: ViewComponent
): RvTplAdapter.ViewHolder(itemView, component) {

    val binding = ItemTplSearchHotBinding.bind(itemView)
    val hotTextViewHeight = AppUtils.dpToPx(35)
    val hotTextViewMargin = AppUtils.dpToPx(8)
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun bindItem(item: MTopic?, position: Int) {
        var topItems = MatteCache.paths
        with(binding) {
            // Chips are rebuilt on every bind, so the old ones are removed first to avoid
            // duplicates when the holder is reused.
            llSearchHot.removeAllViews()
            // Shows at most four chips: six cached paths give four, two give two, and none leave
            // the row empty.
            for (i in 0 until topItems.size.coerceAtMost(4)) {
                val text = topItems[i]
                val tv = TextView(appContext).apply {
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    setTextColor(0xFF222222.toInt())
                    background = DrawableCreator.Builder()
                        .setSolidColor(0xFFF4F4F4.toInt())
                        .setCornersRadius(50f)
                        .build()
                    this.text = text
                    setOnClickListener(HotSearchClickListener(this@TplSearchHotHolder, text))
                }
                // Width -1 is MATCH_PARENT; each chip is 35dp tall with an 8dp top margin, both
                // computed once per holder.
                llSearchHot.addView(tv, LinearLayout.LayoutParams(-1, hotTextViewHeight)
                    .apply {
                        topMargin = hotTextViewMargin
                    })
            }
        }
    }
}
