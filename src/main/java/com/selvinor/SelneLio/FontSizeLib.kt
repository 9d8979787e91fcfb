/*
 * Resolves the current font size level and applies it to views. resolveScale uses a scale stored
 * in PreferenceStore under sizeScaleKey or, if none is stored, the system font scale
 * (scaledDensity / density), and buckets it into a FontSizeScaleEnum. applyScale multiplies fixed
 * layout sizes, margins, minimum width and TextView text size by the level's factor, or hands text
 * scaling to a function registered per class in fontSizeViewMaps.
 */
package com.selvinor.SelneLio

import android.content.Context
import android.util.ArrayMap
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.PreferenceStore

class FontSizeLib {
    companion object {
        const val sizeScaleKey = "SP_TEXT_SIZE_SCALE"

        /**
         * Custom scalers keyed by the exact class; lookups use view.javaClass, so a subclass does
         * not match its parent's entry.
         */
        val fontSizeViewMaps by lazy { ArrayMap<Class<*>, (view: View, scale: Float) -> Unit>() }

        @JvmStatic
        fun resolveScale(context: Context): FontSizeScaleEnum {
            // -1 is the default meaning no scale was stored.
            var scale = PreferenceStore.getValue(sizeScaleKey, Float::class.java, -1F)
            if (scale == -1F) {
                scale = context.resources.displayMetrics.let {
                    it.scaledDensity / it.density
                }
            }
            // For example, 1.15 gives BIG_FONT, 1.3 gives SUPER_BIG_FONT, and 1.0 or less gives
            // NORMAL; stored values are bucketed the same way.
            return when {
                scale < 1.3F && scale > 1F -> FontSizeScaleEnum.BIG_FONT
                scale >= 1.3F -> FontSizeScaleEnum.SUPER_BIG_FONT
                else -> FontSizeScaleEnum.NORMAL
            }
        }

        @Suppress("DEPRECATION")
        fun applyScale(view: View, context: Context, fsse: FontSizeScaleEnum) {
            val target = fontSizeViewMaps[view.javaClass]
            val params = view.layoutParams
            // True for MATCH_PARENT or WRAP_CONTENT, which are never multiplied; with null params
            // both flags are false.
            val matchH = (params?.height == ViewGroup.LayoutParams.MATCH_PARENT || params?.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            val matchW = (params?.width == ViewGroup.LayoutParams.MATCH_PARENT || params?.width == ViewGroup.LayoutParams.WRAP_CONTENT)
            /*
             * 1.基本布局修改
             * 2.文字大小修改，TextView特殊。
             * 3.复杂布局自定义实现修改，需要自行实现
             * 控件布局已经是match_parent || wrap_content的非textView对象，如果有自定义实现修改，直接忽略
             */
            if ((view != null && view is TextView) || (target == null || !(matchH && matchW))) {
                // Reached for TextViews, views without a custom scaler, or views where width or
                // height is a fixed size; for example width 100px with height MATCH_PARENT at 1.18
                // gives width 118 and leaves the height unchanged.
                val scale = fsse.scale
                if (params != null) {
                    if (!matchH) {
                        // toInt truncates: 45 * 1.18 = 53.1 becomes 53.
                        params.height = (params.height * scale).toInt()
                    }
                    if (!matchW) {
                        params.width = (params.width * scale).toInt()
                    }
                    if (params is ViewGroup.MarginLayoutParams) {
                        //外边距按比例缩放
                        params.setMargins(
                            (params.leftMargin * scale).toInt(), (params.topMargin * scale).toInt(),
                            (params.rightMargin * scale).toInt(), (params.bottomMargin * scale).toInt()
                        )
                    }
                    // Reassigning the params makes the view pick up the changed sizes.
                    view.layoutParams = params
                }
                // 最小宽度按比例缩放
                if (view.minimumWidth > 0) {
                    view.minimumWidth = (view.minimumWidth * scale).toInt()
                }
                // A registered scaler replaces the built-in text size step and receives only the
                // scale factor.
                if (target != null) {
                    target.invoke(view, scale)
                } else {
                    // 文字大小以 px 设置
                    if (view is TextView) {
                        // textSize is in pixels, so the pixel unit keeps the product consistent:
                        // 42px * 1.34 = 56.28px.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * scale)
                    }
                }
            }
        }
    }
}
