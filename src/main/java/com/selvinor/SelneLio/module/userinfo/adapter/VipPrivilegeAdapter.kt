/*
 * Shows VIP privileges as an icon, a title and a subtitle, using either a horizontal or a vertical
 * item layout chosen once when the adapter is constructed. Binding reads the privilege from the
 * holder's own item, not from the item argument, so a null holder or holder item leaves the row as
 * it was. The subtitle is hidden whenever `AppUtils.isConfigTrue()` returns true.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MVipPrivilege
import app.util.AppUtils
import app.login.state.BaseRecyclerAdapter

class VipPrivilegeAdapter(component: ViewComponent, private val horizontal: Boolean = false) : BaseRecyclerAdapter<MVipPrivilege, VipPrivilegeAdapter.ViewHolder>(component) {
    override fun getLayoutRes(viewType: Int): Int {
        return if (horizontal) R.layout.item_vip_privilege_horizontal else R.layout.item_vip_privilege
    }

    override fun createViewHolder(convertView: View, viewType: Int): ViewHolder {
        return ViewHolder(convertView, component)
    }

    /**
     * The `position` and `item` parameters are not used. All values come from `holder.item`.
     */
    override fun onBindItem(holder: ViewHolder?, item: MVipPrivilege, position: Int) {
        if (holder != null) {
            holder.item?.let { privilege ->
                with(holder) {
                    ivImg.setImageResource(privilege.img)
                    tvTitle.text = privilege.title
                    tvSubtitle.text = privilege.subtitle
                    tvSubtitle.visibility = if (AppUtils.isConfigTrue()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    inner class ViewHolder(convertView: View, component: ViewComponent) : LocalRvHolderBase<MVipPrivilege>(convertView, component) {
        @BindView(R.id.ivImg)
        lateinit var ivImg: ImageView
        @BindView(R.id.tvSubtitle)
        lateinit var tvSubtitle: TextView
        @BindView(R.id.tvTitle)
        lateinit var tvTitle: TextView
    }
}
