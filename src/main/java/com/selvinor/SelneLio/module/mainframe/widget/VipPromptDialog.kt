/*
 * Shows a centered prompt dialog that loads permission items from a goods service and lists up to
 * four of them. The init block sets the size, gravity, features and layout. onViewCreated then
 * attaches the adapter and starts a coroutine, and its completion handler fills the adapter only
 * while the dialog is still showing. RoundRectSpan draws its text over a white rounded box, and
 * draw relies on the width that getSize last stored.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MVipPermission
import com.selvinor.SelneLio.model.Muser

import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.net.api.GoodsApi
import app.util.dp

class VipPromptDialog(component: ViewComponent) : LocalDialogBase(component) {
    @AutoWired
    @Transient
    @JvmField
    var accountAPI: AccountAPI = AccountService

    @AutoWired
    @Transient
    @JvmField
    var statisticsAPI: StatisticsAPI = StatisticsService

    @BindView
    lateinit var tvLoseHint: TextView

    @BindView
    lateinit var tvExpiredHint: TextView

    @BindView
    lateinit var rlTop: View

    @BindView
    lateinit var rvServices: RecyclerViewWrapper

    /**
     * Read once during construction from the default accountAPI, so assigning accountAPI later
     * does not change this value.
     */
    val user: Muser = accountAPI.user
    val serviceAdapter: VipServiceAdapter by lazy {
        VipServiceAdapter(mComponent)
    }
    val vipService: GoodsApi by ServiceLazy(GoodsApi::class.java, component)

    init {
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
        requestFeatures(false, false, false, .6f, R.style.FadeAnim)
        setContentView(R.layout.dialog_vip_prompt)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        rlTop.bringToFront()

        rvServices.adapter = serviceAdapter
        // The completion handler runs after success, failure or cancellation, and vipPermissions
        // is only set when the request returns.
        launchOnComponent(getComponent()) {
            vipPermissions = vipService.getVipPermissions().data
        }.invokeOnCompletion {
            if (isShowing) {
                vipPermissions?.also {
                    // take(4) shows at most four items and returns fewer when the list is shorter.
                    serviceAdapter.replaceAll(it.take(4))
                }
            }
        }
    }

    private var vipPermissions: List<MVipPermission>? = null

    var expiredHintText: SpannableStringBuilder? = null

    inner class RoundRectSpan() : ReplacementSpan() {
        /**
         * Written by getSize and read by draw, so it stays 0 until the span has been measured.
         */
        var spanWidth = 0
        val sidePadding = 3f.dp
        val textOffset = 3f.dp

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint

        ) {
            // The paint's color is saved so it can be restored at the end, leaving it unchanged
            // for whatever is drawn next.
            val color = paint.color
            paint.color = Color.WHITE
            paint.isAntiAlias = true
            // The box runs from ascent to descent around baseline y, so it covers the glyph
            // height, and it is spanWidth wide.
            val rect = RectF(
                x, y + paint.ascent(), x + spanWidth,
                y + paint.descent()
            )
            // 绘制圆角矩形
            canvas.drawRoundRect(rect, sidePadding, sidePadding, paint)
            // 换回文字颜色
            paint.color = getComponent().getAppColor(R.color.dp_font_normal_color)
            // The text starts sidePadding plus textOffset, or 6dp, inside the box's left edge.
            canvas.drawText(text, start, end, x + sidePadding + textOffset, y.toFloat(), paint)
            paint.color = color
        }

        /**
         * For example, at a density where 3dp is 6px and the text measures 40px: 2*6 + 40 + 2*6
         * gives 64px. fm is left untouched, so line height follows the text's own metrics.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // 计算span的宽度
            spanWidth = (2 * sidePadding + paint.measureText(text, start, end) + 2 * textOffset).toInt()
            return spanWidth
        }
    }
}
