/*
 * Lists social platforms as icon-and-label items for SocialView, using the same spacing scheme as
 * the share dialog adapter. onBindItem takes each item's label and icon from its SocialPlatform
 * entry and sets margins so that the gaps come out equal. Clicks are not handled here; they reach
 * whatever listeners the owner adds to itemClickListeners.
 */
package com.selvinor.SelneLio.common.social

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.util.AppUtils
import app.view.common.AppResources
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R

class RvSocialPlatformAdapter(
  viewComponent: ViewComponent
) : BaseRecyclerAdapter<SocialView.SocialPlatform, RvSocialPlatformAdapter.ViewHolder>(
  viewComponent
) {

  companion object {
    private const val DEFAULT_FLAG = 0
  }

  /**
   * Screen width minus four 73dp items, divided into five gaps. With a 1080 px screen and 219 px
   * items, the result is 40.
   */
  private val itemMargin = ((AppResources.getScreenWidth() - AppUtils.dpToPx(
    73
  ) * 4) / 5f).toInt()

  override fun getLayoutRes(viewType: Int): Int {
    return R.layout.item_social_platform
  }

  override fun createViewHolder(view: View, viewType: Int): ViewHolder {
    return ViewHolder(view)
  }

  override fun onBindItem(itemHolder: ViewHolder, item: SocialView.SocialPlatform, position: Int) {
    val holder = itemHolder
    val socialPlatform = item
    holder.tvAction.text = context.getString(socialPlatform.iconNameRes)
    holder.ivAction.setImageResource(socialPlatform.iconRes)

    holder.itemView.apply {
      val layoutParams = this.layoutParams as RecyclerView.LayoutParams
      layoutParams.leftMargin = itemMargin
      // Only the last item gets a right margin, so its trailing gap equals the gaps between items
      // and the leading gap of the first item.
      layoutParams.rightMargin =
        if (position == itemCount - 1) {
          itemMargin
        } else {
          0
        }
      this.layoutParams = layoutParams
    }
  }

  /**
   * Passes the adapter's component to the base holder, so the holder shares the adapter's
   * ViewComponent.
   */
  inner class ViewHolder(itemView: View) :
    LocalRvHolderBase<SocialView.SocialPlatform>(itemView, component) {
    @BindView
    lateinit var ivAction: ImageView

    @BindView
    lateinit var tvAction: TextView
  }
}
