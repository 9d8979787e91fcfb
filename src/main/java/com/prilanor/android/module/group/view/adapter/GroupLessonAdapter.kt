/*
 * Shows a group's lessons in a recycler list. The base adapter inflates item_group_lesson for each
 * row and wraps it in a ViewHolder. On each bind, the row's title, duration and cover are filled
 * from the holder's current lesson. A tap on the row's options view reaches ViewHolder.clickMore.
 * That call opens GroupLessonOptionDialog with the group id and lesson id, then passes a true
 * result to resultListener.onSuccess and a false result to onFailure.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.group.view.dialog.GroupLessonOptionDialog
import com.selvinor.SelneLio.model.MGroupLesson
import com.prilanor.android.utils.ViewUtils

class GroupLessonAdapter(component: ViewComponent, val groupId: String) : BaseListAdapter<MGroupLesson, GroupLessonAdapter.ViewHolder>(component) {

    private val glideLoader by lazy { ImageLoader2.with(component) }

    /**
     * When this is null, dialog results are dropped without any callback.
     */
    var resultListener: OptionResultListener? = null

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_group_lesson
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    override fun onItemUpdate(holder: ViewHolder?, data: MGroupLesson?, position: Int) {
        super.onItemUpdate(holder, data, position)
        if (holder != null) {
            // Reads holder.item rather than the data argument; when item is null the row is left
            // as it was.
            holder.item?.let {
                holder.tvTitle.text = it.name
                // duration is in seconds and is scaled to milliseconds; the hour flag turns on at
                // 3600 seconds, so 4000 gives 4000000 ms with the flag set, while 59 gives 59000
                // ms without it.
                holder.tvDuration.text = ViewUtils.formatDuration(it.duration * 1000L, it.duration >= 3600, 0)

                glideLoader.load(holder.ivCover, it.imageUrl)
            }
        }
    }

    inner class ViewHolder(view: View, component: ViewComponent) : LocalRvHolderBase<MGroupLesson>(view, component) {

        @BindView(R2.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R2.id.tvDuration)
        lateinit var tvDuration: TextView

        @BindView(R2.id.tvTitle)
        lateinit var tvTitle: TextView

        // Opens the lesson options and reports the dialog result to the listener.
        fun clickMore() {
            component.showDialog<Boolean>(GroupLessonOptionDialog::class.java, mapOf<String, java.io.Serializable>(Pair("KEY_GROUP_ID", groupId), Pair("KEY_LESSON_ID", item.id)))
                    .then { result ->
                        result?.let {
                            // A null result calls neither callback.
                            if (it) resultListener?.onSuccess() else resultListener?.onFailure()
                        }
                    }
        }
    }
}
