/*
 * Parses a template's bezier path from a JSON array and builds an Android Path and its bounds from
 * it. Element 0 is an object holding the start point's x and y. Each later element is an array of
 * three point objects that form one CubicSegment, whose control1, control2 and end feed cubicTo.
 * The path moves to the start point and appends the segments in array order, then bounds2 is
 * computed. Any parse failure, including an empty array or a missing key, is rethrown as
 * TplException.
 */
package app.tpl.param;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import java.util.ArrayList;
import java.util.List;

import app.media2.curve.CubicSegment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 贝塞尔路径
 */
public class TplBezierPath extends BaseElement {

    /**
     * This field is final but assigned inside the try block. The catch always throws, so the
     * constructor never completes without setting it.
     */
    public final PointF startPoint;
    public final List<CubicSegment> bezierSegments = new ArrayList<>();
    public final Path path = new Path();
    public final RectF bounds2 = new RectF();

    public TplBezierPath(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);

        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject startObject = jsonArray.getJSONObject(0);
            startPoint = new PointF((float) startObject.getDouble("x"),
                    (float) startObject.getDouble("y"));

            // Starting at 1 skips the start point. An array with one element gives a path made
            // only of the moveTo.
            for (int i = 1; i < jsonArray.length(); i++) {
                JSONArray pointArray = jsonArray.getJSONArray(i);
                JSONObject a = pointArray.getJSONObject(0);
                JSONObject b = pointArray.getJSONObject(1);
                JSONObject c = pointArray.getJSONObject(2);

                bezierSegments.add(new CubicSegment(
                        a.getDouble("x"),
                        a.getDouble("y"),
                        b.getDouble("x"),
                        b.getDouble("y"),
                        c.getDouble("x"),
                        c.getDouble("y")));
            }

            path.moveTo(startPoint.x, startPoint.y);

            for (CubicSegment bezierSegment : bezierSegments) {
                path.cubicTo(bezierSegment.control1.x, bezierSegment.control1.y,
                        bezierSegment.control2.x, bezierSegment.control2.y,
                        bezierSegment.end.x, bezierSegment.end.y);
            }

            // The bounds are taken after every segment has been appended, so they cover the whole
            // path.
            path.computeBounds(bounds2, true);
        }
        catch (Exception e) {
            throw new TplException(TplBezierPath.class.getName(), e);
        }
    }
}
