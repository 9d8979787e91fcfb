/*
 * Builds font pages, where each page holds a list of typefaces shown in its own RecyclerView. Each
 * page's InputFontListAdapter receives the same handler and selector, so a choice on any page
 * reaches one callback. Each page update replaces that adapter's contents.
 */
package com.selvinor.module.editing.design.input.font

import android.content.Context
import android.os.Handler
import android.view.View

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R

import selnelio.medialib.module.meta.TypefaceInfo

import app.pager2.HolderPagerAdapter2
import app.pager2.ViewHolder

import java.io.Serializable

class InputFontPagerAdapter(
  ctx: Context,
  private val handler: Handler,
  private val selector: ValueCallback<TypefaceInfo>
  ) : HolderPagerAdapter2<ArrayList<TypefaceInfo>, InputFontPagerAdapter.VH>(ctx) {

  override fun getItemLayoutRes(i: Int): Int =
    R.layout.media_frag_input_panel_font_list

  override fun createHolder(i: Int, view: View): VH = VH(view)

  inner class VH(view: View) : ViewHolder<ArrayList<TypefaceInfo>>(view) {
    val recyclerView: RecyclerViewWrapper = view.findViewById(R.id.rv)

    // Created on first access, which the init block below triggers at once.
    val listAdapter by lazy {
      InputFontListAdapter(view.context, handler, selector)
    }

    init {
      recyclerView.adapter = listAdapter
    }
  }

  override fun onItemUpdate(
    holder: VH?,
    item: ArrayList<TypefaceInfo>?, position: Int
  ) {
    val h = holder
    super.onItemUpdate(h, item, position)

    // The whole list is swapped on each update, using the holder's item rather than the item
    // parameter.
    if (h != null) h.listAdapter.replaceAll(h.item as List<TypefaceInfo>)
  }
}
