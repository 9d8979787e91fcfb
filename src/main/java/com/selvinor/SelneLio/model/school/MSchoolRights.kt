/*
 * Entity holding two classroom flags and a Float price percentage, defaulting to false and zero.
 */
package com.selvinor.SelneLio.model.school

import com.prilanor.android.module.entity.BaseEntity

class MSchoolRights : BaseEntity {
    var haveCreateClassroom: Boolean = false
    var isJoinClassroom: Boolean = false
    var pricePercentCoin: Float = 0f
}
