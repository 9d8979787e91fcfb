/*
 * Describes a group lesson's media with mutable, defaulted properties; the class is open so
 * MGroupLessonInfo can extend it.
 */
package com.selvinor.SelneLio.model

import com.prilanor.android.module.entity.BaseEntity

open class MGroupLesson(

    var id: String = "",
    var name: String = "",
    var imageUrl: String = "",
    var videoUrl: String = "",
    var duration:Long = 0,
    var createdAt: String? = "",

    ): BaseEntity {
    companion object {
        private const val serialVersionUID = -8261492L
    }
}
