/*
 * Builds a shareable face image and saves it to the gallery. It encodes share.url as a square QR
 * bitmap and loads the content image at full size. It inflates the share layout, fills in the
 * image, QR code, title and text, and draws the layout into a bitmap that is as wide as the
 * screen. The bitmap is written as a temporary JPEG, inserted into DCIM under selnelio/face and
 * the temporary file deleted. The resulting path reaches the callback on the UI thread through the
 * component.
 */
package app.face.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.face.R;
import com.prilanor.android.module.file.AppFileProvider;
import com.selvinor.SelneLio.model.MH5Share;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.image.BitmapUtils;
import app.image.ImageInfo;
import app.ui.effect.ViewUtils2;

import java.util.EnumMap;

public final class QrShareTask implements Runnable {
    public final FaceShareHelper helper;
    public final MH5Share share;
    public final String content;
    public final ValueCallback<String> callback;

    public QrShareTask(FaceShareHelper helper, MH5Share share, String content, ValueCallback<String> callback) {
        this.helper = helper;
        this.share = share;
        this.content = content;
        this.callback = callback;
    }

    /**
     * Bitmap, file and media-store work all run on the calling thread; only the final callback is
     * handed to the UI thread.
     */
    @Override
    public final void run() {
        FaceShareHelper helper = this.helper;
        MH5Share share = this.share;
        String content = this.content;
        ValueCallback<String> callback = this.callback;

        Bitmap qrCodeBmp;
        String path = null;
        Context context = helper.component.getAppContext();

        int wSize = ViewUtils2.dpToPx(context, 75f);
        int hSize = ViewUtils2.dpToPx(context, 75f);

        /***************************************生成二维码****************************************/

        int side = Math.max(wSize, hSize);

        // Without a url, qrCodeBmp stays null and the QR ImageView is given no bitmap.
        if (null != share.url) {//生成专属二维码
            Bitmap bitmap = null;
            // UTF-8 lets non-ASCII URLs encode correctly. Margin 0 drops the quiet zone so the
            // modules fill the square, and level L uses the least error-correction redundancy,
            // which gives the fewest modules for a given content.
            EnumMap<EncodeHintType, Object> encodeHintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            encodeHintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            encodeHintMap.put(EncodeHintType.MARGIN, 0);
            encodeHintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

            BitMatrix matrix = null;
            // If encoding throws, for example because the content is too long, the trace is
            // printed and matrix stays null, so the share image has no QR code.
            try {
                // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，编码参数
                matrix = multiFormatWriter.encode(share.url, BarcodeFormat.QR_CODE, side, side,
                        encodeHintMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (matrix != null) {
                // The matrix's own size is read rather than assuming side, and the bitmap is built
                // to match it.
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                // 二维矩阵转为一维像素数组
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    // Pixels are stored row by row: with width 225, the module at x 10, y 2 lands
                    // at index 2*225+10 = 460.
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // Set modules become opaque black and all others opaque white, so the
                            // code shows on any background.
                            pixels[offset + x] = 0xFF000000;
                        } else {
                            pixels[offset + x] = 0xFFFFFFFF;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }

            qrCodeBmp = bitmap;
        } else {
            qrCodeBmp = null;
        }
        /***************************************生成二维码****************************************/

        /*****************************************获取资源****************************************/
        int canvasAvailableWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The larger of the source's width and height is passed as the size bound, so the bound
        // equals the image's own longest side.
        ImageInfo source = BitmapUtils.readImageInfo(content);
        Bitmap contentBitmap = BitmapUtils.loadBitmapPreserving(content, Math.max(source.width, source.height), true);
        /*****************************************获取资源****************************************/

        float sizeRatio = canvasAvailableWidth * 1f / contentBitmap.getWidth();
        // The content is scaled so its width matches the screen. For a 1080-pixel-wide screen and
        // a 540x720 image, sizeRatio is 2.0 and contentHeight is 1440.
        int contentHeight = (int) (contentBitmap.getHeight() * sizeRatio);

        int PERFECT_CONTENT_HEIGHT;
        PERFECT_CONTENT_HEIGHT = contentHeight;
        // Adds 116 dp (76 + 40) below the scaled image. For the example above the bitmap height is
        // 1440 plus 116 dp converted to pixels.
        int shareHeight = PERFECT_CONTENT_HEIGHT + ViewUtils2.dpToPx(context, 76 + 40);
        Bitmap shareBitmap = Bitmap.createBitmap(canvasAvailableWidth,
                shareHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);

        /*****************************************创建模板****************************************/
        ViewGroup facePreview = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_face_share, null);
        // The layout is inflated with no parent, so EXACTLY specs set its size to the bitmap's.
        // measure and layout must both run before draw, or the views have no size and nothing is
        // drawn.
        int specWidth = View.MeasureSpec.makeMeasureSpec(canvasAvailableWidth, View.MeasureSpec.EXACTLY);
        int specHeight = View.MeasureSpec.makeMeasureSpec(shareHeight, View.MeasureSpec.EXACTLY);

        ImageView ivAvatar = (ImageView) facePreview.findViewById(R.id.iv_avatar);
        ImageView ivQrCode = (ImageView) facePreview.findViewById(R.id.iv_qr_code);
        TextView tvTitle = (TextView) facePreview.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) facePreview.findViewById(R.id.tv_content);

        // FIT_CENTER keeps the content's aspect ratio inside the avatar view.
        ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ivAvatar.setImageBitmap(contentBitmap);
        ivQrCode.setImageBitmap(qrCodeBmp);
        tvTitle.setText(share.title);
        tvContent.setText(share.content);

        facePreview.measure(specWidth, specHeight);
        facePreview.layout(0, 0, canvasAvailableWidth, shareHeight);

        facePreview.draw(canvas);
        /*****************************************创建模板****************************************/

        String brandingPath = AppFileProvider.generate("faceTpl", "jpg");
        // This JPEG is only an intermediate. Its path goes to MediaUtils.doInsertPhoto2DCIM, and the file
        // is deleted right after.
        BitmapUtils.saveBitmap(brandingPath, shareBitmap, Bitmap.CompressFormat.JPEG);

        // path becomes whatever doInsertPhoto2DCIM returns for the inserted copy; the temporary
        // JPEG is deleted right after.
        path = MediaUtils.doInsertPhoto2DCIM(context, "selnelio/face", brandingPath, "", true);

        /*****************************************清理中间文件****************************************/
        FileUtils.deleteQuietly(brandingPath);
        /*****************************************清理中间文件****************************************/
        final String finalPath = path;
        // path is assigned twice, so it is not effectively final; the lambda captures the
        // finalPath copy instead.
        helper.component.postUI(() -> {
            callback.onComplete(finalPath);
        });

    }
}
