package com.selvinor.SelneLio.module.userinfo.widget.personal

import com.prilanor.android.view.recycler.OnItemClickListener
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalFunctionItem

/**
 * Opens the page of the tapped function entry: VIP recharge (tab 0), coin recharge (tab 1) or the
 * collections.
 */
class PersonalFunctionClickListener(private val layout: PersonalFunctionLayout) : OnItemClickListener<PersonalFunctionItem> {
    override fun onItemClick(item: PersonalFunctionItem, position: Int) {
        when (item) {
            PersonalFunctionItem.VipRecharge -> PersonalFunctionLayout.openVipRecharge(layout)
            PersonalFunctionItem.Coins -> PersonalFunctionLayout.openVipRechargeDefault(layout)
            PersonalFunctionItem.Collect -> PersonalFunctionLayout.openCollectPage(layout)
        }
    }
}
