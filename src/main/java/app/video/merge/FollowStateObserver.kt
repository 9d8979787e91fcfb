/*
 * Copies a follow-state change onto every loaded topic item whose author matches and whose state
 * differs. It re-renders the visible page only when that page's topic was among the changed items.
 */
package app.video.merge

import androidx.lifecycle.Observer
import app.social.follow.FollowInfo
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.video.VideoMergeFragment

//关注状态更新
class FollowStateObserver(private val videoMergeFragment: VideoMergeFragment) :
    Observer<Any?> {

    override fun onChanged(o: Any?) {
        // Null ends the call at once; a value of any other type would make the cast throw.
        val info = o as FollowInfo? ?: return
        var update = false
        videoMergeFragment.adapter.itemCount.takeIf { it > 0 }?.let { size ->
            for (i in 0 until size) {
                val item = videoMergeFragment.adapter.getItem(i) as VideoMerge
                if (item.isTopic() && item.topic.userId.id == info.userId
                    && item.topic.userId.concerned != info.concerned
                ) {
                    // Checked before the assignment below, so update is set only when the visible
                    // topic's state actually changed.
                    if (item.topic.id == (videoMergeFragment.adapter.currentData as VideoMerge).topic.id) {
                        update = true
                    }
                    item.topic.userId.concerned = info.concerned
                }
            }
        }
        if (update) {
            // 重新绑定当前可见的页面
            videoMergeFragment.adapter.currentHolder?.renderInfo()
        }
    }
}
