/*
 * Reads a background's type, display size, angle, offsets and scales from a JSON object. When a
 * zip archive is given, it decodes the named entry into a bitmap and builds the matrix that places
 * it. draw then paints that bitmap through the matrix with a paint held by each instance. Without
 * a zip, bitmap and matrix stay null and draw does nothing.
 */
package selnelio.venus.vector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import selnelio.venus.helper.Hand;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class BackgroundAttrs {

    public Bitmap bitmap = null;
    public Matrix matrix;
    public final int type;          // 背景类型
    public final String filename;   // 背景图片的文件名
    public final int width;         // 显示区域宽
    public final int height;        // 显示区域高
    public final float angle;     // 旋转角度
    public final int deltaX;        // 水平平移
    public final int deltaY;        // 垂直平移
    public final float scaleX;    // 水平缩放
    public final float scaleY;    // 垂直缩放
    private final Paint paint = Hand.newPaint();


    public BackgroundAttrs(JSONObject json, ZipFile zipFile) {
        // optInt returns 0 and optDouble returns NaN for missing keys, so an absent scale or angle
        // puts NaN into the matrix.
        type = json.optInt("type");
        width = json.optInt("width");
        height = json.optInt("height");
        angle = (float) json.optDouble("angle");
        deltaX = json.optInt("deltaX");
        deltaY = json.optInt("deltaY");
        scaleX = (float) json.optDouble("scaleX");
        scaleY = (float) json.optDouble("scaleY");
        filename = json.optString("filename");

        if (null != zipFile) {
            ZipEntry entry = zipFile.getEntry(filename);
            // A failed read is only logged and leaves bitmap null, so draw skips it, while the
            // matrix below is still built.
            try (InputStream in = zipFile.getInputStream(entry)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            matrix = new Matrix();
            // Scale and rotation both pivot on (deltaX, deltaY), so that point stays fixed rather
            // than moving the image; e.g. scale 2 about (10, 0) maps x = 0 to -10 and keeps x = 10
            // at 10.
            matrix.setScale(scaleX, scaleY, deltaX, deltaY);
            matrix.postRotate(angle, deltaX, deltaY);
        }
    }

    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
