/*
 * Vector sticker base class, plus factories that build concrete stickers from a material file.
 * createWithDesc picks a loader by file extension: a .zip archive read through its config.json, a
 * bare .svg, or a .json config. Both config paths read a "layers" array: with two or more layers,
 * layer 0 is the background and layer 1 the text; with one layer, layer 0 is the text. Every draw
 * call first erases the single context the sticker holds, then runs the subclass's draw hooks, and
 * getImage returns that context's bitmap.
 */
package bhb.media.chaos.caption.marker;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bhb.media.chaos.ChaosMediaDesc;
import bhb.media.chaos.ChaosTextAttr;
import bhb.media.chaos.caption.ChaosBackgroundAttrs;
import bhb.media.chaos.caption.ChaosTextAttribute;
import bhb.media.chaos.caption.ChaosTextUtil;
import bhb.media.chaos.caption.ChaosVecContext;
import bhb.media.chaos.caption.VertexManager;
import bhb.media.chaos.caption.svg.ChaosSVGDrawer;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

//
// Vector Shape Object
//

public abstract class ChaosVectorSticker {
    //
    // fields
    //

    private final ChaosVecContext context;


    //
    // 继承多态，构造函数
    //

    public ChaosVectorSticker(@NonNull ChaosVecContext ctx) {
        // The context is final and owned by this sticker; resize, draw and image calls all forward
        // to it.
        context = ctx;
    }

    ///////////////////////////////////////////////////////////////////////////
    // public api
    ///////////////////////////////////////////////////////////////////////////

    public final void destroy() {
        // Releases the shared context; nothing here recreates it, so this is the last call to make
        // on the sticker.
        context.destroy();
    }

    /**
     * Reads the context's scalar, which is distinct from the value behind getScalarRatio.
     */
    public float getRatio() {
        return context.getScalar();
    }

    public float getScalarRatio() {
        return context.getScalarRatio();
    }

    public void setScalarRatio(float scalarRatio) {
        context.setScalarRatio(scalarRatio);
    }

    /**
     * The three resize overloads forward a single factor, a per-axis vector or an integer size
     * unchanged to the context.
     */
    public final void resize(float newRatio) {
        context.resize(newRatio);
    }

    public final void resize(@NonNull Vec2f newRatio) {
        context.resize(newRatio);
    }

    public final void resize(@NonNull Size2i newRatio) {
        context.resize(newRatio);
    }

    /**
     * Erasing first means the bitmap holds only this pass; drawImage erases once and then draws
     * background before foreground, so the foreground ends up on top.
     */
    public final void drawBackground() {
        context.erase();
        this.onDrawBackground(context);
    }

    public final void drawForeground() {
        context.erase();
        this.onDrawForeground(context);
    }

    public final void drawImage() {
        context.erase();
        this.onDrawBackground(context);
        this.onDrawForeground(context);
    }

