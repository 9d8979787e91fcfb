package com.prilanor.android.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.prilanor.android.app.core.ViewComponent
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/** View helpers: dp and px, durations and counts as text, toasts, compound drawables, bars, hit tests, EventBus. */
object ViewUtils {

    // ---- dp / px

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = DensityUtils.dp2px(context, dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = DensityUtils.dp2px(context, dp)

    @JvmStatic
    fun toPx(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp.toFloat())

    // ---- text

    /**
     * A duration in milliseconds as text: with decimals > 0 the seconds with that many decimals
     * ("15.0"), else a clock "mm:ss" ("hh:mm:ss" when withHours or an hour or more).
     */
    @JvmStatic
    @JvmOverloads
    fun formatDuration(millis: Long, decimals: Int, withHours: Boolean = false): String {
        if (decimals > 0) {
            return String.format(Locale.US, "%.${decimals}f", millis / 1000.0)
        }
        val total = (millis / 1000).coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (withHours || hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    @JvmStatic
    fun formatDuration(millis: Long, withHours: Boolean, decimals: Int): String =
        formatDuration(millis, decimals, withHours)

    /** A count as text: below 10000 as is, else in 万 with one decimal ("1.2万"). */
    @JvmStatic
    fun formatCount(count: Long): String {
        if (count < 10000) {
            return count.toString()
        }
        val value = count / 10000.0
        val text = String.format(Locale.US, "%.1f", value)
        return (if (text.endsWith(".0")) text.dropLast(2) else text) + "万"
    }

    @JvmStatic
    fun formatCount(count: Int): String = formatCount(count.toLong())

    @JvmStatic
    fun formatNumber(count: Long): String = formatCount(count)

    @JvmStatic
    fun formatNumber(count: Int): String = formatCount(count.toLong())

    // ---- toasts

    private fun contextOf(host: Any?): Context? = when (host) {
        is ViewComponent -> host.appContext
        is Context -> host
        is View -> host.context
        else -> null
    }

    /** A toast with an icon above its text. */
    @JvmStatic
    fun showIconToast(host: Any?, @DrawableRes icon: Int, text: CharSequence?) {
        val context = contextOf(host) ?: return
        val view = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            val pad = DensityUtils.dp2px(context, 12f)
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(0xCC000000.toInt())
            if (icon != 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, icon), null, null)
                compoundDrawablePadding = DensityUtils.dp2px(context, 6f)
            }
        }
        @Suppress("DEPRECATION")
        Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
            setView(view)
        }.show()
    }

    @JvmStatic
    fun showToast(host: Any?, @DrawableRes icon: Int, text: CharSequence?) = showIconToast(host, icon, text)

    // ---- compound drawables

    @JvmStatic
    fun setCompoundDrawables(view: TextView?, left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        view?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    @JvmStatic
    fun setCompoundDrawables(view: TextView?, @DrawableRes left: Int, @DrawableRes top: Int, @DrawableRes right: Int, @DrawableRes bottom: Int) {
        DensityUtils.setCompoundDrawables(view, left, top, right, bottom)
    }

    @JvmStatic
    fun setCompoundDrawableResources(view: TextView?, @DrawableRes left: Int, @DrawableRes top: Int, @DrawableRes right: Int, @DrawableRes bottom: Int) {
        DensityUtils.setCompoundDrawables(view, left, top, right, bottom)
    }

    /** Sets the given sides; a side not given keeps its drawable. */
    @JvmStatic
    fun setDrawables(
        view: TextView?,
        leftDrawable: Drawable? = view?.compoundDrawables?.get(0),
        topDrawable: Drawable? = view?.compoundDrawables?.get(1),
        rightDrawable: Drawable? = view?.compoundDrawables?.get(2),
        bottomDrawable: Drawable? = view?.compoundDrawables?.get(3),
    ) {
        view?.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    }

    @JvmStatic
    fun setDrawables(view: TextView?, @DrawableRes left: Int, @DrawableRes top: Int, @DrawableRes right: Int, @DrawableRes bottom: Int) {
        DensityUtils.setCompoundDrawables(view, left, top, right, bottom)
    }

    // ---- windows and colours

    @JvmStatic
    fun setLightStatusBar(window: Window?, light: Boolean) = DensityUtils.setStatusBarLightMode(window, light)

    /** Dark navigation bar buttons when light; hidden (immersive) when hide. */
    @JvmStatic
    fun setNavigationBarStyle(window: Window?, light: Boolean, hide: Boolean) {
        val decor = window?.decorView ?: return
        var flags = decor.systemUiVisibility
        flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        flags = if (hide) flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        else flags and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
        decor.systemUiVisibility = flags
    }

    /** Sets up a new activity's window: drawn under a transparent status bar. */
    @JvmStatic
    fun initActivity(activity: Activity) {
        DensityUtils.setTranslucentWindow(activity.window)
    }

    /** The relative luminance of a colour, 0 (black) to 1 (white). */
    @JvmStatic
    fun luminance(@ColorInt color: Int): Double = ColorUtils.calculateLuminance(color)

    /** color with its alpha replaced by alpha (0..1). */
    @JvmStatic
    fun withAlpha(alpha: Float, @ColorInt color: Int): Int =
        ColorUtils.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).toInt())

    // ---- hit tests

    /** Whether the raw screen point falls on the shown view. */
    @JvmStatic
    fun isPointInView(view: View?, rawX: Float, rawY: Float): Boolean {
        if (view == null || !view.isShown) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            .contains(rawX.toInt(), rawY.toInt())
    }

    @JvmStatic
    fun isTouchInside(view: View?, rawX: Float, rawY: Float): Boolean = isPointInView(view, rawX, rawY)

    // ---- posted work

    @JvmStatic
    fun cancelDelayed(component: ViewComponent, task: Runnable) = component.removeAction(task)

    @JvmStatic
    fun cancelPostedTask(component: ViewComponent, task: Runnable) = component.removeAction(task)

    /**
     * Plays animator (a page's slide-out) and, when it ends, hides fragment in transaction and
     * commits it (allowing state loss); nothing is committed when the fragment is gone by then.
     */
    @JvmStatic
    fun hideWithAnimator(
        transaction: androidx.fragment.app.FragmentTransaction,
        fragment: androidx.fragment.app.Fragment,
        animator: android.animation.Animator
    ) {
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (fragment.isAdded) transaction.hide(fragment).commitAllowingStateLoss()
            }
        })
        animator.start()
    }

    /** hideWithAnimator under the name the makeup items page uses. */
    @JvmStatic
    fun addAnimator(
        transaction: androidx.fragment.app.FragmentTransaction,
        fragment: androidx.fragment.app.Fragment,
        animator: android.animation.Animator
    ) = hideWithAnimator(transaction, fragment, animator)

    // ---- EventBus

    @JvmStatic
    fun register(bus: EventBus, subscriber: Any) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(bus: EventBus, subscriber: Any) {
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    @JvmStatic
    fun registerEventBus(bus: EventBus, subscriber: Any) = register(bus, subscriber)

    @JvmStatic
    fun unregisterEventBus(bus: EventBus, subscriber: Any) = unregister(bus, subscriber)

    @JvmStatic
    fun registerSubscriber(bus: EventBus, subscriber: Any) = register(bus, subscriber)

    @JvmStatic
    fun unregisterSubscriber(bus: EventBus, subscriber: Any) = unregister(bus, subscriber)

    /** True when the TikTok open SDK is on the class path. */
    @JvmStatic
    fun isTiktokApiAvailable(): Boolean = try {
        Class.forName("com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory")
        true
    } catch (e: Throwable) {
        false
    }

    @JvmStatic
    fun createTiktokApi(activity: Activity): com.bytedance.sdk.open.tiktok.api.TikTokOpenApi =
        com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.create(activity)

    /** True when the pager stack of the (pager) activity holds a pager of that class. */
    @JvmStatic
    fun hasPage(activity: ViewComponent, pagerClass: Class<*>): Boolean {
        val stack = (activity as? com.prilanor.android.app.pager.PagerActivity)?.dispatcher?.pagerStack ?: return false
        return stack.pageMap.values.any { pagerClass.isInstance(it) }
    }

    /**
     * Finishes every pager above the topmost pager of that class; a non-null result is then
     * handed to that pager.
     */
    @JvmStatic
    fun backToPage(activity: ViewComponent, pagerClass: Class<*>, result: android.content.Intent?) {
        val pagerActivity = activity as? com.prilanor.android.app.pager.PagerActivity ?: return
        val stack = pagerActivity.dispatcher?.pagerStack ?: return
        if (!hasPage(activity, pagerClass)) return
        val above = ArrayList<app.pager.ContainerPager>()
        for (key in stack.keys.reversed()) {
            val pager = stack.pageMap[key] ?: continue
            if (pagerClass.isInstance(pager)) break
            above.add(pager)
        }
        above.forEach { it.finish() }
        if (result != null && ViewComponent::class.java.isAssignableFrom(pagerClass)) {
            @Suppress("UNCHECKED_CAST")
            pagerActivity.dispatchIntent(false, pagerClass as Class<out ViewComponent>, result)
        }
    }
}
