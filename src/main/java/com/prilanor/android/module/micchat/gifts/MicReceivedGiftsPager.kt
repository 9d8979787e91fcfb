/*
 * Pager that shows how many diamonds were received from gifts and what they are worth in gold
 * coins. Every time the pager becomes visible it requests live/gift/diamond/count. A success with
 * a positive diamond count fills the normal card; any other result shows the empty card. Error
 * 3413 is retried once, guarded by a flag that spans consecutive calls. onClickExchange reuses one
 * exchange dialog, which plays its animation and closes itself.
 */
package com.prilanor.android.module.micchat.gifts

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.base.MicLocalPagerBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.entity.GiftDiamondCount
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.view.common.app.TitleBar
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.ViewUtils
import kotlin.math.ceil

class MicReceivedGiftsPager : MicLocalPagerBase() {

    @BindView(R2.id.title_bar)
    lateinit var titleBar: TitleBar

    @BindView(R2.id.cv_gifts_normal)
    lateinit var cvGiftsNormal: CardView

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var payAPI: PayAPI = Componentization.get(PayAPI::class.java)

    @BindView(R2.id.tv_gifts_masonry)
    lateinit var tvGiftsMasonry: TextView

    @BindView(R2.id.tv_gifts_coin)
    lateinit var tvGiftsCoin: TextView

    @BindView(R2.id.cv_gifts_none)
    lateinit var cvGiftsNone: CardView

    private var diamondCountText = "0"
    private var goldCoinText = "0"

    /**
     * These hold the values from the last successful load and are not cleared on error.
     */
    private var rate: Double? = null
    private var diamond: Int? = null
    private var exchangeDialog: GiftsExchangeDialog? = null
    /**
     * Reset both on success and on the final error, so the next load can again retry once.
     */
    private var retriedAfter3413 = false

    val httpClient: FollowService by lazy {
        FollowService(this)
    }

    companion object {
        @JvmField
        val initialCount = 0
    }

    override fun bindLayout(): Int {
        return R.layout.layout_mic_received_gifts
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        titleBar.setTitle(R.string.mic_received_gifts)
        titleBar.getTitle().setTextColor(Color.WHITE)
        titleBar.getTitle().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // 2 shl 3 is 16, the value handed to the base pager before loading.
        pendingFeatures(2 shl 3)
    }

    override fun onPagerFocusChanged(focused: Boolean, fromParent: Boolean) {
        super.onPagerFocusChanged(focused, fromParent)
        // Passes false while the pager has focus and true when it loses focus, to go with the
        // white title set in onSetupView.
        DensityUtils.setLightStatusBar(
            getWindow(),
            !focused
        )
    }

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        // Clears a spinner left by a load still in flight, so it does not outlive the pager.
        hideLoading()
    }

    /**
     * One GiftsExchangeDialog is created lazily and reused. A call shows it unless it is already
     * showing.
     */
    fun onClickExchange() {
        if (exchangeDialog == null) {
            exchangeDialog = GiftsExchangeDialog(this)
        }
        exchangeDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }

    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            // The count reloads every time the pager becomes visible, for example on returning to
            // it, and each load shows its own spinner.
            loadDiamondCount()
        }
    }

    /**
     * Exactly one of the two cards is visible after each call.
     */
    private fun setGiftsVisible(visible: Boolean) {
        if (visible) {
            cvGiftsNormal.visibility = View.VISIBLE
            cvGiftsNone.visibility = View.GONE
        } else {
            cvGiftsNormal.visibility = View.GONE
            cvGiftsNone.visibility = View.VISIBLE
        }
    }

    fun loadDiamondCount() {
        // Both callbacks hide the loading this request showed.
        showLoading("")
        val base: HttpClientBase = httpClient
        base.engine.get(base.generateAPIUrl("live/gift/diamond/count"), null, object : HttpClientBase.PojoCallback<GiftDiamondCount>() {
            override fun onSuccess(value: GiftDiamondCount) {
                hideLoading()
                retriedAfter3413 = false
                rate = value.rate
                diamond = value.diamond

                // A zero or negative count shows the empty card and leaves the texts unchanged.
                if (value.diamond > 0) {
                    setGiftsVisible(true)
                    diamondCountText = value.diamond.toString()
                    // Coins are rounded up: a rate of 0.5 and 15 diamonds give 7.5, which is shown
                    // as 8.
                    goldCoinText = ceil(value.rate * value.diamond.toDouble()).toInt().toString()

                    tvGiftsMasonry.text = String.format(
                        getAppString(R.string.mic_received_gifts_masonry),
                        diamondCountText
                    )
                    tvGiftsCoin.text = String.format(
                        getAppString(R.string.mic_received_gifts_gold_coin),
                        goldCoinText
                    )
                } else {
                    cvGiftsNormal.visibility = View.GONE
                    cvGiftsNone.visibility = View.VISIBLE
                }
            }

            override fun onError(error: ClientError?): Boolean {
                hideLoading()
                // Error code 3413 sends the same request again straight away, once. A repeated
                // 3413 or any other error, including null, shows the empty card.
                if (error != null && error.getCode() == 3413 && !retriedAfter3413) {
                    retriedAfter3413 = true
                    loadDiamondCount()
                } else {
                    retriedAfter3413 = false
                    setGiftsVisible(false)
                }

                // The base callback's result is returned after the page has been updated.
                return super.onError(error)
            }
        })
    }

    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
