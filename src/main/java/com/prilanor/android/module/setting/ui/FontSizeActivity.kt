/*
 * Screen for picking one of three font scales, with a live chat-style preview. Setup reads the
 * current scale from FontSizeLib, shows it on the selector as index 0 to 2, and listens for
 * changes. Each change maps the index back to a scale and rebuilds the preview. fontSizeScale is
 * the state shared between the listener and refreshPreview, and it must be set before the first
 * refreshPreview call. The preview is three inflated sample rows (left, right, left), each run
 * through FontSizeLib.applyScale.
 */
package com.prilanor.android.module.setting.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.setting.R
import com.selvinor.SelneLio.FontSizeLib
import com.selvinor.SelneLio.FontSizeScaleEnum
import com.noober.background.drawable.DrawableCreator
import app.util.dpToPx

class FontSizeActivity : LocalActivityBase() {
    /**
     * The right bubble drawable is built once; the left one is built anew for each item using it.
     */
    private val leftBubble: Drawable get() = DrawableCreator.Builder()
        .setSolidColor(Color.WHITE)
        .setCornersRadius(8.dpToPx().toFloat())
        .build()

    /**
     * One drawable instance is kept and used by the single right-side sample.
     */
    private val rightBubble = DrawableCreator.Builder()
        .setSolidColor(0xFF4F8AF4.toInt())
        .setCornersRadius(8.dpToPx().toFloat())
        .build()


    /**
     * Set in performSetupView before refreshPreview first runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fontSizeScale: FontSizeScaleEnum

    override fun performSetupView(content: View, savedInstanceState: Bundle?) {
        super.performSetupView(content, savedInstanceState)
        fontSizeScale = FontSizeLib.resolveScale(this)
        // The when covers all three enum values with no else, which maps them to indexes 0, 1 and
        // 2.
        findViewById<FontSizeSelectorView>(R.id.selectFontView).nowFontSizeIndex = when (fontSizeScale) {
            FontSizeScaleEnum.NORMAL -> 0
            FontSizeScaleEnum.BIG_FONT -> 1
            FontSizeScaleEnum.SUPER_BIG_FONT -> 2
        }

        findViewById<FontSizeSelectorView>(R.id.selectFontView).selectChangeCallBack = object :
            FontSizeSelectorView.SelectChangeListener {
            override fun onSelectChanged(index: Int) {
                // Any index outside 0 to 2 falls back to NORMAL. For example, 3 gives NORMAL.
                fontSizeScale = when(index){
                    0->FontSizeScaleEnum.NORMAL
                    1->FontSizeScaleEnum.BIG_FONT
                    2->FontSizeScaleEnum.SUPER_BIG_FONT
                    else->FontSizeScaleEnum.NORMAL
                }
                refreshPreview()
            }
        }
        // The first preview is drawn after the selector already shows the current scale.
        refreshPreview()
    }

    fun refreshPreview() {
        // Cleared first, so each refresh replaces the three samples instead of appending three
        // more.
        findViewById<LinearLayout>(R.id.lLFontSizeSimple).removeAllViews()
        // Inflated with a null parent, so the item root's layout_ attributes are ignored. addView
        // then gives it the container's default layout params.
        val firstSimpleItem = LayoutInflater.from(this)
            .inflate(R.layout.item_font_size_simple, null)
        // Only the left-side group is made visible. The right side keeps whatever visibility the
        // item layout gives it.
        firstSimpleItem.findViewById<View>(R.id.clLeft).visibility = View.VISIBLE

        firstSimpleItem.findViewById<TextView>(R.id.tvContentLeft).apply {
            text = getString(R.string.setting_font_size_example_text1)
            background = leftBubble
            // The text, avatar and title of the left sample are each scaled with the same
            // fontSizeScale.
            FontSizeLib.applyScale(this, firstSimpleItem.context, fontSizeScale)
        }
        FontSizeLib.applyScale(
            firstSimpleItem.findViewById<View>(R.id.ivAvatarLeft),
            firstSimpleItem.context,
            fontSizeScale
        )
        FontSizeLib.applyScale(
            firstSimpleItem.findViewById<View>(R.id.tvTitleLeft),
            firstSimpleItem.context,
            fontSizeScale
        )

        findViewById<LinearLayout>(R.id.lLFontSizeSimple).addView(firstSimpleItem)


        val secondSimpleItem = LayoutInflater.from(this)
            .inflate(R.layout.item_font_size_simple, null)
        // The second sample uses the right side. Only its avatar and content are scaled, because
        // no right-side title is touched.
        secondSimpleItem.findViewById<View>(R.id.clRight).visibility = View.VISIBLE

        val secondContent = secondSimpleItem.findViewById<TextView>(R.id.tvContentRight).apply {
            background = rightBubble
            text = getString(R.string.setting_font_size_example_text2)
        }
        FontSizeLib.applyScale(
            secondSimpleItem.findViewById<View>(R.id.ivAvatarRight),
            secondSimpleItem.context,
            fontSizeScale
        )
        FontSizeLib.applyScale(
            secondContent,
            secondSimpleItem.context,
            fontSizeScale
        )
        findViewById<LinearLayout>(R.id.lLFontSizeSimple).addView(secondSimpleItem)


        val thirdSimpleItem = LayoutInflater.from(this)
            .inflate(R.layout.item_font_size_simple, null)
        // The third sample repeats the first one's steps with the third example text.
        thirdSimpleItem.findViewById<View>(R.id.clLeft).visibility = View.VISIBLE

        thirdSimpleItem.findViewById<TextView>(R.id.tvContentLeft).apply {
            text = getString(R.string.setting_font_size_example_text3)
            background = leftBubble
            FontSizeLib.applyScale(this, thirdSimpleItem.context, fontSizeScale)
        }
        FontSizeLib.applyScale(
            thirdSimpleItem.findViewById<View>(R.id.ivAvatarLeft),
            thirdSimpleItem.context,
            fontSizeScale
        )
        FontSizeLib.applyScale(
            thirdSimpleItem.findViewById<View>(R.id.tvTitleLeft),
            thirdSimpleItem.context,
            fontSizeScale
        )
        findViewById<LinearLayout>(R.id.lLFontSizeSimple).addView(thirdSimpleItem)
    }

    override fun getLayoutResId() = R.layout.act_font_size
}
