/*
 * Shows the user's bill records in three tabbed pages, each a UserGoldBillFragment that receives
 * its record type through the "type" argument.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ActGoldBillBinding
import com.selvinor.SelneLio.module.userinfo.fragment.UserGoldBillFragment
import app.base.annotation.ModuleTags
import app.login.state.FaceListFragmentAdapter
import h.d.a.d.binding.ViewBindingLazy

@ModuleTags(value = ["USER"])
class UserBillActivity : LocalActivityBase() {

  lateinit var pagerAdapter: FaceListFragmentAdapter<Int, UserGoldBillFragment>

  override fun performPreLoad(bundle: Bundle?) {
    super.performPreLoad(bundle)
    setWindowFlags(512)
  }

  private val binding by ViewBindingLazy(ActGoldBillBinding::class.java).also { setViewProvider(it) }

  override fun performSetupView(view: View, bundle: Bundle?) {
    super.performSetupView(view, bundle)

    val adapter = object : FaceListFragmentAdapter<Int, UserGoldBillFragment>(this) {
      override fun createFragment(index: Int, item: Int): UserGoldBillFragment {
        return UserGoldBillFragment().apply { putArgument("type", item) }
      }
    }

    // Tabs run free, pay, recharge, but their types are 2, 0 and 1, so page index and type differ;
    // for example, page 1 gets type 0.
    pagerAdapter = adapter.apply {
      addItem(getString(R.string.pay_bill_system_free), 2)
      addItem(getString(R.string.pay_bill_pay_record), 0)
      addItem(getString(R.string.pay_bill_recharge_record), 1)
    }
    binding.apply {
      vpData.adapter = pagerAdapter
      // A limit of 3 keeps all three pages alive while switching between them.
      vpData.offscreenPageLimit = 3
      tabData.setViewPager(vpData)

      // Opens on the second tab, the pay record page with type 0.
      vpData.currentItem = 1
    }
  }
}
