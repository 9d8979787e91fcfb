/*
 * Sniffs an image stream's header to classify its format and estimate bits per pixel, reads the
 * EXIF orientation when enabled, then runs bounds-only BitmapFactory decodes for size and MIME
 * type. readInfo drives the sequence: it marks the stream once and resets it before each pass, so
 * every reader starts at the first byte, and it leaves the stream reset for the caller. It ends by
 * writing the measured size and a chosen pixel config into the caller's BitmapFactory.Options,
 * ready for a full decode.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;

import app.handler.AppConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageInfo {

    /**
     * Codes that detectFormat stores in format. A result of 0 means no header matched, which also
     * leaves bitsPerPixel at its default of 24.
     */
    private static final int FILE_TYPE_PNG = 3;
    private static final int FILE_TYPE_EXIF = 1;
    private static final int FILE_TYPE_JPEG = 2;
    private static final int FILE_TYPE_GIF = 4;
    private static final int FILE_TYPE_WEBP = 5;

    public  String mimeType;
    /**
     * File type detected from the header bytes
     */
    public  int format;
    public  int width;
    public  int height;

    /**
     * Image rotation 0, 90, 180, 270
     */
    public  int rotation;

    /**
     * Number of bits per pixel (e.g. 32 for ARGB with 8888)
     */
    public  int bitsPerPixel;

    public ImageInfo(){

    }

    /**
     * PNG needs at least 26 bytes, and formats other than GIF and PNG get 24. For PNG, byte 24 is
     * the IHDR bit depth and byte 25 the colour type. Type 2 multiplies the depth by 3 and type 6
     * by 4, so 8-bit RGBA gives 8*4 = 32 and readInfo picks ARGB_8888. Other colour types keep the
     * bare depth.
     */
    public static int computeBitsPerPixel(byte[] bytes, int format) {
        int result = 24;
        switch (format){
            case FILE_TYPE_GIF:
                // This takes the low three bits of byte 10 plus one, so a byte of 0xF7 gives 7 + 1
                // = 8.
                result = ((int) bytes[10] & 0x07) + 1;
                break;
            case FILE_TYPE_PNG:
                result = ((int) bytes[24] & 0xFF);
                int pngBpp = (int) bytes[25] & 0xFF;
                if (pngBpp == 2) {
                    result = result * 3;
                }
                else if (pngBpp == 6) {
                    result = result * 4;
                }
                break;
        }

        return result;
    }

    @NonNull
    public static ImageInfo readInfo(@NonNull InputStream inputStream, @NonNull BitmapFactory.Options options) {
        try {
            // Marks with an unbounded read limit so every later reset returns to the first byte. On
            // streams without mark support, the resets fail silently.
            inputStream.mark(Integer.MAX_VALUE);
        } catch (Exception ignored) {
        }
        ImageInfo imageInfo = new ImageInfo();
        try{
            // Thirty bytes cover every offset read by detectFormat and computeBitsPerPixel. A
            // short read leaves the tail zero, so those checks see zeros.
            byte[] b = new byte[30];
            if(-1 != inputStream.read(b)){
                imageInfo.format = detectFormat(b);
                imageInfo.bitsPerPixel = computeBitsPerPixel(b, imageInfo.format);
            };
            // Orientation is parsed only when the Exif marker sits at offset 6. ExifInterface
            // consumes the stream, which is why a reset comes before it and another in finally.
            if(imageInfo.format == FILE_TYPE_EXIF){
                try {
                    inputStream.reset();
                } catch (Exception ignored) {}
                if(AppConfig.isExifEnabled()) {
                    ExifInterface exif = new ExifInterface(inputStream);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    int rotate = 0;
                    // Orientations other than the three plain rotations, including the flipped
                    // ones, leave rotation at 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                    imageInfo.rotation = rotate;
                }
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }finally {
            // mark流支持，按原路回到之前的标记，进行下一步读取
            try {
                inputStream.reset();
            } catch (Exception ignored) {
            }
            try{
                // Each bounds decode reads through the stream, hence the reset between the size
                // and MIME passes. These passes still run after an IOException above, and a
                // failure here only leaves width, height or mimeType at their defaults.
                Size2D size2D = ImageInfo.decodeSize(inputStream,null);
                imageInfo.width = size2D.getWidth();
                imageInfo.height = size2D.getHeight();
                // 原样重置
                try {
                    inputStream.reset();
                } catch (Exception ignored) {
                }
                imageInfo.mimeType = decodeMimeType(inputStream, null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            inputStream.reset();
        } catch (Exception ignored) {
        }
        // These fill the size fields that ReusableCache.takeReusable reads to compute the needed
        // byte count. Clearing inJustDecodeBounds makes the next decode allocate pixels.
        options.outWidth = imageInfo.width;
        options.outHeight = imageInfo.height;
        options.inJustDecodeBounds = false;
        // Only an estimate of exactly 32 selects ARGB_8888. Everything else, including the default
        // of 24 used for JPEG, decodes as RGB_565.
        options.inPreferredConfig = imageInfo.bitsPerPixel == 32 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return imageInfo;
    }

    /**
     * The array needs at least 12 bytes. For JPEG, offsets 6 to 9 decide the result: 'Exif' yields
     * the EXIF code, while 'JFIF' or anything else yields plain JPEG. WebP needs both 'RIFF' at 0
     * and 'WEBP' at 8.
     */
    public static int detectFormat(byte[] data) {
        int result = 0;
        if (data[0] == 'G' && data[1] == 'I' && data[2] == '.' && data[3] == '8' || data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            result = FILE_TYPE_GIF;
        } else if (data[0] == (byte) 0x89 && data[1] == (byte) 0x50 && data[2] == (byte) 0x4E && data[3] == (byte) 0x47  || data[1] == (byte) 0x50 && data[2] == (byte) 0x4E && data[3] == (byte) 0x47 ) {
            result = FILE_TYPE_PNG;
        } else if (data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 && data[2] == (byte) 0xFF) {
            if(data[6] == 'E' && data[7] == 'x' && data[8] == 'i' && data[9] == 'f'){
                result = FILE_TYPE_EXIF;
            }else if(data[6] == 'J' && data[7] == 'F' && data[8] == 'I' && data[9] == 'F'){
                result = FILE_TYPE_JPEG;
            }else {
                result = FILE_TYPE_JPEG;
            }
        } else if (data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F' &&
                data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P') {
            result = FILE_TYPE_WEBP;
        }
        return result;
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight and allocates
     * no pixels. Clearing the flag afterwards leaves a caller's options ready for a real decode.
     * The stream is left advanced.
     */
    public static Size2D decodeSize(@NonNull InputStream inputStream, @Nullable BitmapFactory.Options options){
        if(options == null){
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream,null,options);
        options.inJustDecodeBounds = false;
        return new Size2D(options.outWidth,options.outHeight);
    }

    /**
     * This runs the same bounds-only pass as decodeSize but returns outMimeType, so it costs a
     * second pass over the stream.
     */
    public static String decodeMimeType(@NonNull InputStream is, @Nullable BitmapFactory.Options options){
        if(options == null){
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is,null,options);
        options.inJustDecodeBounds = false;
        return options.outMimeType;
    }

    public static String mimeTypeOfFile(@NonNull String pathName, @Nullable  BitmapFactory.Options options) throws IOException {
        FileInputStream inputStream = new FileInputStream(pathName);
        String mimeType = decodeMimeType(inputStream,null);
        inputStream.close();
        return mimeType;
    }
}
