/*
 * Renders the all-matte entry in the material list and routes its clicks. bindItem themes the
 * text, icon and background from the item's style. Payload rebinds only refresh the cant-select
 * overlay. A click either shows the full-selection hint or hands this holder to the manager's
 * all-matte callback.
 */
package selnelio.medialib.ui.adapter.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.entity.local.AllMatte
import com.prilanor.android.view.recycler.Payload
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

class AllMatteViewHolder(
        adapter: MaterialAdapter,
        manager: MaterialAdapterManager,
        itemView: View
) : BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {
    @BindView
    lateinit var tvMatte: TextView

    @BindView
    lateinit var imgMatte: ImageView

    @BindView
    lateinit var cantSelect: View

    @BindView
    lateinit var layoutAllMatte: ViewGroup

    override fun bindItem(o: IMaterial, position: Int) {
        val data = o as AllMatte
        layoutAllMatte.setVisibility(View.VISIBLE)

        val isDarkTheme = data.style.isDarkTheme
        tvMatte.setTextColor(if (isDarkTheme) Color.WHITE else Color.BLACK)
        imgMatte.setImageResource(if (isDarkTheme) R.drawable.ic_album_cut_body else R.drawable.ic_album_cut_body_black)
        layoutAllMatte.setBackgroundColor(if (isDarkTheme) component.getAppColor(R.color.red_3b3f) else -0x151516)
    }

    override fun bindItemWithPayload(o: IMaterial, position: Int, payload: Payload<IMaterial>) {
        val data = o as AllMatte
        // Payload updates only toggle the overlay, which shows while the view model reports that
        // the selection is full.
        cantSelect.setVisibility(if (manager.materialViewModel.isFull()) View.VISIBLE else View.GONE)
    }

    override fun onItemClickIntercept(): Boolean {
        // Both branches end by returning true, so this holder always consumes the click; when the
        // selection is full, the hint replaces the callback.
        if (manager.materialViewModel.isFull()) {
            val model = manager.materialViewModel
            model.cantSelect.showHints.invoke(item, model.isFull())
            return true
        } else {
            manager.allMatteCallback?.bind(this, Unit)
        }
        return true
    }
}
