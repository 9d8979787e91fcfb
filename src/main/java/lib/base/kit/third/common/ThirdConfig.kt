package lib.base.kit.third.common

import java.io.File

/**
 * The settings the third-party SDK wrappers read: the app's manifest meta-data, the keys from the
 * app's key table (ADSecrets), the temp directory, the debug flag and the router that opens links
 * for them.
 */
object ThirdConfig {
    @JvmField
    var tempDir: String? = null

    @JvmField
    var debugEnabled: Boolean = false

    @JvmField
    val metaData: MutableMap<String, String> = LinkedHashMap()

    @JvmField
    val ADSecrets: MutableMap<String, String> = LinkedHashMap()

    @JvmField
    var forwardRouter: ForwardRouter? = null

    /** The value of key from the key table, else from the meta-data, else "". */
    @JvmStatic
    fun getConfig(key: String): String = ADSecrets[key] ?: metaData[key] ?: ""

    /** The app's distribution channel (meta-data "channel"), or "". */
    @JvmStatic
    fun getDownloadChannel(): String = metaData["channel"] ?: ""

    @JvmStatic
    fun tempFile(name: String): File = File(tempDir ?: "", name)
}
