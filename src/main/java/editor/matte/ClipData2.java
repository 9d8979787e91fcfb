/*
 * Parses a clip description JSON into fixed size, source id, user ids, time segments, timing
 * values and effect lists, and answers questions about them by testing single bits of flags. The
 * constructor fills the lists, sorts the segments by start, reads timing fields only when their
 * flag bits call for them, and builds effects from the optional "effects" array. It then calls
 * mergeEffects so that mergedEffects is ready before any findEffect call. isRenderable turns
 * either the fixed time or the merged segments into milliseconds at the loader's frame rate. Any
 * parse failure is rethrown as a TplException named after the runtime class, and subclasses pass
 * their own type code.
 */
package editor.matte;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.SerializeKits;
import com.selvinor.module.tpl.TplException;
import selnelio.medialib.tpl.v2.source.Effect;

import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;
import app.tpl.param.TplSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ClipData2 extends BaseElement {
    public final int width;
    public final int height;
    public final String srcId;
    public final List<String> userIds;
    public final List<TplSegment> ranges;
    /**
     * Cap in milliseconds applied by isRenderable. It is read from "time_fixed" only when flag bit
     * 131072 is set, and is 0 otherwise.
     */
    public final int fixedTime;
    /**
     * Frame count used instead of the ranges when isFixedTime is true; isRenderable adds one frame
     * to it.
     */
    public final int time;

    public final int flags;
    public final int type;

    public final List<Effect> effects;
    /**
     * Effects grouped by onlineEffectId plus uid and rebuilt by mergeEffects. findEffect searches
     * this list, while the has* methods search effects.
     */
    public final List<Effect> mergedEffects;
    /**
     * ImportResultCallback sets this to false before it restarts matting.
     */
    public boolean flagged;
    public String tag;

    public ClipData2(@NonNull TemplateLoader loader, @NonNull String json, int type) throws TplException {
        super(loader);
        this.userIds = new ArrayList();
        this.ranges = new ArrayList();
        this.effects = new ArrayList();
        this.mergedEffects = new ArrayList();
        this.flagged = false;
        this.tag = "";
        try {
            this.type = type;
            JSONObject jSONObject = new JSONObject(json);
            // "flags" is optional. When it is missing the value is 0, so every bit test returns
            // false.
            if (jSONObject.has("flags")) {
                this.flags = jSONObject.getInt("flags");
            } else {
                this.flags = 0;
            }
            this.srcId = jSONObject.getString("srcId");
            this.width = jSONObject.getInt("width");
            this.height = jSONObject.getInt("height");
            new Rect(0, 0, this.width, this.height);
            // "userId" and "ranges" are required arrays, and a missing key ends up as a
            // TplException.
            JSONArray jSONArray = jSONObject.getJSONArray("userId");
            int i = 0;
            while (i < jSONArray.length()) {
                this.userIds.add(jSONArray.getString(i));
                i++;
            }
            JSONArray jSONArray2 = jSONObject.getJSONArray("ranges");
            for (i = 0; i < jSONArray2.length(); i++) {
                this.ranges.add(new TplSegment(loader, jSONArray2.getString(i)));
            }
            // Sorting by ascending min lets isRenderable merge segments starting from the first
            // one.
            Collections.sort(this.ranges, RangeStartAscComparator.INSTANCE);
            // Bit 131072 makes "time_fixed" required and also caps the result of isRenderable.
            if (DataKits.containBit(this.flags, 131072)) {
                this.fixedTime = jSONObject.getInt("time_fixed");
            } else {
                this.fixedTime = 0;
            }
            this.time = optValue(jSONObject, "time", Integer.valueOf(0)).intValue();
            if (jSONObject.has("effects")) {
                JSONArray jSONArray3 = jSONObject.getJSONArray("effects");
                for (int i4 = 0; i4 < jSONArray3.length(); i4++) {
                    JSONObject jSONObject2 = jSONArray3.getJSONObject(i4);
                    // Every effect must carry "type", "uid" and "onlineEffectId". Each "extra"
                    // value is rebuilt from its string form through SerializeKits.fromJson, and an
                    // effect without "extra" gets an empty map.
                    boolean hasExtra = jSONObject2.has("extra");
                    Map hashMap = new HashMap();
                    if (hasExtra) {
                        JSONObject jSONObject3 = jSONObject2.getJSONObject("extra");
                        Iterator keys = jSONObject3.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            Object value = jSONObject3.get(key);
                            hashMap.put(key, SerializeKits.fromJson(value.toString(), Object.class));
                        }
                    }
                    this.effects.add(new Effect(jSONObject2.getString("type"), jSONObject2.getString("uid"), jSONObject2.getString("onlineEffectId"), hashMap));
                }
            }
            // This must run after effects is filled, or mergedEffects stays empty and findEffect
            // finds nothing.
            mergeEffects();
        } catch (Exception e) {
            // The tag is the runtime class name, so a failure here in an ImageClip reports
            // "ImageClip".
            throw new TplException(getClass().getSimpleName(), e);
        }
    }

    /**
     * 片段时长（毫秒）
     */
    public int isRenderable() {
        // The frame count is chosen in this order: the fixed time first, then empty ranges giving
        // 0, then the merged ranges.
        int frames;
        if (isFixedTime()) {
            // With time 49 at 25 fps this gives 50 frames, which is 2000 ms.
            frames = this.time + 1;
        } else if (this.ranges.isEmpty()) {
            frames = 0;
        } else {
            // 合并分段
            TplSegment first = ranges.get(0);
            int count = ranges.size();
            // Each next segment is folded into a running span whose length ends up as the total
            // number of covered frames. Next segments with min >= max are skipped, and the last
            // pass has no next segment.
            for (int i = 0; i < count; i++) {
                TplSegment seg1 = i < count - 1 ? ranges.get(i + 1) : null; // 下一个段
                if (seg1 == null || seg1.min >= seg1.max) {
                    continue;
                }
                // The product is non-negative when the spans overlap or touch. For example [0,10]
                // and [5,15] give 5*15=75, and they merge into the union [0,15].
                if ((first.max - seg1.min) * (seg1.max - first.min) >= 0) {
                    first = new TplSegment(first.loader, Math.min(first.min, seg1.min), Math.max(first.max, seg1.max), seg1.remap, seg1.offset, seg1.singleHold);
                } else if (first.min - seg1.min > 0) {
                    // A segment lying before the span shifts the span down so the gap between them
                    // drops out and the two lengths add up.
                    first = new TplSegment(first.loader, seg1.min, first.max - (first.min - seg1.max), seg1.remap, seg1.offset, seg1.singleHold);
                } else {
                    // A segment after a gap is joined with the gap removed: [0,10] then [20,30]
                    // gives max 30-(20-10)=20, so [0,20] covers 20 frames. Each new span takes
                    // remap, offset and singleHold from the next segment.
                    first = new TplSegment(first.loader, first.min, seg1.max - (seg1.min - first.max), seg1.remap, seg1.offset, seg1.singleHold);
                }
            }
            frames = first.max - first.min;
        }
        float fps = this.loader.info.frameRate;
        // Converts frames to milliseconds, so 20 frames at 25 fps gives round(20*40)=800.
        int durationMs = Math.round(((float) frames) * (1000.0f / fps));
        if (DataKits.containBit(this.flags, 131072)) {
            // With bit 131072 set, the result never exceeds fixedTime.
            return Math.min(this.fixedTime, durationMs);
        }
        return durationMs;
    }

    public Effect findEffect(String uid) {
        // A null or empty uid returns null without searching.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        Collection<Effect> effects = Collections.unmodifiableList(this.mergedEffects);
        for (Effect effect : effects) {
            // Effects with an empty uid never match, and the first match in merge order wins.
            if (TextUtils.isEmpty(effect.uid) || !TextUtils.equals(uid, effect.uid)) {
                continue;
            }
            return effect;
        }
        return null;
    }

    public List<Effect> getEffects() {
        // Returns a read-only view of the live list, so later changes to effects show through it.
        return Collections.unmodifiableList(this.effects);
    }

    public List<TplSegment> getRanges() {
        return Collections.unmodifiableList(this.ranges);
    }

    /**
     * Returns a new list of the segments with singleHold set, in ascending min order; changing it
     * does not touch ranges.
     */
    public List<TplSegment> getSelectedRanges() {
        LinkedList linkedList = new LinkedList();
        for (TplSegment segment : getRanges()) {
            if (segment.singleHold) {
                linkedList.add(segment);
            }
        }
        return linkedList;
    }

    public boolean isLocked() {
        return DataKits.containBit(this.flags, 32768);
    }

    public boolean hasFaceEffect() {
        for (Effect effect : this.effects) {
            if (effect.isFace()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHeadSegmentEffect() {
        for (Effect effect : this.effects) {
            if (effect.isHeadSegment()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMatteOrHead() {
        for (Effect effect : this.effects) {
            if (effect.isMatte() || effect.isHeadSegment()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as one effect is neither a matte nor a head segment, so a list holding
     * only mattes gives false.
     */
    public boolean hasOtherEffect() {
        for (Effect effect : this.effects) {
            if (!effect.isMatte() && !effect.isHeadSegment()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSwapFaceEffect() {
        for (Effect effect : this.effects) {
            if (effect.isSwapFace()) {
                return true;
            }
        }
        return false;
    }

    public boolean isFixedTime() {
        // Either of these bits makes isRenderable use time instead of ranges. Bit 131072 is
        // separate and only caps the result.
        return DataKits.containBit(this.flags, 524288) || DataKits.containBit(this.flags, 262144);
    }

    public boolean isMovable() {
        return !DataKits.containBit(this.flags, 32);
    }

    public final void mergeEffects() {
        // LinkedHashMap keeps the groups in the order their key is first seen.
        Map<String, Effect> map = new LinkedHashMap<>(this.effects.size());
        for (Effect effect : this.effects) {
            // Each group holds a copy of its first effect, and the uid of every occurrence is
            // appended to that copy's uids.
            String key = effect.onlineEffectId + "_" + effect.uid;
            Effect effect2 = map.get(key);
            if (effect2 == null) {
                effect2 = new Effect(effect);
                map.put(key, effect2);
            }
            effect2.uids.add(effect.uid);
        }
        // Clearing first stops repeated calls from piling up duplicates.
        this.mergedEffects.clear();
        this.mergedEffects.addAll(map.values());
    }
}
