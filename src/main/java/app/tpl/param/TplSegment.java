/*
 * Describes one template segment, built either from explicit values or from a JSON object. The
 * JSON constructor reads min, max, uid, remap, offset and singleHold through optValue, passing 0,
 * an empty string or false with each key. Segments are ordered by min and are equal when both min
 * and max match. toMillis converts min into milliseconds using the loader's frame rate.
 */
package app.tpl.param;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

/**
 * @Description 片段
 */
public class TplSegment extends BaseElement implements Comparable {
    /**
     * 取称最小持续时间
     */
    public final int min;
    /**
     * 最大可取持续时间
     */
    public final int max;
    /**
     * uid
     */
    public final String uid;
    /**
     * 帧重映射行号
     */
    public final int remap;
    /**
     * 偏移量
     */
    public final int offset;
    /**
     * 单帧挽留
     */
    public final boolean singleHold;

    public TplSegment(@NonNull TemplateLoader loader, int min, int max,
               int remap, int offset, boolean singleHold) {
        super(loader);
        this.min = min;
        this.max = max;
        // This constructor leaves uid null, while the JSON constructor passes an empty string for
        // it.
        this.uid = null;
        this.remap = remap;
        this.offset = offset;
        this.singleHold = singleHold;
    }

    @Override
    public int compareTo(@NonNull Object target) {
        // The ordering comes from subtracting the two min values, so min 10 against min 25 returns
        // -15. Any other type of argument throws ClassCastException.
        return min - ((TplSegment) target).min;
    }

    @Override
    public boolean equals(Object obj) {
        // uid, remap, offset and singleHold take no part in equality.
        return super.equals(obj) || (obj instanceof TplSegment
                && min == ((TplSegment) obj).min && max == ((TplSegment) obj).max);
    }

    /**
     * 计算指定帧率时持续时长
     */
    public int toMillis() {
        // 1000f divided by the frame rate is the length of one frame. For example, 30 fps and min
        // 45 give 33.33 × 45, which rounds to 1500.
        return Math.round(1000f / loader.info.frameRate * min);
    }

    public TplSegment(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);

        try {
            JSONObject jsonObject = new JSONObject(json);

            this.min = optValue(jsonObject, "min", 0);
            this.max = optValue(jsonObject, "max", 0);
            this.uid = optValue(jsonObject, "uid", "");
            this.remap = optValue(jsonObject, "remap", 0);
            this.offset = optValue(jsonObject, "offset", 0);
            this.singleHold = optValue(jsonObject, "singleHold", false);
        }
        catch (Exception e) {
            throw new TplException(TplSegment.class.getSimpleName(), e);
        }
    }
}
