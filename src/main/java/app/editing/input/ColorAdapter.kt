/*
 * Single-choice colour palette for the input panel. It builds ColorDrawable items from the
 * input_text_colors resource array, optionally preceded by a transparent entry, and binds each
 * item to a swatch with rounded corners. Clicking an unchecked swatch checks it and reports its
 * drawable to clickCallback. scrollToColor finds swatches by colour and posts a
 * ScrollToPositionTask to the recycler view for each match.
 */
package app.editing.input

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.util.AppUtils
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import com.noober.background.drawable.DrawableCreator

class ColorAdapter(
    context: Context, containTransparent: Boolean,
    clickCallback: ValueCallback<ColorDrawable>
) : CheckableAdapter<ColorDrawable, ColorAdapter.ColorViewHolder>(context) {
    /**
     * Receives the drawable of each newly checked swatch.
     */
    val clickCallback: ValueCallback<ColorDrawable>
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.media_item_input_panel_color
    }

    override fun createViewHolder(itemView: View, viewType: Int): ColorViewHolder {
        return ColorViewHolder(itemView)
    }

    override fun onItemClick(holder: ColorViewHolder, item: ColorDrawable, position: Int) {
        // Clicking the position that is already checked does nothing, so the callback fires only
        // when the selection changes.
        if (!isPositionChecked(position)) {
            changeCheck(position, true, false)
            clickCallback.onComplete(item)
        }
    }

    override fun onBindItem(holder: ColorViewHolder, item: ColorDrawable, position: Int) {
        // Both stroke views take the checked state through isSelected, read from the holder's own
        // item.
        holder.innerStroke.isSelected = isItemChecked(holder.item)
        holder.outerStroke.isSelected = isItemChecked(holder.item)
        val selectedDrawable: Drawable?
        val selectDrawable: Drawable?
        val builder = DrawableCreator.Builder()
        // Color.TRANSPARENT is 0, so the transparent entry gets the placeholder drawable in place
        // of an invisible fill. Each branch uses the same look for the selected and unselected
        // states.
        if (holder.item.color != 0) {
            selectedDrawable = ColorDrawable(holder.item.color)
            selectDrawable = ColorDrawable(holder.item.color)
            builder.setSelectedDrawable(selectedDrawable)
            builder.setUnSelectedDrawable(selectDrawable)
        } else {
            selectedDrawable = holder.appContext.getDrawable(R.drawable.media_ic_edit_v2_color_null)
            selectDrawable = selectedDrawable
            builder.setUnSelectedDrawable(selectedDrawable)
            builder.setSelectedDrawable(selectDrawable)
        }
        // Rounds the swatch background to 4 dp corners.
        builder.setCornersRadius(AppUtils.dpToPx(4).toFloat())
        holder.colorFrame.background = builder.build()
    }

    override fun allowCheck(item: ColorDrawable, position: Int, isCheck: Boolean): Boolean {
        super.allowCheck(item, position, isCheck)
        // Every check request is accepted; the base result is ignored.
        return true
    }

    fun scrollToColor(color: Int, recyclerView: RecyclerViewWrapper) {
        // Colour 0 matches index 0 only when that item is transparent, and the early return stops
        // the RGB loop from also matching opaque black, whose RGB is also 0.
        if (color == 0) {
            if (getItems(false)[0]!!.color == color) {
                recyclerView.post(
                    ScrollToPositionTask(
                        this@ColorAdapter, 0,
                        recyclerView
                    )
                )
                return
            }
        }
        // Match on RGB only, ignoring alpha.
        for (i in getItems(false).asSequence().withIndex()) {
            // Alpha is masked off, so 0xFFFF0000 and 0x80FF0000 both reduce to 0xFF0000 and match.
            // Each matching index posts its own scroll task.
            if (i.value!!.color and 0xffffff == color and 0xffffff) {
                recyclerView.post(
                    ScrollToPositionTask(
                        this@ColorAdapter, i.index,
                        recyclerView
                    )
                )
            }
        }
    }

    /**
     * Holds the swatch frame and its inner and outer stroke views, with both strokes starting
     * unselected.
     */
    inner class ColorViewHolder(itemView: View) : ItemHolder<ColorDrawable>(itemView) {
        val innerStroke: View
        val colorFrame: FrameLayout
        val outerStroke: View

        init {
            colorFrame = itemView.findViewById(R.id.flColor)
            innerStroke = itemView.findViewById(R.id.viewInnerStroke)
            outerStroke = itemView.findViewById(R.id.viewOuterStroke)
            innerStroke.isSelected = false
            outerStroke.isSelected = false
        }
    }

    init {
        this.clickCallback = clickCallback
        // Single check mode with a limit of one, so at most one swatch is checked.
        setCheckModeWithLimit(CheckMode.Single, 1)
        val colors = context.resources.getIntArray(R.array.input_text_colors)
        val data: MutableList<ColorDrawable> = ArrayList<ColorDrawable>()
        // When included, the transparent entry sits at index 0, which the colour-0 branch of
        // scrollToColor looks for.
        if (containTransparent) data.add(ColorDrawable(Color.TRANSPARENT))
        for (id in colors) {
            data.add(ColorDrawable(id))
        }
        replaceAll(data)
    }
}
