/*
 * Open school entity whose constructor takes every field as nullable and optional, then stores
 * non-null values, so its properties are never null; MSchoolDetails and MSchoolRecommendInfo
 * extend it through the no-argument form.
 */
package com.selvinor.SelneLio.model.school

import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MH5Share

open class MSchoolInfo(

    id: String? = null,
    name: String? = null,
    desc: String? = null,
    imageUrl: String? = null,
    memberTotal: Int? = null,
    creatorId: String? = null,
    creatorName: String? = null,
    creatorAvatar: String? = null,
    type: String? = null,
    coin: Int? = null,
    introduceBackGroundUrl: String? = null,
    h5Share: MH5Share? = null

) : BaseEntity {
    /**
     * A null or omitted argument becomes an empty string, zero or a fresh MH5Share, e.g.
     * memberTotal = null yields 0.
     */
    var id: String = id ?: ""
    var name: String = name ?: ""
    var desc: String = desc ?: ""
    var imageUrl: String = imageUrl ?: ""
    var memberTotal: Int = memberTotal ?: 0
    var creatorId: String = creatorId ?: ""
    var creatorName: String = creatorName ?: ""
    var creatorAvatar: String = creatorAvatar ?: ""
    var type: String = type ?: ""
    var coin: Int = coin ?: 0
    var introduceBackGroundUrl: String = introduceBackGroundUrl ?: ""
    var h5Share: MH5Share = h5Share ?: MH5Share()

    companion object {
        private const val serialVersionUID: Long = -6155716
    }
}
