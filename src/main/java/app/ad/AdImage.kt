package app.ad

/**
 * Defaults let it be built empty: zero size and an empty url.
 */
data class AdImage(
    /** 图片宽度。 */
    var width: Int = 0,

    /** 图片高度。 */
    var height: Int = 0,

    /** 图片地址。 */
    var url: String = ""
)
