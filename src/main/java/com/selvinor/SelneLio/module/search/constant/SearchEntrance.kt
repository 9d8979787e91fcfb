package com.selvinor.SelneLio.module.search.constant

import java.io.Serializable

//搜索入口
enum class SearchEntrance:Serializable {
    /**
     * 创作中心搜索
     */
    CREATE,
    /**
     * 发现页搜索
     */
    DISCOVER,
    /**
     * 模板详情搜索
     */
    TPL_DETAIL,
    /**
     * 其他
     */
    OTHER,

}
