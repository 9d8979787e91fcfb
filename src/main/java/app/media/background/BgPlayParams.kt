/*
 * Event payload for the background player; tag is the only field without a default.
 */
package app.media.background

class BgPlayParams(
    val name: String = "",
    val localPath: String = "",
    val loop: Boolean = false,
    val colorValue: Int = 0,
    var alpha: Int = 0,
    val isLocal: Boolean = false,
    var needsRefresh: Boolean = false,
    var tag: String,
    val isBlur: Boolean = false
)
