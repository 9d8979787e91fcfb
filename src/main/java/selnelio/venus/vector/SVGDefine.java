/*
 * Base for SVG elements, holding fill, stroke, dash and transform state parsed from attribute or
 * style strings. Before a subclass draws a path, the static builders below use that state to set
 * up a shared Paint. The setters turn SVG text into Android values such as colours, caps, joins
 * and dash effects. setFillColor may record a gradient id that setGradientShader later resolves
 * against a name-to-shader map, so that call must come after the fill is set. The stroke builder
 * comes in a plain form for a standalone shape and a child/parent form where a group supplies
 * fallback values.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import selnelio.venus.helper.Hand;

import java.util.HashMap;

public abstract class SVGDefine {
    /**
     * Starts true, so an element with no fill attribute is filled with fillColor, which defaults
     * to opaque black; "none" clears it.
     */
    public boolean haveFill = true;
    public boolean haveRamp = false;
    /**
     * Stroke stays off until a colour other than "none" is set, and the default strokeColor is
     * fully transparent.
     */
    public boolean haveStroke = false;
    public SVGAffine affine;
    /**
     * Raw fill text as last given, kept so checkFillStyle can tell whether this element set a fill
     * at all.
     */
    private String fillStyle;
    /**
     * Gradient id taken from a url(#id) fill and looked up by setGradientShader.
     */
    private String rampName;
    private Shader shader;
    private int fillColor = 0xff000000;
    private int strokeColor = 0x00000000;
    private float strokeWidth = 1.0f;
    /**
     * A value of 0 means unset: the paint builders skip it and leave the paint's current miter in
     * place.
     */
    private float strokeMiter = 0.0f;
    private Paint.Cap cap = Paint.Cap.ROUND;
    private Paint.Join join = Paint.Join.ROUND;
    /**
     * Null when no dash array was given; the paint builders then clear any effect left on the
     * shared paint.
     */
    private DashPathEffect effect;

    /**
     * Uses the gradient only when one was both named and resolved; otherwise it falls back to
     * fillColor, e.g. url(#g) with no "g" in the map draws opaque black, because parseColor never
     * ran for that value.
     */
    public static void makeFillPaint(Paint paint, SVGDefine element) {
        paint.setStyle(Paint.Style.FILL);
        if (element.haveRamp && element.shader != null) {
            // Opaque white keeps the paint's alpha from fading the shader's colours.
            paint.setColor(Color.WHITE);
            paint.setShader(element.shader);
        } else {
            paint.setColor(element.fillColor);
            // The shader must be cleared because the Paint is reused, so a gradient from an
            // earlier element would otherwise stay on it.
            paint.setShader(null);
        }
    }

    /**
     * Builds a stroke paint from this element's settings alone, resetting shader and path effect
     * so nothing carries over from an earlier use of the same paint.
     */
    public static void makeStrokePaint(Paint paint, SVGDefine item) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(item.strokeColor);
        paint.setShader(null);
        paint.setStrokeCap(item.cap);
        paint.setStrokeJoin(item.join);
        paint.setStrokeWidth(item.strokeWidth);
        if (item.strokeMiter > 0f) {
            paint.setStrokeMiter(item.strokeMiter);
        }
        if (item.effect != null) {
            paint.setPathEffect(item.effect);

        } else {
            paint.setPathEffect(null);
        }
    }

    /**
     * Color.parseColor handles #RRGGBB, #AARRGGBB and a few names and throws on anything else; the
     * catch then tries the SVG colour keywords below by exact, case-sensitive match.
     */
    private static int parseColor(String value) {
        try {
            return Color.parseColor(value);

        } catch (Exception e) {

            if ("black".equals(value))
                return 0xff000000;
            if ("blue".equals(value))
                return 0xff0000ff;
            if ("brown".equals(value))
                return 0xffa52a2a;
            if ("chocolate".equals(value))
                return 0xffd2691e;
            if ("coral".equals(value))
                return 0xffff7f50;
            if ("cornsilk".equals(value))
                return 0xfffff8dc;
            if ("crimson".equals(value))
                return 0xffdc143c;
            if ("cyan".equals(value))
                return 0xff00ffff;
            if ("darkblue".equals(value))
                return 0xff00008b;
            if ("darkcyan".equals(value))
                return 0xff008b8b;
            if ("darkgray".equals(value))
                return 0xffa9a9a9;
            if ("darkgreen".equals(value))
                return 0xff006400;
            if ("darkgrey".equals(value))
                return 0xffa9a9a9;
            if ("darkkhaki".equals(value))
                return 0xffbdb76b;
            if ("darkmagenta".equals(value))
                return 0xff8b008b;
            if ("darkorange".equals(value))
                return 0xffff8c00;
            if ("darkorchid".equals(value))
                return 0xff9932cc;
            if ("darkred".equals(value))
                return 0xff8b0000;
            if ("darksalmon".equals(value))
                return 0xffe9967a;
            if ("darkseagreen".equals(value))
                return 0xff8fbc8f;
            if ("deeppink".equals(value))
                return 0xffff1493;
            if ("deepskyblue".equals(value))
                return 0xff00bfff;
            if ("dimgray".equals(value))
                return 0xff696969;
            if ("dimgrey".equals(value))
                return 0xff696969;
            if ("dodgerblue".equals(value))
                return 0xff1e90ff;
            if ("firebrick".equals(value))
                return 0xffb22222;
            if ("floralwhite".equals(value))
                return 0xfffffaf0;
            if ("forestgreen".equals(value))
                return 0xff228b22;
            if ("fuchsia".equals(value))
                return 0xffff00ff;
            if ("gainsboro".equals(value))
                return 0xffdcdcdc;
            if ("ghostwhite".equals(value))
                return 0xfff8f8ff;
            if ("gold".equals(value))
                return 0xffffd700;
            if ("goldenrod".equals(value))
                return 0xffdaa520;
            if ("gray".equals(value))
                return 0xff808080;
            if ("green".equals(value))
                return 0xff008000;
            if ("greenyellow".equals(value))
                return 0xffadff2f;
            if ("grey".equals(value))
                return 0xff808080;
            if ("honeydew".equals(value))
                return 0xfff0fff0;
            if ("hotpink".equals(value))
                return 0xffff69b4;
            if ("indianred".equals(value))
                return 0xffcd5c5c;
            if ("indigo".equals(value))
                return 0xff4b0082;
            if ("ivory".equals(value))
                return 0xfffffff0;
            if ("khaki".equals(value))
                return 0xfff0e68c;
            if ("lavender".equals(value))
                return 0xffe6e6fa;
            if ("lightcyan".equals(value))
                return 0xffe0ffff;
            if ("lightgray".equals(value))
                return 0xffd3d3d3;
            if ("lightgreen".equals(value))
                return 0xff90ee90;
            if ("lightgrey".equals(value))
                return 0xffd3d3d3;
            if ("lightpink".equals(value))
                return 0xffffb6c1;
            if ("lightyellow".equals(value))
                return 0xffffffe0;
            if ("lime".equals(value))
                return 0xff00ff00;
            if ("limegreen".equals(value))
                return 0xff32cd32;
            if ("linen".equals(value))
                return 0xfffaf0e6;
            if ("magenta".equals(value))
                return 0xffff00ff;
            if ("maroon".equals(value))
                return 0xff800000;
            if ("midnightblue".equals(value))
                return 0xff191970;
            if ("mintcream".equals(value))
                return 0xfff5fffa;
            if ("mistyrose".equals(value))
                return 0xffffe4e1;
            if ("moccasin".equals(value))
                return 0xffffe4b5;
            if ("navajowhite".equals(value))
                return 0xffffdead;
            if ("navy".equals(value))
                return 0xff000080;
            if ("oldlace".equals(value))
                return 0xfffdf5e6;
            if ("olive".equals(value))
                return 0xff808000;
            if ("olivedrab".equals(value))
                return 0xff6b8e23;
            if ("orange".equals(value))
                return 0xffffa500;
            if ("orangered".equals(value))
                return 0xffff4500;
            if ("orchid".equals(value))
                return 0xffda70d6;
            if ("palegoldenrod".equals(value))
                return 0xffeee8aa;
            if ("palegreen".equals(value))
                return 0xff98fb98;
            if ("peru".equals(value))
                return 0xffcd853f;
            if ("pink".equals(value))
                return 0xffffc0cb;
            if ("plum".equals(value))
                return 0xffdda0dd;
            if ("powderblue".equals(value))
                return 0xffb0e0e6;
            if ("purple".equals(value))
                return 0xff800080;
            if ("red".equals(value))
                return 0xffff0000;
            if ("rosybrown".equals(value))
                return 0xffbc8f8f;
            if ("royalblue".equals(value))
                return 0xff4169e1;
            if ("saddlebrown".equals(value))
                return 0xff8b4513;
            if ("salmon".equals(value))
                return 0xfffa8072;
            if ("sandybrown".equals(value))
                return 0xfff4a460;
            if ("seagreen".equals(value))
                return 0xff2e8b57;
            if ("seashell".equals(value))
                return 0xfffff5ee;
            if ("sienna".equals(value))
                return 0xffa0522d;
            if ("silver".equals(value))
                return 0xffc0c0c0;
            if ("skyblue".equals(value))
                return 0xff87ceeb;
            if ("slateblue".equals(value))
                return 0xff6a5acd;
            if ("slategray".equals(value))
                return 0xff708090;
            if ("slategrey".equals(value))
                return 0xff708090;
            if ("snow".equals(value))
                return 0xfffffafa;
            if ("springgreen".equals(value))
                return 0xff00ff7f;
            if ("steelblue".equals(value))
                return 0xff4682b4;
            if ("tan".equals(value))
                return 0xffd2b48c;
            if ("teal".equals(value))
                return 0xff008080;
            if ("thistle".equals(value))
                return 0xffd8bfd8;
            if ("tomato".equals(value))
                return 0xffff6347;
            if ("violet".equals(value))
                return 0xffee82ee;
            if ("wheat".equals(value))
                return 0xfff5deb3;
            if ("white".equals(value))
                return 0xffffffff;
            if ("yellow".equals(value))
                return 0xffffff00;


            // Unknown names become 0, which is fully transparent, so the element draws invisibly
            // instead of failing.
            return 0x00;
        }
    }

    /**
     * SVGShape and SVGGroup each apply their own affine inside save/restore, so it does not carry
     * over to later siblings.
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * True marks the element as an SVGShape; SVGGroup relies on this to cast before drawing it
     * with group fallbacks.
     */
    public abstract boolean isPathObject();

    /**
     * This only applies when this element has no fill style of its own and the child has one. A
     * child with fill "none" then turns this group's fallback fill off.
     */
    public void checkFillStyle(SVGDefine child) {
        if (TextUtils.isEmpty(fillStyle) && Hand.haveString(child.fillStyle)) {
            // The &= makes the clear stick: once any child has fill "none", a later child with a
            // colour does not turn the fallback back on.
            haveFill &= !"none".equals(child.fillStyle);
        }
    }

    /**
     * Replaces any earlier transform and keeps only one function, since make reads just the
     * leading prefix, e.g. "translate(10) scale(2)" keeps only the translate.
     */
    public void setAffine(String data) {
        affine = new SVGAffine();
        affine.make(data);
    }

    /**
     * Stores the raw text first so checkFillStyle sees it even for "none"; a url(#...) value marks
     * the fill as a gradient and leaves fillColor unchanged.
     */
    public void setFillColor(String value) {
        fillStyle = value;
        if (!"none".equals(value)) {
            haveFill = true;
            if (value.startsWith("url(#")) {
                haveRamp = true;
                // Strips "url(#" and the final ")", e.g. "url(#grad1)" gives "grad1".
                rampName = value.substring(5, value.length() - 1);
            } else {
                fillColor = parseColor(value);
            }

        } else {
            haveFill = false;
        }
    }

    /**
     * A null map or a non-gradient fill leaves shader unchanged; an id missing from the map sets
     * it to null, which makeFillPaint treats as a plain fill.
     */
    public void setGradientShader(HashMap<String, Shader> map) {
        if (map != null && haveRamp) {
            shader = map.get(rampName);
        }
    }

    /**
     * Unrecognised values keep the current cap, which starts as ROUND.
     */
    public void setStrokeCap(String value) {
        // butt - square - round
        if ("round".equals(value)) {
            cap = Paint.Cap.ROUND;
        } else if ("square".equals(value)) {
            cap = Paint.Cap.SQUARE;
        } else if ("butt".equals(value)) {
            cap = Paint.Cap.BUTT;
        }
    }

    /**
     * "none" leaves haveStroke as it was instead of clearing it, so a later "none" does not undo
     * an earlier colour.
     */
    public void setStrokeColor(String value) {
        if (!"none".equals(value)) {
            haveStroke = true;
            strokeColor = parseColor(value);
        }
    }

    /**
     * Comma-separated lists split on commas and others on runs of whitespace; Float.parseFloat
     * tolerates the spaces left in "4, 2", giving [4, 2], and a non-numeric entry throws
     * NumberFormatException to the caller.
     */
    public void setStrokeDash(String value) {

        String patternRegex = "\\s+";
        if (value.contains(",")) {
            patternRegex = "\\,";
        }

        String[] subRegex = value.split(patternRegex);
        float[] dashArray = new float[subRegex.length];

        for (int i = 0; i < subRegex.length; i++) {
            dashArray[i] = Float.parseFloat(subRegex[i]);
        }

        // The phase of 1 starts the pattern one unit in, e.g. for [4, 2] the first dash is 3 units
        // long.
        effect = new DashPathEffect(dashArray, 1f);
    }

    /**
     * Unrecognised values keep the current join, which starts as ROUND.
     */
    public void setStrokeJoin(String value) {
        // bevel - miter - round
        if ("round".equals(value)) {
            join = Paint.Join.ROUND;
        } else if ("bevel".equals(value)) {
            join = Paint.Join.BEVEL;
        } else if ("miter".equals(value)) {
            join = Paint.Join.MITER;
        }
    }

    /**
     * Non-numeric text throws NumberFormatException; values of 0 or less act as unset.
     */
    public void setStrokeMiter(String value) {
        strokeMiter = Float.parseFloat(value);
    }

    public void setStrokeWidth(String value) {
        strokeWidth = Float.parseFloat(value);
    }

    /**
     * Parses inline CSS such as "fill:red;stroke:#000;stroke-width:2"; keys and values are not
     * trimmed, so "fill: red" passes " red", which no colour rule matches, and the fill becomes
     * transparent.
     */
    public void setStyle(String style) {
        String[] styleAttrs = style.split("\\;");
        for (String styleAttr : styleAttrs) {
            if (styleAttr.length() > 0) {
                String[] keyVal = styleAttr.split("\\:");
                // Only these five keys are applied; any other property is ignored.
                if ("fill".equals(keyVal[0])) {
                    setFillColor(keyVal[1]);

                } else if ("stroke".equals(keyVal[0])) {
                    setStrokeColor(keyVal[1]);

                } else if ("stroke-width".equals(keyVal[0])) {
                    setStrokeWidth(keyVal[1]);

                } else if ("stroke-miterlimit".equals(keyVal[0])) {
                    setStrokeMiter(keyVal[1]);

                } else if ("stroke-dasharray".equals(keyVal[0])) {
                    setStrokeDash(keyVal[1]);
                }
            }
        }
    }

    /**
     * Used for a shape inside a group: stroke colour, miter and dash fall back to the parent when
     * the child lacks them, while cap, join and width always come from the child, whose defaults
     * are ROUND, ROUND and 1.
     */
    public static void makeStrokePaint(Paint paint, SVGDefine child, SVGDefine parent) {
        paint.setStyle(Paint.Style.STROKE);
        if (child.haveStroke) {
            paint.setColor(child.strokeColor);
        } else {
            // Reached when only the group strokes, e.g. a blue group stroke and a child with no
            // stroke draw the child's outline in blue.
            paint.setColor(parent.strokeColor);
        }
        paint.setShader(null);
        paint.setStrokeCap(child.cap);
        paint.setStrokeJoin(child.join);
        paint.setStrokeWidth(child.strokeWidth);

        if (child.strokeMiter > 0f) {
            paint.setStrokeMiter(child.strokeMiter);

        } else if (parent.strokeMiter > 0f) {
            paint.setStrokeMiter(parent.strokeMiter);
        }

        if (null != child.effect) {
            paint.setPathEffect(child.effect);
        } else if (null != parent.effect) {
            paint.setPathEffect(parent.effect);
        } else {
            paint.setPathEffect(null);
        }
    }
}
