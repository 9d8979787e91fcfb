package app.kit.core.designer.scanner

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Reads the QR code of a camera frame (TplScannerPager); null when the frame holds none.
 */
object QrCodeDecoder {

    @JvmStatic
    fun decode(bitmap: Bitmap?): Result? {
        if (bitmap == null) {
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        // The finder-pattern search misses some codes whose data holds finder-like runs; a frame that is the code alone
        // is then read as it stands.
        return decode(image, DecodeHintType.TRY_HARDER) ?: decode(image, DecodeHintType.PURE_BARCODE)
    }

    private fun decode(image: BinaryBitmap, hint: DecodeHintType): Result? {
        return try {
            QRCodeReader().decode(image, mapOf(hint to true))
        } catch (e: Exception) {
            null
        }
    }
}
