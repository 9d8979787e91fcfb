/*
 * Pairs a module scene with a circle id that stays empty until a caller sets it.
 */
package com.prilanor.android.module.api.post.publish

import com.prilanor.android.module.entity.BaseEntity

data class FailedPostsListParams(val moduleScene: ModuleScene) : BaseEntity {
    var circleId: String = ""
}
