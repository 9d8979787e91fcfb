/*
 * Binds the holder's views by id when constructed: findRequiredView throws when an id is absent
 * from the row, and castView throws when the view has the wrong type, with each message naming the
 * field. It has to run before the holder's lateinit fields are read.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.R

class `CoinGoodsAdapter$Holder_ViewBinding` @UiThread constructor(holder: CoinGoodsAdapter.Holder, view: View) : Unbinder {

  init {
    val id = R.id.layout_coin
    // layoutCoin and layoutLabel are only looked up and type-checked; the holder keeps no field for them
    Utils.castView(Utils.findRequiredView(view, id, "field 'layoutCoin'"), id, "field 'layoutCoin'", ConstraintLayout::class.java)
    holder.tvName =
      Utils.castView(Utils.findRequiredView(view, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView::class.java)
    holder.tvBrief =
      Utils.castView(Utils.findRequiredView(view, R.id.tv_brief, "field 'tvBrief'"), R.id.tv_brief, "field 'tvBrief'", TextView::class.java)
    holder.tvPrice =
      Utils.castView(Utils.findRequiredView(view, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'", TextView::class.java)
    // The view under layout_label must be a SimpleShadow; any other view type there makes
    // construction throw.
    Utils.castView(Utils.findRequiredView(view, R.id.layout_label, "field 'layoutLabel'"), R.id.layout_label, "field 'layoutLabel'", SimpleShadow::class.java)
    holder.tvLabel =
      Utils.castView(Utils.findRequiredView(view, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'", TextView::class.java)
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbind.
   */
  override fun unbind() {
  }
}
