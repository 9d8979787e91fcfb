/*
 * Shows a VIP offer dialog with at most two VIP goods and a privilege list from
 * VipPrivilegeHelper. Tapping a good forwards it to the inherited onVipGoodSelected, and
 * setVipGoods replaces the goods whenever new ones arrive.
 */
package com.selvinor.SelneLio.module.vip.dialog

import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.view.recycler.ExpandRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.adapter.VipVersionBAdapter
import com.selvinor.SelneLio.module.vip.helper.VipPrivilegeHelper
import app.media.api.SelectionCallback as PayDialogListener

class VipVersionBDialog private constructor(
    component: ViewComponent,
    fromVipType: FromVipType,
    callback: ValueCallback<Boolean>?,
    payDialogListener: PayDialogListener,
) :
    BaseVipDialog(component, fromVipType, callback, payDialogListener) {

    override fun setupViews() {
        rvVip.adapter = vipAdapter

        vipAdapter.addOnItemClickListener { t, position ->
            onVipGoodSelected(t)
        }

        rvPrivilege.adapter = privilegeAdapter.value

        // Each run of setupViews clears the privilege list and refills it from the helper's
        // current list.
        privilegeAdapter.value.addItemsClear(VipPrivilegeHelper.privilegeList.value)
    }

    private val vipAdapter by lazy {
        VipVersionBAdapter(component)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_vip_version_b
    }

    override fun setVipGoods(data: MutableList<MVipGood>?) {
        if (!data.isNullOrEmpty()) {
            // Caps the goods at two: three goods give subList(0, 2), and one good gives subList(0,
            // 1). Null or empty input keeps the shown goods.
            val goods = data.subList(0, data.size.coerceAtMost(2))

            vipAdapter.addItemsClear(goods)
        }
    }

    @BindView(R2.id.rv_vip) lateinit var rvVip: ExpandRecyclerView
    @BindView(R2.id.rv_privilege) lateinit var rvPrivilege: RecyclerViewWrapper

    /**
     * Only the dim level is set here, and no size or outside-click option is set.
     */
    init {
        setDim(0.7f)
    }
}
