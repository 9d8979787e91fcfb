/*
 * Shows a list of function icons. The base list adapter inflates item_personal_function for each
 * row, and onCreateHolder wraps each view in a ViewHolder tied to the same component. onItemUpdate
 * puts the item's icon resource into the holder's image view. ViewHolder_ViewBinding fills the
 * holder's ivFunction field by finding the required view by id and casting it to ImageView.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.prilanor.android.view.recycler.BaseListAdapter

class PersonalFunctionAdapter(val component: ViewComponent) :
    BaseListAdapter<PersonalFunctionItem, PersonalFunctionAdapter.ViewHolder>(component) {

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_personal_function
    }

    override fun onItemUpdate(
        itemHolder: ViewHolder?,
        item: PersonalFunctionItem,
        position: Int
    ) {
        super.onItemUpdate(itemHolder, item, position)
        // A null holder is skipped by the safe call. The icon comes from the holder's item, read
        // after the call to super, not from the item parameter.
        itemHolder?.let {
            it.ivFunction.setImageResource(it.item.iconRes())
        }
    }

  inner class ViewHolder : LocalRvHolderBase<PersonalFunctionItem> {
        @BindView(R.id.ivFunction)
        lateinit var ivFunction: ImageView

        constructor(itemView: View, component: ViewComponent) : super(itemView, component)
    }

    class ViewHolder_ViewBinding : Unbinder {

        @UiThread
        constructor(target: ViewHolder, source: View) {
            // The field description is passed to findRequiredView and castView, so a missing or
            // wrongly typed ivFunction view fails with that name in its message.
            val ivFunction = Utils.findRequiredView(source, R.id.ivFunction, "field 'ivFunction'")
            target.ivFunction = Utils.castView(
                ivFunction,
                R.id.ivFunction,
                "field 'ivFunction'",
                ImageView::class.java
            )
        }

        override fun unbind() {
        }
    }
}
