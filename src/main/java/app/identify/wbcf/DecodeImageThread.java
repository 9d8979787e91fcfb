/*
 * Background thread that turns a Base64 image string into a Bitmap. Each run ends in one onSuccess
 * or onFailure call on the helper's listener, made from this thread.
 */
package app.identify.wbcf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.prilanor.android.module.identification.wbcf.WBCFHelper;

public class DecodeImageThread extends Thread {
    public final WBCFHelper helper;
    public final String encodedImage;

    public DecodeImageThread(WBCFHelper wbcfHelper, String encodedImage) {
        this.helper = wbcfHelper;
        this.encodedImage = encodedImage;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmap = null;
        try {
            // Flag 0 is Base64.DEFAULT. Malformed input throws, and the handler below reports it
            // as onFailure with the exception text.
            byte[] decode = Base64.decode(this.encodedImage, 0);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
            this.helper.listener.onFailure(0, e.toString());
            return;
        }
        // decodeByteArray returns null when the bytes are not a decodable image, and that case
        // gets a fixed failure message.
        if (bitmap != null) {
            this.helper.listener.onSuccess(bitmap);
        } else {
            this.helper.listener.onFailure(0, "图片获取失败");
        }
    }
}
