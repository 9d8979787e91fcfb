/*
 * Each scene supplies a predicate over PostsInfoContainer that keeps only posts whose publish
 * state is Failed and that are of one kind. Callers pass a container list through `filter` to
 * select what the failed-posts dialog shows.
 */
package com.prilanor.android.module.api.post.publish

import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.model.community.PublishState
import java.io.Serializable

sealed class ModuleScene : Serializable {
    abstract val filter: ((PostsInfoContainer) -> Boolean)

    /**
     * 发布动态失败弹框 列表-全部动态 页面
     */
    object SQUARE : ModuleScene() {
        // Failed posts are matched only if they are also short videos.
        override val filter: (PostsInfoContainer) -> Boolean = {
            it.publishState is PublishState.Failed && it.isShortVideo()
        }
    }

    /**
     * 发布动态失败弹框 列表-圈子动态 页面(圈子详情)
     */
    object CIRCLE : ModuleScene() {
        override val filter: (PostsInfoContainer) -> Boolean = {
            (it.publishState is PublishState.Failed) && it.isCirclePosts()
        }
    }

    /**
     * 发布动态失败弹框 列表-圈子-待处理动态 页面
     */
    class GROUP_WORK(groupWorkId: String) : ModuleScene() {
        /**
         * The groupWorkId constructor parameter is captured by the lambda and not stored as a
         * property, so each instance matches only failed group-work posts with that exact id.
         */
        override val filter: (PostsInfoContainer) -> Boolean = {
            (it.publishState is PublishState.Failed) && it.isGroupWork() && it.groupWorkId == groupWorkId
        }
    }
}
