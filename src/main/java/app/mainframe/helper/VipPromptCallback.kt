/*
 * When the user value arrives and the account is logged in, a verify-ID check runs, a VIP expiry
 * prompt may be queued, and the teenager task is then launched if needed. The prompt is skipped
 * for one specific package name, for an empty prompt key, or when that key is already true in the
 * vipprompt_sp store. The day count is split into two digit strings, and the private Pieces helper
 * joins string resources and styled digits into the dialog's hint text. The title is handed to
 * VipPromptHintUpdater through a Ref, and the dialog is then enqueued in DialogQueue.
 */
package app.mainframe.helper

import android.text.SpannableStringBuilder
import android.text.TextUtils
import app.dialog.PreferenceStore
import app.mainframe.floatnav.VipPromptHintUpdater
import app.spannable.SpannableBuilder
import app.ui.helper.picker.DialogQueue
import app.util.AppUtils
import com.prilanor.android.data.ValueCallback
import android.content.Context
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import com.selvinor.SelneLio.module.mainframe.widget.ExpiredRemainHintSecondSpan
import com.selvinor.SelneLio.module.mainframe.widget.ExpiredRemainHintSpan
import com.selvinor.SelneLio.module.mainframe.widget.PassOneDayHintSecondSpan
import com.selvinor.SelneLio.module.mainframe.widget.PassOneDayHintSpan
import com.selvinor.SelneLio.module.mainframe.widget.VipPromptDialog
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class VipPromptCallback(private val activity: MainFrameActivity) : ValueCallback<Muser> {
    override fun onComplete(value: Muser) {
        val accountAPI = activity.accountAPI
        // A logged-out user gets nothing, not even the teenager task.
        if (accountAPI.isLogin) {
            accountAPI.checkVerifyId(activity)

            if ("cc.dupa.app" != activity.packageName) {
                // 显示VIP到期提示 Hiển thị thời hạn hết hạn VIP
                val dialog = VipPromptDialog(activity)
                // The prompt needs a non-empty key whose stored flag is false; a missing flag
                // counts as false.
                val promptKey = AppUtils.getVipPromptKey(dialog.user)
                if (!TextUtils.isEmpty(promptKey) &&
                    !(PreferenceStore.of("vipprompt_sp")
                        .get(promptKey, Boolean::class.javaObjectType, false) as Boolean)
                ) {
                    val vipExpiredDays = dialog.user.service.vipExpiredDays
                    // abs lets expired counts reuse the same digits, e.g. -3 gives ['3'] and 15
                    // gives ['1','5'].
                    val digits = abs(vipExpiredDays).toString().toCharArray()
                    // Counts of 100 days or more in either direction produce no dialog.
                    if (digits.size == 1 || digits.size == 2) {
                        // days are shown as two digits, padded with a leading zero
                        val tens = if (digits.size == 2) digits[0].toString() else "0"
                        val units = digits[digits.size - 1].toString()
                        // Held in a Ref so the expired branch can swap in the second title.
                        val title = Ref.ObjectRef<String>()
                        title.element = dialog.context.getString(R.string.pay_vip_prompt_title)
                        val builder: SpannableStringBuilder? =
                            if (vipExpiredDays == 15 || vipExpiredDays == 7) {
                                val combine = Pieces(dialog.component.theActivity)
                                combine.appendStyled(dialog.context.getString(R.string.pay_vip_prompt_content)) { }
                                combine.appendPlain(dialog.context.getString(R.string.pay_vip_prompt_content_service_days_1))
                                combine.appendStyled(tens, ExpiredRemainHintSpan(dialog))
                                combine.appendPlain(" ")
                                combine.appendStyled(units, ExpiredRemainHintSecondSpan(dialog))
                                combine.appendPlain(dialog.context.getString(R.string.pay_vip_prompt_content_service_days_2))
                                combine.builder
                            } else if (vipExpiredDays == 0 && !dialog.user.isUserVipPassDateEmpty()) {
                                val theActivity = dialog.component.theActivity
                                val hint = SpannableStringBuilder()
                                val content = SpannableBuilder(theActivity)
                                content.text = dialog.context.getString(R.string.pay_vip_prompt_content)
                                content.build()
                                hint.append(content)
                                val expireToday = SpannableBuilder(theActivity)
                                expireToday.text = dialog.context.getString(R.string.pay_vip_prompt_content_expire_today)
                                expireToday.build()
                                hint.append(expireToday)
                                hint
                            } else if (vipExpiredDays < 0 && (vipExpiredDays >= -3 || vipExpiredDays == -30)) {
                                title.element = dialog.context.getString(R.string.pay_vip_prompt_title2)
                                val combine = Pieces(dialog.component.theActivity)
                                combine.appendStyled(dialog.context.getString(R.string.pay_vip_prompt_content)) { }
                                combine.appendPlain(dialog.context.getString(R.string.pay_vip_prompt_content_expire_days_1))
                                combine.appendStyled(tens, PassOneDayHintSpan(dialog))
                                combine.appendPlain(" ")
                                combine.appendStyled(units, PassOneDayHintSecondSpan(dialog))
                                combine.appendPlain(dialog.context.getString(R.string.pay_vip_prompt_content_expire_days_2))
                                combine.builder
                            } else {
                                null
                            }
                        dialog.expiredHintText = builder
                        dialog.post(VipPromptHintUpdater(dialog, title))
                        DialogQueue.getInstance().enqueue(1024, dialog)
                    }
                }
            }

            // Runs for every logged-in user, whether or not a prompt was queued.
            activity.settingAPI.launchTeenagerTaskIfNeed()
        }
    }
}

/** Joins built SpannableBuilder pieces; the styled pieces carry no extra style of their own. */
private class Pieces(private val context: Context) {
    val builder = SpannableStringBuilder()

    /**
     * The initializer runs before build(), so anything it sets on the piece takes effect before
     * the piece is appended.
     */
    fun appendStyled(text: CharSequence, initializer: (SpannableBuilder) -> Unit) {
        val piece = SpannableBuilder(context)
        piece.text = text
        initializer(piece)
        piece.build()
        builder.append(piece)
    }

    fun appendPlain(text: CharSequence) {
        builder.append(text)
    }
}
