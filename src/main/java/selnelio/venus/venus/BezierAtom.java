/*
 * One frame of a mask outline: a start point followed by straight or cubic segments, appended to a
 * Path without closing it. A fill still treats the outline as closed.
 */
package selnelio.venus.venus;

import android.graphics.Path;

import selnelio.venus.helper.Vec2f;

import org.json.JSONArray;

public final class BezierAtom {
    private final Vec2f begin;
    private final Node[] nodes;

    /**
     * Element 0 is the start point. Each later element is an array, read as a line when it holds
     * just a vertex, or as a vertex followed by two control points. For example, [p0, [v1], [v2,
     * c1, c2]] gives moveTo p0, lineTo v1, then cubicTo c1, c2, v2.
     */
    public BezierAtom(JSONArray pb) {
        begin = new Vec2f(pb.optJSONObject(0));
        nodes = new Node[pb.length() - 1];

        for (int i = 1; i < pb.length(); i++) {
            JSONArray node = pb.optJSONArray(i);

            if (node.length() > 1) {
                //vert, rcp1, rcp2;
                nodes[i - 1] = new Cubic(node);
            } else {
                //vert
                nodes[i - 1] = new Line(node);
            }
        }
    }

    public void build(Path path) {
        path.moveTo(begin.x, begin.y);

        for (Node node : nodes) {
            node.build(path);
        }
    }

    public interface Node {

        void build(Path path);
    }

    public static final class Cubic implements Node {
        private final Vec2f rcp1, rcp2, vert;

        public Cubic(JSONArray pb) {
            vert = new Vec2f(pb.optJSONObject(0));
            rcp1 = new Vec2f(pb.optJSONObject(1));
            rcp2 = new Vec2f(pb.optJSONObject(2));
        }

        @Override
        public void build(Path path) {
            path.cubicTo(rcp1.x, rcp1.y, rcp2.x, rcp2.y, vert.x, vert.y);
        }
    }

    public static final class Line implements Node {
        private final Vec2f vert;

        public Line(JSONArray pb) {
            vert = new Vec2f(pb.optJSONObject(0));
        }

        @Override
        public void build(Path path) {
            path.lineTo(vert.x, vert.y);
        }
    }


}
