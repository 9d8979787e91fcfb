/*
 * Fills the fblTopic flex row with one chip per topic from the server response, then appends a
 * trailing more chip. Each topic chip gets PublishTitleSubmitListener, a posted PivotCenterTask
 * and a TopicChipTouchListener with its own pair of snapshot references. The more chip uses
 * TopicSearchClickListener. The callback only adds views; it never clears earlier chips.
 */
package app.publish.ui

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui.effect.ViewUtils2
import app.util.setCompoundDrawablesWithIcons
import com.prilanor.android.httpcommon.HttpClientBase
import com.google.android.flexbox.FlexboxLayout
import selnelio.medialib.R
import selnelio.medialib.module.publish.MediaPublishFragment
import selnelio.medialib.module.publish.topic.TopicEntity
import kotlin.jvm.internal.Ref

internal class TopicListCallback(private val fragment: MediaPublishFragment) :
    HttpClientBase.SidArrayCallback<TopicEntity>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onSuccess(sid: String, data: List<TopicEntity>, extra: String?) {
        // An empty list adds only the more chip.
        for (item in data) {
            TextView(fragment.context).apply {
                text = item.name
                setTextColor(0xccffffff.toInt())
                textSize = 13f
                compoundDrawablePadding = ViewUtils2.dpToPx(context, 4f)

                // Only topics of type intime get the extra mark icon on the right.
                if (item.type == "intime") {
                    setCompoundDrawablesWithIcons(right = R.drawable.ic_common_video_intime_mark)
                }
                setBackgroundResource(R.drawable.media_btn_recommend_topic_shape)
                setOnClickListener(PublishTitleSubmitListener(fragment, this))
                // post queues the task on the view's UI thread, so it runs after the addView
                // below.
                post(PivotCenterTask(this))
            }.let {
                // Fresh references for each chip keep every chip's snapshots separate.
                val viewA = Ref.ObjectRef<View?>()
                val viewB = Ref.ObjectRef<View?>()
                it.setOnTouchListener(TopicChipTouchListener(it, viewA, viewB, fragment))
                // The chip is added before its layout params are read, because addView supplies
                // FlexboxLayout params and the cast below needs them.
                fragment.requireView().findViewById<FlexboxLayout>(R.id.fblTopic).addView(it)
                val lp = it.layoutParams as FlexboxLayout.LayoutParams
                lp.rightMargin = ViewUtils2.dpToPx(it.context, 14f)
                lp.bottomMargin = ViewUtils2.dpToPx(it.context, 12f)
                // Reassigning layoutParams requests a new layout so the margins take effect.
                it.layoutParams = lp
            }
        }

        TextView(fragment.context).apply {
            text = fragment.getString(R.string.more)
            setTextColor(0xccffffff.toInt())
            textSize = 13f
            gravity = Gravity.CENTER
            compoundDrawablePadding = ViewUtils2.dpToPx(context, 4f)
            setCompoundDrawablesWithIcons(right = R.drawable.media_ic_choose_tip_small)
            setBackgroundResource(R.drawable.media_btn_recommend_topic_shape)
            setOnClickListener(TopicSearchClickListener(fragment))
        }.let {
            fragment.requireView().findViewById<FlexboxLayout>(R.id.fblTopic).addView(it)
            val lp = it.layoutParams as FlexboxLayout.LayoutParams
            // The more chip, as the last item, gets only a bottom margin.
            lp.bottomMargin = ViewUtils2.dpToPx(it.context, 12f)
            it.layoutParams = lp
        }
    }
}
