/*
 * Shows a one-key phone sign-in screen that runs in register, login or bind mode, chosen by
 * actionType, which ActivityKit fills from "key_action" along with the phone info entity.
 * performSetupView fills the terms, operator and number views from that entity, then sets up the
 * title bar and the social login icons. enterBindPhoneMode can later switch the same screen into
 * bind mode. handleOneKeyResult takes the one-key outcome: on success it posts the token to a bind
 * or login endpoint, and otherwise it shows a failure toast and falls back to switchPhoneNum.
 * checkAgreed gates actions on the terms checkbox.
 */
package com.prilanor.android.module.fenronia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.edit.EditUserInfoModule
import com.prilanor.android.module.account.sign.ui.BindPhoneActivity
import com.prilanor.android.module.account.sign.ui.LoginByPwActivity
import com.prilanor.android.module.account.sign.ui.UserRegisterActivity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.FenroNiaAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.fenronia.api.FenroNiaService
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.system.Platform
import com.prilanor.android.view.core.checked.CheckTextView
import com.selvinor.SelneLio.model.FenroNiaPhoneInfo
import com.selvinor.SelneLio.service.CommonService
import app.base.annotation.ModuleTags
import app.dialog.ActivityKit
import app.dialog.PreferenceStore
import app.handler.AppIntents
import app.account.login.social.LoginPresenter
import app.account.login.social.OneKeyLoginCallback
import app.http.banner.UserClient
import app.account.fenronia.FenroNiaBindCallback
import app.account.fenronia.FenroNiaLoginCallback
import app.account.fenronia.FenroNiaLoginCallback2
import app.spannable.SpannableBuilder
import app.album.matte.AgreementSpan
import app.util.AppUtils
import kotlin.jvm.Transient

@ModuleTags("SIGN")
class FenroNiaLoginActivity : LocalActivityBase() {

  /**
   * Each API field starts with a default instance, so it holds a value even when nothing injects
   * one.
   */
  @AutoWired
  @Transient
  var fenroNiaAPI: FenroNiaAPI = FenroNiaService()

  @AutoWired
  @Transient
  var accountAPI: AccountAPI = AccountService

  @AutoWired
  @Transient
  var commonAPI: CommonAPI = CommonService

  /**
   * Read from the arguments only in bind mode; together with completeInfo it decides the title
   * bar's back and skip buttons, and both are forwarded to BindPhoneActivity.
   */
  var foreBindPhone = false

  var completeInfo = false

  /**
   * Stays TYPE_LOGIN when no "key_action" value is bound; updateLoginText, switchPhoneNum and
   * handleOneKeyResult all branch on it.
   */
  @ActivityKit.BindKey("key_action")
  var actionType: Int = TYPE_LOGIN

  /**
   * When null, the terms, operator and phone number views keep their layout defaults.
   */
  @ActivityKit.BindKey("entity")
  private var phoneInfo: FenroNiaPhoneInfo? = null


