/*
 * Builds a Path outline from a JSON array. Element 0 is the start point, and each later element is
 * an array describing one segment. build moves to the start point, then lets each node append its
 * line or cubic segment in array order.
 */
package selnelio.venus.venus;

import android.graphics.Path;

import selnelio.venus.helper.Vec2f;

import org.json.JSONArray;

/**
 * Adobe bezier atom declaration.
 */
public final class AdobeBezierAtom {
    private final Node[] nodes;
    private final Vec2f begin;

    public static final class Line implements Node {
        private final Vec2f vert;

        public Line(JSONArray json) {
            vert = new Vec2f(json.optJSONObject(0));
        }

        @Override
        public void build(Path p) {
            p.lineTo(vert.x, vert.y);
        }
    }

    public static final class Cubic implements Node {
        private final Vec2f vert;
        private final Vec2f rcp1;
        private final Vec2f rcp2;

        public Cubic(JSONArray json) {
            vert = new Vec2f(json.optJSONObject(0));
            rcp1 = new Vec2f(json.optJSONObject(1));
            rcp2 = new Vec2f(json.optJSONObject(2));
        }

        @Override
        public void build(Path p) {
            // The control points come before the end point in the Path call, the reverse of their
            // JSON order.
            p.cubicTo(rcp1.x, rcp1.y, rcp2.x, rcp2.y, vert.x, vert.y);
        }
    }

    public AdobeBezierAtom(JSONArray json) {
        begin = new Vec2f(json.optJSONObject(0));
        // nodes holds one entry for each array element after the start point.
        nodes = new Node[json.length() - 1];

        for (int i = 1; i < json.length(); i++) {
            JSONArray al = json.optJSONArray(i);
            // An entry with more than one element is read as a cubic: index 0 is the end point,
            // and indexes 1 and 2 are the control points. A single element is read as a line.
            nodes[i - 1] = al.length() > 1 ? new Cubic(al) : new Line(al);
        }
    }

    public void build(Path p) {
        p.moveTo(begin.x, begin.y);
        for (Node node : nodes) {
            node.build(p);
        }
    }

    public interface Node {
        void build(Path p);
    }
}
