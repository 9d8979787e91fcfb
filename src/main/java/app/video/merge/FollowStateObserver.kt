package app.video.merge

import androidx.lifecycle.Observer
import app.pager2.HolderPagerAdapter
import app.pager2.ViewHolder
import app.social.follow.FollowInfo
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.video.VideoMergeFragment

//关注状态更新
class FollowStateObserver(private val videoMergeFragment: VideoMergeFragment) :
    Observer<Any?> {

    override fun onChanged(o: Any?) {
        // A null emission is ignored. Any other value that is not a FollowInfo throws
        // ClassCastException.
        val info = o as FollowInfo? ?: return
        var update = false
        videoMergeFragment.adapter.itemCount.takeIf { it > 0 }?.let { size ->
            for (i in 0 until size) {
                val item = videoMergeFragment.adapter.getItem(i) as VideoMerge
                // Every topic item by this user with a stale follow state is updated. A rebind is
                // needed only if one of them is the current page's topic.
                if (item.isTopic && item.topic.userId.id == info.userId
                    && item.topic.userId.concerned != info.concerned
                ) {
                    if (item.topic.id == (videoMergeFragment.adapter.currentData as VideoMerge).topic.id) {
                        update = true
                    }
                    item.topic.userId.concerned = info.concerned
                }
            }
        }
        if (update) {
            // 重新绑定当前可见的页面
            val adapter = videoMergeFragment.adapter
            val recyclerView = adapter.recyclerView
            if (recyclerView != null) {
                adapter.pageState.lastPosition = -1
                // Only attached children are rebound. Other items carry the updated state when
                // they are bound later.
                for (i in 0 until recyclerView.childCount) {
                    val holder = recyclerView.getChildAt(i)
                        .getTag(HolderPagerAdapter.TAG_HOLDER) as ViewHolder<*>?
                    if (holder != null) {
                        adapter.bindHolder(holder, holder.position)
                    }
                }
            }
        }
    }
}
