/*
 * Decodes image files and streams into downsampled, EXIF-rotated Android bitmaps, and provides
 * cropping, scaling, merging and saving helpers. On the file path, decodeFile first calls
 * readImageInfo, which sniffs the header, reads the JPEG orientation and measures the image. It
 * then hands a fresh stream plus that info to decodeStream, which picks a power-of-two sample
 * size, decodes, rotates and optionally makes a mutable copy. The loadBitmap family and
 * loadBitmapResource are thin wrappers over these two routes. createAlphaMask combines a
 * side-by-side image into one translucent bitmap through multiplyByLuminance and fillBackground.
 * Some methods recycle the bitmap they replace, notably scaleToShortSide, so callers must keep
 * only the returned reference.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.handler.AppConfig;
import app.file.util.FileUtils;
import app.log2.Logger;
import app.image.cache.BitmapCache;
import app.util.strings.MessageFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class BitmapUtils {
    /**
     * Shared by the decode paths to report empty or unusable streams and decode exceptions.
     */
    public static final Logger logger = new Logger(BitmapUtils.class.getSimpleName(), null);
    
    /**
     * Writes as PNG so the alpha produced by the luminance merge is kept; the mask is recycled
     * only after it has been written, and nothing is saved when the halves cannot be merged.
     */
    public static void saveAlphaMask(@NonNull Bitmap src, String dst, int bgColor) {
        Bitmap alphaMask = createAlphaMask(src,bgColor);
        if(null == alphaMask) return;
        BitmapUtils.saveBitmap(dst, alphaMask, Bitmap.CompressFormat.PNG);
        alphaMask.recycle();
    }
    
    /**
     * Draws the whole original shifted vertically into a new ARGB_8888 bitmap of the same size, so
     * rows pushed past an edge are clipped and the uncovered strip stays transparent; the original
     * is left untouched.
     */
    public static Bitmap translateBitmap(@NonNull Bitmap original, int translateY) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix translateMatrix = new Matrix();
        translateMatrix.setTranslate(0, translateY);
        canvas.drawBitmap(original, translateMatrix, paint);
        return result;
    }
    
    /**
     * Expects the stream at the start of the image data and info carrying the full source size,
     * because the sample size is chosen from info before any pixels are read. Returns null for an
     * empty stream, a failed decode or any Exception; an Error such as OutOfMemoryError is
     * rethrown after the decoded bitmap is recycled.
     */
    public static Bitmap decodeStream(InputStream stream, ImageInfo info, int reqWi, int reqHi, boolean isMutable, boolean isPrecise, BitmapCache cache) {
        Bitmap bitmap = null;
        try {
            if(stream.available() <= 0) {
                logger.error("smartDecodeStream: 流" + stream.getClass() + "(无可用数据" + stream.available() + ")");
                return null;
            }
            
            // The 10000 cap keeps the int product used for maxPixels below small enough to fit in
            // an int.
            final int REQUEST_WIDTH = DataKits.even(Math.min(10000, reqWi), false);
            final int REQUEST_HEIGHT = DataKits.even(Math.min(10000, reqHi), false);
            
            // outWidth and outHeight are seeded from info only so the sampling loop can use them;
            // BitmapFactory fills them with the decoded size afterwards.
            BitmapFactory.Options full = new BitmapFactory.Options();
            full.outWidth = info.width;
            full.outHeight = info.height;
            // Without isPrecise the options keep their default config, and that same value is
            // later passed to copy.
            if(isPrecise) {
                full.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }
            
            // Allows up to 1.5 times the requested area. For a 1000x1000 request maxPixels is
            // 1,500,000; a 4000x3000 source gives 12,000,000 at sample 1 and 3,000,000 at 2, and
            // 750,000 at 4, so it stops at 4. A zero request gives 0, and doubling continues until
            // an integer quotient reaches 0.
            long maxPixels = (long) (REQUEST_WIDTH * REQUEST_HEIGHT * 1.5f);
            int inSampleSize = 1;
            while(((long) full.outWidth / inSampleSize) * ((long) full.outHeight / inSampleSize) > maxPixels)  {
                inSampleSize *= 2;
            }
            full.inSampleSize = inSampleSize;
            if(null != cache) {
                // The cache receives the options only after the sample size is final, just before
                // decoding.
                cache.applyReusable(full);
            }
            
            bitmap = BitmapFactory.decodeStream(stream, null, full);
            if(!allValid(bitmap)) {
                logger.error("解码失败：" + bitmap);
                return null;
            }
            
            // A non-zero rotation from info yields a new bitmap, and this reference moves to it.
            bitmap = rotateBitmap(bitmap, info.rotation);
            Bitmap convertBmp;
            // A copy is made only when the caller asked for mutability, the decoded bitmap is
            // immutable and AppConfig allows copying; otherwise the returned bitmap may be
            // immutable even with isMutable set.
            if(isMutable && !bitmap.isMutable() && !bitmap.isRecycled() && AppConfig.isBitmapCopyEnabled()) {
                convertBmp = bitmap.copy(full.inPreferredConfig, true);
            } else {
                convertBmp = bitmap;
            }
            // 已复制出新图时释放原图
            if(null != bitmap && !bitmap.isRecycled() && convertBmp != bitmap) {
                bitmap.recycle();
            }
            return convertBmp;
        } catch(Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            if(null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        } catch(Error e) {
            if(null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw e;
        }
    }
    
    /**
     * 动图转换为JPEG
     */
    public static String convertGifToJpeg(@NonNull String path, int reqWid, int reqHei, String dstPath) {
        // The type comes from the file header rather than the extension; any non-GIF path is
        // returned unchanged.
        if(!"gif".equalsIgnoreCase(getImageType(path))) {
            return path;
        }
        
        // Decoded immutable and in ARGB_8888, with no cache.
        Bitmap bitmap = decodeFile(path, reqWid, reqHei, false, true, null);
        if(allValid(bitmap)) {
            // dstPath is returned only when both the decode and the JPEG save succeed; otherwise
            // the caller gets back the original path.
            if(null != dstPath && saveBitmap(dstPath, bitmap, Bitmap.CompressFormat.JPEG)) {
                return dstPath;
            }
        }
        return path;
    }
    
    @NonNull
    public static Bitmap centerCropToRatio(Bitmap bitmap, float ratio) {
        // ratio is width divided by height. Only an exactly equal float ratio returns the same
        // instance; otherwise a centered crop is created and the input is not recycled.
        float src = (float) bitmap.getWidth()/ (float) bitmap.getHeight();
        if(src == ratio)
            return bitmap;
        float realW;
        float realH;
    
        // A wider source keeps full height and trims the sides. Example: 400x300 to ratio 1 gives
        // realW 300 and cropX 50, so the 300x300 region at x=50 is returned.
        if(src > ratio) {
            realH = bitmap.getHeight();
            realW = realH * ratio;
        } else {
            realW = bitmap.getWidth();
            realH = realW / ratio;
        }
    
        float cropX = (bitmap.getWidth() - realW) / 2.0f;
        float cropY = (bitmap.getHeight() - realH) / 2.0f;
        return Bitmap.createBitmap(bitmap, (int) cropX, (int) cropY, (int) realW, (int) realH);
    }
    
    /**
     * Returns null unless cropRect lies fully inside the bitmap and has positive area; because
     * containment is required, real then equals cropRect. On a 100x100 bitmap, (10,10,60,40) gives
     * a 50x30 crop at (10,10), while (90,0,120,50) gives null.
     */
    public static Bitmap cropBitmap(@NonNull Bitmap srcBitmap, @NonNull Rect cropRect) {
        RectF src = new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        RectF out = new RectF(cropRect);
        RectF real = new RectF();
        real.set(Math.max(src.left, out.left), Math.max(src.top, out.top), Math.min(src.right, out.right), Math.min(src.bottom, out.bottom));
        
        if(src.contains(new RectF(cropRect)) && real.width() > 0 && real.height() > 0) {
            return Bitmap.createBitmap(srcBitmap, (int) real.left, (int) real.top, (int) real.width(), (int) real.height());
        } else {
            return null;
        }
    }
    
    /**
     * Returns false when the two bitmaps differ by more than one pixel per side or the merge
     * throws; otherwise it returns the PNG save result.
     */
    public static boolean saveMergedPng(@NonNull Bitmap srcIcon, @NonNull Bitmap maskIcon, @NonNull String dstIcon) {
        Bitmap mergedIcon = multiplyByLuminance(srcIcon, maskIcon);
        if(null == mergedIcon)
            return false;
        return saveBitmap(dstIcon, mergedIcon, Bitmap.CompressFormat.PNG);
    }
    
    /**
     * Scales each color of bitmap1 by the mask pixel's average brightness and stores that
     * brightness as alpha. Bytes 0 to 2 of a pixel are treated as color and byte 3 as alpha. The
     * inputs are not modified, and null is returned on any exception.
     */
    public static Bitmap multiplyByLuminance(@NonNull Bitmap bitmap1, @NonNull Bitmap map2) {
        try {
            int w1 = bitmap1.getWidth();
            int h1 = bitmap1.getHeight();
            int w2 = map2.getWidth();
            int h2 = map2.getHeight();
            
            // A one-pixel size difference is tolerated; both images are then trimmed from the
            // top-left to the common size.
            if(Math.abs(w1 - w2) > 1 || Math.abs(h1 - h2) > 1) {
                return null;
            }
        
            int w = Math.min(w1, w2);
            int h = Math.min(h1, h2);
            Bitmap bmp1 = bitmap1.getWidth() == w && bitmap1.getHeight() == h ? bitmap1 : Bitmap.createBitmap(bitmap1, 0, 0, w, h);
            Bitmap bmp2 = map2.getWidth() == w && map2.getHeight() == h ? map2 : Bitmap.createBitmap(map2, 0, 0, w, h);
            // Forcing ARGB_8888 guarantees four bytes per pixel, so offset p1 + 3 is always the
            // alpha byte.
            if(bmp1.getConfig() != Bitmap.Config.ARGB_8888) {
                bmp1 = bmp1.copy(Bitmap.Config.ARGB_8888, true);
            }
        
            int bpp1 = bytesPerPixel(bmp1.getConfig());
            int bpp2 = bytesPerPixel(bmp2.getConfig());
        
            int area = w * h;
            ByteBuffer dst = ByteBuffer.allocate(area * bpp1);
            ByteBuffer src = ByteBuffer.allocate(area * bpp2);
            bmp1.copyPixelsToBuffer(dst);
            bmp2.copyPixelsToBuffer(src);
        
            byte[] bytes1 = dst.array();
            byte[] bytes2 = src.array();
            int max1 = bytes1.length - bpp1;
            // Subtracting at least 3 keeps p2 + 2 in bounds even when the mask uses fewer than
            // three bytes per pixel.
            int max2 = bytes2.length - Math.max(bpp2, 3);
        
            // Each index advances by its own bitmap's byte width, and the loop ends when either
            // buffer runs out.
            for(int p1 = 0, p2 = 0; p1 <= max1 && p2 <= max2; p1 += bpp1, p2 += bpp2) { // 1像素1像素处理
                // Example: mask bytes 51, 102 and 153 average 102, so rate is 0.4. Source color
                // 200, 100 and 50 becomes 80, 40 and 20 with alpha 102. A white mask pixel keeps
                // the color and gives alpha 255.
                float rate = (float)((bytes2[p2]&0xFF) + (bytes2[p2 + 1]&0xFF) + (bytes2[p2 + 2]&0xFF)) / 3f / 255f; // 取RGB平均亮度
                int srcR = (bytes1[p1]&0xFF); // 源R
                int srcG = (bytes1[p1 + 1]&0xFF); // 源G
                int srcB = (bytes1[p1 + 2]&0xFF); // 源B
                bytes1[p1] = (byte)Math.max(0,Math.min(255, (int)(srcR * rate))); // R
                bytes1[p1 + 1] = (byte)Math.max(0,Math.min(255, (int)(srcG * rate))); // G
                bytes1[p1 + 2] = (byte)Math.max(0,Math.min(255, (int)(srcB * rate))); // B
                bytes1[p1 + 3] = (byte)Math.max(0,Math.min(255, (int)(255 * rate))); // A 直接用采样亮度作为透明度，最大255
            }
        
            // The result is a fresh ARGB_8888 bitmap built from the modified bytes.
            bmp1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp1.copyPixelsFromBuffer(ByteBuffer.wrap(bytes1));
            return bmp1;
        } catch(Exception ignored) {
        
        }
        return null;
    }
    
    /**
     * 将RGB的图压缩成指定kb
     */
    @Deprecated
    public static Map<String, Object> compressToSize(Bitmap bitmap, int sizeByKB, int step, String filePath) {
        ByteArrayOutputStream baos = null;
        Map<String, Object> result = new HashMap<>();
        RandomAccessFile raf = null;
        byte[] array = null;
        Bitmap newBitmap = null;
        
        try {
            // Any step other than 5 becomes 10, so quality runs 100, 90 and so on down to 10, and
            // never below step.
            step = step == 5 ? 5 : 10;
            baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Size is measured in whole kilobytes by integer division, so 2047 bytes counts as 1
            // KB and passes a 1 KB target.
            while(baos.toByteArray().length / 1024 > sizeByKB && quality > step) {
                baos.reset();
                quality -= step < quality ? step : 0;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            newBitmap = BitmapFactory.decodeStream(bais, null, null);
            array = baos.toByteArray();
            
            if(!TextUtils.isEmpty(filePath)) {
                raf = new RandomAccessFile(filePath, "rw");
                raf.write(array);
                // Truncation drops any leftover tail from a longer file that already existed at
                // filePath.
                raf.setLength(array.length);
                
                raf.close();
                result.put("file", new File(filePath));
            }
            
            baos.flush();
            baos.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(null != raf) {
                    raf.close();
                }
                
                if(baos != null) {
                    baos.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        result.put("array", array);
        result.put("bitmap", newBitmap);
        return result;
    }
    
    /**
     * The color is painted first and the bitmap drawn over it, so transparent areas show the
     * color. A null or recycled input is returned as is, and a valid input is never recycled.
     */
    public static Bitmap fillBackground(@NonNull Bitmap bitmap, @ColorInt int color) {
        if(allValid(bitmap)) {
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(color);
            canvas.drawBitmap(bitmap, 0, 0, null);
            return result;
        } else return bitmap;
    }
    
    /**
     * A BitmapDrawable's own bitmap is returned directly and shared with the drawable unless
     * isMutable asks for an ARGB_8888 copy.
     */
    public static Bitmap drawableToBitmap(@Nullable Canvas canvas, @NonNull Drawable drawable, boolean isMutable) {
        
        if(drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if(isMutable) {
                Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                return result;
            } else {
                return bitmap;
            }
        }
        
        // When there is no intrinsic size the current bounds are used; if those are empty too,
        // createBitmap throws on the zero size.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if(width <= 0 || height <= 0) {
            width = drawable.getBounds().width();
            height = drawable.getBounds().height();
        }
    
        
        // Opaque drawables get RGB_565 at two bytes per pixel; anything else needs ARGB_8888 for
        // alpha.
        boolean isAlpha = drawable.getOpacity() != PixelFormat.OPAQUE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, isAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas stage = new Canvas(bitmap);
        // This overwrites the caller's drawable bounds, and they are not restored.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(stage);
        return bitmap;
    }
    
    /**
     * Builds only the header, such as "data:image/png;base64,"; the type comes from the file
     * header and is "unknown" when it cannot be read.
     */
    public static String buildDataUri(@NonNull String path) {
        StringBuilder builder = MessageFormatter.newBuilderWith("data:image/")
                                   .append(getImageType(path))
                                   .append(";base64,");
        return builder.toString();
    }
    
    /**
     * Returns 0 for a null or recycled bitmap instead of throwing.
     */
    public static int getAllocationSize(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            return bitmap.getAllocationByteCount();
        }
        return 0;
    }
    
    /**
     * 每像素占用的字节数
     */
    public static int bytesPerPixel(Bitmap.Config config) {
        if(config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if(config == Bitmap.Config.RGB_565) {
            return 2;
        } else if(config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if(config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }
    
    /**
     * Any IOException, such as a missing file, yields a 0x0 size instead of null.
     */
    public static Size2D readSize(@NonNull String path) {
        Size2D size2D;
        try {
            FileInputStream stream = new FileInputStream(path);
            try {
                size2D = ImageInfo.decodeSize(stream, null);
            } finally {
                stream.close();
            }
        } catch(IOException e) {
            e.printStackTrace();
            size2D = new Size2D(0, 0);
        }
        return size2D;
    }
    
    /**
     * Reads the first 30 bytes to get the format and bits per pixel. A shorter file makes
     * readFully throw, leaving those fields and rotation at their defaults, but the finally block
     * still tries to fill in the size and MIME type.
     */
    public static ImageInfo readImageInfo(@NonNull String path) {
        ImageInfo imageInfo = new ImageInfo();
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] buffer = new byte[30];
            file.readFully(buffer);
            
            imageInfo.format = ImageInfo.detectFormat(buffer);
            imageInfo.bitsPerPixel = ImageInfo.computeBitsPerPixel(buffer, imageInfo.format);
            file.seek(0);
            
            // JPEG需要读取EXIF中的旋转方向
            if(imageInfo.format == 1) {
                int rotation = 0;
                // The AppConfig flag picks between reading EXIF through the already-open
                // descriptor and reopening the file by path; both map orientation the same way.
                if(AppConfig.isExifEnabled()) {
                    FileDescriptor fd = file.getFD();
                    try {
                        ExifInterface exif = new ExifInterface(fd);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch(orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90: {
                                rotation = 90;
                                break;
                            }
                            case ExifInterface.ORIENTATION_ROTATE_180: {
                                rotation = 180;
                                break;
                            }
                            case ExifInterface.ORIENTATION_ROTATE_270: {
                                rotation = 270;
                                break;
                            }
                        }
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ExifInterface exif = new ExifInterface(path);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch(orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90: {
                                rotation = 90;
                                break;
                            }
                            case ExifInterface.ORIENTATION_ROTATE_180: {
                                rotation = 180;
                                break;
                            }
                            case ExifInterface.ORIENTATION_ROTATE_270: {
                                rotation = 270;
                                break;
                            }
                        }
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                }
                imageInfo.rotation = rotation;
            }
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(file != null) {
                try {
                    // The stream created on the same descriptor shares its file position, so
                    // rewinding is needed after EXIF parsing may have moved it.
                    file.seek(0);
                    Size2D size2D = ImageInfo.decodeSize(new FileInputStream(file.getFD()), null);
                    imageInfo.width = size2D.getWidth();
                    imageInfo.height = size2D.getHeight();
                    imageInfo.mimeType = ImageInfo.mimeTypeOfFile(path, null);
                } catch(IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        file.close();
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imageInfo;
    }
    
    /**
     * Detection uses header bytes only. A read failure or a file under 30 bytes leaves format 0,
     * which maps to "unknown". Formats 1 and 2 both map to "jpg".
     */
    public static String getImageType(@NonNull String path) {
        int format = 0;
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] buffer = new byte[30];
            file.readFully(buffer);
            format = ImageInfo.detectFormat(buffer);
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(file != null) {
                try {
                    file.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        switch(format) {
            case 1:
            case 2:
                return "jpg";
            case 3:
                return "png";
            case 4:
                return "gif";
            case 5:
                return "webp";
            default:
                return "unknown";
        }
    }
    
    
    /**
     * Returns false if any entry is null or recycled; an empty argument list returns true.
     */
    public static boolean allValid(Bitmap... bitmap) {
        for(Bitmap bmp : bitmap) {
            if(bmp == null || bmp.isRecycled()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * An invalid bitmap or zero rotation returns the input itself. Otherwise a filtered, rotated
     * copy is returned, for example 400x300 at 90 degrees becomes 300x400, and the input is not
     * recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if(allValid(bitmap)) {
            if(rotation != 0) {
                Matrix matrix = new Matrix();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                matrix.postRotate(rotation);
                return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            } else {
                return bitmap;
            }
        } else return bitmap;
    }
    
    /**
     * Parent directories are created first and false is returned if that fails. A null bitmap or
     * write error is caught and also gives false, and try-with-resources closes the stream.
     */
    public static boolean saveBitmap(@NonNull String targetPath, Bitmap bmp, @NonNull Bitmap.CompressFormat format) {
        if(!FileUtils.createDirectories(FileUtils.getParentPath(targetPath))) {
            return false;
        }
        
        try(FileOutputStream out = new FileOutputStream(targetPath)) {
            return bmp.compress(format, 100, out);
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Scales so the shorter side matches the evened target while keeping the aspect ratio by
     * integer math. With shortEven 720, a 1920x1080 image gives longSide 1920*720/1080 = 1280, so
     * the target is 1280x720 before DataKits.even. The input is recycled whenever a new bitmap
     * replaces it.
     */
    public static Bitmap scaleToShortSide(@NonNull Bitmap bitmap, int shortSidePixels) {
        int shortEven;
        if(shortSidePixels <= 0) {
            throw new IllegalArgumentException("bitmap = " + bitmap + "; shortSide = " + shortSidePixels);
        } else {
            shortEven = DataKits.even(shortSidePixels, false);
        }
    
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scaling is skipped only for a square already at the target size.
        if(width != shortEven || height != shortEven) {
            int longSide = Math.max(width, height) * shortEven / Math.min(width, height);
            int w = DataKits.even(width > height ? longSide : shortEven, false);
            int h = DataKits.even(width <= height ? longSide : shortEven, false);
            Bitmap newBitmap = bitmap;
            try {
                newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                // createScaledBitmap can return the same instance, so the input is recycled only
                // when a different bitmap came back; on an exception the original is returned.
                if(newBitmap != bitmap) {
                    bitmap.recycle();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            bitmap = newBitmap;
        }
        return bitmap;
    }
    
    /**
     * Immutable, ARGB_8888, with no cache, and preSize is used for both requested sides.
     */
    public static Bitmap loadBitmap(String path, int preSize) {
        return loadBitmapPreserving(path, preSize, false);
    }
    
    /**
     * The file is opened twice, once inside readImageInfo for metadata and once here for pixels.
     * readImageInfo swallows its IOExceptions, so a missing file surfaces here as null.
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight, boolean isMutable, boolean isPrecise, BitmapCache cache) {
        ImageInfo imageInfo = readImageInfo(path);
        try(InputStream inputStream = new FileInputStream(path)) {
            return decodeStream(inputStream, imageInfo, reqWidth, reqHeight, isMutable, isPrecise, cache);
        } catch(Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return null;
        }
    }
    
    /**
     * 加载图片
     *
     * @param path    图片路径
     * @param preSize 设置缩放尺寸 > 0
     * @return 图片
     */
    public static Bitmap loadBitmapPreserving(String path, int preSize, boolean isMutable) {
        return loadBitmapResized(path, preSize, isMutable, null);
    }
    
    /**
     * The same preSize for both sides means sampling targets up to 1.5 times preSize squared
     * pixels.
     */
    public static Bitmap loadBitmapResized(String path, int preSize, boolean isMutable, BitmapCache cache) {
        return decodeFile(path, preSize, preSize, isMutable, true, cache);
    }
    
    /**
     * Decodes immutably without forcing ARGB_8888 or using a cache, and closes the resource stream
     * even when decoding fails.
     */
    public static Bitmap loadBitmapResource(@NonNull Resources res, int id, int preSize) {
        InputStream inputStream = res.openRawResource(id);
        try {
            return decodeStreamSafely(inputStream, preSize, preSize, false, false, null);
        } finally {
            try {
                inputStream.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The header is read from this same stream by ImageInfo.readInfo before decodeStream reads the
     * pixels, so mark support is checked first. A null, non-markable or empty stream and any
     * Exception all give null.
     */
    public static Bitmap decodeStreamSafely(InputStream stream, int maxWidth, int maxHeight, boolean mutable, boolean precise, BitmapCache cache) {
        try {
            if(null == stream) {
                logger.error("smartDecodeStream: 流为空");
                return null;
            } else if(!stream.markSupported()) {
                logger.error("smartDecodeStream: 流" + stream.getClass() + "(不支持mark功能)");
                return null;
            }
            
            if(stream.available() <= 0) {
                logger.error("smartDecodeStream: 流" + stream.getClass() + "(无可用数据" + stream.available() + ")");
                return null;
            }
            BitmapFactory.Options temp = new BitmapFactory.Options();
            // Times only the header read, not the pixel decode.
            logger.startTimer();
            ImageInfo info = ImageInfo.readInfo(stream, temp);
            logger.markTime();
            logger.logElapsed("smartDecodeStream");
            return decodeStream(stream, info, maxWidth, maxHeight, mutable, precise, cache);
        } catch(Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return null;
        }
    }
    
    @Nullable
    public static Bitmap createAlphaMask(@NonNull Bitmap rawBitmap, int bgColor) {
        Bitmap src = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth() / 2, rawBitmap.getHeight());
        Bitmap map = Bitmap.createBitmap(rawBitmap, src.getWidth(), 0, src.getWidth(), src.getHeight());
        Bitmap alphaMask = multiplyByLuminance(src, map);
        src.recycle();
        map.recycle();
        if(null == alphaMask) {
            return null;
        }
    
        return fillBackground(alphaMask, bgColor);
    }
}