    /**
     * Holds whatever the most recent draw call produced.
     */
    public final Bitmap getImage() {
        return context.getImage();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 工厂函数
    ///////////////////////////////////////////////////////////////////////////

    public static ChaosVectorSticker createWithDesc(ChaosMediaDesc materialDesc, float maxWidth, float minWidth) {
        // Extensions are matched case-sensitively, in this order. Any other ending, such as
        // ".png", returns null. The caller's text is passed only to the zip and json loaders.
        if (materialDesc.filePath.endsWith(".zip")) {
            return createWithZIP(materialDesc.filePath, maxWidth, minWidth, materialDesc.text);
        } else if (materialDesc.filePath.endsWith(".svg")) {
            return createWithSVG(materialDesc.filePath, maxWidth, minWidth);
        } else if (materialDesc.filePath.endsWith(".json")) {
            return createWithJSON(materialDesc.filePath, maxWidth, minWidth, materialDesc.text);
        }
        return null;
    }

    @Nullable
    private static ChaosVectorSticker createWithJSON(@NonNull String filePath, float maxWidth, float minWidth, String text) {
        File file = new File(filePath);
        // If the file cannot be read as a JSON object, the result is null and no sticker is built.
        JSONObject configJSON = Hand.readJsonObject(file);
        if (configJSON != null) {
            return createWithJSON(configJSON, maxWidth, minWidth, text);
        }
        return null;
    }

    private static ChaosVectorSticker createWithJSON(JSONObject descJson, final float maxWidth, float minWidth, String text) {
        // The size comes from the whole config object; "subtitle" defaults to true when it is
        // absent.
        Size2i descr = new Size2i(descJson);
        boolean isSub = descJson.optBoolean("subtitle", true);

        JSONArray layers = descJson.optJSONArray("layers");
        // A config without a "layers" array yields no sticker.
        if (layers == null) return null;

        JSONObject bkJSON;
        ChaosBackgroundAttrs bkAttr = null;
        JSONObject txtJSON;
        ChaosTextAttribute attr;
        ChaosVecContext drawContext;

        // Layer choice: with three layers, layer 0 is the background, layer 1 the text and layer 2
        // is ignored; with one layer, it is the text and bkAttr stays null.
        int layerId = layers.length() > 1 ? 1 : 0;
        if (layerId == 1) {
            bkJSON = layers.optJSONObject(0);
            bkAttr = new ChaosBackgroundAttrs(bkJSON, null);
        }
        txtJSON = layers.optJSONObject(layerId);
        attr = new ChaosTextAttribute(txtJSON);
        // The background is built from the top-level config, not from the text layer.
        attr.createBackground(descJson);


        if (attr.editable) {
            //
            // 可编辑文字模板
            //
            String text1 = txtJSON.optString("text");
            // Non-empty caller text wins; null or empty text falls back to the template's "text".
            // Both values go to the marker, so it keeps the template default too.
            if (TextUtils.isEmpty(text)) text = text1;
            drawContext = ChaosVecContext.newInstance(attr, descr, text, maxWidth, minWidth);
            return new ChaosTextMarker(drawContext, attr, bkAttr, text, text1, isSub);
        } else {
            //
            // 不可编辑文字模板
            //
            String text2 = ChaosTextUtil.makeFormatTimeDate(txtJSON.optString("format"));
            // The caller's text is ignored here. The string formatted from the layer's "format" is
            // used as both texts, and this newInstance call takes an extra argument of 1.
            drawContext = ChaosVecContext.newInstance(attr, descr, text2, maxWidth, minWidth, 1);
            return new ChaosNormalTextMarker(drawContext, attr, bkAttr, text2, text2, isSub);
        }
    }


    /**
     * Direct from file
     */
    @Nullable
    private static ChaosVectorSticker createWithSVG(@NonNull String filePath, float maxWidth, float minWidth) {
        ChaosSVGDrawer svgDrawer = ChaosSVGDrawer.newInstance(filePath);
        // If the SVG cannot be loaded the drawer is null, and so is the result.
        if (svgDrawer != null) return new ChaosSVGMarker(svgDrawer, maxWidth, minWidth);
        return null;
    }

    /**
     * 解析 zip 包
     */
    @Nullable
    private static ChaosVectorSticker createWithZIP(@NonNull String filePath, float maxWidth, float minWidth,
                                                    String text) {
        ZipFile zipFile = null;
        ChaosVectorSticker vobject = null;
        try {
            // The archive is closed in finally whatever happens. Any exception, including a
            // missing config.json or malformed JSON, is printed and the result stays null.
            zipFile = new ZipFile(new File(filePath));
            vobject = createWithZIP(zipFile, maxWidth, minWidth, text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Hand.closeStream(zipFile);
        }
        return vobject;
    }

    private static ChaosVectorSticker createWithZIP(ZipFile zipFile, float maxWidth, float minWidth,
                                                    String text) throws Exception {
        String jsonFile = "config.json";
        ZipEntry jsonEntry = zipFile.getEntry(jsonFile);
        // The buffer is the entry size plus 32 spare bytes, so a 1000-byte entry gets a 1032-byte
        // buffer; a missing entry makes jsonEntry null, and the resulting exception reaches the
        // caller's catch.
        byte[] buffer = new byte[(int) jsonEntry.getSize() + 32];
        int totalRead;

        InputStream input = zipFile.getInputStream(jsonEntry);
        totalRead = 0;
        int n;
        // A single read may return fewer bytes than requested, so the loop accumulates until end
        // of stream or until the buffer is full.
        while (totalRead < buffer.length
                && (n = input.read(buffer, totalRead, buffer.length - totalRead)) != -1) {
            totalRead += n;
        }
        input.close();

        // Decoded with the platform default charset, which is UTF-8 on Android.
        String json = new String(buffer, 0, totalRead);
        JSONObject configJSON = new JSONObject(json);

        // The archive stays open until this returns, so the sticker builder can still read entries
        // from it.
        return createTextSticker(zipFile, configJSON, maxWidth, minWidth, text);
    }

    private static ChaosVectorSticker createTextSticker(ZipFile zipFile, JSONObject descJson, final float maxWidth,
                                                        float minWidth, String text) throws Exception {
        Size2i descr = new Size2i(descJson);
        boolean isLogo = descJson.optBoolean("isLogo");
        boolean isSub = descJson.optBoolean("subtitle", true);

        JSONArray layers = descJson.optJSONArray("layers");
        if (layers == null) return null;

        JSONObject bkJSON;
        JSONObject txtJSON;
        ChaosTextAttribute attr;
        ChaosBackgroundAttrs bkAttr = null;
        ChaosVecContext drawContext;

        int layerId = layers.length() > 1 ? 1 : 0;
        if (layerId == 1) {
            bkJSON = layers.optJSONObject(0);
            // Unlike the plain JSON path, the background attributes get the open archive instead
            // of null.
            bkAttr = new ChaosBackgroundAttrs(bkJSON, zipFile);
        }
        txtJSON = layers.optJSONObject(layerId);
        attr = new ChaosTextAttribute(txtJSON);
        String bgPath = descJson.optString("bgImage");
        String text1 = txtJSON.optString("text");
        // Non-empty caller text overrides the template text, as in the JSON loader.
        if (TextUtils.isEmpty(text)) text = text1;

        // Without "bgImage" this builds the same plain text marker as the editable JSON path.
        // Otherwise "bgImage" names an archive entry that is parsed as SVG and paired with the
        // text layer.
        if (TextUtils.isEmpty(bgPath)) {
            attr.createBackground(descJson);
            drawContext = ChaosVecContext.newInstance(attr, descr, text, maxWidth, minWidth);
            return new ChaosTextMarker(drawContext, attr, bkAttr, text, text1, isSub);
        } else {
            ZipEntry bgImage = zipFile.getEntry(bgPath);
            ChaosSVGDrawer svgDrawer = ChaosSVGDrawer.newInstance(zipFile.getInputStream(bgImage));
            // An SVG entry that fails to parse falls through to the final null.
            if (svgDrawer != null) {
                drawContext = ChaosVecContext.newInstance(attr, descr, text, maxWidth, minWidth);
                return new ChaosSVGTextMarker(drawContext, svgDrawer, attr, txtJSON, text);
            }
        }
        return null;
    }


    /**
     * Both draw hooks below receive the context after it has been erased.
     */
    public abstract VertexManager getVertexManager();

    public abstract boolean isNative();

    public abstract boolean isTextLayer();

    public abstract String getJsonText();

    public abstract void onDrawBackground(ChaosVecContext ctx);

    public abstract void onDrawForeground(ChaosVecContext ctx);


    ///////////////////////////////////////////////////////////////////////////
    // 文字编辑相关操作
    ///////////////////////////////////////////////////////////////////////////

    public abstract boolean isEditable();

    public abstract float getTextSize();

    public abstract String getText();

    public abstract int getTextColor();

    public abstract int getStrokeWidth();

    public abstract int getStrokeWidth(int strokeWidth);

    public abstract int getStrokeColor();

    public abstract int getHorizontalSpace();

    public abstract int getHorizontalAlign();

    public abstract String getFontName();

    public abstract Typeface getTypeface();

    public abstract int getBackgroundColor();

    public abstract int getBackgroundAlpha();

    public abstract int getShadowColor();

    public abstract int getShadowAlpha();

    public abstract void setText(String newText);

    public abstract void setTypeface(Typeface typeface, String fontName);

    public abstract void setTextAttribute(ChaosTextAttr textAttr, Typeface typeface);

    public abstract void setTextColor(int color);

    public abstract void setHorizontalSpace(int space);

    public abstract void setHorizontalAlign(int align);

    public abstract void setStrokeWidth(int strokeWidth);

    public abstract void setStrokeColor(int color);

    public abstract void setBackgroundColor(int color);

    public abstract ChaosTextAttribute getAttribute();
}
