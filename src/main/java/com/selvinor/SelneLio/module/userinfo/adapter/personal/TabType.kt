/*
 * A serializable set of tab kinds with titles; Works and LikeWorks share one title, and Template
 * and LikeTemplate share another.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import java.io.Serializable

sealed class TabType(val title: String) : Serializable {
    object Template : TabType("模板")
    object Works : TabType("作品")
    object LikeCombine : TabType("喜欢")
    object LikeWorks : TabType("作品")
    object LikeTemplate : TabType("模板")
}
