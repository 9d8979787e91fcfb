/*
 * Album model whose name, id, introduction and image url are all nullable and settable through the
 * constructor or later.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase

class TopicAlbum(
    // 标题
    var name: String? = null,
    // id
    var id: String? = null,
    // 介绍
    var introduction: String? = null,
    // 封面图片
    var imageUrl: String? = null
) : ModelBase() {
    companion object {
        private const val serialVersionUID = -5567L
    }
}
