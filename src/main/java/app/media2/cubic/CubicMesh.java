package app.media2.cubic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.media2.curve.CubicSegment;
import app.render.RenderItem;

/**
 * A closed outline of cubic curves from a picture template's grid (TplGridParser): each segment
 * runs from the previous segment's end point, and the last one closes back to the first start.
 */
public final class CubicMesh implements RenderItem {
    public final Path path = new Path();

    public CubicMesh(@NonNull CubicSegment[] segments) {
        if (segments.length == 0) return;
        CubicSegment last = segments[segments.length - 1];
        path.moveTo(last.end.x, last.end.y);
        for (CubicSegment segment : segments) {
            path.cubicTo(segment.control1.x, segment.control1.y,
                    segment.control2.x, segment.control2.y,
                    segment.end.x, segment.end.y);
        }
        path.close();
    }

    /** One mesh for the whole run of segments; none when there are no segments. */
    public static List<CubicMesh> fromSegments(@NonNull CubicSegment[] segments) {
        List<CubicMesh> meshes = new ArrayList<>();
        if (segments.length > 0) {
            meshes.add(new CubicMesh(segments));
        }
        return meshes;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull Paint paint) {
        canvas.drawPath(path, paint);
    }
}
