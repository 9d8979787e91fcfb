/*
 * Defines the abstract base for stickers drawn through one VecContext, plus static factories that
 * build concrete stickers from a zip package, a JSON config file or an SVG file. Drawing calls
 * erase the context before handing it to the subclass hooks, and text editing uses 1-based text
 * indices. The zip path reads config.json first, then builds a logo sticker when "isLogo" is set.
 * Otherwise it builds a plain text sticker, or an SVG-backed text sticker when "bgImage" names a
 * zip entry. resize(float) saves the current image size, and the no-argument restore() returns to
 * that size.
 */
package selnelio.venus.sticker;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vector.BackgroundAttrs;
import selnelio.venus.vector.SVGDrawer;
import selnelio.venus.vector.TextAttrs;
import selnelio.venus.vector.VecContext;
import selnelio.venus.vision.VideoEditorClient;
import selnelio.venus.vision.VideoStickerCallback;
import selnelio.venus.vision.VideoStickerState;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VectorSticker {
    /**
     * The single drawing surface behind every draw, resize and image call of this sticker.
     * destroy() releases it, so no other method may be called after that.
     */
    private VecContext context;

    /**
     * Image size captured by the last resize(float) and reapplied by restore(). It stays null
     * until resize(float) has run once.
     */
    private Size2i savedSize;

    public VectorSticker(VecContext context) {
        this.context = context;
    }

    public final void destroy() {
        context.destroy();
    }

    public final void drawCache() {
        // Clearing first means each call starts from an empty surface, so subclass hooks never
        // paint over what the other draw method left behind.
        context.erase();
        onDrawCache(context);
    }

    public final void drawImage() {
        context.erase();
        onDrawImage(context);
    }

    public abstract boolean isEditable();

    /**
     * Builds an array of getTextCount() entries with slot 0 holding text index 1; for example, a
     * count of 2 gives {getText(1), getText(2)}.
     */
    public String[] getEditText() {
        String[] texts = new String[getTextCount()];
        // text indices start at 1
        for (int i = 1; i < getTextCount() + 1; i++) {
            texts[i - 1] = getText(i);
        }
        return texts;
    }

    /**
     * Entry i-1 of the array goes to text index i, so the array needs at least getTextCount()
     * entries. A shorter array throws ArrayIndexOutOfBoundsException, and extra entries are
     * ignored.
     */
    public void setEditText(String[] text) {
        for (int i = 1; i < getTextCount() + 1; i++) {
            setText(text[i - 1], i);
        }
    }

    public abstract void setIcon(Bitmap bitmap);

    public abstract int getTextCount();

    public abstract int getIconCount();

    public abstract String getFontName();

    public abstract Typeface getTypeface();

    public abstract void setTypeface(@Nullable Typeface typeface, String fontName);

    public abstract int getTextColor();

    public abstract void setTextColor(int color);

    public abstract boolean isSingleLine();

    public abstract String getText(int which);

    public abstract void setText(String text, int which);

    public abstract boolean isVertical();

    public abstract String getJsonText();

    public abstract boolean hasBackground();

    public abstract boolean isLogoMarker();

    public abstract boolean isImageChanged();

    public abstract void onDrawCache(VecContext context);

    public abstract void onDrawImage(VecContext context);

    public final Size2i getBounds() {
        return context.getBounds();
    }

    /**
     * Reapplies a saved video sticker state; a null state changes nothing. Color, text and font
     * are applied only to editable stickers, and when compatible is true the current color is
     * kept. Only text index 1 is restored.
     */
    public final void restore(@Nullable VideoStickerState state,
                              VideoStickerCallback callback, boolean compatible) {
        if (state != null) {
            if (isEditable()) {
                //设置新的文字
                if (!compatible) {
                    setTextColor(state.color);
                }
                if (Hand.haveString(state.text)) {
                    setText(state.text, 1);
                }
                if (Hand.haveString(state.fontName)) {
                    // The callback turns the stored font name into a Typeface, and the name is
                    // passed along with it so getFontName() can report it later.
                    Typeface newTypeface = callback.createTypeface(state.fontName);
                    setTypeface(newTypeface, state.fontName);
                }
            }

            // The scale factors are reset to 1 on the state object itself, while the stored scaled
            // width and height become the bitmap size below.
            state.scaleX = 1f;
            state.scaleY = 1f;

            // Both dimensions must be positive. The resize is skipped when the bitmap already
            // matches; for example, a current 200x100 image and a saved 200x100 size cause no
            // resize.
            if (state.scaledWidth > 0 && state.scaledHeight > 0) {
                Size2i newSize = new Size2i(state.scaledWidth, state.scaledHeight);
                if (isImageSizeChanged(newSize)) {
                    context.resize(newSize);
                }
            }
        }
    }

    /**
     * Compares against the current bitmap, so a difference in either width or height alone returns
     * true.
     */
    public final boolean isImageSizeChanged(Size2i newSize) {
        Bitmap image = context.getImage();
        return image.getWidth() != newSize.width || image.getHeight() != newSize.height;
    }

    public final Bitmap getImage() {
        return context.getImage();
    }

    /**
     * Stores the current image size before scaling it by content through Size2i.mutiply, so that
     * restore() can return to it.
     */
    public final void resize(float content) {
        savedSize = context.getImageSize();
        context.resize(savedSize.mutiply(content));
    }

    public final void resize(Size2i newSize) {
        context.resize(newSize);
    }

    public final void resize(Rect newSize) {
        context.resize(newSize);
    }

    /**
     * Returns to the size saved by the most recent resize(float) only. After resize(2) followed by
     * resize(2), the saved size is the already doubled one.
     */
    public final void restore() {
        context.resize(savedSize);
    }

    /**
     * Exceptions from the client are printed and swallowed, so the logo sticker is still built
     * with whatever the history object holds.
     */
    private static void takeLogoHistory(VideoEditorClient callback, LogoHistory history) {
        try {
            callback.takeLogoHistory(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the package, delegates to the private builder, and closes the zip in the finally block
     * whether or not building succeeded. Any exception is printed and null is returned, so callers
     * must check for null.
     */
    public static VectorSticker createWithZIP(@NonNull String filePath,
                                              @NonNull VideoEditorClient callback,
                                              float content, String defaultText) {
        VectorSticker marker = null;
        ZipFile zipFile = null;
        try {
            // The ZipFile is closed as soon as construction returns, so it can be read only during
            // the create calls below.
            zipFile = new ZipFile(new File(filePath));
            marker = createWithZIP(zipFile, callback, content, defaultText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Hand.closeStream(zipFile);
        }
        return marker;
    }

    private static VectorSticker createWithZIP(ZipFile zipFile,
                                               VideoEditorClient callback,
                                               float content, String defaultText) throws Exception {
        boolean isLogoMarker = false;
        //首先读取配置文件
        ZipEntry zipEntry = zipFile.getEntry("config.json");
        // The declared entry size sizes the read buffer below.
        long entrySize = zipEntry.getSize();

        int bytesRead = 0;
        // The buffer is 32 bytes larger than the declared size. The loop stops when the buffer is
        // full or the stream ends, and bytesRead counts the bytes actually read.
        byte[] bytes = new byte[(int) entrySize + 32];
        InputStream bufferedInputStream = zipFile.getInputStream(zipEntry);
        int n;
        // read may return fewer bytes than requested, so the loop keeps going from the current
        // offset until the stream reports -1.
        while (bytesRead < bytes.length
                && (n = bufferedInputStream.read(bytes, bytesRead, bytes.length - bytesRead)) != -1) {
            bytesRead += n;
        }
        bufferedInputStream.close();

        // Only the bytes actually read are decoded, using the platform default charset.
        String config = new String(bytes, 0, bytesRead);
        JSONObject configJson = new JSONObject(config);
        // optBoolean gives false when "isLogo" is missing, so packages without the key take the
        // text sticker path.
        isLogoMarker = configJson.optBoolean("isLogo");

        if (isLogoMarker) {
            LogoMarker marker = null;

            // The client fills this history before the logo sticker is created from it.
            LogoHistory history = new LogoHistory();
            takeLogoHistory(callback, history);
            marker = LogoMarker.createInstance(configJson, zipFile, history, content);

            return marker;
        }
        return createTextSticker(zipFile, configJson, content, defaultText);
    }

    private static VectorSticker createTextSticker(ZipFile zipFile,
                                                   JSONObject configJson,
                                                   float content, String defaultText) throws Exception {
        Size2i size2i = new Size2i(configJson);
        boolean maybeLogoSVG = configJson.optBoolean("isLogo");
        // A missing "subtitle" key counts as true, which turns autoFit on.
        boolean autoFit = configJson.optBoolean("subtitle", true);
        JSONArray layers = configJson.optJSONArray("layers");

        int bgIndex = 0;

        BackgroundAttrs drawAttrs = null;
        // With two or more layers, layer 0 describes the background and layer 1 the text. With a
        // single layer, layer 0 is the text and drawAttrs stays null.
        if (layers.length() > 1) {
            bgIndex = 1;
            JSONObject layer = layers.optJSONObject(0);
            drawAttrs = new BackgroundAttrs(layer, zipFile);
        }

        JSONObject layer = layers.optJSONObject(bgIndex);
        //读取文本样式和背景配置
        TextAttrs textAttrs = new TextAttrs(layer);

        //默认文字
        String layerText = layer.optString("text");
        // The caller's defaultText wins when it is non-empty; otherwise the layer's own "text" is
        // used. layerText is still passed to TextMarker separately.
        String newDefaultText = layerText;
        if (!TextUtils.isEmpty(defaultText)) {
            newDefaultText = defaultText;
        }

        String bgImage = configJson.optString("bgImage");

        // With no "bgImage" a plain TextMarker is built, and only this branch creates the
        // background from the config.
        if (TextUtils.isEmpty(bgImage)) {
            textAttrs.createBackground(configJson);
            // 普通文字贴纸
            VecContext context = VecContext
                    .newInstance(textAttrs, size2i, newDefaultText, content);
            return new TextMarker(context, textAttrs, drawAttrs, layer,
                    newDefaultText, layerText, autoFit);
        }
        // 根据SVG标签实体绘制，已经不仅仅是文字贴纸
        ZipEntry svgZip = zipFile.getEntry(bgImage);
        InputStream stream = zipFile.getInputStream(svgZip);
        // When no drawer can be built from the entry, the method falls through and returns null.
        SVGDrawer drawer = SVGDrawer.newInstance(stream);

        if (drawer != null) {
            VecContext context = VecContext
                    .newInstance(textAttrs, size2i, newDefaultText, content);
            return new SVGTextMarker(context, drawer, textAttrs, layer, newDefaultText);
        }

        return null;
    }

    /**
     * Returns null when the file cannot be read as a JSON object.
     */
    public static VectorSticker createWithJSON(@NonNull String path, float content,
                                               String defaultText) {
        JSONObject configJson = Hand.readJsonObject(new File(path));
        return configJson != null ? createWithJSON(configJson, content, defaultText) : null;
    }

    public static VectorSticker createWithSVG(@NonNull String path, float content) {
        SVGDrawer drawer = SVGDrawer.newInstance(path);
        // Returns null when the SVG cannot be loaded, otherwise a marker wrapping the drawer.
        return drawer != null ? new SVGMarker(drawer, content) : null;
    }

    /**
     * Uses the same layer split as the zip path, but BackgroundAttrs gets null instead of a zip,
     * and the background is always created from the config.
     */
    private static VectorSticker createWithJSON(JSONObject configJson, float content,
                                                String defaultText) {
        Size2i size2i = new Size2i(configJson);
        boolean autoFit = configJson.optBoolean("subtitle", true);

        JSONArray layers = configJson.optJSONArray("layers");
        BackgroundAttrs drawAttrs = null;
        int bgIndex = 0;
        if (layers.length() > 1) {
            bgIndex = 1;
            JSONObject layer = layers.optJSONObject(0);
            drawAttrs = new BackgroundAttrs(layer, null);
        }

        JSONObject layer = layers.optJSONObject(bgIndex);
        //读取文本样式和背景配置
        TextAttrs textAttrs = new TextAttrs(layer);
        textAttrs.createBackground(configJson);

        // Editable layers take their default text as in the zip path. Non-editable layers show the
        // current date or time produced from the layer's "format", which serves as both the
        // default text and the layer text.
        if (textAttrs.editable) {
            //默认文字
            String layerText = layer.optString("text");
            String newDefaultText = layerText;
            if (!TextUtils.isEmpty(defaultText)) {
                newDefaultText = defaultText;
            }

            VecContext context = VecContext
                    .newInstance(textAttrs, size2i, newDefaultText, content);
            return new TextMarker(context, textAttrs, drawAttrs, layer,
                    newDefaultText, layerText, autoFit);
        } else {
            String timeDate = makeFormatTimeDate(layer.optString("format"));
            VecContext context = VecContext
                    .newInstance(textAttrs, size2i, timeDate, content);
            return new TextMarker(context, textAttrs, drawAttrs, layer,
                    timeDate, timeDate, autoFit);
        }
    }

    /**
     * 根据时间格式的字符串，返回当前时间串
     */
    private static String makeFormatTimeDate(String format) {
        // Reads the current time in the default time zone. The Chinese locale is also passed to
        // every String.format below.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);

        if ("MM.DD".equals(format)) {
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // MONTH is 0-based, hence the +1; for example, 5 March gives MONTH 2 and the text
            // "3.5".
            return String.format(Locale.CHINESE, "%d.%d", month + 1, day);
        } else if ("MM/DD".equals(format)) {
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d/%d", month + 1, day);
        } else if ("MM/DD HH:mm".equals(format)) {
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Hours and minutes are zero-padded, but month and day are not; for example, 5 March
            // 09:07 gives "3/5 09:07".
            return String.format(Locale.CHINESE, "%d/%d %02d:%02d", month + 1, day, hour, minute);
        } else if ("MM月DD日".equals(format)) {
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d月%d日", month + 1, day);
        } else if ("MM月DD日 HH:mm".equals(format)) {
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            return String.format(Locale.CHINESE, "%d月%d日 %02d:%02d", month + 1, day, hour, minute);
        } else if ("YYYY.MM.DD".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // No field is padded here; for example, 5 March gives "<year>.3.5".
            return String.format(Locale.CHINESE, "%d.%d.%d", year, month + 1, day);
        } else if ("YYYY/MM/DD".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d/%d/%d", year, month + 1, day);
        } else if ("YYYY/MM/DD HH:mm".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            return String.format(Locale.CHINESE, "%d/%d/%d %02d:%02d",
                    year, month + 1, day, hour, minute);
        } else if ("YYYY-MM-DD".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d-%d-%d", year, month + 1, day);
        } else if ("YYYY年MM月DD日".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d年%d月%d日", year, month + 1, day);
        } else if ("YYYY年MM月DD日 HH:mm".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            return String.format(Locale.CHINESE,
                    "%d年%d月%d日 %02d:%02d", year, month + 1, day, hour, minute);
        } else if ("HH:mm".equals(format)) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Both fields are padded to two digits; for example, 9:07 gives "09:07".
            return String.format(Locale.CHINESE, "%02d:%02d", hour, minute);
        } else if ("HH点mm分".equals(format)) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Unlike "HH:mm", nothing is padded here; for example, 9:07 gives "9点7分".
            return String.format(Locale.CHINESE, "%d点%d分", hour, minute);
        } else if ("YYYY年".equals(format)) {
            int year = calendar.get(Calendar.YEAR);
            return String.format(Locale.CHINESE, "%d年", year);
        } else if ("M月".equals(format)) {
            int month = calendar.get(Calendar.MONTH);

            return String.format(Locale.CHINESE, "%d月", month + 1);
        } else if ("D日".equals(format)) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format(Locale.CHINESE, "%d日", day);
        } else if ("星期X" .equals(format)) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            // Index 0 is never used, so the array is indexed directly by DAY_OF_WEEK; for example,
            // Monday is 2 and gives "一".
            String weekStr = new String[]{"日", "日", "一", "二", "三", "四", "五", "六"}[week];
            return String.format(Locale.CHINESE, "星期%s", weekStr);
        }
        // A format that matches none of the cases above is returned unchanged as the sticker text.
        return format;
    }
}
