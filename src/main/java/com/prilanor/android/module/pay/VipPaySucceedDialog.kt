/*
 * Shows a centered dialog after a VIP purchase with the current user's avatar, name, number, a
 * two-part hint and the VIP expiry date, and lets the user share a generated poster to WeChat.
 * onSetupView fills the views from the config and account services held in the fields. The share
 * button posts a statistics event, builds a poster file through createVipPoster, then hands its
 * path to ShareManager. The temporary poster file is deleted through logShareResult, both from the
 * share listener callbacks and from a component destroy callback registered before sharing.
 */
package com.prilanor.android.module.pay

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog.ComponentCallback2
import app.file.util.FileUtils
import app.glide.target.GlideRequestFactory
import permission.annotation.PermissionCheck
import h.d.a.social.SocialException
import h.d.a.social.SocialListenerAdapter
import app.view.common.helper.ViewLoadingUtils
import app.spannable.SpannableBuilder
import app.album.matte.UserDisplayHelper
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.module.widget.spannable.style.FontStyle
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.share.ShareManager
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.service.CommonService
import app.util.AppUtils
import com.selvinor.SelneLio.module.vip.helper.append
import com.selvinor.SelneLio.module.vip.helper.commit
import java.util.Calendar

class VipPaySucceedDialog(component: ViewComponent) : LocalDialogBase(component) {
    @AutoWired
    @JvmField
    val commonApi: CommonAPI? = CommonService

    @AutoWired
    private val accountApi: AccountAPI? = AccountService

    @AutoWired
    @JvmField
    val statisticsApi: StatisticsAPI? = StatisticsService

    @AutoWired
    @JvmField
    val configApi: ConfigAPI? = ConfigService

    @BindView(R.id.ivVipBg)
    lateinit var ivVipBg: ImageView

