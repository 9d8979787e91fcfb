/*
 * Lists color swatches for subtitle text and allows one choice at a time. The items are built once
 * in init: a transparent "no color" entry first, then the colors from the input_text_colors
 * resource array in order. A click on a swatch that is not yet checked checks it and passes its
 * color int to colorCallback. Each holder shows a border on the checked swatch and paints its own
 * background with the swatch color.
 */
package selnelio.medialib.module.editv2.subtitle

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.common.CustomBorderView
import com.prilanor.android.view.recycler.CheckMode
import selnelio.medialib.R
import com.prilanor.android.view.recycler.BaseListAdapter
import widget.click.ClickGuard

/**
 * 字幕花字颜色
 */
class SubtitleColorAdapter(
    component: ViewComponent,
    private val colorCallback: ValueCallback<Int>
) : BaseListAdapter<ColorDrawable, SubtitleColorAdapter.VH>(component) {

    init {
        setCheckMode(CheckMode.Single, 1)
        val colors = context.resources.getIntArray(R.array.input_text_colors)
        val items = ArrayList<ColorDrawable>()
        // ColorDrawable(0) has color 0, which equals Color.TRANSPARENT, so position 0 is drawn
        // with the no-color icon.
        items.add(ColorDrawable(0))
        colors.forEach {
            items.add(ColorDrawable(it))
        }
        addItemsClear(items)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_subtitle_anim_color
    }

    override fun onCreateHolder(contentView: View, viewType: Int): VH {
        return VH(contentView, component)
    }

    override fun onItemCheckChange(item: ColorDrawable, position: Int, isChecked: Boolean): Boolean {
        super.onItemCheckChange(item, position, isChecked)
        return true
    }

    override fun onItemClick(holder: VH, data: ColorDrawable, position: Int) {
        super.onItemClick(holder, data, position)
        // Clicks on the swatch that is already checked, and clicks that ClickGuard rejects, send
        // nothing, so the callback fires only when the choice changes.
        if (ClickGuard.allowClick() && !isItemChecked(position)) {
            check(position)
            colorCallback.onComplete(data.color)
        }
    }

    inner class VH(view: View, component: ViewComponent) : LocalRvHolderBase<ColorDrawable>(view, component) {
        private val colorView: ImageView = view.findViewById(R.id.ivColor)
        private val borderView: CustomBorderView = view.findViewById(R.id.borderView)

        override fun onUpdate(data: ColorDrawable, position: Int) {
            super.onUpdate(data, position)
            borderView.visibility = if (this@SubtitleColorAdapter.isItemChecked(position)) View.VISIBLE else View.GONE
            // Resource 0 clears the image, so only the transparent entry shows an icon over its
            // background.
            colorView.setImageResource(if (data.color == Color.TRANSPARENT) R.drawable.media_ic_edit_v2_color_null else 0)
            val colorDrawable = colorView.background
            // Only a GradientDrawable background is tinted; a background of any other type keeps
            // its own look.
            if (colorDrawable is GradientDrawable) {
                colorDrawable.setColor(data.color)
            }
        }

    }
}
