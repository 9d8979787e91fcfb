/*
 * Reads an SVG document in one pass with a pull parser, filling a view box and a list of drawable
 * elements. Each start tag of a shape or group gets its style attributes. It then joins the
 * innermost open group or, at top level, the caller's list; a group stays open on a stack until
 * its end tag. Gradient tags collect their stops and become shaders when they close. The finished
 * gradient map reaches the elements only after the whole document is read, so an element can refer
 * to a gradient declared after it.
 */
package selnelio.venus.vector;

import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an SVG document into an SVGDrawer's view box and element list: groups, paths and the
 * basic shapes, their style attributes, and linear/radial gradients referenced by url(#id).
 */
public final class SVGLoader {

    private SVGLoader() {
    }

    /**
     * Fills box and appends only top-level elements to shapes. Number and colour parse errors are
     * not caught and leave parse as exceptions.
     */
    public static void parse(SVGViewBox box, ArrayList<SVGDefine> shapes, InputStream is) throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(is, null);
        HashMap<String, Shader> gradients = new HashMap<>();
        // Keeps every element, nested ones included, so the shader pass after the loop reaches all
        // of them.
        ArrayList<SVGDefine> all = new ArrayList<>();
        ArrayDeque<SVGGroup> groups = new ArrayDeque<>();
        // State of the gradient being read. gradientId is null outside a gradient, so stop tags
        // found elsewhere are ignored.
        String gradientId = null;
        float[] gradientGeometry = null;
        boolean radial = false;
        ArrayList<Float> offsets = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            // getName is null for text events; the literals on the left of equals keep those
            // comparisons from throwing.
            String name = xml.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("svg".equals(name)) {
                    readViewBox(box, xml);
                } else if ("linearGradient".equals(name) || "radialGradient".equals(name)) {
                    radial = "radialGradient".equals(name);
                    gradientId = xml.getAttributeValue(null, "id");
                    // Defaults give a horizontal linear gradient from x 0 to 1, or a radial one
                    // centred at 0.5,0.5 with radius 0.5. A value such as "50%" reads as 0.5
                    // through num.
                    gradientGeometry = radial
                            ? new float[]{num(xml, "cx", 0.5f), num(xml, "cy", 0.5f), num(xml, "r", 0.5f)}
                            : new float[]{num(xml, "x1", 0), num(xml, "y1", 0), num(xml, "x2", 1), num(xml, "y2", 0)};
                    offsets.clear();
                    colors.clear();
                } else if ("stop".equals(name) && gradientId != null) {
                    offsets.add(num(xml, "offset", 0));
                    colors.add(stopColor(xml));
                } else {
                    SVGDefine element = "g".equals(name) ? new SVGGroup() : shape(name, xml);
                    // Tags that are neither groups nor known shapes give null and are skipped.
                    if (element == null) continue;
                    readStyle(element, xml);
                    all.add(element);
                    if (groups.isEmpty()) {
                        shapes.add(element);
                    } else {
                        // Nested elements go to the innermost open group.
                        groups.peek().add(element);
                        groups.peek().checkFillStyle(element);
                    }
                    // A group is pushed only after it has joined its parent, so it never becomes
                    // its own child.
                    if (element instanceof SVGGroup) groups.push((SVGGroup) element);
                }
            } else if (event == XmlPullParser.END_TAG) {
                // The empty check keeps an unmatched closing g tag from throwing on pop.
                if ("g".equals(name) && !groups.isEmpty()) {
                    groups.pop();
                } else if (("linearGradient".equals(name) || "radialGradient".equals(name)) && gradientId != null) {
                    // Android's gradient constructors need at least two colours, so a gradient
                    // with fewer stops stores no shader. CLAMP repeats the end colours beyond the
                    // first and last offsets.
                    if (colors.size() >= 2) {
                        int[] c = new int[colors.size()];
                        float[] o = new float[offsets.size()];
                        for (int i = 0; i < c.length; i++) {
                            c[i] = colors.get(i);
                            o[i] = offsets.get(i);
                        }
                        float[] g = gradientGeometry;
                        gradients.put(gradientId, radial
                                ? new RadialGradient(g[0], g[1], g[2], c, o, Shader.TileMode.CLAMP)
                                : new LinearGradient(g[0], g[1], g[2], g[3], c, o, Shader.TileMode.CLAMP));
                    }
                    // Cleared on every gradient end tag, stored or not, so stops after it are
                    // dropped.
                    gradientId = null;
                }
            }
        }
        for (SVGDefine element : all) {
            element.setGradientShader(gradients);
        }
    }

    private static void readViewBox(SVGViewBox box, XmlPullParser xml) {
        String viewBox = xml.getAttributeValue(null, "viewBox");
        if (viewBox != null) {
            // Splits on whitespace or commas, so "0 0 24 24" and "0,0,24,24" both give four
            // values. The casts truncate, e.g. a width of 23.5 becomes 23.
            String[] v = viewBox.trim().split("[\\s,]+");
            box.x = (int) Float.parseFloat(v[0]);
            box.y = (int) Float.parseFloat(v[1]);
            box.w = (int) Float.parseFloat(v[2]);
            box.h = (int) Float.parseFloat(v[3]);
        } else {
            // Without a viewBox the origin is left as it was, and width and height go through num:
            // "100px" gives 100, "100%" gives 1.
            box.w = (int) num(xml, "width", 0);
            box.h = (int) num(xml, "height", 0);
        }
    }

    private static SVGShape shape(String name, XmlPullParser xml) {
        SVGShape shape = new SVGShape();
        Path p = shape.path;
        if ("path".equals(name)) {
            // A null result leaves the shape's path empty rather than dropping the element.
            Path parsed = PathParser.createPathFromPathData(xml.getAttributeValue(null, "d"));
            if (parsed != null) p.set(parsed);
        } else if ("rect".equals(name)) {
            float x = num(xml, "x", 0), y = num(xml, "y", 0);
            // ry falls back to rx, so a rect with only rx gets equal corner radii on both axes.
            float rx = num(xml, "rx", 0), ry = num(xml, "ry", rx);
            p.addRoundRect(x, y, x + num(xml, "width", 0), y + num(xml, "height", 0), rx, ry, Path.Direction.CW);
        } else if ("circle".equals(name)) {
            p.addCircle(num(xml, "cx", 0), num(xml, "cy", 0), num(xml, "r", 0), Path.Direction.CW);
        } else if ("ellipse".equals(name)) {
            float cx = num(xml, "cx", 0), cy = num(xml, "cy", 0), rx = num(xml, "rx", 0), ry = num(xml, "ry", 0);
            p.addOval(cx - rx, cy - ry, cx + rx, cy + ry, Path.Direction.CW);
        } else if ("line".equals(name)) {
            p.moveTo(num(xml, "x1", 0), num(xml, "y1", 0));
            p.lineTo(num(xml, "x2", 0), num(xml, "y2", 0));
        } else if ("polyline".equals(name) || "polygon".equals(name)) {
            // Coordinates are read in pairs. For example, "0,0 10,0 10,10" moves to 0,0, then
            // draws to 10,0 and 10,10. A trailing unpaired number is ignored.
            String[] v = xml.getAttributeValue(null, "points").trim().split("[\\s,]+");
            for (int i = 0; i + 1 < v.length; i += 2) {
                float x = Float.parseFloat(v[i]), y = Float.parseFloat(v[i + 1]);
                if (i == 0) p.moveTo(x, y); else p.lineTo(x, y);
            }
            // A polygon is closed back to its first point; a polyline stays open.
            if ("polygon".equals(name)) p.close();
        } else {
            return null;
        }
        return shape;
    }

    private static void readStyle(SVGDefine element, XmlPullParser xml) {
        // Only these exact attribute names reach the element's setters, in the order they appear
        // on the tag; all other attributes are ignored.
        for (int i = 0; i < xml.getAttributeCount(); i++) {
            String value = xml.getAttributeValue(i);
            switch (xml.getAttributeName(i)) {
                case "transform": element.setAffine(value); break;
                case "style": element.setStyle(value); break;
                case "fill": element.setFillColor(value); break;
                case "stroke": element.setStrokeColor(value); break;
                case "stroke-width": element.setStrokeWidth(value); break;
                case "stroke-linecap": element.setStrokeCap(value); break;
                case "stroke-linejoin": element.setStrokeJoin(value); break;
                case "stroke-miterlimit": element.setStrokeMiter(value); break;
                case "stroke-dasharray": element.setStrokeDash(value); break;
                default: break;
            }
        }
    }

    private static int stopColor(XmlPullParser xml) {
        String color = xml.getAttributeValue(null, "stop-color");
        String style = xml.getAttributeValue(null, "style");
        // A stop-color inside style overrides the plain attribute. A stop with neither is opaque
        // black.
        if (style != null) {
            for (String attr : style.split(";")) {
                String[] kv = attr.split(":");
                // Declarations that don't split into exactly one key and one value are skipped.
                if (kv.length == 2 && "stop-color".equals(kv[0].trim())) color = kv[1].trim();
            }
        }
        return color == null ? 0xff000000 : parseStopColor(color);
    }

    private static int parseStopColor(String color) {
        // Short hex is widened by doubling each digit, e.g. "#f0a" becomes "#ff00aa", before
        // Color.parseColor reads it.
        if (color.matches("#[0-9a-fA-F]{3}")) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        } else if (color.startsWith("rgb(") && color.endsWith(")")) {
            String[] v = color.substring(4, color.length() - 1).split(",");
            if (v.length == 3) {
                int[] c = new int[3];
                for (int i = 0; i < 3; i++) {
                    String s = v[i].trim();
                    // Percent channels scale by 2.55, so "50%" gives 127.5, rounded to 128. Every
                    // channel is then clamped to 0..255.
                    float channelValue = s.endsWith("%") ? Float.parseFloat(s.substring(0, s.length() - 1)) * 2.55f : Float.parseFloat(s);
                    c[i] = Math.max(0, Math.min(255, Math.round(channelValue)));
                }
                return android.graphics.Color.rgb(c[0], c[1], c[2]);
            }
        }
        // Anything else, including rgb() with other than three values, goes to Color.parseColor,
        // which throws IllegalArgumentException for a colour it doesn't know.
        return android.graphics.Color.parseColor(color);
    }

    private static float num(XmlPullParser xml, String attr, float fallback) {
        String v = xml.getAttributeValue(null, attr);
        if (v == null) return fallback;
        v = v.trim();
        // A percentage returns a fraction: "25%" gives 0.25.
        if (v.endsWith("%")) return Float.parseFloat(v.substring(0, v.length() - 1)) / 100f;
        // Trailing lowercase unit letters are stripped, so "12px" gives 12.
        return Float.parseFloat(v.replaceAll("[a-z]+$", ""));
    }
}
