/*
 * STAND-IN (test host only) for the native image splicer of selnelio.venus.vision.ImageSplicing ("venus" library,
 * absent here), which AuditTask drives to make the pictures a content review uploads: the images added are drawn
 * side by side, three to a row, into one JPEG in the output folder; refresh() posts one frame to the surface it was
 * given (the AuditTask's ImageReader, whose first frame reports getPathList()). Video frames are not decoded: a
 * video added here adds no cell. Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(ImageSplicing.class)
public class ShadowImageSplicing {
    private static final int CELL_W = 240, CELL_H = 426;
    private Surface surface;
    private String outputPath;
    private final List<String> images = new ArrayList<>();
    private String[] paths = new String[0];

    @Implementation
    protected void create() {
    }

    @Implementation
    protected void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Implementation
    protected void setOutputPath(String path) {
        outputPath = path;
    }

    @Implementation
    protected void addVideoParam(String path, long inPoint, long outPoint, int interval) {
    }

    @Implementation
    protected void computeVideo() {
    }

    @Implementation
    protected void addImageWithPath(String imagePath) {
        images.add(imagePath);
    }

    @Implementation
    protected void compute() {
        if (images.isEmpty() || outputPath == null) return;
        int cols = Math.min(3, images.size()), rows = (images.size() + 2) / 3;
        Bitmap out = Bitmap.createBitmap(cols * CELL_W, rows * CELL_H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (int i = 0; i < images.size(); i++) {
            Bitmap b = BitmapFactory.decodeFile(images.get(i));
            if (b == null) continue;
            int x = (i % 3) * CELL_W, y = (i / 3) * CELL_H;
            canvas.drawBitmap(b, null, new Rect(x, y, x + CELL_W, y + CELL_H), null);
        }
        File file = new File(outputPath, "splice_" + System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            paths = new String[]{file.getAbsolutePath()};
        } catch (Exception e) {
            paths = new String[0];
        }
    }

    @Implementation
    protected void refresh() {
        if (surface == null) return;
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
    }

    @Implementation
    protected String[] getPathList() {
        return paths;
    }

    @Implementation
    protected void destroy() {
    }
}
