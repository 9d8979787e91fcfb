/*
 * Pairs each filter sort option with its request sort key and display title.
 */
package com.selvinor.SelneLio.module.template.enum_

enum class FilterSortEnum(
     val sortType: String, val titleName: String
) {     //筛选排序
    ALL("", "综合"),
    NEW("date", "最新"),
    HOT("hot", "最热");
}
