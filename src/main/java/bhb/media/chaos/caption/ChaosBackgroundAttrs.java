/*
 * Reads a background image description from JSON. When a zip archive is given, it decodes the
 * named entry into a bitmap and builds a matrix that scales and rotates the image around the point
 * (deltaX, deltaY). draw then paints that bitmap through the matrix onto a canvas. Without an
 * archive, neither bitmap nor matrix is created, and draw does nothing.
 */
package bhb.media.chaos.caption;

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

public class ChaosBackgroundAttrs {

    public final int type;
    public final int width;
    public final int height;

    public final float angle;
    public final int deltaX;
    public final int deltaY;
    public final float scaleX;
    public final float scaleY;
    public final String filename;

    private final Paint paint = Hand.newPaint();

    public Matrix matrix;
    public Bitmap bitmap = null;

    public ChaosBackgroundAttrs(JSONObject json, ZipFile zippedFile) {

        type = json.optInt("type");
        width = json.optInt("width");
        height = json.optInt("height");

        angle = (float) json.optDouble("angle");
        deltaX = json.optInt("deltaX");
        deltaY = json.optInt("deltaY");
        scaleX = (float) json.optDouble("scaleX");
        scaleY = (float) json.optDouble("scaleY");
        filename = json.optString("filename");

        if (zippedFile != null) {
            ZipEntry entry = zippedFile.getEntry(filename);

            // An IOException while reading leaves bitmap null, so draw skips it. decodeStream also
            // returns null for data it cannot decode.
            try (InputStream in = zippedFile.getInputStream(entry)) {
                bitmap = BitmapFactory.decodeStream(in);

            } catch (IOException e) {
                e.printStackTrace();
            }

            matrix = new Matrix();
            // Scales first, then rotates, both pivoting on (deltaX, deltaY). With scale 2 and
            // angle 90, a point 10 px right of the pivot ends up 20 px below it.
            matrix.setScale(scaleX, scaleY, deltaX, deltaY);
            matrix.postRotate(angle, deltaX, deltaY);

        }

    }

    public void draw (Canvas canvas) {
        // Null when no archive was given or when decoding failed.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }


}
