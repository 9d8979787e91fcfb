/*
 * Holds the display data of one ad: a required source type and tag, an optional title, images,
 * description and icon, and an extra string defaulting to empty.
 */
package app.ad

import com.prilanor.android.ad.common.AdSource

class AdInfo(
    /** 广告来源类型。 */
    var adType: AdSource,

    /** 广告标识。 */
    var adTag: String
) {

    /** 标题。 */
    var title: String? = null

    /** 图片信息。 */
    var images: List<AdImage>? = null

    /** 介绍。 */
    var description: String? = null

    /** 广告图标。 */
    var iconUrl: String? = null

    /** 附加数据。 */
    var extra: String = ""
}
