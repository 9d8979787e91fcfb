/*
 * Turns taps on the personal page into navigation, dialogs, clipboard copies and follow changes,
 * reading user data from the activity's PersonalViewModel. Each action is a small inner class
 * implementing () -> Unit that calls AccountAPI, CommonAPI or the ViewComponent, and an onClick
 * entry point creates and invokes one per tap. The entry points first require a valid page state
 * and a passing check on one shared ClickThrottle. Follow and unfollow skip the throttle and
 * instead hand their action to AppUtils.runWithBinder.
 */
package com.prilanor.android.module.personal

import androidx.activity.viewModels
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.prilanor.android.module.personal.widget.PersonalMoreDialog
import com.prilanor.android.module.personal.widget.PersonalPraisedDialog
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import app.handler.KeyboardUtils
import app.gesture.ClickThrottle
import app.util.AppUtils

class PersonalClickHandler(val component: ViewComponent) {
    /**
     * Resolved lazily from theActivity, so the first access needs an activity that can supply its
     * ViewModel store. Every viewModels lookup on that activity shares this instance.
     */
    private val viewModel: PersonalViewModel by component.theActivity.viewModels()

    inner class CheckLoadedStateAction(
        private val block: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            block()
        }
    }

    inner class ConcernAction : () -> Unit {
        override fun invoke() {
            viewModel.concern()
        }
    }

    inner class CancelConcernAction : () -> Unit {
        override fun invoke() {
            viewModel.cancelConcern()
        }
    }

    inner class CopyUserNoAction : () -> Unit {
        override fun invoke() {
            // When userInfo or userNo is null, an empty string is copied, and the success toast
            // below is still shown.
            KeyboardUtils.copyToClipboard(
                this@PersonalClickHandler.component.theActivity,
                viewModel.userInfo.value?.userNo?.toString() ?: ""
            )
            component.showToast(
                component.getAppString(R.string.copy_success)
            )
        }
    }

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = AccountService

    @AutoWired
    @Transient
    var commonAPI: CommonAPI = CommonService

    inner class ForwardModifyUserInfoAction : () -> Unit {
        override fun invoke() {
            (viewModel.isCurrentUser()).let {
                // Only the profile owner can open the edit screen; on anyone else's page the tap
                // does nothing.
                if (it) {
                    accountAPI.openModifyUserInfo(component, 1)
                }
            }
        }
    }

    inner class ShowMoreDialogAction : () -> Unit {
        override fun invoke() {
            component.showDialog<java.io.Serializable>(
                PersonalMoreDialog::class.java,
                null
            )
        }
    }

    inner class ForwardVipRechargeAction : () -> Unit {
        override fun invoke() {
            // The purchase-page entry is tracked before navigation, with HOME_PAGE as the entrance
            // and TYPE_VIP_MINE as the payment source.
            BuyEventHelper.trackEnterBuyPage(
                component,
                BuyEntrance.HOME_PAGE
            )
            commonAPI.forwardVipRecharge(
                component,
                PaymentFrom.TYPE_VIP_MINE
            )
        }
    }

    inner class ForwardFollowAction(private val type: String) : () -> Unit {
        override fun invoke() {
            commonAPI.forwardFollow(
                component,
                viewModel.getUserId(),
                viewModel.isDesigner(),
                type,
                viewModel.nameText.get().orEmpty(),
                viewModel.userInfo.value?.concernCount ?: 0,
                viewModel.userInfo.value?.fansCount ?: 0,
            )
        }
    }

    inner class ForwardAvatarPreviewAction : () -> Unit {
        override fun invoke() {
            commonAPI.forwardAvatarPreview(
                component,
                viewModel.getUserId(),
                viewModel.userInfo.value?.avatar ?: ""
            )
        }
    }

    inner class ShowPraisedDialogAction : () -> Unit {
        override fun invoke() {
            component.showDialog<java.io.Serializable>(
                PersonalPraisedDialog::class.java,
                mapOf("entity" to viewModel.userInfo.value)
            )
        }
    }

    /**
     * One instance serves every throttled entry point, so a tap on the avatar and a tap on More
     * share the same interval check.
     */
    private val clickThrottle = ClickThrottle(600)
    fun forwardFollow(type: String) {
        // takeIf returns null unless both checks pass, so the let body runs only then. Because &&
        // short-circuits, checkInterval is not consulted while the page state is invalid. A
        // missing name falls back to "" and missing counts to 0.
        viewModel.takeIf { it.isPageStateValid() && clickThrottle.checkInterval() }?.let {
            commonAPI.forwardFollow(
                component,
                viewModel.getUserId(),
                viewModel.isDesigner(),
                type,
                viewModel.nameText.get() ?: "",
                viewModel.userInfo.value?.concernCount ?: 0,
                viewModel.userInfo.value?.fansCount ?: 0,
            )
        }
    }

    // Entry points for the data-binding click callbacks (PersonalHeaderBindingImpl,
    // PersonalConcernBindingImpl, PersonalTitleBarBindingImpl); viewModel stays private.
    private fun canClick() = viewModel.isPageStateValid() && clickThrottle.checkInterval()

    /**
     * onClickUserList and onClickPraised skip canClick because their targets apply the same two
     * checks inline.
     */
    fun onClickAvatar() {
        if (canClick()) ForwardAvatarPreviewAction().invoke()
    }

    fun onClickModifyInfo() {
        if (canClick()) ForwardModifyUserInfoAction().invoke()
    }

    fun onClickVip() {
        if (canClick()) ForwardVipRechargeAction().invoke()
    }

    fun onClickCopyUserNo() {
        if (canClick()) CopyUserNoAction().invoke()
    }

    fun onClickUserList(type: String) = forwardFollow(type)

    fun onClickPraised() = showPraisedDialog()

    fun onClickMore() {
        if (canClick()) ShowMoreDialogAction().invoke()
    }

    /** Follow / unfollow run only on a valid page and after the logged-in check passes. */
    fun concern() {
        // No throttle applies here, so a rapid double tap can hand the action over twice.
        if (viewModel.isPageStateValid()) runLoggedIn(ConcernAction())
    }

    fun cancelConcern() {
        if (viewModel.isPageStateValid()) runLoggedIn(CancelConcernAction())
    }

    /**
     * The action is passed unexecuted; whether and when it runs is left to runWithBinder.
     */
    private fun runLoggedIn(action: () -> Unit) =
        AppUtils.runWithBinder(component, arrayOf("checkLoggedIn"), false, null, action, 4)

    fun showPraisedDialog() {
        viewModel.takeIf { it.isPageStateValid() && clickThrottle.checkInterval() }?.let {
            // Passes the current userInfo as "entity"; it is null if user data has not loaded yet.
            component.showDialog<java.io.Serializable>(
                PersonalPraisedDialog::class.java,
                mapOf("entity" to viewModel.userInfo.value)
            )
        }
    }
}
