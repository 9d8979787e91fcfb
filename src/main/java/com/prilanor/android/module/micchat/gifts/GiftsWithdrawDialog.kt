/*
 * Checklist dialog shown before a withdrawal, with one row for real-name verification and one for
 * phone binding. The commit button is enabled only when both rows are done. The verification
 * status comes from an MRealNameVerify, and the phone state comes from the current account user.
 * updateVerifyData applies a newer status to the same dialog. httpClient is exposed so that
 * OnClickAuthCallback can fetch a fresh status through this dialog's component.
 */
package com.prilanor.android.module.micchat.gifts

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.DensityUtils
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.AnimationTextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.entity.MRealNameVerify
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.utils.ViewUtils

/**
 * verifyData is the status at construction; updateVerifyData replaces it.
 */
class GiftsWithdrawDialog(component: ViewComponent, verifyData: MRealNameVerify) :
    LocalDialogBase(component) {

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var configAPI: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    @AutoWired
    @Transient
    var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)

    @BindView(R2.id.cl_phone)
    lateinit var cvPhone: ConstraintLayout

    @BindView(R2.id.iv_phone_more)
    lateinit var ivPhoneMore: ImageView

    @BindView(R2.id.tv_phone)
    lateinit var tvPhone: TextView

    @BindView(R2.id.tv_anchor_auth)
    lateinit var tvAnchorAuth: TextView

    @BindView(R2.id.tv_commit)
    lateinit var tvCommit: AnimationTextView
    private var verifyData: MRealNameVerify
    /**
     * The FollowService is created on first use and tied to this dialog's component.
     */
    val httpClient: Lazy<FollowService> = lazy {
        FollowService(
            component
        )
    }
    private var authenticated = false
    private var phoneBound = false

    init {
        this.verifyData = verifyData
        setContentView(R.layout.dialog_live_withdraw_permissions)
        setGravity(Gravity.CENTER)
        super.requestFeatures(true, true, true, 0.7f, R.style.PopAnim)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        applyVerifyStatus(verifyData)
    }

    /** A fresh verification status (the verify page returned): the rows are updated. */
    fun updateVerifyData(data: MRealNameVerify) {
        verifyData = data
        applyVerifyStatus(data)
    }

    /**
     * The phone state is read from the account, except for "passed", which marks both rows done
     * and then closes the dialog. For example, "pending" with a verified phone leaves the auth row
     * open, marks the phone row done and keeps commit disabled. A null or unknown status takes the
     * else branch, the same as "unsubmited".
     */
    private fun applyVerifyStatus(data: MRealNameVerify) {
        val isBundlePhone = accountAPI.user.mobilePhoneVerified
        when (data.getStatus()) {
            "pending" -> {
                updateAuthViews(false, isBundlePhone)
            }

            "unsubmited" -> {
                updateAuthViews(false, isBundlePhone)
            }

            "passed" -> {
                updateAuthViews(true, true)
                dismiss()
            }

            else -> {
                updateAuthViews(false, isBundlePhone)
            }
        }
    }

    /**
     * A done row gets green text, 6dp of right padding and the ok icon, and is disabled so it
     * stops taking taps. An open row gets dark text, no padding and the more arrow, and is
     * enabled.
     */
    private fun updateAuthViews(isAuthenticated: Boolean, isBundlePhone: Boolean) {
        authenticated = isAuthenticated
        phoneBound = isBundlePhone
        if (isAuthenticated) {
            tvAnchorAuth.setTextColor(getComponent().getAppColor(R.color.color_10C87A))
            tvAnchorAuth.setPadding(
                0, 0, DensityUtils.dp2px(
                    getComponent().getAppContext(), 6f
                ), 0
            )
            ViewUtils.setCompoundDrawables(
                tvAnchorAuth,
                0,
                0,
                R.drawable.ic_live_granted_pop_ok,
                0
            )
            tvAnchorAuth.setEnabled(false)
        } else {
            tvAnchorAuth.setTextColor(getComponent().getAppColor(R.color.black_303030))
            tvAnchorAuth.setPadding(0, 0, 0, 0)
            ViewUtils.setCompoundDrawables(
                tvAnchorAuth,
                0,
                0,
                R.drawable.ic_live_pop_more,
                0
            )
            tvAnchorAuth.setEnabled(true)
        }

        if (isBundlePhone) {
            tvPhone.setTextColor(getComponent().getAppColor(R.color.color_10C87A))
            ivPhoneMore.setPadding(
                0, 0, DensityUtils.dp2px(
                    getComponent().getAppContext(), 6f
                ), 0
            )
            ivPhoneMore.setImageResource(R.drawable.ic_live_granted_pop_ok)
            cvPhone.setEnabled(false)
        } else {
            tvPhone.setTextColor(getComponent().getAppColor(R.color.black_303030))
            ivPhoneMore.setPadding(0, 0, 0, 0)
            ivPhoneMore.setImageResource(R.drawable.ic_live_pop_more)
            cvPhone.setEnabled(true)
        }
        // For example, the arguments (true, false) leave commit disabled.
        tvCommit.setEnabled(isAuthenticated && isBundlePhone)
    }
}
