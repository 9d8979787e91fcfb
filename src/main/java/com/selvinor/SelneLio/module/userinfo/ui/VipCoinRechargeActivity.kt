/*
 * Hosts a two-tab recharge screen in a view pager linked to a tab strip, with VIP at index 0 and
 * coins at index 1. The static start method puts the payment source and starting tab into the
 * intent, under the keys the bound fields read. Each tab keeps its own top-bar alpha:
 * setTopLayoutAlpha stores the value in the current page's slot, and a page change restores the
 * stored value. On exit the screen records a quit-buy event and unregisters the buy-flow sensor
 * entities.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.annotation.ModuleTags
import app.dialog.ActivityKit
import app.login.state.FaceListFragmentAdapter
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.personal.widget.DisScrollViewPager
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.fragment.CoinRechargeFragment
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment
import com.selvinor.SelneLio.track.BuyEventHelper

/**
 * Type: activity
 */
@ModuleTags("USER")
class VipCoinRechargeActivity: LocalActivityBase() {

    companion object {
        @JvmStatic
        fun start(component: ViewComponent, from: PaymentFrom, position: Int) {
            // These extra keys must match the BindKey names below, so that initPosition and mFrom
            // receive the values.
            val intent =  Intent(component.appContext, VipCoinRechargeActivity::class.java)
            intent.putExtra("KEY_INTENT_FROM", from)
            intent.putExtra("position", position)
            component.dispatchActivity<java.io.Serializable>(intent, null)
        }
    }

    private lateinit var pagerAdapter: FaceListFragmentAdapter<String?, LocalFragmentBase?>

    /**
     * Holds one stored alpha per tab, both starting transparent. Its size must match the two tabs
     * added below, because pages outside it are neither saved nor restored.
     */
    private val tabTopLayoutAlphaList by lazy { mutableListOf(0f, 0f) }

    @DoNotStrip
    override fun getAppContext() = super.getAppContext()

    override fun getLayoutResId(): Int {
        return R.layout.activity_vip_coin_recharge
    }

    @ActivityKit.BindKey("position")
    private var initPosition = 0

    @ActivityKit.BindKey("KEY_INTENT_FROM")
    private var mFrom: PaymentFrom = PaymentFrom.TYPE_VIP_MINE

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setWindowFlags(16)
    }

    override fun performExit(backPressed: Boolean) {
        super.performExit(backPressed)
        BuyEventHelper.trackQuitBuyPage(this)
        // Removes the buy-page event types from the collector once the page is left.
        EventCollector.unregister(
            SensorEntity.EnterBuyPage::class.java,
            SensorEntity.BuyGoods::class.java,
            SensorEntity.PayGoods::class.java,
            SensorEntity.QuitBuyPage::class.java
        )
    }

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)
        ViewUtils2.setLightStatusBar(window, false)

        // Offsets the tab strip by the status bar height. The params are assigned back so the view
        // picks up the changed margin.
        val params= findViewById<PagerSlidingTabStrip>(R.id.tabStrip).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = SystemInfo.getStatusBarHeight(appContext)
        findViewById<PagerSlidingTabStrip>(R.id.tabStrip).layoutParams =params
        setTopLayoutAlpha(0F)
        pagerAdapter = object : FaceListFragmentAdapter<String?, LocalFragmentBase?>(this) {
            override fun createFragment(position: Int, tabKey: String?): LocalFragmentBase? {
                // Index 1 yields the coin fragment and any other index yields the VIP fragment.
                // Each fragment receives the payment source.
                if (position == 1) {
                    return CoinRechargeFragment().apply { putArgument("KEY_INTENT_FROM",mFrom) }
                } else {
                    return VipRechargeFragment().apply { putArgument("KEY_INTENT_FROM",mFrom) }
                }
            }
        }
        pagerAdapter.notifyDataSetChanged()

        // The order of these calls fixes the tab indices, VIP at 0 and coins at 1, matching
        // createFragment and the alpha list.
        pagerAdapter.addItem(getString(R.string.pay_open_vip), "")
        pagerAdapter.addItem(getString(R.string.pay_mine_coins), "")
        findViewById<DisScrollViewPager>(R.id.viewPager).adapter = pagerAdapter
        findViewById<PagerSlidingTabStrip>(R.id.tabStrip).setViewPager(findViewById<DisScrollViewPager>(R.id.viewPager))
        // A start position not below the tab count falls back to the first tab. For example,
        // position 5 with two tabs opens the VIP tab.
        findViewById<DisScrollViewPager>(R.id.viewPager).currentItem = if (initPosition < pagerAdapter.count) initPosition else 0
        findViewById<DisScrollViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                // Restores the alpha last saved for the selected page, or 0 for a page without a
                // slot.
                setTopLayoutAlpha(if (position in 0 until tabTopLayoutAlphaList.size)tabTopLayoutAlphaList[position]else 0f)
            }
        })
    }

    /**
     * 设置顶栏透明度
     * @param alpha
     */
    fun setTopLayoutAlpha(alpha: Float) {
        // Maps alpha 0..1 onto drawable alpha 0..255, so 0.5 gives 127.5, which truncates to 127.
        findViewById<ConstraintLayout>(R.id.layoutStatusBar).background.alpha = (0xFF * alpha).toInt()
        val currentItem = findViewById<DisScrollViewPager>(R.id.viewPager).currentItem
        // Saves the value for the current page so it can be restored when that page is selected
        // again.
        if (currentItem in 0 until tabTopLayoutAlphaList.size) {
            tabTopLayoutAlphaList[currentItem] = alpha
        }
    }

}
