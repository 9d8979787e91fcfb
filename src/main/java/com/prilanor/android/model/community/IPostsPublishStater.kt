/*
 * Entities expose mutable publish type and state; implementers define the published and publishing
 * checks.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

interface IPostsPublishStater: BaseEntity {
    // 发布类型
    var publishType: PublishType
    // 发布状态
    var publishState: PublishState

    fun isPublished(): Boolean
    fun isPublishing(): Boolean
}
