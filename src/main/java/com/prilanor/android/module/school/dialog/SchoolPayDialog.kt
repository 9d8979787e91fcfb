/*
 * Shows a centered dialog that tells the user the school's coin price and their own coin balance,
 * and lets them pay to join. startBuy shows a loading state and launches buy in a coroutine tied
 * to the component. buy calls the school join API, then the account API, then hides the loading,
 * reports true through callback and dismisses. A failure goes to onBuyError, which only hides the
 * loading. The API objects are wired from Componentization when the dialog is built, and the
 * school HTTP client is created on first use.
 */
package com.prilanor.android.module.school.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.prilanor.android.utils.ViewUtils
import app.view.common.helper.ViewLoadingUtils
import app.net.api.SchoolApi
import app.coroutine.onFailure

class SchoolPayDialog(
    viewComponent: ViewComponent,
    val schoolInfo: MSchoolInfo
) : LocalDialogBase(viewComponent) {

    @BindView(R2.id.tvGoldTitle)
    lateinit var tvGoldTitle: TextView

    @BindView(R2.id.tvMyGold)
    lateinit var tvMyGold: TextView

    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    /**
     * Built lazily from the component and its handler, so the first call to buy creates it.
     */
    private val schoolApi by lazy { DpHttp.createHttp(component, component.handler, SchoolApi::class.java) }

    /**
     * In the shown code this is only ever called with true, and only after the join request and
     * account call both return.
     */
    var callback: ValueCallback<Boolean>? = null

    init {
        setGravity(Gravity.CENTER)
        requestFeatures(false, true, true, 0.7f, R.style.ExplodeAnim)
        // The width is fixed at 281dp, converted to pixels, and the height wraps the layout
        // content.
        setSize(ViewUtils.dpToPx(281.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bindLayout(): Int = R.layout.dialog_course_pay

    @SuppressLint("SetTextI18n")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Null when there is no account, and string templates then print the word null into the
        // text.
        val myCoin = accountApi.account?.coin
        tvMyGold.text = "(我的金币:${myCoin}金币)"
        tvGoldTitle.text = "该学堂需要支付${schoolInfo.coin}金币"
    }

    /**
     * Steps after the join request run only if it returns normally. A throw skips the
     * account refresh, hiding the loading, the callback and the dismiss.
     */
    /** The buy button: shows the loading and joins the school with its coins (see buy). */
    fun startBuy() {
        showLoading("")
        val loadingAction = Runnable { }
        // The coroutine is scoped to component, and any throwable from buy is passed to
        // onBuyError.
        app.coroutine.CoroutineLauncher.launch(component) { buy(loadingAction) }
            .onFailure { onBuyError(it, loadingAction) }
    }

    private suspend fun buy(loadingAction: Runnable) {
        // The join must finish before the account call so the loaded account already reflects the
        // spent coins.
        schoolApi.requestJoinSchool(schoolInfo.id)
        accountApi.getAccount(component, null)
        // The same loadingAction instance is passed here and in onBuyError, so both outcomes hide
        // the loading the same way.
        ViewLoadingUtils.hideLoading(component, loadingAction)
        callback?.onComplete(true)
        dismiss()
    }

    /**
     * Any throwable just hides the loading.
     * The dialog stays open and the callback is not called.
     */
    private fun onBuyError(e: Throwable, loadingAction: Runnable) {
        ViewLoadingUtils.hideLoading(component, loadingAction)
    }
}
