/*
 * Serializable set of optional profile fields; each defaults to null, so a caller passes only what
 * it sets, e.g. ModifyInfo(name = "x") leaves the other six null.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class ModifyInfo(
    val avatar: String? = null,
    val name: String? = null,
    /**
     * 性别
     */
    val gender: Int? = null,
    /**
     * 生日
     */
    val birth: String? = null,
    val region: String? = null,
    /**
     * 介绍
     */
    val sign: String? = null,
    /**
     * 背景图片
     */
    val backgroundUrl: String? = null,
) : Serializable
