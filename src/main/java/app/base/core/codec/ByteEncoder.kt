package app.base.core.codec

/** Bytes as hex text, e.g. the cache file name made from an IM image's uuid. */
object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray, upperCase: Boolean): String {
        val digits = if (upperCase) "0123456789ABCDEF" else "0123456789abcdef"
        val out = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            out.append(digits[v ushr 4]).append(digits[v and 0x0f])
        }
        return out.toString()
    }
}
