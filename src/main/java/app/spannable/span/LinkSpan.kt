/*
 * Link text: toSpannable covers the whole text with this span. A tap forwards the url through
 * CommonAPI from the top activity. Drawing only changes the colour and adds no underline.
 */
package app.spannable.span

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import androidx.annotation.ColorInt
import app.dialog.ActivityKit
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.selvinor.SelneLio.service.CommonService

/**
 * 链接
 */
class LinkSpan(private val text: String, private val url: String, @ColorInt private val color: Int) : ClickSpan() {

    @AutoWired
    @Transient
    private var commonApi: CommonAPI = CommonService

    fun toSpannable(): CharSequence {
        val string = SpannableString(text)
        string.setSpan(this, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * Uses ActivityKit's top activity rather than the context of the clicked widget.
     */
    override fun onClick(widget: View) {
        commonApi.forwardUri<java.io.Serializable>(ActivityKit.getTopActivity(), url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
