/*
 * Shows a feed of group work videos, each with the poster's round portrait and name, a cover
 * image, the first group's name, the course title, an optional brief and a relative creation time.
 * The base adapter takes the layout from onBindLayout, builds holders in onCreateHolder and fills
 * them in onItemUpdate. A tap on the portrait or the name passes the poster's userId to
 * CommonAPI.forwardUri. The creation time string is parsed and shown as "刚刚" within an hour, as
 * whole hours ago within a day, and after that as a date with or without the year.
 */
package com.prilanor.android.module.school.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.school.R
import com.selvinor.SelneLio.model.group.work.GroupWorkVideo
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.recycler.adapter.ItemHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SchoolGroupDynamicsAdapter(component: ViewComponent) : BaseListAdapter<GroupWorkVideo, SchoolGroupDynamicsAdapter.ViewHolder>(component) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    private val glide by lazy { ImageLoader2.with(component) }

    class ViewHolder(val adapter: SchoolGroupDynamicsAdapter, itemView: View) : LocalRvHolderBase<GroupWorkVideo>(itemView, adapter.component) {

        /**
         * Resolved through Componentization.get when each holder is created.
         */
        @AutoWired
        @Transient
        private var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

        @BindView(R.id.ivPortrait)
        lateinit var ivPortrait: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.tvGroupName)
        lateinit var tvGroupName: TextView

        @BindView(R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.ivVideo)
        lateinit var ivVideo: ImageView

        @BindView(R.id.tvContent)
        lateinit var tvContent: TextView

        @BindView(R.id.tvCourseName)
        lateinit var tvCourseName: TextView

        @OnClick(R.id.ivPortrait, R.id.tvName)
        fun onUserInfoClicked() {
            // Rows without a userId do nothing on tap.
            item.userId?.let {
                commonApi.forwardUri<java.io.Serializable?>(component, it)
            }
        }
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(this, view)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_school_group_dynamics
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, data: GroupWorkVideo?, position: Int) {
        super.onItemUpdate(itemHolder, data, position)
        (itemHolder as ViewHolder).let {
            val info = it.item
            glide.load(it.ivPortrait, info.userInfo.avatarUrl)
                    .circleCrop().submit()
            glide.load(it.ivVideo, info.imageUrl)
                    .submit()
            it.tvName.text = info.userInfo.name
            // Only the first group is shown; an empty list writes "" so a recycled holder does not
            // keep a previous row's group name.
            if (info.workGroupInfos.isNotEmpty())
                it.tvGroupName.text = info.workGroupInfos[0].name
            else
                it.tvGroupName.text = ""
            it.tvCourseName.text = info.chatWorkInfo.title
            // An empty or null brief hides the view; its old text is left in place but is not
            // visible.
            it.tvContent.visibility = if (info.brief?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (info.brief?.isNotEmpty() == true)
                it.tvContent.text = info.brief
            it.tvTime.text = info.createdAt?.let {
                // Parsed in the device's default time zone, so the result is compared against the
                // local clock.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                var format1 = it
                val date: Date?
                // 解析
                date = try {
                    format.parse(it)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    null
                }

                // If parsing failed, the raw string is shown unchanged; a null createdAt falls
                // through to "" below.
                date ?: return@let format1

                val minus = System.currentTimeMillis() - date.time
                // One hour is 3,600,000 ms and one day 86,400,000 ms, both within Int range. A
                // time in the future gives a negative difference and also shows "刚刚".
                if (minus < 60 * 60 * 1000) {
                    format1 = "刚刚"
                } else if (minus <= 24 * 60 * 60 * 1000) {
                    // Whole hours rounded down, and the bound is inclusive: 3 h 20 min (12,000,000
                    // ms) gives "3小时前", and exactly 24 h gives "24小时前".
                    format1 = "${(minus / 1000 / 60 / 60).toInt()}小时前"
                } else {
                    // 一天以前：今年以前显示完整日期，否则只显示月-日
                    val timeDistance = date.time
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    // Midnight of January 1 of this year; anything older shows the year.
                    calendar.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0)
                    // Clears the milliseconds left over from the current time so the bound is
                    // exactly the start of the year.
                    calendar.set(Calendar.MILLISECOND, 0)
                    // Before this year, characters 0 to 9 of the string (year-month-day) are
                    // shown; otherwise characters 5 to 9 (month-day), relying on the "yyyy-MM-dd"
                    // prefix.
                    if (timeDistance < calendar.timeInMillis) {
                        format1 = it.substring(0, 10)
                    } else {
                        format1 = it.substring(5, 10)
                    }
                }
                return@let format1
            } ?: ""
        }
    }
}
