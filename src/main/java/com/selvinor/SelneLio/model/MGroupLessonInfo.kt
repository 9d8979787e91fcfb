/*
 * Adds a group id, and width and height defaulting to -1, to a lesson.
 */
package com.selvinor.SelneLio.model

class MGroupLessonInfo(
    var groupId: String? = "",

    var width: Int? = -1,
    var height: Int? = -1
) : MGroupLesson() {
    companion object {
        private const val serialVersionUID = -8261493L
    }
}
