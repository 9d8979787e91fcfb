/*
 * A VIP purchase screen. When lazily loaded it asks payApi for the goods list. It takes an
 * optional auto-renew good from the response's extra JSON and shows the goods in goodsAdapter.
 * refreshUserView sets the header, the hint, the button and the renewal texts from accountApi.user
 * and selectedGood. It runs during setup, again after the goods request assigns selectedGood, and
 * after a successful payment. AppUtils.isConfigTrue() picks between two variants of the page: the
 * help layout, trial texts, the click handler and local price updating.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.spannable.style.TextLineStyle
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.model.MVipPrivilege
import com.selvinor.SelneLio.module.userinfo.adapter.VipGoodsAdapter
import com.selvinor.SelneLio.module.userinfo.adapter.VipPrivilegeAdapter
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import com.selvinor.SelneLio.module.vip.helper.VipPrivilegeHelper
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.BuyEntrance
import app.util.AppUtils
import app.glide.target.GlideRequestFactory
import app.handler.SystemInfo
import app.coroutine.launch
import app.http.banner.ServiceLocator
import app.net.api.GoodsApi
import app.pay.checkout.PurchaseFlow
import app.pay.checkout.PurchaseGuard
import app.spannable.SpannableBuilder
import app.userinfo.recharge.VipGoodClickHandler
import app.userinfo.recharge.VipRechargeScrollListener

import kotlinx.android.synthetic.main.fragment_vip_recharge.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class VipRechargeFragment 
: LocalFragmentBase() {
    companion object {
        @JvmField val initialIndex = 0

    }
    
    // Only the autowired default is shown here.
    @AutoWired @Transient @JvmField var commonApi/* #接口# */: CommonAPI = CommonService
    
    // refreshUserView and updateTrialTexts read the current user from this field each time they
    // run.
    @AutoWired @Transient var accountApi/* #接口# */: AccountAPI = AccountService
    
    // Worked out once, on first access, as the difference between the two dp conversions.
    val scrollYThreshold/* #Y轴滑动#阈值 */ by lazy { AppUtils.dpToPx(140) - AppUtils.dpToPx(44) }
    
    val payApi by lazy { ServiceLocator.create(GoodsApi::class.java, component) }
    
    // onSetupView overwrites this default from the "KEY_INTENT_FROM" argument. onPaySuccess
    // branches on its ordinal.
    @JvmField var payFrom/* #来源# */: PaymentFrom = PaymentFrom.TYPE_COIN_MINE
    
    // Stays empty until the goods request returns a non-empty list, then takes the first item's
    // helpUrl.
    @JvmField var helpUrl/* #帮助#网址 */: String = ""
    
    // The auto-renew good parsed from the extra JSON. It is null when extra is empty, when
    // agreementGoods is missing, or when the parsed id is empty.
    @JvmField var selectedGood/* #已#选#商品 */: MVipGood? = null
    
    val glideLoader/* #图片资源#加载器 */ by lazy { GlideRequestFactory.from(component) }
    
    val goodsAdapter/* #商品#适配器 */ by lazy { VipGoodsAdapter(component) }
    
    val privilegeAdapter/* #会员#特权#适配器 */ by lazy { VipPrivilegeAdapter(component, false) }
    
    // An identity check against null, so it is the same as selectedGood != null.
    val hasSelectedGood/* #已#选定#商品 */: Boolean inline get() = null!==selectedGood
    
    // Shows a toast and refreshes the header. It then sends analytics events by the ordinal
    // position of payFrom, not by name, so reordering PaymentFrom constants changes which branch
    // runs.
    fun onPaySuccess/* #支付#成功 */(order: MOrder) {
        showToast(R.string.pay_success)
        this.refreshUserView()
        when (payFrom.ordinal) {
            0 -> {
                // Ordinal 0 posts a year or month event only for those plan types. markPaySuccess
                // still runs for any order.
                if (order.isYearVip()) postEvent("myVIP_successfulPurchase")
                else if (order.isMonthVip()) postEvent("myVIP_aMonthSuccess")
                PurchaseGuard.markPaySuccess()
            }
            // Ordinal 2 posts one event. Every other ordinal only gets the toast and the refresh.
            2 -> {
                postEvent("home_myVIP_open")
            }
            else -> {
                
            }
        }
    }
    
    fun updateTrialTexts/* #更新#试用#文本 */(good: MVipGood) {
        // A trial is offered only when the good has trial days and the user's tryOutService flag
        // is false. For example, googleTryOutDay = 3 with the flag false shows the trial button
        // with 3. If the flag is true, it shows the plain buy text.
        val isTrial = good.googleTryOutDay > 0 && !accountApi.user.tryOutService
        tvRecharge.text = if (isTrial) {
            getString(R.string.pay_free_trial_button_title_android,good.googleTryOutDay)
        } else getString(R.string.pay_btn_buy_vip_right_now)
        // Any good that is not a year VIP is labelled as monthly.
        val string = if (good.isYearVip()) getString(R.string.app_time_year) else getString(
            R.string.app_time_month
        )
        // The trial subtitle inserts the good's price and the period word. Outside a trial it
        // shows the auto-renew notice.
        tvSubscribeTitle.text = if (isTrial) {
            getString(
                R.string.pay_free_trial_remark_title_android,
                AppUtils.getVipGoodPrice(good, component), string
            )
        } else {
            getString(R.string.pay_subscription_autorenew_hint)
        }
    }
    
    fun refreshUserView/* #刷新用户#控件 */() {
        //用户信息
        val user = accountApi.user
        val mConfigTrue = AppUtils.isConfigTrue()
        tvName.text = user.name
        glideLoader.loadWithUrl(ivAvatar, user.avatar).load()
        // A user counts as VIP only when isUserVip holds and the pass date is not empty.
        val isVipUser = user.isUserVip() && !user.isUserVipPassDateEmpty()
        ivVipFrame.visibility = if (isVipUser) View.VISIBLE else View.GONE
        
        ivVipLabel.setImageResource(if(isVipUser) R.drawable.ic_vip_label_open else R.drawable.ic_vip_label_close)
        
        //会员到期提示
        val period = user.service.vipExpiredDays
        // The expiry warning needs all four conditions: VIP, 15 days or fewer left, no auto-renew
        // good, and the config flag false.
        ivExpireHint.visibility =
            if (isVipUser && period <= 15 && !hasSelectedGood && !mConfigTrue) View.VISIBLE else View.GONE
        // Example: a VIP with 20 days left, or with 5 days and a selected good, takes this branch.
        // A VIP with 5 days and no good, or any non-VIP, takes the else branch.
        if (isVipUser && (period > 15 || hasSelectedGood)) {
            if (hasSelectedGood) {
                tvHint.text = String.format(
                    getString(R.string.pay_vip_expire_time_hint),
                    user.userVipPassData
                )
                // The recharge button text is only set when the config flag is false. Otherwise
                // updateTrialTexts sets it.
                if (!mConfigTrue) tvRecharge.text =
                    getString(R.string.pay_btn_renew_right_now)
            } else {
                tvHint.text = String.format(
                    getString(R.string.pay_vip_expire_time_hint2),
                    user.userVipPassData
                )
                if (!mConfigTrue) tvRecharge.text =
                    getString(R.string.pay_btn_renew_right_now2)
            }
            tvPoster.visibility = if (!mConfigTrue) View.VISIBLE else View.GONE
            // A margin of 10 also brings layoutVip in front of the list, through setListTopMargin.
            setListTopMargin(10)
            
        } else {
            // Period 0 shows "expires today", 1 to 15 days shows the day count, and non-VIP users
            // get the no-VIP text whatever the period is.
            tvHint.text = if (period == 0 && isVipUser) getString(R.string.pay_vip_expire_today) else {
                if (isVipUser) String.format(
                    getString(R.string.pay_vip_expire_time_days),
                    period
                )
                else getString(R.string.pay_you_do_not_have_vip)
            }
            if (!mConfigTrue) tvRecharge.text =
                getString(if (isVipUser) R.string.pay_btn_renew_right_now2 else R.string.pay_btn_buy_vip_right_now)
            tvPoster.visibility = View.GONE
            setListTopMargin(0)
        }
        if (hasSelectedGood) {
            tvAutoRenew.visibility = View.VISIBLE
            layoutAutoRenew.visibility = View.VISIBLE
            // Builds the renewal line. It starts with the discounted price in a fixed brown
            // colour. When originPrice is neither empty nor "0", a struck-through original price
            // follows it.
            selectedGood?.apply {
                tvAutoRenewName.text = name
                val privilege = tvRenewPrivilege
                val context = privilege.context
                val ssb = SpannableStringBuilder()
                val subBuilders: MutableList<SpannableBuilder> = mutableListOf()
                val promotion = String.format(getString(R.string.pay_discounts_price), priceVipCenterFormated)
                val builder = SpannableBuilder(context).apply {
                    text = promotion
                    foregroundColor = 0xFF693F10.toInt()
                    build()
                }
                ssb.append(builder)
                subBuilders.add(builder)
                if (originPrice.isNotEmpty() && originPrice != "0") {
                    val normal = String.format(getString(R.string.pay_original_price2), originPrice)
                    SpannableBuilder(context).apply {
                        text = normal
                        foregroundColor =
                            context.resources.getColor(R.color.dp_font_normal_color)
                        lineStyle = TextLineStyle.STRIKETHRU
                        build()
                    }.also {
                        ssb.append(it)
                        subBuilders.add(it)
                    }
                }
                //只要有一个可点击,都需要设置movement
                for (subBuilder in subBuilders) {
                    // Link movement is turned on once, and only if at least one span carries a
                    // click handler.
                    if (subBuilder.onClick != null) {
                        AppUtils.enableLinkMovement(privilege)
                        break
                    }
                }
                subBuilders.clear()
                privilege.text = ssb
                ssb.clear()
            }
        } else {
            tvAutoRenew.visibility = View.GONE
            layoutAutoRenew.visibility = View.GONE
        }
        // For subscribed users in the config-true variant, the goods list and the recharge area
        // are hidden. The pass date is parsed as yyyy-MM-dd and shown again as an abbreviated
        // English month, day and year. A null parse result yields an empty suffix.
        if (user.isSubscribed() && mConfigTrue) {
            rvVip.visibility = View.GONE
            layoutRecharge.visibility = View.GONE
            tvPeriod.visibility = View.VISIBLE
            tvPeriod.text =
                getString(R.string.pay_vip_expire_date) + SimpleDateFormat(
                    "MMM. dd, yyyy", Locale.ENGLISH
                ).run {
                    val dateTime = SimpleDateFormat("yyyy-MM-dd").parse(
                        user.userVipPassData
                    )
                    (dateTime?.let { format(it) } ?: "")
                }
        } else {
            rvVip.visibility = View.VISIBLE
            layoutRecharge.visibility = View.VISIBLE
            tvPeriod.visibility = View.GONE
        }
        // The subscription title shows only when the user is not subscribed and the config flag is
        // true.
        tvSubscribeTitle.visibility =
            if (user.isSubscribed() || !mConfigTrue) View.GONE
            else View.VISIBLE
    }
    
    private fun setListTopMargin/* #设置#列表#间距 */(value: Int) {
        // The cast assumes rvVip sits in a FrameLayout. Assigning the params back is what applies
        // the new margin.
        val lp = rvVip.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = AppUtils.dpToPx(value)
        rvVip.layoutParams = lp
        // A zero margin draws the list above layoutVip, and any other value draws layoutVip above
        // the list. layoutContent is then asked to lay out again.
        if (value == 0) {
            rvVip.bringToFront()
        } else {
            layoutVip.bringToFront()
        }
        layoutContent.requestLayout()
    }
    
    override fun bindLayout(): Int = R.layout.fragment_vip_recharge
    
    override fun onLazyLoad() {
        super.onLazyLoad()
        launch {
            // The config-false variant requests tagged items. Both calls pass the same "hide"
            // argument.
            val goods = if (!AppUtils.isConfigTrue()) {
                payApi.getVipItemsWithTags("hide")
            } else {
                payApi.getVipItems("hide")
            }
            // The response splits into the goods list and an extra JSON string.
            val (list, extra) = goods
            // 自动续费商品取自返回的附加 JSON
            this@VipRechargeFragment.selectedGood = if (extra.isNullOrEmpty()) null
            else {
                // The nested object is serialised again and parsed as MVipGood. A good with an
                // empty id is discarded.
                JSON.parseObject(extra).getJSONObject("agreementGoods")?.let {
                    JSON.parseObject(it.toString(), MVipGood::class.java)
                        ?.let { g -> if (g.id.isNotEmpty()) g else null }
                }
            }
            // This refresh runs before the list is processed, so the header already reflects the
            // new selectedGood.
            this@VipRechargeFragment.refreshUserView()
            if (list.isNotEmpty()) {
                // The first picked item is used. If none is picked, the first item is marked
                // picked in place and used instead.
                var selected = list.find { it.isPick }
                if (selected == null) {
                    list[0].isPick = true
                    selected = list[0]
                }
                if (AppUtils.isConfigTrue()) updateTrialTexts(selected)
                rvVip.apply {
                    // Two or fewer items get 20dp spacing and no start margin. Longer lists get
                    // 7dp spacing and a 10dp start margin.
                    verticalSpacing = AppUtils.dpToPx(if (list.size <= 2) 20 else 7)
                    updateVerticalDecoration()
                }
                rvVip.layoutParams = (rvVip.layoutParams as FrameLayout.LayoutParams).apply {
                    marginStart = AppUtils.dpToPx(if (list.size <= 2) 0 else 10)
                }
                goodsAdapter.replaceAll(list)
                // The help URL always comes from the first item, even when another item is picked.
                this@VipRechargeFragment.helpUrl = list[0].helpUrl
                if (AppUtils.isConfigTrue()) {
                    // Local prices are updated after replaceAll, so they apply to the list the
                    // adapter now holds.
                    with(VipAndCoinHelper) { component.updateVipLocalPrice(goodsAdapter) }
                }
            }
        }

        // This runs outside the coroutine, so the page entry is reported at once, without waiting
        // for the goods request.
        PurchaseFlow.reportEnterBuyPage(component, true, BuyEntrance.OTHER)
    }
    
    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)
        viewBgTop.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // The top background grows by the status bar height on top of its layout height.
                height += SystemInfo.getStatusBarHeight(appContext)
            }
        }
        // The current value is passed as the fallback when the argument is absent.
        payFrom = getArgument("KEY_INTENT_FROM", payFrom)
        rvVip.run {
            adapter = goodsAdapter
        }
        val mConfigTrue = AppUtils.isConfigTrue()
        tvSubscribeContent.visibility = if (mConfigTrue) View.VISIBLE else View.GONE
        layoutHelp.visibility = if (!mConfigTrue) View.VISIBLE else View.GONE
        layoutHelpI18n.visibility = if (mConfigTrue) View.VISIBLE else View.GONE
        if (mConfigTrue) {
            // Item clicks get a handler only in the config-true variant.
            goodsAdapter.itemClickListeners.add(VipGoodClickHandler(this))
        }
        this.refreshUserView()
        rvPrivilege.adapter = privilegeAdapter
        val ctx = appContext
        val privileges = ArrayList<MVipPrivilege>()
        val titles = ctx.resources.getStringArray(R.array.pay_vip_privilege_title)
        val subTitles = ctx.resources.getStringArray(R.array.pay_vip_privilege_subtitle)
        // Titles, subtitles and images are paired by index. An index is kept only if all three
        // arrays reach it, so 6 titles with 5 subtitles give 5 privileges.
        for (i in titles.indices) {
            val imgArr = if (AppUtils.isConfigTrue()) VipPrivilegeHelper.i18nImgArray
                    else VipPrivilegeHelper.imgArray
            if (i < subTitles.size && i < imgArr.size) {
                privileges.add(MVipPrivilege(titles[i], subTitles[i], imgArr[i]))
            }
        }
        privilegeAdapter.replaceAll(privileges)
        // The scroll listener receives this fragment.
        scrollView.setOnScrollChangeListener(VipRechargeScrollListener(this))
    }
    
    // Returns the base context unchanged. Setup uses it for the status bar height and the
    // privilege string arrays.
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
