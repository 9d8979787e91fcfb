/*
 * Data class with a nullable name, id and image url, where equality uses all three.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase

data class TopicPurport(
    // 标题
    var name: String? = null,
    // id
    var id: String? = null,
    // 封面图片
    var imageUrl: String? = null
) : ModelBase()
