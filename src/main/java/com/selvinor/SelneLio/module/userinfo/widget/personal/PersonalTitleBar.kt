/*
 * Title bar for the personal page that fades between a transparent light style and an opaque dark
 * style as an app bar collapses. The inner AppBarOffsetListener splits the absolute scroll offset
 * into bands one bar height wide. In the first band the light icons fade out, in the second the
 * dark icons and background fade in, and in the fourth the title name fades in. applyLightStyle
 * and applyDarkStyle set the two end states, loginState picks between them, and the listener does
 * nothing while loginState is false. Status bar and text color updates go through pageFragment, so
 * they are skipped or fall back to color 0 until it is set.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.SettingAPI
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalPageFragmentBase
import com.google.android.material.appbar.AppBarLayout

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

import com.prilanor.android.utils.ViewUtils

class PersonalTitleBar @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    /**
     * The width of each fade band in AppBarOffsetListener, read once from the action bar height
     * dimension.
     */
    var titleBarHeight: Int
    /**
     * The setter restyles at once: true gives the light style with no divider, false the dark
     * style with the divider. The initial true does not run the setter.
     */
    var loginState: Boolean = true
        set(value) {
            field = value
            if (value) {
                applyLightStyle()
                bottomDivider.visibility = View.GONE
            }else{
                applyDarkStyle()
                bottomDivider.visibility = View.VISIBLE
            }
        }

    /**
     * The last drawable applied, so that applyOperateRes and applyBackRes skip repeated
     * setDrawables calls; starting at 0 makes a first request for 0 a no-op.
     */
    @DrawableRes
    private var currentOperateRes: Int = 0

    @DrawableRes
    private var currentBackRes: Int = 0

    val tvBack: TextView
    val tvSetting: TextView
    val tvTitleName: TextView
    /**
     * Setting either operate resource shows it right away, whatever style is current, until the
     * next style change picks light or dark again.
     */
    @DrawableRes
    var operateLightRes: Int = 0
    set(value) {
        field = value
        applyOperateRes(value)
    }
    @DrawableRes
    var operateDarkRes: Int = 0
    set(value) {
        field = value
        applyOperateRes(value)
    }
    val tvOperate: TextView
    val bottomDivider: View
    var pageFragment: PersonalPageFragmentBase? = null
    var visible = false
    /**
     * Used only by the setting click, which opens the setting center from pageFragment.
     */
    @Transient
    @AutoWired
    var settingAPI: SettingAPI = Componentization.get(SettingAPI::class.java)


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_personal_title_bar,this)
        titleBarHeight = resources.getDimensionPixelSize(R.dimen.actionbar_height_size)
        tvBack = findViewById(R.id.tvBack)
        tvSetting = findViewById(R.id.tvSetting)
        tvTitleName = findViewById(R.id.tvTitleName)
        tvOperate = findViewById(R.id.tvOperate)
        bottomDivider = findViewById(R.id.bottomDivider)
        // With no pageFragment the hosting context is cast, so the context must then be a
        // ViewComponent.
        tvSetting.setOnClickListener { settingAPI.forwardCenter(pageFragment ?: context as ViewComponent) }
    }

    private fun applyOperateRes(@DrawableRes value: Int) {
        if (currentOperateRes != value){
            currentOperateRes = value
            ViewUtils.setDrawables(
                tvOperate,
                0, 0, value, 0
            )
        }
    }

    private fun applyBackRes(@DrawableRes value: Int) {
        if (currentBackRes != value){
            currentBackRes = value
            ViewUtils.setDrawables(
                tvBack,
                value, 0, 0, 0
            )
        }
    }

    /**
     * Fully collapsed end state: dark status bar, dark icons at full alpha, opaque background.
     * tvTitleName alpha is left as it was.
     */
    fun applyDarkStyle(){
        pageFragment?.updateStatusBarStyle(true)
        applyOperateRes(operateDarkRes)
        tvOperate.alpha = 1f
        // Hidden back and setting views are not restyled, so their visibility must be set before a
        // style is applied.
        if (tvBack.visibility == View.VISIBLE) {
            applyBackRes(R.drawable.ic_back_black)
            tvBack.alpha = 1f
        }
        if (tvSetting.visibility == View.VISIBLE) {
            tvSetting.setTextColor(pageFragment?.getAppColor(R.color.dp_font_normal_color)?:0)
            tvSetting.alpha = 1f
        }
        background.setDrawableAlpha(255)
    }

    /**
     * Fully expanded end state, which also hides the title name and makes the background fully
     * transparent.
     */
    fun applyLightStyle(){
        pageFragment?.updateStatusBarStyle(false)
        applyOperateRes(operateLightRes)
        tvOperate.alpha = 1f
        if (tvBack.visibility == View.VISIBLE) {
            applyBackRes(R.drawable.ic_back_white)
            tvBack.alpha = 1f
        }
        if (tvSetting.visibility == View.VISIBLE) {
            tvSetting.setTextColor(pageFragment?.getAppColor(R.color.white)?:0)
            tvSetting.alpha = 1f
        }
        tvTitleName.alpha = 0f
        background.setDrawableAlpha(0)
    }

    /**
     * Member extension usable only inside this class and its inner listener; it writes alpha only
     * when the value changes.
     */
    fun Drawable.setDrawableAlpha(@IntRange(from=0, to=255) value: Int) {
        if (this.alpha != value)
            this.alpha = value
    }

    inner class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts at -1 so the first real offset, which is never negative as a stored value here
         * only by chance, is always handled; repeated offsets return early.
         */
        private var lastOffset = -1

        /**
         * Captured when the listener is created, so later changes to titleBarHeight do not reach
         * an existing listener.
         */
        private val barHeight = titleBarHeight

        private var expanded = true

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (lastOffset == verticalOffset) {
                return
            }
            lastOffset = verticalOffset
            // The offset is still recorded while logged out, so logging in does not replay the
            // current offset.
            if (!loginState) return
            val range = appBarLayout.totalScrollRange
            val lastMeasuredHeight = range - abs(verticalOffset)
            // Expanded means some scroll range is still left; each change back to expanded tells
            // the tab layout to notify its fragments.
            val newExpanded = lastMeasuredHeight > 0
            if (expanded != newExpanded) {
                expanded = newExpanded
                if (expanded) {
                    pageFragment?.view?.findViewById<PersonalTabLayout?>(R.id.tabLayout)?.notifyFragments()
                }
            }

            val absOffset = abs(verticalOffset)
            if (absOffset in 0..barHeight) {
                //from [0,height]
                pageFragment?.updateStatusBarStyle(false)
                // Light icons fade out over the first bar height, e.g. barHeight 100 and offset 40
                // give alpha 0.6.
                val tabAlpha = 1 - absOffset.toFloat() / barHeight
                applyOperateRes(operateLightRes)
                tvOperate.alpha = tabAlpha
                if (tvBack.visibility == View.VISIBLE) {
                    applyBackRes(R.drawable.ic_back_white)
                    tvBack.alpha = tabAlpha
                }
                if (tvSetting.visibility == View.VISIBLE) {
                    tvSetting.setTextColor(pageFragment?.getAppColor(R.color.white)?:0)
                    tvSetting.alpha = tabAlpha
                }
                background.setDrawableAlpha(0)
                // At offset 0 the full light style is applied, which also hides the title name.
                if (absOffset == 0) {
                    applyLightStyle()
                }
            } else if (barHeight < absOffset && absOffset <= barHeight * 2) {
                //基本在黑条的高度内变换
                pageFragment?.updateStatusBarStyle(true)
                // Dark icons fade in over the second bar height, e.g. offset 150 with barHeight
                // 100 gives alpha 0.5 and background alpha 127.
                val tabAlpha = (absOffset - barHeight).toFloat() / barHeight
                applyOperateRes(operateDarkRes)
                tvOperate.alpha = tabAlpha
                if (tvBack.visibility == View.VISIBLE) {
                    applyBackRes(R.drawable.ic_back_black)
                    tvBack.alpha = tabAlpha
                }
                if (tvSetting.visibility == View.VISIBLE) {
                    tvSetting.setTextColor(pageFragment?.getAppColor(R.color.dp_font_normal_color)?:0)
                    tvSetting.alpha = tabAlpha
                }
                background.alpha = (tabAlpha * 255).toInt()
            } else if (barHeight * 2 <= absOffset && absOffset <= range) {
                // From two bar heights on, the dark style is applied first, then the title name
                // alpha is chosen by band.
                applyDarkStyle()
                if (absOffset in (barHeight * 2)..(barHeight * 3)) {
                    background.setDrawableAlpha(255)
                    tvTitleName.alpha = 0f
                } else if (absOffset in (barHeight * 3)..(barHeight * 4)) {
                    // Title fades in over the fourth bar height, e.g. offset 350 with barHeight
                    // 100 gives 0.5; offset 300 falls in the band above and gives 0.
                    val nameAlpha = (absOffset - barHeight * 3).toFloat() / barHeight
                    tvTitleName.alpha = nameAlpha
                } else {
                    // Past four bar heights every element is held fully opaque in the dark style.
                    pageFragment?.updateStatusBarStyle(true)
                    tvTitleName.alpha = 1f
                    applyOperateRes(operateDarkRes)
                    tvOperate.alpha = 1f
                    if (tvBack.visibility == View.VISIBLE) {
                        applyBackRes(R.drawable.ic_back_black)
                        tvBack.alpha = 1f
                    }
                    if (tvSetting.visibility == View.VISIBLE) {
                        tvSetting.setTextColor(pageFragment?.getAppColor(R.color.dp_font_normal_color)?:0)
                        tvSetting.alpha = 1f
                    }
                    background.setDrawableAlpha(255)
                }
                // Reaching the full scroll range reapplies the dark end state.
                if (absOffset == range) {
                    applyDarkStyle()
                }
            }
        }
    }
}
