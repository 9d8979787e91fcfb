/*
 * Static helpers that do not depend on each other: they build request paths, apply a repeating XOR
 * key to an okio buffer, restore ZIP entry metadata, read device and display details, blur
 * bitmaps, size text to fit a box and fill byte arrays from streams. Each method takes everything
 * it needs as arguments. A few call each other: restoreFileTime converts times with
 * dosTimeToMillis, the UTF-8 converters wrap failures with newEncodingException, and both
 * text-fitting methods scale their line spacing with getLineHeight.
 */
package app.share2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.util.strings.MessageFormatter;

import selnelio.medialib.media.widget.MediaInputPanel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.LocalFileHeader;

import net.lingala.zip4j.model.enums.CompressionMethod;

import okhttp3.HttpUrl;

import okio.Buffer;


public class CommonUtils {
    public static boolean initialized = false;
    public static boolean logEnabled = false;
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;
    public static Method cachedMethod;

    /**
     * Gives the still-encoded path plus "?query" when a query exists, so "/a/b" with x=1 becomes
     * "/a/b?x=1". An empty but present query still adds the "?".
     */
    public static String buildFullUrl(HttpUrl httpUrl) {
        String path = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();
        if (query != null) {
            return path + "?" + query;
        }
        return path;
    }

    /** XORs every byte the cursor walks over with the repeating key. */
    public static void applyXorMask(Buffer.UnsafeCursor cursor, byte[] key) {
        // The cursor must already point at a segment, because the first pass reads cursor.data
        // before any seek. keyIndex carries over between segments, so the key keeps its place:
        // with a 4-byte key and a 6-byte first segment, the bytes use key indexes 0,1,2,3,0,1 and
        // the next segment starts at index 2.
        int result;
        int length = key.length;
        int keyIndex = 0;
        do {
            byte[] data = cursor.data;
            int pos = cursor.start;
            int end = cursor.end;
            while (pos < end) {
                int wrappedIndex = keyIndex % length;
                data[pos] = (byte) (data[pos] ^ key[wrappedIndex]);
                pos++;
                keyIndex = wrappedIndex + 1;
            }
            if (cursor.offset == cursor.buffer.size()) {
                throw new IllegalStateException();
            }
            // An offset of -1 means the cursor is not yet positioned, so it seeks to the start.
            // Otherwise it jumps past the segment just processed. The loop ends when seek returns
            // -1.
            long offset = cursor.offset;
            if (offset == -1) {
                result = cursor.seek(0L);
            } else {
                result = cursor.seek((cursor.end - cursor.start) + offset);
            }
        } while (result != -1);
    }

    /**
     * Applies the entry's stored file attributes, then its DOS modification time. A failure to set
     * the time is ignored.
     */
    public static void restoreFileTime(FileHeader fileHeader, File file) {
        try {
            Path path = file.toPath();
            net.lingala.zip4j.util.FileUtils.setFileAttributes(path, fileHeader.getExternalFileAttributes());
            long dosTime = fileHeader.getLastModifiedTime();
            // A zero or negative DOS time, or a path that does not exist, leaves the modification
            // time untouched.
            if (dosTime > 0 && Files.exists(path)) {
                try {
                    Files.setLastModifiedTime(path, FileTime.fromMillis(dosTimeToMillis(dosTime)));
                } catch (Exception ignored) {
                }
            }
        } catch (NoSuchMethodError ignored) {
            // If an NIO method is missing at runtime, this falls back to java.io.File and converts
            // the stored time without the positivity check.
            file.setLastModified(dosTimeToMillis(fileHeader.getLastModifiedTime()));
        }
    }

