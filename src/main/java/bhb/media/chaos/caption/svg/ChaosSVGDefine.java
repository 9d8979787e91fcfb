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
    public boolean haveFill = true;
    public boolean haveRamp = false;
    public boolean haveStroke = false;
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth = 1.0f;
    private float strokeMiter = 0.0f;
    private Paint.Cap cap = Paint.Cap.ROUND;
    private Paint.Join join = Paint.Join.ROUND;
    private String rampName;
    public ChaosSVGAffine affine;
    private DashPathEffect effect;
    private String fillStyle;
    private Shader shader;

    /**
     * Only acts when this node has no fill style of its own and Hand.haveString accepts the other
     * define's fill style. A child with fill "none" then turns this group's fallback fill off.
     */
    public void checkFillStyle(ChaosSVGDefine define) {
        if (TextUtils.isEmpty(fillStyle) && Hand.haveString(define.fillStyle)) {
            haveFill &= !"none".equals(define.fillStyle);
        }
    }

    public static void makeFillPaint(Paint paint, ChaosSVGDefine proto) {
        paint.setStyle(Paint.Style.FILL);
        // A gradient is used only when it was both referenced and resolved. Otherwise the plain
        // fill color applies.
        if (proto.haveRamp && proto.shader != null) {
            // With a shader set, the paint color supplies only the alpha. Opaque white keeps the
            // gradient fully visible.
            paint.setColor(Color.WHITE);
            paint.setShader(proto.shader);
        } else {
            paint.setColor(proto.fillColor);
            paint.setShader(null);
        }
    }
    
    /**
     * The Paint is shared and reused for every shape, so every stroke property is reset here.
     */
    public static void makeStrokePaint(Paint paint, ChaosSVGDefine proto) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(proto.strokeColor);
        paint.setShader(null);
        paint.setStrokeCap(proto.cap);
        paint.setStrokeJoin(proto.join);
        paint.setStrokeWidth(proto.strokeWidth);
        
        // Zero means no miter was given. The paint's miter is left as the previous caller set it.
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
     * Stroke for a shape inside a group. Color, miter and dash come from the shape when it has
     * them, otherwise from the group. Cap, join and width always come from the shape.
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
    
    public abstract boolean isPathObject();
    
    public abstract void draw(Canvas canvas, Paint paint);
    
    public void setAffine(String value) {
        affine = new ChaosSVGAffine();
        affine.make(value);
    }
    
    /**
     * value must be non-null. "none" turns the fill off. Any other value turns it on, either as a
     * gradient reference or as a parsed color.
     */
    public void setFillColor(String value) {
        fillStyle = value;
        if (!"none".equals(value)) {
            haveFill = true;
            // A paint-server reference "url(#id)" switches to a gradient. The shader is only
            // resolved later, by setGradientShader.
            if (value.startsWith("url(#")) {
                haveRamp = true;
                // Strips the 5-character "url(#" prefix and the trailing ')'. For example,
                // "url(#g1)" yields "g1".
                rampName = value.substring(5, value.length() - 1);
            } else {
                fillColor = parseColor(value);
            }
        } else {
            haveFill = false;
        }
    }
    
    /**
     * Must run after setFillColor has set rampName. If the name is missing from the map, shader
     * stays null and makeFillPaint falls back to fillColor.
     */
    public void setGradientShader(HashMap<String, Shader> gradients) {
        if (gradients != null && haveRamp) {
            shader = gradients.get(rampName);
        }
    }
    
    /**
     * Unrecognised cap names keep the current cap, which defaults to ROUND.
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
    
    /**
     * "none" leaves both haveStroke and the current color unchanged.
     */
    public void setStrokeColor(String value) {
        if (!"none".equals(value)) {
            haveStroke = true;
            strokeColor = parseColor(value);
        }
    }
    
    /**
     * Accepts comma-separated or whitespace-separated lengths. For example, "5,3" and "5 3" both
     * give {5, 3}. DashPathEffect needs an even count of at least 2, and a non-numeric token
     * throws NumberFormatException.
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
        // The dash phase is fixed at 1.
        effect = new DashPathEffect(dashs, 1);
    }
    
    /**
     * Unrecognised join names keep the current join, which defaults to ROUND.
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
    
    public void setStrokeMiter(String value) {
        strokeMiter = Float.parseFloat(value);
    }
    
    public void setStrokeWidth(String value) {
        strokeWidth = Float.parseFloat(value);
    }
    
    public void setStyle(String value) {
        // Splits "key:value" pairs on ';'. Keys and values are not trimmed, so "fill: red" passes
        // " red" on. A pair without ':' makes kv[1] throw. Unknown keys are ignored, and a later
        // pair overrides an earlier one.
        String[] tags = value.split("\\;");
        for (String pair : tags) {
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
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a limited set of names. It throws for
     * anything else, which falls through to this name table. Unmatched input returns 0.
     */
    private static int parseColor(String value) {
        try {
            return Color.parseColor(value);
        } catch (Exception unused) {
            if ("black".equals(value)) return 0x00000000;

            else if ("blue".equals(value)) return 0x000000ff;

            else if ("brown".equals(value)) return 0x00a52a2a;

            else if ("chocolate".equals(value)) return 0x00d2691e;

            else if ("coral".equals(value)) return 0x00ff7f50;

            else if ("cornsilk".equals(value)) return 0x00fff8dc;

            else if ("crimson".equals(value)) return 0x00dc143c;

            else if ("cyan".equals(value)) return 0x0000ffff;

            else if ("darkblue".equals(value)) return 0x0000008b;

            else if ("darkcyan".equals(value)) return 0x00008b8b;

            else if ("darkgray".equals(value)) return 0x00a9a9a9;

            else if ("darkgreen".equals(value)) return 0x00006400;

            else if ("darkgrey".equals(value)) return 0x00a9a9a9;

            else if ("darkkhaki".equals(value)) return 0x00bdb76b;

            else if ("darkmagenta".equals(value)) return 0x008b008b;

            else if ("darkorange".equals(value)) return 0x00ff8c00;

            else if ("darkorchid".equals(value)) return 0x009932cc;

            else if ("darkred".equals(value)) return 0x008b0000;

            else if ("darksalmon".equals(value)) return 0x00e9967a;

            else if ("darkseagreen".equals(value)) return 0x008fbc8f;

            else if ("deeppink".equals(value)) return 0x00ff1493;

            else if ("deepskyblue".equals(value)) return 0x0000bfff;

            else if ("dimgray".equals(value)) return 0x00696969;

            else if ("dimgrey".equals(value)) return 0x00696969;

            else if ("dodgerblue".equals(value)) return 0x001e90ff;

            else if ("firebrick".equals(value)) return 0x00b22222;

            else if ("floralwhite".equals(value)) return 0x00fffaf0;

            else if ("forestgreen".equals(value)) return 0x00228b22;

            else if ("fuchsia".equals(value)) return 0x00ff00ff;

            else if ("gainsboro".equals(value)) return 0x00dcdcdc;

            else if ("ghostwhite".equals(value)) return 0x00f8f8ff;

            else if ("gold".equals(value)) return 0x00ffd700;

            else if ("goldenrod".equals(value)) return 0x00daa520;

            else if ("gray".equals(value)) return 0x00808080;

            else if ("green".equals(value)) return 0x00008000;

            else if ("greenyellow".equals(value)) return 0x00adff2f;

            else if ("grey".equals(value)) return 0x00808080;

            else if ("honeydew".equals(value)) return 0x00f0fff0;

            else if ("hotpink".equals(value)) return 0x00ff69b4;

            else if ("indianred".equals(value)) return 0x00cd5c5c;

            else if ("indigo".equals(value)) return 0x004b0082;

            else if ("ivory".equals(value)) return 0x00fffff0;

            else if ("khaki".equals(value)) return 0x00f0e68c;

            else if ("lavender".equals(value)) return 0x00e6e6fa;

            else if ("lightcyan".equals(value)) return 0x00e0ffff;

            else if ("lightgray".equals(value)) return 0x00d3d3d3;

            else if ("lightgreen".equals(value)) return 0x0090ee90;

            else if ("lightgrey".equals(value)) return 0x00d3d3d3;

            else if ("lightpink".equals(value)) return 0x00ffb6c1;

            else if ("lightyellow".equals(value)) return 0x00ffffe0;

            else if ("lime".equals(value)) return 0x0000ff00;

            else if ("limegreen".equals(value)) return 0x0032cd32;

            else if ("linen".equals(value)) return 0x00faf0e6;

            else if ("magenta".equals(value)) return 0x00ff00ff;

            else if ("maroon".equals(value)) return 0x00800000;

            else if ("midnightblue".equals(value)) return 0x00191970;

            else if ("mintcream".equals(value)) return 0x00f5fffa;

            else if ("mistyrose".equals(value)) return 0x00ffe4e1;

            else if ("moccasin".equals(value)) return 0x00ffe4b5;

            else if ("navajowhite".equals(value)) return 0x00ffdead;

            else if ("navy".equals(value)) return 0x00000080;

            else if ("oldlace".equals(value)) return 0x00fdf5e6;

            else if ("olive".equals(value)) return 0x00808000;

            else if ("olivedrab".equals(value)) return 0x006b8e23;

            else if ("orange".equals(value)) return 0x00ffa500;

            else if ("orangered".equals(value)) return 0x00ff4500;

            else if ("orchid".equals(value)) return 0x00da70d6;

            else if ("palegoldenrod".equals(value)) return 0x00eee8aa;

            else if ("palegreen".equals(value)) return 0x0098fb98;

            else if ("peru".equals(value)) return 0x00cd853f;

            else if ("pink".equals(value)) return 0x00ffc0cb;

            else if ("plum".equals(value)) return 0x00dda0dd;

            else if ("powderblue".equals(value)) return 0x00b0e0e6;

            else if ("purple".equals(value)) return 0x00800080;

            else if ("red".equals(value)) return 0x00ff0000;

            else if ("rosybrown".equals(value)) return 0x00bc8f8f;

            else if ("royalblue".equals(value)) return 0x004169e1;

            else if ("saddlebrown".equals(value)) return 0x008b4513;

            else if ("salmon".equals(value)) return 0x00fa8072;

            else if ("sandybrown".equals(value)) return 0x00f4a460;

            else if ("seagreen".equals(value)) return 0x002e8b57;

            else if ("seashell".equals(value)) return 0x00fff5ee;

            else if ("sienna".equals(value)) return 0x00a0522d;

            else if ("silver".equals(value)) return 0x00c0c0c0;

            else if ("skyblue".equals(value)) return 0x0087ceeb;

            else if ("slateblue".equals(value)) return 0x006a5acd;

            else if ("slategray".equals(value)) return 0x00708090;

            else if ("slategrey".equals(value)) return 0x00708090;

            else if ("snow".equals(value)) return 0x00fffafa;

            else if ("springgreen".equals(value)) return 0x0000ff7f;

            else if ("steelblue".equals(value)) return 0x004682b4;

            else if ("tan".equals(value)) return 0x00d2b48c;

            else if ("teal".equals(value)) return 0x00008080;

            else if ("thistle".equals(value)) return 0x00d8bfd8;

            else if ("tomato".equals(value)) return 0x00ff6347;

            else if ("violet".equals(value)) return 0x00ee82ee;

            else if ("wheat".equals(value)) return 0x00f5deb3;

            else if ("white".equals(value)) return 0x00ffffff;

            else if ("yellow".equals(value)) return 0x00ffff00;

            else return 0x00000000;
        }
    }
}
