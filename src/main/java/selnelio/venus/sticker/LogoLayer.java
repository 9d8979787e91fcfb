/*
 * Builds and draws one layer of a logo sticker from its JSON description and the template zip. The
 * type code selects what is loaded: a text drawer, a replaceable user icon with an optional Bézier
 * mask, a fixed bitmap, or an SVG drawer. The constructor applies the saved LogoHistory values.
 * draw then dispatches on the same type code, and the setters let LogoMarker change icon, colour
 * or typeface later.
 */
package selnelio.venus.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import selnelio.venus.helper.Hand;
import selnelio.venus.vector.SVGDrawer;
import selnelio.venus.vector.TextAttrs;
import selnelio.venus.vector.TextDrawer;
import selnelio.venus.vector.VecContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogoLayer {

    /**
     * Type codes, as used by the constructor and draw: 0 is text, 1 is a replaceable user icon, 2
     * is a fixed icon, 3 is SVG.
     */
    public int type;

    public String text;
    /**
     * Text slot number; slots 1 and 2 are matched against history.text1 and history.text2.
     */
    public int index;

    private Bitmap icon;
    /**
     * A user-chosen bitmap; for type 1, draw prefers it over the template icon.
     */
    private Bitmap user;
    /**
     * Scales the drawn bitmap; it stays identity for fixed icons, so they draw at their native
     * size.
     */
    private Matrix matrix;
    /**
     * Clip shape for type 1 icons; when null, drawIcon clips to the layer rectangle instead.
     */
    private Path mask;

    private float deltaX;
    private float deltaY;
    private float scaleX;
    private float scaleY;
    private float angle;
    private float pivotX;
    private float pivotY;
    private float width;
    private float height;

    private SVGDrawer svgDrawer;
    private TextDrawer txtDrawer;

    public LogoLayer(JSONObject json, ZipFile zip, LogoHistory history) throws IOException {
        type = json.optInt("type");

        width = json.optInt("width");
        height = json.optInt("height");

        angle = (float) json.optDouble("angle", 0);
        deltaX = (float) json.optDouble("deltaX", 0);
        deltaY = (float) json.optDouble("deltaY", 0);
        scaleX = (float) json.optDouble("scaleX", 1);
        scaleY = (float) json.optDouble("scaleY", 1);

        // The pivot is the layer centre, and subtracting it from delta makes the JSON deltaX and
        // deltaY the layer's centre. Example: width 200 and deltaX 300 give a translation of 200,
        // so the layer spans 200..400.
        pivotX = width * 0.5f;
        pivotY = height * 0.5f;

        deltaX -= pivotX;
        deltaY -= pivotY;

        switch (type) {
            case 0: // 文字图层
                index = json.optInt("index");
                text = json.optString("text");
                txtDrawer = new TextDrawer(new TextAttrs(json), false, false);

                // The saved slot text replaces the template text only when Hand.haveString accepts
                // it.
                if (index == 1 && Hand.haveString(history.text1))
                    text = history.text1;

                if (index == 2 && Hand.haveString(history.text2))
                    text = history.text2;

                // Typeface and colour come from history with no check, so history must be non-null
                // for text layers.
                txtDrawer.setTypeface(history.typeface);
                txtDrawer.setTextColor(history.txtColor);
                break;
            case 1: // 可替换的用户图标
                // 特殊处理 Logo 类型模板的遮罩图
                JSONArray nodes = json.optJSONArray("maskPath");
                if (nodes != null && nodes.length() > 0) {
                    mask = new Path();
                    makeMaskPath(nodes);
                }

                matrix = new Matrix();

                String filename = json.optString("filename");
                if (Hand.haveString(filename)) {
                    InputStream is = zip.getInputStream(zip.getEntry(filename));
                    icon = BitmapFactory.decodeStream(is);
                    is.close();
                }

                if (Hand.fileExists(history.iconPath)) {
                    user = BitmapFactory.decodeFile(history.iconPath);
                    if (user != null) {
                        // Fits the user bitmap's width to the larger layer side. Example: a
                        // 200x100 layer with a 400-px-wide bitmap gives a ratio of 0.5.
                        float ratio = Math.max(width, height) / user.getWidth();
                        matrix.reset();
                        matrix.postScale(ratio, ratio);
                    }
                }
                break;
            case 2: // 固定图标
                matrix = new Matrix();

                InputStream is = zip.getInputStream(zip.getEntry(json.optString("filename")));
                icon = BitmapFactory.decodeStream(is);
                is.close();
                break;
            case 3: // SVG 图层
                is = zip.getInputStream(zip.getEntry(json.optString("filename")));
                try {
                    svgDrawer = SVGDrawer.newInstance(is);
                } finally {
                    is.close();
                }
                break;
        }
    }

    /**
     * Translates to the layer origin and scales about the centre. It clips to the mask or layer
     * rectangle, then draws through matrix. save and restore keep these changes away from later
     * layers. Only text layers apply angle.
     */
    private void drawIcon(Canvas canvas, Paint paint, Bitmap icon) {
        canvas.save();
        canvas.translate(deltaX, deltaY);
        canvas.scale(scaleX, scaleY, pivotX, pivotY);

        if (mask != null) canvas.clipPath(mask);
        else canvas.clipRect(0, 0, width, height);

        canvas.drawBitmap(icon, matrix, paint);

        canvas.restore();
    }

    // 贝塞尔曲线
    private void makeMaskPath(JSONArray nodes) {
        JSONObject center;
        JSONObject start;
        JSONObject in;
        JSONObject out;
        center = nodes.optJSONObject(0);
        float startX = (float) center.optDouble("x");
        float startY = (float) center.optDouble("y");
        mask.moveTo(startX, startY);

        for (int i = 1; i < nodes.length(); ++i) {
            JSONArray item = nodes.optJSONArray(i);
            in = item.optJSONObject(1);
            out = item.optJSONObject(2);
            start = item.optJSONObject(0);

            float x0 = (float) in.optDouble("x");
            float y0 = (float) in.optDouble("y");

            float x1 = (float) out.optDouble("x");
            float y1 = (float) out.optDouble("y");

            float x2 = (float) start.optDouble("x");
            float y2 = (float) start.optDouble("y");

            mask.cubicTo(x0, y0, x1, y1, x2, y2);
        }
    }

    public void draw(VecContext ctx, Paint paint) {
        // Recycled bitmaps are skipped, so a type 1 layer falls back to the template icon when the
        // user bitmap is missing or recycled.
        switch (type) {
            case 0:
                Canvas canvas = ctx.getCanvas();
                canvas.save();
                canvas.translate(deltaX, deltaY);

                if (angle != 0)
                    canvas.rotate(angle, pivotX, pivotY);

                txtDrawer.drawText(ctx, text);
                canvas.restore();
                break;
            case 1:
                if (user != null && !user.isRecycled())
                    drawIcon(ctx.getCanvas(), paint, user);
                else if (icon != null && !icon.isRecycled())
                    drawIcon(ctx.getCanvas(), paint, icon);
                break;
            case 2:
                if (icon != null && !icon.isRecycled())
                    drawIcon(ctx.getCanvas(), paint, icon);
                break;
            case 3:
                if (svgDrawer != null)
                    svgDrawer.draw(ctx);
                break;
        }
    }

    public int getTextColor() {
        // Returns 0 for non-text layers.
        return txtDrawer == null ? 0 : txtDrawer.getTextColor();
    }

    public int getType() {
        return type;
    }

    public Typeface getTypeface() {
        return txtDrawer == null ? null : txtDrawer.getTypeface();
    }

    /**
     * Replaces the user bitmap and rescales it so its shorter side maps to the larger layer side.
     * Example: a 200x100 layer and a 300x600 icon give a ratio of 200/300. Passing null makes draw
     * fall back to the template icon. Returns whether the reference changed.
     */
    public boolean setIcon(Bitmap icon) {
        Bitmap origin = user;
        user = icon;
        matrix.reset();

        if (icon != null) {
            float ratio = icon.getHeight() > icon.getWidth() ?
                    (Math.max(width, height) / icon.getWidth()) :
                    (Math.max(width, height) / icon.getHeight());

            matrix.postScale(ratio, ratio);
        }

        return origin != user;
    }

    /**
     * Returns true only when there is text whose image must be redrawn; returns false for non-text
     * layers.
     */
    public boolean setTextColor(int color) {
        if (txtDrawer == null) return false;
        txtDrawer.setTextColor(color);
        return Hand.haveString(text);
    }

    public boolean setTypeface(Typeface face) {
        if (txtDrawer == null) return false;
        txtDrawer.setTypeface(face);
        return Hand.haveString(text);
    }
}
