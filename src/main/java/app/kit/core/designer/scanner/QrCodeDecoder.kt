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
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels))),
                mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: Exception) {
            null
        }
    }
}
