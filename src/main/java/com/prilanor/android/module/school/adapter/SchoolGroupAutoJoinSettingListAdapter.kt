/*
 * Shows a list of school groups, each with a round portrait, name and member count, plus one
 * action button whose icon is add or remove depending on the adapter's fixed mode. The base
 * adapter takes the row layout from onBindLayout, builds each ViewHolder in onCreateHolder and
 * fills it in onItemUpdate. In remove mode a sort handle is shown; its touch events go to
 * touchAction, and an ItemTouchHelper is attached when the adapter joins a RecyclerView. A tap on
 * the action button reports the row's item and position through itemClickAction.
 */
package com.prilanor.android.module.school.adapter

import android.view.MotionEvent
import com.prilanor.android.common.widget.component
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.school.R
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.recycler.adapter.DragSwipeCallback
import app.recycler.adapter.ItemHolder

class SchoolGroupAutoJoinSettingListAdapter(private val removeMode: Boolean, component: ViewComponent) : BaseListAdapter<SchoolGroupInfo, SchoolGroupAutoJoinSettingListAdapter.ViewHolder>(component) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    private val glide by lazy { ImageLoader2.with(component) }
    var itemClickAction: ((data: SchoolGroupInfo, position: Int) -> Unit)? = null

    // 用于拖动排序
    private val _itemHelper by lazy {
        ItemTouchHelper(
                DragSwipeCallback(recyclerView, this)
        )
    }

    var touchAction: ((MotionEvent) -> Unit)? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _itemHelper.attachToRecyclerView(recyclerView)
    }

    class ViewHolder(val adapter: SchoolGroupAutoJoinSettingListAdapter, itemView: View) : LocalRvHolderBase<SchoolGroupInfo>(itemView, adapter.component) {
        init {
            // Set once per holder, not per bind, because removeMode cannot change for the
            // adapter's lifetime.
            btnOperate.setImageResource(if (adapter.removeMode) R.mipmap.icon_remove_red else R.mipmap.icon_add_green)
            btnSort.visibility = if (adapter.removeMode) View.VISIBLE else View.GONE
            // Returning true consumes every event on the handle, so the view's own touch handling
            // never runs; events reach only touchAction, and nothing happens if it is null.
            btnSort.setOnTouchListener { _, event ->
                adapter.touchAction?.invoke(event)
                return@setOnTouchListener true
            }
        }

        @BindView(R.id.btnOperate)
        lateinit var btnOperate: ImageView

        @BindView(R.id.btnSort)
        lateinit var btnSort: ImageView

        @BindView(R.id.ivPortrait)
        lateinit var ivPortrait: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.tvGroupMemberNum)
        lateinit var tvGroupMemberNum: TextView

        @OnClick(R.id.btnOperate)
        fun onOperateClicked() {
            // layoutPosition is where the row is laid out now, so it can differ from the adapter
            // position while an update is pending.
            adapter.itemClickAction?.invoke(item, layoutPosition)
        }
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(this, view)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_school_group_auto_join
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, data: SchoolGroupInfo?, position: Int) {
        super.onItemUpdate(itemHolder, data, position)
        (itemHolder as ViewHolder).let {
            val info = it.item
            glide.load(it.ivPortrait, info.faceUrl)
                    .circleCrop().submit()
            it.tvName.text = info.name
            // With memberTotal 50 this shows "50 人 已满员" when full and "50 人 " with a trailing
            // space otherwise.
            it.tvGroupMemberNum.text = "${info.memberTotal} 人 ${if (info.isFull) "已满员" else ""}"
            it.tvGroupMemberNum.setTextColor(if (info.isFull) it.component.getAppColor(R.color.red_384F) else it.component.getAppColor(R.color.gray_9999))
        }
    }
}