    /** vivo OAID, read from the system id provider (null when the provider is missing or fails). */
    public static String getOaid(Context context) {
        // Returns the "value" column of the provider's first row. An absent provider, an empty
        // result, a missing column or any Throwable gives null. The cursor is always closed in
        // finally.
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("value");
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @TargetApi(18)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            blur.setRadius((float) radius);
            blur.forEach(output);
            output.copyTo(bitmap);
            return bitmap;
        } finally {
            if (renderScript != null) {
                // From API 23 the method releases all RenderScript contexts instead of destroying
                // only this one. The allocations and script are destroyed after that.
                if (Build.VERSION.SDK_INT >= 23) {
                    RenderScript.releaseAllContexts();
                } else {
                    renderScript.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }

    /** Stack blur done in software: a horizontal pass into the channel arrays, then a vertical pass back into the pixels. */
    public static Bitmap fastBlur(Bitmap bitmap, int radius, boolean inPlace) {
        // When inPlace is false, the blur runs on a mutable copy and the caller's bitmap is left
        // alone. A radius below 1 returns null even though a copy was already made.
        Bitmap copy = inPlace ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // div is the window size. For radius 2, div is 5, halfDiv is 3, and divSum is 9, which
        // equals the triangle weights 1+2+3+2+1.
        int div = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] vmin = new int[Math.max(width, height)];
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        // dv maps a weighted channel sum to its average by precomputed division. The largest sum
        // is 255*divSum, so divSum*256 entries cover every possible index.
        int dvLength = divSum * 256;
        int[] dv = new int[dvLength];
        for (int k = 0; k < dvLength; k++) {
            dv[k] = k / divSum;
        }
        // A ring buffer of div RGB triples holds the pixels currently in the window. It is reused
        // by both passes.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < height; y++) {
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            // Seeds the window for the row. Positions left of the edge repeat the first pixel, and
            // positions right of it are clamped to the last. Each sample is weighted radius+1-|k|.
            // Samples at k≤0 go into the "out" sums and samples at k>0 into the "in" sums.
            for (int k = -radius; k <= radius; k++) {
                int p = pixels[yi + Math.min(widthMax, Math.max(k, 0))];
                int[] sir = stack[k + radius];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(k);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (k > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // The sums are updated incrementally instead of being recomputed for each pixel.
                // The out half is removed, the oldest sample leaves the ring, the entering pixel
                // joins the in half, and the centre moves one step so its sample shifts from in to
                // out.
                reds[yi] = dv[rSum];
                greens[yi] = dv[gSum];
                blues[yi] = dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = stack[((stackPointer - radius) + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                // vmin caches the clamped index of the pixel entering the window. Only the first
                // row computes it, and later rows reuse the same column offsets.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, widthMax);
                }
                int p = pixels[yw + vmin[x]];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi++;
            }
            yw += width;
        }
        for (int x = 0; x < width; x++) {
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            // The vertical pass reads the horizontally blurred channels. yp starts radius rows
            // above the top and is clamped to row 0 when the window is seeded.
            int yp = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[k + radius];
                sir[0] = reds[yi];
                sir[1] = greens[yi];
                sir[2] = blues[yi];
                int rbs = r1 - Math.abs(k);
                rSum += reds[yi] * rbs;
                gSum += greens[yi] * rbs;
                bSum += blues[yi] * rbs;
                if (k > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // The seed stops advancing yp once k reaches heightMax, so samples below the
                // bottom edge keep repeating the last row reached.
                if (k < heightMax) {
                    yp += width;
                }
            }
            yi = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The top byte of the original pixel is kept by the mask, so alpha passes through
                // unblurred. Only the three colour channels are replaced with their averages.
                pixels[yi] = (-16777216 & pixels[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = stack[((stackPointer - radius) + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                // The first column fills vmin with row offsets (row index times width) for the
                // entering pixel, clamped to the last row. The other columns reuse them.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, heightMax) * width;
                }
                int p = vmin[y] + x;
                sir[0] = reds[p];
                sir[1] = greens[p];
                sir[2] = blues[p];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    public static String validateStatusCode(int code) {
        // Follows the WebSocket close-code rules. It returns an error message when the code is
        // invalid and null when the code is acceptable. For example, 999 is out of range, 1005 and
        // 2000 are reserved, and 1000 and 3000 return null.
        if (code < 1000 || code >= 5000) {
            return MessageFormatter.concatStringWithInt("Code must be in range [1000,5000): ", code);
        }
        if ((code < 1004 || code > 1006) && (code < 1012 || code > 2999)) {
            return null;
        }
        return MessageFormatter.concatStringIntString("Code ", code, " is reserved and may not be used.");
    }

    public static String decodeString(byte[] bytes, boolean isUtf8, Charset charset) {
        Charset utf8 = net.lingala.zip4j.util.InternalZipConstants.CHARSET_UTF_8;
        // A non-UTF-8 charset, or an entry flagged as UTF-8, decodes with the given charset, or
        // with UTF-8 when the charset is null. Only an unflagged name under the default UTF-8
        // charset falls through to the legacy ZIP code page.
        if (!utf8.equals(charset) || isUtf8) {
            return charset != null ? new String(bytes, charset) : new String(bytes, utf8);
        }
        try {
            return new String(bytes, "Cp437");
        } catch (UnsupportedEncodingException ignored) {
            return new String(bytes);
        }
    }

    /** Converts an MS-DOS date/time value to epoch milliseconds. */
    public static long dosTimeToMillis(long dosTime) {
        Calendar instance = Calendar.getInstance();
        // The packed fields are a 7-bit year counted from 1980, a 4-bit month (the 1-based value
        // becomes the Calendar's 0-based month), a 5-bit day, a 5-bit hour, a 6-bit minute, and 5
        // bits of seconds halved, so a stored 29 means 58 seconds. The result is read in the
        // default time zone.
        instance.set((int) (((dosTime >> 25) & 127) + 1980), (int) (((dosTime >> 21) & 15) - 1), (int) ((dosTime >> 16) & 31), (int) ((dosTime >> 11) & 31), (int) ((dosTime >> 5) & 63), (int) ((dosTime & 31) * 2));
        // Field 14 is Calendar.MILLISECOND. Clearing it stops the current instant's milliseconds
        // from leaking into the result.
        instance.set(14, 0);
        return instance.getTime().getTime();
    }

    public static String buildUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        String packageName = context.getPackageName();
        String tag = "ssosdk";
        // The tag is "ssosdk" unless the app's package name contains the given substring.
        if (!TextUtils.isEmpty(packageName) && packageName.contains("com.sina.weibo")) {
            tag = "weibo";
        }
        // The string is built from the manufacturer, a dash, the model, "__"-separated tags, "1.0"
        // with its whitespace replaced, and the platform name followed by the OS release.
        sb.append(Build.MANUFACTURER);
        sb.append("-");
        MessageFormatter.appendFour(sb, Build.MODEL, "__", tag, "__");
        try {
            sb.append("1.0".replaceAll("\\s+", "_"));
        } catch (Exception ignored) {
            sb.append("unknown");
        }
        MessageFormatter.appendThree(sb, "__", "android", "__android");
        sb.append(Build.VERSION.RELEASE);
        return sb.toString();
    }

    public static double getBatteryCapacity(Context context) {
        Object powerProfile;
        double capacity;
        try {
            // Reflects on a hidden platform class. If construction fails, the instance stays null,
            // the next invoke throws, and the method returns 0.0.
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
        } catch (Exception ignored) {
            powerProfile = null;
        }
        try {
            // The value comes from the profile's average-power lookup for the battery capacity
            // key, unboxed from Double.
            capacity = ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", new Class[]{String.class}).invoke(powerProfile, new Object[]{"battery.capacity"})).doubleValue();
        } catch (Exception ignored) {
            capacity = 0.0d;
        }
        return capacity;
    }

    public static byte[] toUtf8Bytes(String text) {
        try {
            // A null string gives null. The charset name is always supported, so the wrapped
            // exception is not expected in practice.
            return text == null ? null : text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw newEncodingException("UTF-8", e);
        }
    }

    public static CompressionMethod getCompressionMethod(LocalFileHeader localFileHeader) {
        // AES-encrypted entries carry a placeholder method. Their real compression method is
        // stored in the AES extra record, and an entry without that record throws.
        CompressionMethod compressionMethod = localFileHeader.getCompressionMethod();
        if (compressionMethod != CompressionMethod.AES_INTERNAL_ONLY) {
            return compressionMethod;
        }
        net.lingala.zip4j.model.AESExtraDataRecord aesRecord = localFileHeader.getAesExtraDataRecord();
        if (aesRecord != null) {
            return aesRecord.getCompressionMethod();
        }
        throw new RuntimeException("AesExtraDataRecord not present in local header for aes encrypted data");
    }

    public static String getWlanMacAddress(Context context) {
        String macAddress = "";
        try {
            Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                NetworkInterface networkInterface = (NetworkInterface) iterator.next();
                // Only the interface named wlan0 is used. A missing interface, a null hardware
                // address or any exception returns the empty string.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return macAddress;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Each byte is printed as two uppercase hex digits and a colon, with
                        // negative bytes shown unsigned. The trailing colon is then removed, so
                        // bytes 0x0A and -1 give "0A:FF".
                        sb.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    macAddress = sb.toString();
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return macAddress;
    }

    public static String getScreenResolution(Context context) {
        String str = "";
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(displayMetrics.widthPixels));
            sb.append("*");
            sb.append(String.valueOf(displayMetrics.heightPixels));
            return sb.toString();
        } catch (Exception ignored) {
            return str;
        }
    }

    public static String getDeviceSerial() {
        String serial = "";
        // From API 26 the serial comes from Build.getSerial, which throws without the phone-state
        // permission. That failure is logged and returns the empty string.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return Build.getSerial();
            } catch (Exception e) {
                e.printStackTrace();
                return serial;
            }
        } else {
            try {
                Class cls = Class.forName("android.os.SystemProperties");
                // Before API 26 the serial is read reflectively from a system property, defaulting
                // to "unknown" when the property is unset. A reflection failure leaves the empty
                // string.
                serial = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{"ro.serialno", "unknown"});
            } catch (Exception ignored) {
            }
            return serial;
        }
    }

    public static float getLineHeight(@NonNull TextPaint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // getFontMetrics(null) returns the font's recommended line spacing. The ratio of the glyph
        // box height to that spacing, scaled by 0.8, is used as the line-spacing multiplier for
        // layouts.
        return ((fontMetrics.bottom - fontMetrics.top) / textPaint.getFontMetrics(null)) * 0.8f;
    }

    /** Shrinks the paint's text size until the text fits the given height; returns the layout and vertical offset under the given keys. */
    public static ArrayMap<String, Object> buildTextLayout(CharSequence charSequence, int width, int height, @NonNull TextPaint textPaint, int horizontalAlign, int verticalAlign, @Nullable String layoutKey, @Nullable String offsetKey) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>(2);
        // horizontalAlign 0 means normal, 1 means centre, and any other value means opposite. Each
        // layout adds 7 pixels of extra spacing and includes font padding.
        StaticLayout staticLayout = new StaticLayout(charSequence, textPaint, width, 0 == horizontalAlign ? Layout.Alignment.ALIGN_NORMAL : 1 == horizontalAlign ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE, getLineHeight(textPaint), 7.0f, true);
        float textSize = textPaint.getTextSize();
        // The caller's paint is changed in place. The text shrinks by 3 while the layout is more
        // than 7 pixels taller than the box. If the next step would reach 3 or less, the size is
        // set to 3, logged and left there. Empty text is never shrunk.
        while (!TextUtils.isEmpty(charSequence) && ((float) height) + 7.0f < ((float) staticLayout.getHeight())) {
            if (textPaint.getTextSize() - 3.0f <= 3.0f) {
                textPaint.setTextSize(3.0f);
                staticLayout = new StaticLayout(charSequence, textPaint, width, 0 == horizontalAlign ? Layout.Alignment.ALIGN_NORMAL : 1 == horizontalAlign ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE, getLineHeight(textPaint), 7.0f, true);
                Log.e("measureAdjustSize>>>", "failed to measure text size");
                break;
            } else {
                textSize -= 3.0f;
                textPaint.setTextSize(textSize);
                staticLayout = new StaticLayout(charSequence, textPaint, width, 0 == horizontalAlign ? Layout.Alignment.ALIGN_NORMAL : 1 == horizontalAlign ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE, getLineHeight(textPaint), 7.0f, true);
            }
        }
        float halfGap = ((float) (height - staticLayout.getHeight())) / 2.0f;
        // verticalAlign 0 gives offset 0, 1 centres and anything else aligns to the bottom. For
        // height 100 and a 60-pixel layout, these give 0, 20 and 40. The offset is negative when
        // the text still overflows.
        float offset = 0 == verticalAlign ? 0.0f : 1 != verticalAlign ? halfGap * 2.0f : halfGap;
        // An empty or null key leaves its entry out of the map.
        if (!TextUtils.isEmpty(layoutKey)) {
            arrayMap.put(layoutKey, staticLayout);
        }
        if (!TextUtils.isEmpty(offsetKey)) {
            arrayMap.put(offsetKey, Float.valueOf(offset));
        }
        return arrayMap;
    }

    public static boolean isBitSet(byte b, int bit) {
        boolean result = false;
        // The byte is sign-extended to long, so for a negative byte every bit from 8 upward also
        // tests as set. For example, -128 reports true for bit 7 and for bit 10.
        if (((1L << bit) & ((long) b)) != 0) {
            result = true;
        }
        return result;
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /** Finds a text size at which the text wraps into the given box, stepping down by 3 from an estimate. */
    public static float fitTextSize(@NonNull CharSequence charSequence, float maxWidth, float maxHeight, float lineSpacing, Typeface typeface) {
        TextPaint textPaint = new TextPaint();
        // The starting size is the smallest of the box's two sides and sqrt(3*area/length). For
        // 300 by 100 with 10 characters, that is about 94.9. Empty text divides by zero, which
        // gives Infinity, so it starts at the smaller side.
        float initialSize = (float) Math.min(Math.min((double) maxHeight, (double) maxWidth), Math.sqrt((double) (maxWidth * maxHeight / ((float) charSequence.length()) * 3.0f)));
        textPaint.setTextSize(initialSize);
        textPaint.setTypeface(typeface);
        char[] charArray = charSequence.toString().toCharArray();
        float lineHeight = getLineHeight(textPaint);
        while (true) {
            int lineCount = 0;
            int start = 0;
            while (true) {
                if (start < charArray.length) {
                    lineCount++;
                    // The height of one row is the font's spacing times the getLineHeight ratio,
                    // plus lineSpacing, rounded. The nth row fits only if n times this value stays
                    // within maxHeight.
                    int round = Math.round((((float) textPaint.getFontMetricsInt(null)) * lineHeight) + lineSpacing);
                    int breakText = textPaint.breakText(charArray, start, charArray.length - start, maxWidth, null);
                    String line = charSequence.subSequence(start > 0 ? start : 0, start + breakText).toString();
                    // A newline inside the measured span, and not at its end, ends the line there,
                    // so explicit breaks are honoured.
                    if (line.contains("\n") && !line.endsWith("\n")) {
                        breakText = line.indexOf("\n") + 1;
                    }
                    // If no character fits or the rows overflow, the size drops by 3 and measuring
                    // restarts from the first character in the outer loop.
                    if (breakText > 0 && maxHeight >= (float) (lineCount * round)) {
                        start += breakText;
                        continue;
                    }
                    // Once the size falls below 1, the method logs and gives up, returning half of
                    // the starting size.
                    if (!(textPaint.getTextSize() < 1.0f)) {
                        textPaint.setTextSize(textPaint.getTextSize() - 3.0f);
                        lineHeight = getLineHeight(textPaint);
                        break;
                    }
                    Log.e("measureAdjustSize>>>", "failed to measure text size");
                    textPaint.setTextSize(initialSize / 2.0f);
                }
                return textPaint.getTextSize();
            }
        }
    }

    public static IllegalStateException newEncodingException(String charsetName, UnsupportedEncodingException unsupportedEncodingException) {
        IllegalStateException illegalStateException = new IllegalStateException(charsetName + ": " + unsupportedEncodingException);
        return illegalStateException;
    }

    public static String toUtf8String(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw newEncodingException("UTF-8", e);
        }
    }

    /** Calls the callback, replacing the arguments flagged in the mask with their defaults. */
    public static void callWithDefaults(MediaInputPanel.InputCallback inputCallback, int index, String text, int color, String extra, int defaultsMask, Object unused) {
        // Mask bits act as default flags. Bit 2 clears the text, bit 4 sets the color to opaque
        // black, and bit 8 clears extra. The index is always passed as given. For example, a mask
        // of 6 clears the text and blackens the color.
        if ((defaultsMask & 2) != 0) {
            text = "";
        }
        if ((defaultsMask & 4) != 0) {
            color = -16777216;
        }
        if ((defaultsMask & 8) != 0) {
            extra = "";
        }
        inputCallback.onInput(index, text, color, extra);
    }

    public static boolean hasRequestBody(String method) {
        // The comparison is case-sensitive, so only the exact upper-case method names count as
        // having no body.
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    public static int readFully(InputStream inputStream, byte[] bytes) throws IOException {
        // After the first read, at most 14 more reads try to fill the rest, and the loop stops
        // early at end of stream. Reads that return 0 still use up an attempt. If the buffer is
        // still not full, the method throws.
        int read = inputStream.read(bytes);
        if (read != bytes.length) {
            int remaining = bytes.length - read;
            int count = 0;
            for (int attempt = 1; read < bytes.length && count != -1 && attempt < 15; attempt++) {
                count = inputStream.read(bytes, read, remaining);
                if (count > 0) {
                    read += count;
                    remaining -= count;
                }
            }
            if (read != bytes.length) {
                throw new IOException("Cannot read fully into byte buffer");
            }
        }
        return read;
    }

    /**
     * Fills bytes[offset, offset+length) until it is full or the stream ends. It returns -1 only
     * if the stream ended before any byte was read, and otherwise returns the count, which can be
     * short. For example, asking for 8 bytes from a stream with 5 left returns 5.
     */
    public static int read(InputStream inputStream, byte[] bytes, int offset, int length) throws IOException {
        if (offset < 0) {
            throw new IllegalArgumentException("Negative offset");
        } else if (length < 0) {
            throw new IllegalArgumentException("Negative length");
        } else if (length == 0) {
            return 0;
        } else {
            if (offset + length <= bytes.length) {
                int total = 0;
                while (total != length) {
                    int read = inputStream.read(bytes, offset + total, length - total);
                    if (read == -1) {
                        return total == 0 ? -1 : total;
                    }
                    total += read;
                }
                return total;
            }
            throw new IllegalArgumentException("Length greater than buffer size");
        }
    }
}
