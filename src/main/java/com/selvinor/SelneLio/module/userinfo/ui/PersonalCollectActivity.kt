/*
 * Shows, for the signed-in user only, a swipeable pager with two tabs of collected items, template
 * and video. Each tab is a CollectItem built from the account's user id and a type key. The tab
 * strip is linked to the pager after both pages are added.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.graphics.Typeface
import android.os.Bundle
import com.prilanor.android.app.annotation.AccessPermission
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.item.CollectItem
import kotlinx.android.synthetic.main.act_personal_collect.*
import com.prilanor.android.utils.DensityUtils
import shared.feature.user.collect.pager.adapter.CollectPagerAdapter

@AccessPermission("USER")
class PersonalCollectActivity : LocalActivityBase() {

    @AutoWired
    @Transient
    private var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    override fun bindLayout(): Int = R.layout.act_personal_collect

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Read once at setup, so both tabs use the user id current at that moment.
        val user = accountApi.user
        val adapter = CollectPagerAdapter(this)
        // The page gap of 2dp is converted to pixels for the current screen density.
        vpData.pageMargin = DensityUtils.dpToPx(theActivity, 2f)
        vpData.adapter = adapter
        adapter.addItem("模板", CollectItem(user.id, "type_template"))
        adapter.addItem("视频", CollectItem(user.id, "type_video"))
        tabData.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
        tabData.setViewPager(vpData)
    }
}
