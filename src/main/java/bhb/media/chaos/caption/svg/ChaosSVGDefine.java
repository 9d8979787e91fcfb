/*
 * Holds the paint attributes parsed from one SVG element (fill, an optional gradient reference,
 * stroke colour, width, miter, cap, join and dash) and turns them into Android Paint settings.
 * Setters take raw attribute strings, either one at a time or through setStyle, which splits a
 * style string and passes each known key to the matching setter. Gradient fills take two steps:
 * setFillColor records the referenced name, and setGradientShader must be called later with the
 * gradient map to turn that name into a Shader. Subclasses supply draw and isPathObject. The
 * static make*Paint helpers set up a shared Paint before each drawPath, and the three-argument
 * stroke variant lets a group's values fill gaps left by a child.
 */
package bhb.media.chaos.caption.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import selnelio.venus.helper.Hand;

import java.util.HashMap;

public abstract class ChaosSVGDefine {
    /**
     * Defaults to true, so an element with no fill attribute is still filled with fillColor, which
     * starts as black.
     */
    public boolean haveFill = true;
    /**
     * Set only by a fill of the form "url(#...)"; makeFillPaint uses the gradient only when this
     * is true and shader has been resolved.
     */
    public boolean haveRamp = false;
    /**
     * Becomes true only when setStrokeColor receives something other than "none", and nothing here
     * sets it back to false.
     */
    public boolean haveStroke = false;
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth = 1.0f;
    /**
     * Zero means unset: both stroke helpers apply a miter only when it is above zero, and
     * otherwise leave the Paint's current miter as it was.
     */
    private float strokeMiter = 0.0f;
    private Paint.Cap cap = Paint.Cap.ROUND;
    private Paint.Join join = Paint.Join.ROUND;
    /**
     * The id inside a "url(#id)" fill, used later as the key into the gradient map.
     */
    private String rampName;
    public ChaosSVGAffine affine;
    /**
     * Null means a solid stroke; the stroke helpers then clear any dash the shared Paint still
     * holds.
     */
    private DashPathEffect effect;
    /**
     * The raw fill string as last given, or null if setFillColor never ran; checkFillStyle reads
     * it to tell whether this node set its own fill.
     */
    private String fillStyle;
    /**
     * Resolved by setGradientShader and stays null if the named gradient is absent from the map.
     */
    private Shader shader;

    /**
     * Only acts when this node has no fill style of its own and Hand.haveString accepts the other
     * define's fill style. A child with fill "none" then turns this group's fallback fill off.
     */
    public void checkFillStyle(ChaosSVGDefine define) {
        if (TextUtils.isEmpty(fillStyle) && Hand.haveString(define.fillStyle)) {
            // Because of &=, once any child turns the fill off it stays off; for example, a group
            // with no fill whose children give "red" and then "none" keeps true after the first
            // and becomes false after the second.
            haveFill &= !"none".equals(define.fillStyle);
        }
    }

    /**
     * Fills with the gradient only when one was both requested and resolved; otherwise fills with
     * the plain colour.
     */
    public static void makeFillPaint(Paint paint, ChaosSVGDefine proto) {
        paint.setStyle(Paint.Style.FILL);
        if (proto.haveRamp && proto.shader != null) {
            // Opaque white keeps the Paint's alpha at full, so the shader's own colours are not
            // dimmed.
            paint.setColor(Color.WHITE);
            paint.setShader(proto.shader);
        } else {
            paint.setColor(proto.fillColor);
            // The Paint is shared across shapes, so a gradient left from an earlier shape would
            // otherwise override this colour.
            paint.setShader(null);
        }
    }
    
    /**
     * Sets up the shared Paint for stroking from one define only; every stroke property except a
     * zero miter is overwritten, so nothing carries over from the previous shape.
     */
    public static void makeStrokePaint(Paint paint, ChaosSVGDefine proto) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(proto.strokeColor);
        paint.setShader(null);
        paint.setStrokeCap(proto.cap);
        paint.setStrokeJoin(proto.join);
        paint.setStrokeWidth(proto.strokeWidth);
        
