/*
 * Attaches click listeners to the views of the fragment's page, all inside the constructor. Some
 * views get a debounced listener that calls a fragment method directly. Others build a ClickAction
 * around an executor and an array of named conditions, then run onPreClick, execute(true) and,
 * only when that returns true, onPostClick. The remaining views hand the click to a listener class
 * built from this binding and the fragment. The binding stores no fields, so unbind has nothing to
 * release.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.api.PaymentFrom
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2

/**
 * All listeners are set in init, so the view must already hold every listed id when this is built.
 * findRequiredView is called for each id, with a label naming the target method.
 */
class MainMyFragment_ViewBinding @UiThread constructor(fragment: MainMyFragment, view: View) : Unbinder {
  init {
    ViewBinder2.findRequiredView(view, R.id.btnRefresh, "method 'onRefreshClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        // The array is created empty because each condition's check needs the action, which does
        // not exist yet. The same array object is passed to ClickAction and filled afterwards, so
        // the action sees both slots once they are set.
        val conditions = arrayOfNulls<ActionCondition>(2)
        // Wraps the fragment method so the action decides whether it runs. It returns null because
        // the method gives back nothing to pass on.
        val executor = object : MethodExecutor("onRefreshClicked") {
          public override fun invoke(): Any? {
            fragment.onRefreshClicked()
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        // Slot 0 is the login check and slot 1 the light-click check. Both close over the action
        // declared just above.
        conditions[0] = object : ActionCondition("checkLoggedIn") {
          public override fun check(): Boolean {
            return fragment.checkLoggedIn(action)
          }
        }
        conditions[1] = object : ActionCondition("checkLightClick") {
          public override fun check(): Boolean {
            return fragment.checkLightClick(action)
          }
        }
        // onPreClick is called for every debounced click, whatever the conditions later decide.
        fragment.onPreClick(action)
        // onPostClick follows only when execute(true) reports true. On false, the fragment sees
        // the pre hook but no post hook for this click.
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // Bindings like this one hand the click to the page's listener class, which runs the action
    // with its own conditions.
    ViewBinder2.findRequiredView(view, R.id.btnScan, "method 'onScanningClicked'").setOnClickListener(ScanningClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnSetting2, "method 'onSettingClicked'").setOnClickListener(SettingClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnNotice, "method 'onNoticeClicked'").setOnClickListener(NoticeClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.userInfo, "method 'onUserInfoClicked'").setOnClickListener(UserInfoClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnLogin, "method 'onLoginClicked'").setOnClickListener(LoginClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.ivUserNoCopy, "method 'onUserNoCopy'").setOnClickListener(UserNoCopyClickListener(this, fragment))
    // Focus clicks carry no conditions. Only the debounce in DebouncedClickListener gates
    // fragment.onFocusClicked.
    ViewBinder2.findRequiredView(view, R.id.tvFocus, "method 'onFocusClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        fragment.onFocusClicked()
      }
    })
    // Same handler as tvFocus, so the label and the count react alike. A change to one binding
    // should be copied to the other.
    ViewBinder2.findRequiredView(view, R.id.tvFocusNum, "method 'onFocusClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        fragment.onFocusClicked()
      }
    })
    // Fans needs only the identify check in a one-slot array, with no login check, unlike refresh
    // and VIP.
    ViewBinder2.findRequiredView(view, R.id.tvFans, "method 'onFansClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        val conditions = arrayOfNulls<ActionCondition>(1)
        val executor = object : MethodExecutor("onFansClicked") {
          public override fun invoke(): Any? {
            fragment.onFansClicked()
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        conditions[0] = object : ActionCondition("checkIdentify") {
          public override fun check(): Boolean {
            return fragment.checkIdentify(action)
          }
        }
        fragment.onPreClick(action)
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // Copy of the tvFans binding, with its own conditions array and action built on each click.
    ViewBinder2.findRequiredView(view, R.id.tvFansNum, "method 'onFansClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        val conditions = arrayOfNulls<ActionCondition>(1)
        val executor = object : MethodExecutor("onFansClicked") {
          public override fun invoke(): Any? {
            fragment.onFansClicked()
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        conditions[0] = object : ActionCondition("checkIdentify") {
          public override fun check(): Boolean {
            return fragment.checkIdentify(action)
          }
        }
        fragment.onPreClick(action)
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // Praise follows the fans pattern: one checkIdentify condition, then pre hook, execute(true)
    // and a post hook on true.
    ViewBinder2.findRequiredView(view, R.id.tvPraise, "method 'onPraiseClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        val conditions = arrayOfNulls<ActionCondition>(1)
        val executor = object : MethodExecutor("onPraiseClicked") {
          public override fun invoke(): Any? {
            fragment.onPraiseClicked()
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        conditions[0] = object : ActionCondition("checkIdentify") {
          public override fun check(): Boolean {
            return fragment.checkIdentify(action)
          }
        }
        fragment.onPreClick(action)
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // Copy of the tvPraise binding for the count view. Keep the two in step.
    ViewBinder2.findRequiredView(view, R.id.tvPraiseNum, "method 'onPraiseClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        val conditions = arrayOfNulls<ActionCondition>(1)
        val executor = object : MethodExecutor("onPraiseClicked") {
          public override fun invoke(): Any? {
            fragment.onPraiseClicked()
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        conditions[0] = object : ActionCondition("checkIdentify") {
          public override fun check(): Boolean {
            return fragment.checkIdentify(action)
          }
        }
        fragment.onPreClick(action)
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // The VIP entry needs both login (slot 0) and identify (slot 1) before its executor runs.
    ViewBinder2.findRequiredView(view, R.id.layoutVip, "method 'onByVipClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        val conditions = arrayOfNulls<ActionCondition>(2)
        // This executor does not call a fragment handler. It runs the purchase entry itself.
        val executor = object : MethodExecutor("onByVipClicked") {
          public override fun invoke(): Any? {
            // The buy-page event is tracked with the MAIN_MINE entrance before the recharge screen
            // starts. If the action does not run, no event is recorded.
            BuyEventHelper.trackEnterBuyPage(fragment, BuyEntrance.MAIN_MINE)
            // Opens the recharge screen from this fragment with the VIP-from-mine payment source
            // and a final argument of 0.
            VipCoinRechargeActivity.start(fragment,
                PaymentFrom.TYPE_VIP_MINE,
                0)
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        conditions[0] = object : ActionCondition("checkLoggedIn") {
          public override fun check(): Boolean {
            return fragment.checkLoggedIn(action)
          }
        }
        conditions[1] = object : ActionCondition("checkIdentify") {
          public override fun check(): Boolean {
            return fragment.checkIdentify(action)
          }
        }
        fragment.onPreClick(action)
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // Same VIP purchase flow as layoutVip, with the tracking call, recharge start and two
    // conditions. Both copies must change together.
    ViewBinder2.findRequiredView(view, R.id.ivVip, "method 'onByVipClicked'").setOnClickListener(object : DebouncedClickListener() {
      public override fun onSingleClick(v: View) {
        val conditions = arrayOfNulls<ActionCondition>(2)
        val executor = object : MethodExecutor("onByVipClicked") {
          public override fun invoke(): Any? {
            BuyEventHelper.trackEnterBuyPage(fragment, BuyEntrance.MAIN_MINE)
            VipCoinRechargeActivity.start(fragment,
                PaymentFrom.TYPE_VIP_MINE,
                0)
            return null
          }
        }
        val action = ClickAction(fragment, v, "", arrayOf<String>(), conditions, executor, false)
        conditions[0] = object : ActionCondition("checkLoggedIn") {
          public override fun check(): Boolean {
            return fragment.checkLoggedIn(action)
          }
        }
        conditions[1] = object : ActionCondition("checkIdentify") {
          public override fun check(): Boolean {
            return fragment.checkIdentify(action)
          }
        }
        fragment.onPreClick(action)
        if (action.execute(true)) {
          fragment.onPostClick(action)
        }
      }
    })
    // From here on, each entry hands the click to its listener class, like the scan and setting
    // buttons.
    ViewBinder2.findRequiredView(view, R.id.btnDraft, "method 'onDraftClicked'").setOnClickListener(DraftClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnWorks, "method 'onWorksClicked'").setOnClickListener(WorksClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnLike, "method 'onLikeClicked'").setOnClickListener(LikeClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnCollection, "method 'onCollectionClicked'").setOnClickListener(CollectionClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnAgent, "method 'onAgentClicked'").setOnClickListener(AgentClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnShare, "method 'onShareClicked'").setOnClickListener(ShareClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnWallet, "method 'onWalletClicked'").setOnClickListener(WalletClickListener(this, fragment))
    ViewBinder2.findRequiredView(view, R.id.btnService, "method 'onServiceClicked'").setOnClickListener(ServiceClickListener(this, fragment))

  }

  /**
   * Nothing is cleared here. The listeners stay attached to the views, and each one keeps its
   * reference to the fragment.
   */
  override fun unbind() {
  }
}
