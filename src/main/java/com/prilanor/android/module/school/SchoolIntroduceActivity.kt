/*
 * Shows a school's introduction and moves the user into the school itself. The MSchoolInfo passed
 * as the entity navigation parameter drives every view: the introduction image, the empty
 * placeholder and the price on the start button. Starting first compares the account's coins with
 * the price, then opens a coin purchase, a pay dialog, or a direct join through SchoolApi. Each
 * successful path opens SchoolActivity on SchoolHomePager and closes this screen. A login change
 * re-checks membership, and either jumps to the school home or reloads the details and redraws.
 */
package com.prilanor.android.module.school

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.dialog.SchoolPayDialog
import com.prilanor.android.module.school.dialog.ShareBottomDialog
import com.prilanor.android.module.school.pagers.SchoolHomePager
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.selvinor.SelneLio.model.school.MSchoolInfo
import app.net.api.SchoolApi
import app.coroutine.launch as doLaunch
import com.prilanor.android.utils.DensityUtils
import app.coroutine.job.catchError

class SchoolIntroduceActivity : LocalActivityBase() {
    companion object {
        /**
         * The key_pager_intent value is SchoolHomePager's class name, which
         * SchoolActivity.getHomePager matches to open that pager; the school id is passed
         * alongside it.
         */
        fun startSchoolHome(activity: SchoolIntroduceActivity, schoolInfo: MSchoolInfo) {
            activity.dispatchActivityWithArgs<java.io.Serializable>(SchoolActivity::class.java, null,
                KeyValuePair("key_pager_intent", SchoolHomePager::class.java.name),
                KeyValuePair("id", schoolInfo.id)
            )
        }
    }

    /**
     * Filled from the navigation parameter named entity. Reading it before it is set throws, which
     * is why onLoginStateChanged checks isInitialized first.
     */
    @Navigation.Params("entity")
    lateinit var schoolInfo: MSchoolInfo
    
    @AutoWired
    @Transient
    private var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Created on first use, so the component and its handler are read only then, not when the
     * activity is constructed.
     */
    private val schoolApi by lazy { DpHttp.createHttp(component, component.handler, SchoolApi::class.java) }

    /**
     * onLoginStateChanged calls this again after reloading schoolInfo, so each view state is set
     * outright from the current schoolInfo.
     */
    private fun setupViews() {
        findViewById<ActionTitleBar>(R.id.titleBar).apply {
            setRightOption(getDrawable(R.mipmap.icon_school_share), "")
            callback = object : CommonTitleBar.Callback2() {
                override fun onRightOptionClick() {
                    ShareBottomDialog(component).apply {
                        shareTitle = "分享该学堂给好友"
                        // The lambda is evaluated when the share runs, so it returns the h5Share
                        // of whatever schoolInfo holds at that moment.
                        platformShareAction = {
                            schoolInfo.h5Share
                        }
                    }.show()
                }
            }
        }

        findViewById<WebView>(R.id.webView).apply {
            settings.defaultTextEncodingName = Charsets.UTF_8.displayName()
            // The empty view below uses the opposite of this same check, so exactly one of the two
            // is visible.
            visibility = if (schoolInfo.introduceBackGroundUrl.isNotEmpty()) View.VISIBLE else View.GONE
            if (schoolInfo.introduceBackGroundUrl.isNotEmpty()) {
                // Wraps the image URL in a minimal page that stretches the image to the WebView's
                // full width with no margin.
                loadData(
                    """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, minimum-scale=0.1">
                </head>
                <body style="margin: 0">
                    <img style="-webkit-user-select: none;margin: auto;cursor: zoom-in;"
                         src="${schoolInfo.introduceBackGroundUrl}"
                         width="100%"/>
                </body>
            </html>
        """.trimIndent(),
                    "text/html; charset=utf-8", "utf-8")
            }
        }
        findViewById<EmptyView>(R.id.emptyView).apply {
            this@apply.emptyStyle.text = "学堂信息正在准备中..."
            this@apply.emptyStyle.iconRes = R.mipmap.icon_school_intro_empty
            setEmptyStyle(this@apply.emptyStyle)
            visibility = if (schoolInfo.introduceBackGroundUrl.isEmpty()) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(R.id.btnStart).apply {
            // With coin 30 the button reads 30金币 followed by the start text; with coin 0 or less
            // it shows the limited-time-free label instead.
            text = "${if (schoolInfo.coin > 0) "${schoolInfo.coin}金币" else "限时免费"} 开始学习"
        }
    }

    override fun bindLayout(): Int = R.layout.activity_school_introduce

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        setupViews()
    }

    /**
     * The start button: with fewer coins than the school costs the coin purchase opens; otherwise
     * startClick joins (through the pay dialog for a paid school). A failure is only logged.
     */
    fun onStartClicked() {
        // A missing account counts as 0 coins. With 10 coins and a price of 30, the purchase
        // dialog opens for 30; with a price of 0 the check fails and startClick runs.
        val coins = accountApi.account?.coin ?: 0
        if (coins < schoolInfo.coin) {
            com.prilanor.android.module.school.dialog.BuySchoolCoinDialog(this, schoolInfo.coin).show()
        } else {
            // startClick suspends on the join request, so it has to run inside a coroutine.
            doLaunch { startClick() }.catchError(StartClickErrorHandler)
        }
    }

    private suspend fun startClick() {
        // A paid school goes through SchoolPayDialog, and only a true result opens the home; a
        // free school is joined directly below.
        if (schoolInfo.coin > 0) {
            SchoolPayDialog(this, schoolInfo).apply {
                callback = object : ValueCallback<Boolean> {
                    override fun onComplete(result: Boolean) {
                        if (result) {
                            startSchoolHome(this@SchoolIntroduceActivity, schoolInfo)
                            finish()
                        }
                    }
                }
            }.show()
        }
        else {
            // If this request throws, the navigation and finish after it are skipped and this
            // screen stays open.
            schoolApi.requestJoinSchool(schoolInfo.id)
            startSchoolHome(this@SchoolIntroduceActivity, schoolInfo)
            finish(true)
        }
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        if (!this::schoolInfo.isInitialized) return
        doLaunch {
            showForceLoading("")
            // The membership result picks the branch: when not joined, the details are reloaded
            // and the views redrawn; when joined, the school home opens and this screen closes.
            val checkUserJoinSchool = schoolApi.checkUserJoinSchool(schoolInfo.id)
            if (!checkUserJoinSchool.isJoinClassroom) {
                schoolInfo = schoolApi.requestSchoolDetails(schoolInfo.id, false)
                setupViews()
            }
            // The loading indicator is hidden on both branches before any navigation, and a
            // failure in either request reaches catchError, which hides it too.
            hideLoading()
            if (checkUserJoinSchool.isJoinClassroom) {
                startSchoolHome(this@SchoolIntroduceActivity, schoolInfo)
                finish()
            }
        }.catchError {
            hideLoading()
        }
    }

    override fun performDestroyView() {
        super.performDestroyView()
        // The WebView is destroyed only after the superclass has torn down the view.
        findViewById<WebView>(R.id.webView).destroy()
    }

    override fun performPause() {
        super.performPause()
        // The WebView is paused and resumed together with this screen.
        findViewById<WebView>(R.id.webView).onPause()
    }

    override fun performResume() {
        super.performResume()
        findViewById<WebView>(R.id.webView).onResume()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