    @BindView(R.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(R.id.tvUserName)
    lateinit var tvUserName: TextView

    @BindView(R.id.tvUserNo)
    lateinit var tvUserNo: TextView

    @BindView(R.id.tvVipHint)
    lateinit var tvVipHint: TextView

    @BindView(R.id.tvVipDate)
    lateinit var tvVipDate: TextView

    @BindView(R.id.tvGroup)
    lateinit var tvGroup: TextView

    /**
     * Glide request factory bound to the dialog context, used only to load the avatar.
     */
    private val imageLoader = GlideRequestFactory.from(context)

    /**
     * Assigned in onSetupView from the account service; reading it before then throws, as for any
     * uninitialized lateinit.
     */
    private lateinit var currentUser: Muser

    /**
     * The layout, centered gravity, wrap-content size and explode window animation are all applied
     * at construction.
     */
    init {
        setContentView(R.layout.dialog_vip_pay_succeed)
        setGravity(Gravity.CENTER)
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requestFeatures(false, true, true, 0.7f, R.style.ExplodeAnim)
    }

    /**
     * Ignores the dialog argument and only deletes the poster file quietly, because several
     * callbacks may call it for the same path.
     */
    private fun logShareResult(dialog: VipPaySucceedDialog, tempFile: String) {
        FileUtils.deleteQuietly(tempFile)
    }

    /**
     * Share button handler, run behind a storage write permission check, because the poster
     * reaches the share call as a file path.
     */
    @SuppressLint("MissingPermission")
    @PermissionCheck(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @OnClick
    fun onShareFriends() {
        statisticsApi!!.postEvent("popup_VIPPurchase_share")
        // The loading indicator stays up until createVipPoster calls back, and hideLoading runs
        // first in the callback whatever the result.
        component.showLoading(context.getString(R.string.pay_vip_poster_creating))
        createVipPoster(context) { result ->
            component.hideLoading()
            // A null or empty path falls through to the share_error toast; any other path is
            // shared as an image.
            result?.takeIf { it.isNotEmpty() }
                ?.also { tempFile ->
                    component.addCallback(object :
                        ComponentCallback2() {
                        override fun onDestroy() {
                            logShareResult(this@VipPaySucceedDialog, tempFile)
                            ViewLoadingUtils.removeCallback(this@VipPaySucceedDialog.component, null, this)
                        }
                    })
                    // Start, finish and error each delete the poster file; only an error also
                    // shows a toast.
                    ShareManager.share(Platform.Wechat,component.theActivity, ShareEntity.createImage(tempFile), object : SocialListenerAdapter() {
                        override fun onStart() {
                            logShareResult(this@VipPaySucceedDialog, tempFile)
                        }

                        override fun onFinish() {
                            logShareResult(this@VipPaySucceedDialog, tempFile)
                        }

                        override fun onError(e: SocialException?) {
                            component.showToast(context.getString(R.string.share_error))
                            logShareResult(this@VipPaySucceedDialog,tempFile)
                        }
                    })
                }
                ?: component.showToast(context.getString(R.string.share_error))
        }
    }

    override fun onSetupView(bindingView: View, savedInstanceState: Bundle?) {
        super.onSetupView(bindingView, savedInstanceState)
        // Only a flag value of exactly "0" hides the group button and swaps in the shorter
        // background; any other value keeps both.
        if (configApi!!.config.isShowVipGroupButton == "0") {
            tvGroup.visibility = View.GONE
            ivVipBg.setImageResource(R.drawable.bg_vip_pup_shorter)
        }

        currentUser = accountApi!!.user
        // Profile fields, hint and date are filled only when the user has a VIP pass date;
        // otherwise the layout defaults remain.
        if (!currentUser.isUserVipPassDateEmpty) {
            val placeholderResId = R.mipmap.icon_default_avatar
            // The default avatar serves as both the placeholder and the error image.
            imageLoader.buildRequest(ivAvatar, currentUser.avatar, placeholderResId, placeholderResId)
                .submit()
            tvUserName.text = currentUser.name
            tvUserNo.text = UserDisplayHelper.getUserNumberText(currentUser)

            val ctx = tvVipHint.context
            // Two styled parts are appended in order: a bold 18sp first line with bottom padding,
            // then a 15sp second line.
            SpannableStringBuilder().apply {
                val builders = mutableListOf<SpannableBuilder>()
                SpannableBuilder(ctx).also { part ->
                    part.text = getContext().getString(R.string.pay_vip_poster_hint_part1)
                    part.textSize = 18F
                    part.fontStyle = FontStyle.BOLD
                    part.bottomPadding = 6F
                    part.build()
                    append(part)
                    builders.add(part)
                }
                SpannableBuilder(ctx).also { part ->
                    part.text = getContext().getString(R.string.pay_vip_poster_hint_part2)
                    part.textSize = 15F
                    part.build()
                    append(part)
                    builders.add(part)
                }
                // Link movement is enabled once if any part carries a click handler; the loop
                // stops at the first such part.
                for (b in builders) {
                    if (b.onClick != null) {
                        AppUtils.enableLinkMovement(tvVipHint)
                        break
                    }
                }
                builders.clear()
                tvVipHint.text = this
                clear()
            }
            // 到期时间 yyyy-MM-dd HH:mm
            AppUtils.parseDateGmt8(currentUser.service.vipPassDate, "yyyy-MM-dd HH:mm")
                ?.also { calendar ->
                    val combine = SpanCombine(tvVipDate)
                    // If the date fails to parse, tvVipDate is left unchanged; otherwise it shows
                    // a label, then year, month and day, each followed by its unit, with the
                    // numbers at 18sp in white and the units at 16sp.
                    combine.append(getContext().getString(R.string.pay_vip_poster_expire_time)) {
                        textSize = 13F
                        bottomPadding = 6F
                    }
                    combine.append((calendar[Calendar.YEAR]).toString()) {
                        textSize = 18F
                        foregroundColorRes = R.color.white
                    }
                    // The year and month unit labels have a backspace character on both sides,
                    // while the day label has only a leading one.
                    combine.append("${"\b"}${getContext().getString(R.string.pay_vip_poster_expire_time_year)}${"\b"}") {
                        textSize = 16F
                    }
                    // Calendar.MONTH counts from zero, so the third month is read as 2 here and
                    // shown as 3.
                    combine.append(((calendar[Calendar.MONTH] + 1)).toString()) {
                        textSize = 18F
                        foregroundColorRes = R.color.white
                    }
                    combine.append("${"\b"}${getContext().getString(R.string.pay_vip_poster_expire_time_month)}${"\b"}") {
                        textSize = 16F
                    }
                    combine.append(calendar[Calendar.DAY_OF_MONTH].toString()) {
                        textSize = 18F
                        foregroundColorRes = R.color.white
                    }
                    combine.append("${"\b"}${getContext().getString(R.string.pay_vip_poster_expire_time_day)}") {
                        textSize = 16F
                    }
                    // commit finishes the combined text built up for tvVipDate.
                    combine.commit()
                }
        }
    }
}
