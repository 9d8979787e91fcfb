/*
 * Shows a full-screen purchase panel that lists the paid materials from the params, totals their
 * coin price and shows the user's coin balance, with up to three coin packs and a default VIP good
 * on an animated buy button. setupCoinViews wires the views, adapters and listeners. setCoinGoods
 * and setVipGoods fill them once goods are loaded, and refreshUserCoin redraws the balance. A
 * tapped coin pack goes to the inherited onCoinGoodSelected, while the default VIP good is kept in
 * selectedVipGood. A one-time layout listener pads the pay help block so it sits at the bottom of
 * the scroll area.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.view.core.container.SimpleShadow
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.FullScreenPayDialogParams
import com.selvinor.SelneLio.module.vip.adapter.CoinVersionCAdapter
import com.selvinor.SelneLio.module.vip.adapter.PayDialogMaterialAdapter
import com.selvinor.SelneLio.module.vip.helper.VipManager
import app.media.api.SelectionCallback as PayDialogListener
import com.prilanor.android.utils.ScreenUtils

class FullScreenCoinDialog private constructor(
    component: ViewComponent,
    private val params: FullScreenPayDialogParams,
    payDialogListener: PayDialogListener
) :
    BaseCoinDialog(component, params.fromVipType, payDialogListener = payDialogListener) {

    @BindView(R2.id.layoutTopContent) lateinit var layoutTopContent: ConstraintLayout
    @BindView(R2.id.rv_material) lateinit var rvMaterial: RecyclerViewWrapper
    @BindView(R2.id.tv_material) lateinit var tvMaterial: TextView
    @BindView(R2.id.tv_coin_price) lateinit var tvCoinPrice: TextView
    @BindView(R2.id.tv_user_coin) lateinit var tvUserCoin: TextView
    @BindView(R2.id.rv_coin) lateinit var rvCoin: RecyclerViewWrapper
    @BindView(R2.id.tv_buy) lateinit var tvBuy: TextView
    @BindView(R2.id.iv_close) lateinit var ivClose: ImageView
    @BindView(R2.id.layoutBuy) lateinit var layoutBuy: SimpleShadow
    @BindView(R2.id.scrollView) lateinit var scrollView: NestedScrollView
    @BindView(R2.id.layoutPayHelp) lateinit var layoutPayHelp: ConstraintLayout

    /**
     * Sum of the materials' coin prices, set in setupCoinViews; it stays 0 until then.
     */
    private var totalCoin = 0
    /**
     * The good VipManager picked as default in setVipGoods; it is null until a non-empty list
     * arrives.
     */
    private var selectedVipGood: MVipGood? = null
    /**
     * Makes the layout listener apply the help block padding only once; it is set true just before
     * the padding is posted.
     */
    private var paddingAdjusted = false

    /**
     * A plain Lazy rather than a delegate, so it is read through .value; it is created on first
     * use in setupCoinViews.
     */
    private val materialAdapter = lazy {
        PayDialogMaterialAdapter(component)
    }

    private val coinAdapter by lazy {
        CoinVersionCAdapter(component)
    }

    /**
     * Window options are set once at construction: match-parent size both ways, vertical fill
     * gravity, the FullScreenPopAnim window animation, and the cancel and outside-click flags
     * turned off.
     */
    init {
        setFullscreen(false)
        setTranslucent(true)
        setHideNavigationBar(true)
        setGravity(Gravity.FILL_VERTICAL)
        setClickOutsideHide(false)
        setCancelable(false)
        setWindowAnimator(R.style.FullScreenPopAnim)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_coin_full_screen
    }

    /**
     * A null or empty list changes nothing. Otherwise, in VipManager's callback the chosen good is
     * stored, its price alert and button text are joined with a space on the buy button, and the
     * buy block starts an animation that onDismiss clears.
     */
    override fun setVipGoods(data: MutableList<MVipGood>?) {
        if (!data.isNullOrEmpty()) {
            VipManager.selectDefaultVipGood(data) {
                selectedVipGood = it
                tvBuy.text = "${it.priceAlertFormated} ${it.buttonText}"
                layoutBuy.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_full_screen_buy))
            }
        }
    }

    override fun setCoinGoods(data: MutableList<MCoinGood>?, url: String?) {
        data?.let {
            if (it.isNotEmpty()) {
                // Only the first three goods are shown: with five goods, indices 0 to 2 reach the
                // adapter. subList is a view of the caller's list, not a copy. Null or empty input
                // keeps the previous items.
                val result = if (it.size > 3) {
                    it.subList(0, 3)
                } else {
                    it
                }
                coinAdapter.addItemsClear(result)
            }
        }
    }

    override fun onDismiss() {
        // Stops the buy animation started in setVipGoods after the base dismissal runs.
        super.onDismiss()
        layoutBuy.clearAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun setupCoinViews() {
        // Adds the status bar height to the layout's own top margin so the close button clears the
        // status bar in this translucent window. The addition builds on the current margin, so it
        // must run only once per inflated view.
        val closeLayoutParams = ivClose.layoutParams as ViewGroup.MarginLayoutParams
        closeLayoutParams.topMargin = ScreenUtils.getStatusBarHeight(context) + closeLayoutParams.topMargin
        ivClose.layoutParams = closeLayoutParams

        // The label reports how many entries params.materialList holds, and the same list feeds
        // the material adapter.
        tvMaterial.text = "您使用了${params.materialList.size}个付费素材"
        rvMaterial.adapter = materialAdapter.value
        materialAdapter.value.replaceItems(params.materialList)

        // This total is shown in the price label. The balance beside it comes from the current
        // account user.
        totalCoin = VipManager.sumCoinPrice(params.materialList)
        tvCoinPrice.text = "共计需${totalCoin}金币"
        tvUserCoin.text = context.getString(R.string.dialog_pay_mine_coin, accountAPI.user.userCoin)

        rvCoin.adapter = coinAdapter

        coinAdapter.addOnItemClickListener { t, position ->
            onCoinGoodSelected(t)
        }

        layoutTopContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Once the coin list has a size, push the pay help block down into the free space below it, only once
                if (!paddingAdjusted && rvCoin.height != 0) {
                    // Free space is the scroll view's height minus the coin list's bottom edge.
                    // For example, with a height of 1800, rvCoin.bottom of 1200 and a help block
                    // 200 high, alignPadding is 600, and since 600 exceeds 200 the top padding
                    // becomes 400. If the space is too small the flag stays false and later
                    // layouts check again.
                    val alignPadding = scrollView.bottom - scrollView.top - rvCoin.bottom
                    if (alignPadding > layoutPayHelp.height) {
                        val topPadding = scrollView.bottom - scrollView.top - rvCoin.bottom - layoutPayHelp.height
                        paddingAdjusted = true
                        // Posted so the padding is changed after the current layout pass rather
                        // than inside it.
                        v.post {
                            layoutPayHelp.setPadding(0, topPadding, 0, layoutPayHelp.paddingBottom)
                        }
                    }
                }
            }
        })
    }

    override fun refreshUserCoin() {
        // Uses the same format string as setupCoinViews so the label matches after the balance
        // changes.
        tvUserCoin.text = context.getString(R.string.dialog_pay_mine_coin, accountAPI.user.userCoin)
    }
}
