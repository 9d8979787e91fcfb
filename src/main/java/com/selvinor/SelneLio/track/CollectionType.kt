package com.selvinor.SelneLio.track

/**
 * @description 合集类型
 */

enum class CollectionType(val value: String) {
    /**普通话题合集页 */
    SUBJECTS("普通话题合集页"),
    /**模板合集页 */
    TEMPLATE("模板合集页"),
    /**音乐合集页 */
    MUSIC("音乐合集页"),
    /**合拍 */
    INTIME("合拍"),
    /**合拍话题合集页 */
    INTIME_SUBJECTS("合拍话题合集页"),
    /**道具合集页 */
    PROPS("道具合集页");
}