        if (proto.strokeMiter > 0) {
            paint.setStrokeMiter(proto.strokeMiter);
        }
        if (proto.effect != null) {
            paint.setPathEffect(proto.effect);
        } else {
            paint.setPathEffect(null);
        }
    }
    
    /**
     * The colour comes from self when self set a stroke, and from group otherwise; cap, join and
     * width always come from self (ROUND, ROUND and 1 unless set). Miter and dash prefer self's
     * and fall back to group's. For example, a child with no stroke or miter inside a group with a
     * red stroke and miter 4 is stroked red with miter 4 at the child's own width.
     */
    public static void makeStrokePaint(Paint paint, ChaosSVGDefine self, ChaosSVGDefine group) {
        paint.setStyle(Paint.Style.STROKE);
        if (self.haveStroke) {
            paint.setColor(self.strokeColor);
        } else {
            paint.setColor(group.strokeColor);
        }
        paint.setShader(null);
        paint.setStrokeCap(self.cap);
        paint.setStrokeJoin(self.join);
        paint.setStrokeWidth(self.strokeWidth);
        
        if (self.strokeMiter > 0) {
            paint.setStrokeMiter(self.strokeMiter);
        } else if (group.strokeMiter > 0) {
            paint.setStrokeMiter(group.strokeMiter);
        }
        if (self.effect != null) {
            paint.setPathEffect(self.effect);
        } else if (group.effect != null) {
            paint.setPathEffect(group.effect);
        } else {
            paint.setPathEffect(null);
        }
    }
    
    /**
     * Groups use this to decide whether a child is cast to ChaosSVGShape and drawn with the
     * group's fallbacks or drawn through its own draw.
     */
    public abstract boolean isPathObject();
    
    public abstract void draw(Canvas canvas, Paint paint);
    
    /**
     * Replaces any earlier transform; each draw wraps its drawing in save/restore only when affine
     * is non-null.
     */
    public void setAffine(String value) {
        affine = new ChaosSVGAffine();
        affine.make(value);
    }
    
    /**
     * fillStyle is recorded first in every case. "none" turns the fill off, "url(#id)" turns on
     * the gradient and keeps fillColor unchanged, and any other value goes through parseColor,
     * where an unknown name gives 0, which is transparent.
     */
    public void setFillColor(String value) {
        fillStyle = value;
        if (!"none".equals(value)) {
            haveFill = true;
            if (value.startsWith("url(#")) {
                haveRamp = true;
                // Strips the five-character prefix and the closing bracket; "url(#grad)" has
                // length 10, so substring(5, 9) gives "grad".
                rampName = value.substring(5, value.length() - 1);
            } else {
                fillColor = parseColor(value);
            }
        } else {
            haveFill = false;
        }
    }
    
    /**
     * Must run after the gradients are known; if the name is missing, shader stays null and
     * makeFillPaint falls back to fillColor.
     */
    public void setGradientShader(HashMap<String, Shader> gradients) {
        if (gradients != null && haveRamp) {
            shader = gradients.get(rampName);
        }
    }
    
    /**
     * Unrecognised values leave the current cap unchanged.
     */
    public void setStrokeCap(String value) {
        if ("round".equals(value)) {
            cap = Paint.Cap.ROUND;
        } else if ("square".equals(value)) {
            cap = Paint.Cap.SQUARE;
        } else if ("butt".equals(value)) {
            cap = Paint.Cap.BUTT;
        }
    }
    
    public void setStrokeColor(String value) {
        // "none" is ignored rather than turning the stroke off, so an earlier stroke colour and
        // haveStroke remain.
        if (!"none".equals(value)) {
            haveStroke = true;
            strokeColor = parseColor(value);
        }
    }
    
    /**
     * A list containing a comma is split on commas, otherwise on whitespace. For example, "4,2"
     * and "4 2" both give [4, 2], and "4, 2" also works because Float.parseFloat trims the spaces.
     * DashPathEffect expects an even count of at least two entries, and the pattern is offset by a
     * phase of 1.
     */
    public void setStrokeDash(String value) {
        String[] ss;
        if (value.contains(",")) {
            ss = value.split("\\,");
        } else {
            ss = value.split("\\s+");
        }
        float[] dashs = new float[ss.length];
        for (int i = 0; i < ss.length; i++) {
            dashs[i] = Float.parseFloat(ss[i]);
        }
        effect = new DashPathEffect(dashs, 1);
    }
    
    /**
     * Unrecognised values leave the current join unchanged.
     */
    public void setStrokeJoin(String value) {
        if ("round".equals(value)) {
            join = Paint.Join.ROUND;
        } else if ("bevel".equals(value)) {
            join = Paint.Join.BEVEL;
        } else if ("miter".equals(value)) {
            join = Paint.Join.MITER;
        }
    }
    
    /**
     * Float.parseFloat throws NumberFormatException on text that is not a number, and nothing in
     * this class catches it.
     */
    public void setStrokeMiter(String value) {
        strokeMiter = Float.parseFloat(value);
    }
    
    public void setStrokeWidth(String value) {
        strokeWidth = Float.parseFloat(value);
    }
    
    /**
     * Splits on ';' and then each pair on ':', comparing keys exactly. For example,
     * "fill:#ff0000;stroke-width:2" calls setFillColor("#ff0000") and setStrokeWidth("2"). Unknown
     * keys are skipped, and cap and join are not read from the style string.
     */
    public void setStyle(String value) {
        String[] tags = value.split("\\;");
        for (String pair : tags) {
            // Skips empty segments such as the one after a trailing ';'.
            if (pair.length() > 0) {
                String[] kv = pair.split("\\:");
                if ("fill".equals(kv[0])) {
                    setFillColor(kv[1]);
                } else if ("stroke".equals(kv[0])) {
                    setStrokeColor(kv[1]);
                } else if ("stroke-width".equals(kv[0])) {
                    setStrokeWidth(kv[1]);
                } else if ("stroke-miterlimit".equals(kv[0])) {
                    setStrokeMiter(kv[1]);
                } else if ("stroke-dasharray".equals(kv[0])) {
                    setStrokeDash(kv[1]);
                }
            }
        }
    }
    
    /**
     * Tries Color.parseColor first, which accepts #RRGGBB, #AARRGGBB and a few names. If that
     * throws, the name is matched exactly and case-sensitively against the table below, and
     * anything still unknown gives 0, fully transparent.
     */
    private static int parseColor(String value) {
        try {
            return Color.parseColor(value);
        } catch (Exception unused) {
            if ("black".equals(value)) return 0xff000000;

            else if ("blue".equals(value)) return 0xff0000ff;

            else if ("brown".equals(value)) return 0xffa52a2a;

            else if ("chocolate".equals(value)) return 0xffd2691e;

            else if ("coral".equals(value)) return 0xffff7f50;

            else if ("cornsilk".equals(value)) return 0xfffff8dc;

            else if ("crimson".equals(value)) return 0xffdc143c;

            else if ("cyan".equals(value)) return 0xff00ffff;

            else if ("darkblue".equals(value)) return 0xff00008b;

            else if ("darkcyan".equals(value)) return 0xff008b8b;

            else if ("darkgray".equals(value)) return 0xffa9a9a9;

            else if ("darkgreen".equals(value)) return 0xff006400;

            else if ("darkgrey".equals(value)) return 0xffa9a9a9;

            else if ("darkkhaki".equals(value)) return 0xffbdb76b;

            else if ("darkmagenta".equals(value)) return 0xff8b008b;

            else if ("darkorange".equals(value)) return 0xffff8c00;

            else if ("darkorchid".equals(value)) return 0xff9932cc;

            else if ("darkred".equals(value)) return 0xff8b0000;

            else if ("darksalmon".equals(value)) return 0xffe9967a;

            else if ("darkseagreen".equals(value)) return 0xff8fbc8f;

            else if ("deeppink".equals(value)) return 0xffff1493;

            else if ("deepskyblue".equals(value)) return 0xff00bfff;

            else if ("dimgray".equals(value)) return 0xff696969;

            else if ("dimgrey".equals(value)) return 0xff696969;

            else if ("dodgerblue".equals(value)) return 0xff1e90ff;

            else if ("firebrick".equals(value)) return 0xffb22222;

            else if ("floralwhite".equals(value)) return 0xfffffaf0;

            else if ("forestgreen".equals(value)) return 0xff228b22;

            else if ("fuchsia".equals(value)) return 0xffff00ff;

            else if ("gainsboro".equals(value)) return 0xffdcdcdc;

            else if ("ghostwhite".equals(value)) return 0xfff8f8ff;

            else if ("gold".equals(value)) return 0xffffd700;

            else if ("goldenrod".equals(value)) return 0xffdaa520;

            else if ("gray".equals(value)) return 0xff808080;

            else if ("green".equals(value)) return 0xff008000;

            else if ("greenyellow".equals(value)) return 0xffadff2f;

            else if ("grey".equals(value)) return 0xff808080;

            else if ("honeydew".equals(value)) return 0xfff0fff0;

            else if ("hotpink".equals(value)) return 0xffff69b4;

            else if ("indianred".equals(value)) return 0xffcd5c5c;

            else if ("indigo".equals(value)) return 0xff4b0082;

            else if ("ivory".equals(value)) return 0xfffffff0;

            else if ("khaki".equals(value)) return 0xfff0e68c;

            else if ("lavender".equals(value)) return 0xffe6e6fa;

            else if ("lightcyan".equals(value)) return 0xffe0ffff;

            else if ("lightgray".equals(value)) return 0xffd3d3d3;

            else if ("lightgreen".equals(value)) return 0xff90ee90;

            else if ("lightgrey".equals(value)) return 0xffd3d3d3;

            else if ("lightpink".equals(value)) return 0xffffb6c1;

            else if ("lightyellow".equals(value)) return 0xffffffe0;

            else if ("lime".equals(value)) return 0xff00ff00;

            else if ("limegreen".equals(value)) return 0xff32cd32;

            else if ("linen".equals(value)) return 0xfffaf0e6;

            else if ("magenta".equals(value)) return 0xffff00ff;

            else if ("maroon".equals(value)) return 0xff800000;

            else if ("midnightblue".equals(value)) return 0xff191970;

            else if ("mintcream".equals(value)) return 0xfff5fffa;

            else if ("mistyrose".equals(value)) return 0xffffe4e1;

            else if ("moccasin".equals(value)) return 0xffffe4b5;

            else if ("navajowhite".equals(value)) return 0xffffdead;

            else if ("navy".equals(value)) return 0xff000080;

            else if ("oldlace".equals(value)) return 0xfffdf5e6;

            else if ("olive".equals(value)) return 0xff808000;

            else if ("olivedrab".equals(value)) return 0xff6b8e23;

            else if ("orange".equals(value)) return 0xffffa500;

            else if ("orangered".equals(value)) return 0xffff4500;

            else if ("orchid".equals(value)) return 0xffda70d6;

            else if ("palegoldenrod".equals(value)) return 0xffeee8aa;

            else if ("palegreen".equals(value)) return 0xff98fb98;

            else if ("peru".equals(value)) return 0xffcd853f;

            else if ("pink".equals(value)) return 0xffffc0cb;

            else if ("plum".equals(value)) return 0xffdda0dd;

            else if ("powderblue".equals(value)) return 0xffb0e0e6;

            else if ("purple".equals(value)) return 0xff800080;

            else if ("red".equals(value)) return 0xffff0000;

            else if ("rosybrown".equals(value)) return 0xffbc8f8f;

            else if ("royalblue".equals(value)) return 0xff4169e1;

            else if ("saddlebrown".equals(value)) return 0xff8b4513;

            else if ("salmon".equals(value)) return 0xfffa8072;

            else if ("sandybrown".equals(value)) return 0xfff4a460;

            else if ("seagreen".equals(value)) return 0xff2e8b57;

            else if ("seashell".equals(value)) return 0xfffff5ee;

            else if ("sienna".equals(value)) return 0xffa0522d;

            else if ("silver".equals(value)) return 0xffc0c0c0;

            else if ("skyblue".equals(value)) return 0xff87ceeb;

            else if ("slateblue".equals(value)) return 0xff6a5acd;

            else if ("slategray".equals(value)) return 0xff708090;

            else if ("slategrey".equals(value)) return 0xff708090;

            else if ("snow".equals(value)) return 0xfffffafa;

            else if ("springgreen".equals(value)) return 0xff00ff7f;

            else if ("steelblue".equals(value)) return 0xff4682b4;

            else if ("tan".equals(value)) return 0xffd2b48c;

            else if ("teal".equals(value)) return 0xff008080;

            else if ("thistle".equals(value)) return 0xffd8bfd8;

            else if ("tomato".equals(value)) return 0xffff6347;

            else if ("violet".equals(value)) return 0xffee82ee;

            else if ("wheat".equals(value)) return 0xfff5deb3;

            else if ("white".equals(value)) return 0xffffffff;

            else if ("yellow".equals(value)) return 0xffffff00;

            else return 0x00000000;
        }
    }
}
