/*
 * Holds a fixed, ascending list of three integer version codes.
 */
package app.redpacket.version

internal object VersionCodes {

    /**
     * 版本号列表
     */
    val versionCodes = intArrayOf(
            100000,
            110000,
            110100,
    )
}