  override fun performSetupView(view: View, bundle: Bundle?) {
    super.performSetupView(view, bundle)
    // The bind flags must be read before setupTitleBar, because it reads them to pick the buttons.
    if (actionType == TYPE_BIND) {
      foreBindPhone = getArgument("intent_key_fore_bind_phone", false)
      completeInfo = getArgument("key_complete_info", false)
    }
    setupTitleBar()
    val ctvAgree = findViewById<CheckTextView>(R.id.ctvAgree)
    // Restores the agreement checkbox from the "sp_fenronia_terms" preference, unchecked if
    // nothing is stored.
    ctvAgree.isChecked = PreferenceStore.getValue("sp_fenronia_terms", Boolean::class.java, false)

    // A local val copy lets the compiler smart-cast the mutable property to non-null inside the
    // lambdas below.
    val phoneInfo = this.phoneInfo
    if (phoneInfo != null) {
      val tvServiceTerms = findViewById<TextView>(R.id.tvServiceTerms)

      run {
        val context = tvServiceTerms.context
        val textBuilder = SpannableStringBuilder()
        val spanList = ArrayList<SpannableBuilder>()

        // Builds one span from protocolName; tapping it opens protocolUrl in a web view through
        // commonAPI.
        val termsSpan = SpannableBuilder(context)
        termsSpan.text = phoneInfo.protocolName
        termsSpan.apply {
          foregroundColor = 0xFF319BF6.toInt()
          textSize = 13f
          onClick = {
            AppUtils.openWebView(commonAPI, this@FenroNiaLoginActivity, phoneInfo.protocolUrl)
          }
        }
        termsSpan.build()
        textBuilder.append(termsSpan)
        spanList.add(termsSpan)

        // Clickable spans need a movement method on the text view
        for (span in spanList) {
          if (span.onClick != null) {
            AppUtils.enableLinkMovement(tvServiceTerms)
            break
          }
        }
        spanList.clear()
        tvServiceTerms.text = textBuilder
        textBuilder.clear()
      }

      AgreementSpan.applyAgreementText(findViewById(R.id.tvTerms),
        R.string.account_privacy_sign_brief_2, R.string.account_first_privacy, R.string.account_second_privacy, false)
      //运营商
      val operator = when (phoneInfo.telecom) {
        "CMCC" -> {
          getString(R.string.account_telecom_operator_cmcc)
        }
        "CTCC" -> {
          getString(R.string.account_telecom_operator_ctcc)

        }
        "CUCC" -> {
          getString(R.string.account_telecom_operator_cucc)
        }
        else -> {
          phoneInfo.telecom
        }
      }
      // operator is the localized name for "CMCC", "CTCC" or "CUCC" and otherwise the raw telecom
      // value, so "XYZ" shows as "XYZ"; it fills the referrer format string.
      val tvReferrer = findViewById<TextView>(R.id.tvReferrer)
      tvReferrer.text =
        String.format(getString(R.string.account_telecom_login_service_referrer), operator)
      findViewById<TextView>(R.id.tvPhoneNum).text = phoneInfo.number
    }
    // Runs whether or not phoneInfo was present, so the button text always matches actionType.
    updateLoginText()
    if (actionType == TYPE_BIND) {
      findViewById<LinearLayout>(R.id.llSocView).visibility = View.GONE
      findViewById<LinearLayout>(R.id.llLoginOtherType).visibility = View.GONE
    } else {
      /*判断和处理微信、微博、qq一键登录是否安装*/
      val isWeChatUnInstall = !AppIntents.isInstalled(this, Platform.Wechat)
      val isWeiBoUnInstall = !AppIntents.isInstalled(this, Platform.Sina)
      val isQQUnInstall = !AppIntents.isInstalled(this, Platform.QQ)

      // These branches replace the params of the first visible icon after the hidden WeChat icon
      // with zero-margin WRAP_CONTENT params. For example, WeChat missing with Weibo and QQ
      // installed resets Sina, and WeChat and Weibo missing with QQ installed resets QQ. Any
      // width, height or weight from the layout is dropped along with the margins.
      if (isWeiBoUnInstall.not() && isWeChatUnInstall && isQQUnInstall.not()) {
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, 0, 0)
        findViewById<ImageView>(R.id.ivLoginBySina).layoutParams = lp
      } else if (isWeChatUnInstall && isWeiBoUnInstall && isQQUnInstall.not()) {
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, 0, 0)
        findViewById<ImageView>(R.id.ivLoginByQQ).layoutParams = lp
      } else if (isWeiBoUnInstall.not() && isWeChatUnInstall && isQQUnInstall) {
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, 0, 0)
        findViewById<ImageView>(R.id.ivLoginBySina).layoutParams = lp
      }
      /*微信*/
      if (isWeChatUnInstall) {
        findViewById<ImageView>(R.id.ivLoginByWeChat).visibility = View.GONE
        // Edits Sina's current params in place, so the zero margins hold even when none of the
        // branches above matched.
        val lp = findViewById<ImageView>(R.id.ivLoginBySina).layoutParams as LinearLayout.LayoutParams
        lp.setMargins(0, 0, 0, 0)
      }
      /*微博*/
      if (isWeiBoUnInstall) {
        findViewById<ImageView>(R.id.ivLoginBySina).visibility = View.GONE
        val lp = findViewById<ImageView>(R.id.ivLoginByQQ).layoutParams as LinearLayout.LayoutParams
        // QQ keeps its left margin only while WeChat is still shown; for example, WeChat installed
        // and Weibo missing leaves the left margin and zeroes the rest.
        lp.setMargins(if (isWeChatUnInstall) 0 else lp.leftMargin, 0, 0, 0)
      }
      /*qq*/
      if (isQQUnInstall) {
        findViewById<ImageView>(R.id.ivLoginByQQ).visibility = View.GONE
      }
      /*都不存在*/
      if (isWeChatUnInstall && isWeiBoUnInstall && isQQUnInstall) {
        findViewById<LinearLayout>(R.id.llLoginOtherType).visibility = View.GONE
      }
    }
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_shan_yan_login
  }

  private fun updateLoginText() {
    // Any value outside the three constants shows the bind text.
    findViewById<TextView>(R.id.tvLogin).text = getString(when (actionType) {
      TYPE_REGISTER -> R.string.account_one_key_register
      TYPE_LOGIN -> R.string.account_one_key_login
      TYPE_BIND -> R.string.account_one_key_bind
      else -> R.string.account_one_key_bind
    })
  }

  /**
   * Fallback routing by mode: bind opens BindPhoneActivity with the two flags and hands its result
   * to FenroNiaLoginCallback, login opens LoginByPwActivity with a null id and CLEAR_TOP, and
   * register opens UserRegisterActivity. Any other actionType does nothing. handleOneKeyResult
   * also calls it after a failure.
   */
  @OnClick
  fun switchPhoneNum() {
    when (actionType) {
      TYPE_BIND -> {
        val intent = Intent(this, BindPhoneActivity::class.java)
        intent.putExtra("intent_key_fore_bind_phone", foreBindPhone)
        intent.putExtra("key_complete_info", completeInfo)
        ActivityKit.launchIntent<java.io.Serializable>(this, intent, null)
          .then(FenroNiaLoginCallback(this))
      }
      TYPE_LOGIN -> {
        val intent = Intent(theActivity, LoginByPwActivity::class.java)
          .putExtra("id", null as String?)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        dispatchActivity<java.io.Serializable>(intent, null)
      }
      TYPE_REGISTER -> {
        dispatchActivity<java.io.Serializable>(UserRegisterActivity::class.java, null)
      }
    }
  }


  /**
   * Both are created on first use in handleOneKeyResult and then reused.
   */
  val userLoginController by lazy { LoginPresenter(this@FenroNiaLoginActivity) }

  val userHttpClient by lazy { UserClient(this@FenroNiaLoginActivity) }

  /**
   * Succeeds only when the code equals 1000 and the token is non-empty; anything else, including a
   * null code, fails. For example, (1000, "") fails and the toast ends in " 1000", and a null code
   * ends it in " null".
   */
  fun handleOneKeyResult(integer: Int?, token: String) {
    if (integer == 1000 && token.isNotEmpty()) {
      if (actionType == TYPE_BIND) {
        // The bind path posts the token and the user's installId, and FenroNiaBindCallback handles
        // the reply; no loading indicator is shown here.
        val client = userHttpClient
        val url: String = client.generateAPIUrlWithoutPrefix("v2/user/mobile/fenronia")
        val params = HashMap<String, String>()
        params["token"] = token
        params["installId"] = client.accountAPI.user.installId.toString()
        client.engine.post(url, params, FenroNiaBindCallback(this))
      } else {
        // The login path shows a forced loading indicator first, then posts the token;
        // OneKeyLoginCallback receives the reply with the presenter and FenroNiaLoginCallback2.
        val controller = userLoginController
        val callback = FenroNiaLoginCallback2(this)
        val component = controller.viewComponent
        component.showForceLoading(
          component.getAppString(com.prilanor.android.module.account.R.string.account_login_loading_loginning))
        val client = controller.userApi
        val url: String = client.generateAPIUrlWithoutPrefix("v2/user/login_with_fenronia")
        val params = HashMap<String, String>()
        params["token"] = token
        client.engine.post(url, params, OneKeyLoginCallback(controller, callback))
      }
    } else {
      // On failure it clears any loading indicator, shows the toast, then moves the user to the
      // manual flow for the current mode.
      hideLoading()
      showToast(
        getString(
          when (actionType) {
            TYPE_BIND -> R.string.account_one_key_login_failure
            TYPE_REGISTER -> R.string.account_one_key_register_failure
            TYPE_LOGIN -> R.string.account_one_key_login_failure
            else -> R.string.account_one_key_login_failure
          }
        ) + " $integer"
      )
      switchPhoneNum()
    }
  }

  /**
   * Stops the terms pop's animation and hides it; checkAgreed schedules it to run 3000 ms after
   * showing the pop.
   */
  val POP_DISMISS : ()-> Unit ={
    run {
      findViewById<TextView>(R.id.tvTermsPop).clearAnimation()
      findViewById<TextView>(R.id.tvTermsPop).visibility = View.GONE
    }
  }
  /**
   * Returns true at once when the box is checked. Otherwise it fades in the pop if the pop is not
   * already visible, schedules the hide, and returns false. If the pop is already visible, it
   * returns false without restarting the timer.
   */
  fun checkAgreed(): Boolean {
    if (findViewById<CheckTextView>(R.id.ctvAgree).checked) return true
    if (!findViewById<TextView>(R.id.tvTermsPop).isShown) {
      run {
        findViewById<TextView>(R.id.tvTermsPop).clearAnimation()
        findViewById<TextView>(R.id.tvTermsPop).startAnimation(AnimationUtils.loadAnimation(this, R.anim.user_privicy_pop_fade_in))
        findViewById<TextView>(R.id.tvTermsPop).visibility = View.VISIBLE
      }
      findViewById<TextView>(R.id.tvTermsPop)
        .removeCallbacks(POP_DISMISS)
      findViewById<TextView>(R.id.tvTermsPop)
        .postDelayed(POP_DISMISS, 3000)
    }
    return false
  }

  private fun setupTitleBar() {
    // In bind mode: completeInfo hides back and shows skip, foreBindPhone alone hides both, and
    // neither flag keeps back with no skip. Other modes keep the bar's defaults apart from the
    // callback.
    val titleBar: CommonTitleBar = findViewById<ActionTitleBar>(R.id.titleBar)

    if (actionType == TYPE_BIND) {
      titleBar.setOptions(getString(R.string.skip))
      titleBar.setTitle(getString(R.string.account_bind_phone_title))
      if (completeInfo || foreBindPhone) {
        titleBar.hideLeftBack()
        if (completeInfo) {
          titleBar.showRightOption()
        } else {
          titleBar.hideRightOption()
        }
      } else {
        titleBar.hideRightOption()
      }
    }

    titleBar.setCallback(object : CommonTitleBar.Callback2() {
      override fun onLeftBackClick(): Boolean {
        finishSelf(null)
        return true
      }

      override fun onRightOptionClick() {
        // Skip leads to profile editing only in bind mode.
        if (actionType == TYPE_BIND) {
          openEditUserInfo()
        }
      }
    })
  }

  /**
   * Launches EditUserInfoModule with id DEFAULT_CODE, then calls appendFinish on this screen.
   */
  fun openEditUserInfo() {
    val intent = Intent(appContext, EditUserInfoModule::class.java)
    intent.putExtra("id", DEFAULT_CODE)
    ActivityKit.launchIntent<java.io.Serializable>(this, intent, null)
    appendFinish(null)
  }

  /**
   * Does nothing when the screen is already in bind mode. Otherwise it stores the flags before
   * calling setupTitleBar, which reads them, and hides the same rows that performSetupView hides
   * for bind.
   */
  fun enterBindPhoneMode(foreBindPhone: Boolean, completeInfo: Boolean) {
    if (actionType != TYPE_BIND) {
      actionType = TYPE_BIND
      this.foreBindPhone = foreBindPhone
      this.completeInfo = completeInfo
      setupTitleBar()
      updateLoginText()
      findViewById<LinearLayout>(R.id.llSocView).visibility = View.GONE
      findViewById<LinearLayout>(R.id.llLoginOtherType).visibility = View.GONE
    }
  }

  @DoNotStrip
  override fun getAppContext(): Context {
    return super.getAppContext()
  }

  companion object {
    /**
     * Passed as the "id" extra by openEditUserInfo.
     */
    const val DEFAULT_CODE = 0
    /** Values of "key_action", as DialogLogin and FenroNiaService pass them. */
    const val TYPE_REGISTER = 1
    const val TYPE_LOGIN = 2
    const val TYPE_BIND = 3

    /**
     * Static accessor so callers can read a given activity's mode.
     */
    @JvmStatic
    fun getType(activity: FenroNiaLoginActivity): Int = activity.actionType
  }
}
