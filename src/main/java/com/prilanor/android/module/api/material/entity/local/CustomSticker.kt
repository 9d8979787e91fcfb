package com.prilanor.android.module.api.material.entity.local

import com.prilanor.android.module.api.material.IMaterial

/**
 * 自定义贴纸
 */
class CustomSticker(override val image: String = "") : IMaterial
