/*
 * Parses one source entry of a template config into its name, type, group, presentation data,
 * decoration and timing. Time values are divided by 15 and multiplied by 1000 before they are
 * stored. The type predicates then classify the entry by its numeric type. Any parse failure is
 * rethrown as a TplException with the class name and the raw data.
 */
package app.editor.layer;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TplSource {
    // 资源描述
    public String name;
    public String presentData;
    public String decoration;
    public List<Integer> inTimes;
    public int duration;
    public int layer;

    // 类型
    public int type;
    public int group;
    /**
     * The constructor does not set this; TplManager skips any source whose present is still null.
     */
    public TplPresent present;

    public TplSource(@NonNull String data, int layer) throws TplException {
        try {
            final JSONObject object = new JSONObject(data);
            this.name = object.getString("name");
            this.type = object.getInt("type");
            // Example: a duration of 45 becomes 45 / 15 × 1000 = 3000, and the cast drops any
            // fraction.
            this.duration = (int) (object.getInt("duration") / 15f * 1000);
            this.presentData = object.getString("present_data");
            // A required key; TplManager treats an empty string as no decoration.
            this.decoration = object.getString("decoration");
            this.group = object.getInt("group");
            if (!object.isNull("media_type")) {
                // The value is discarded, but a present non-integer value still makes the parse
                // fail.
                object.getInt("media_type");
            }
            // An absent, null or empty "in" array leaves inTimes null. Each entry is floored after
            // scaling, so 7 becomes 466.
            if (!object.isNull("in")) {
                JSONArray array = object.getJSONArray("in");
                if (array != null && array.length() > 0) {
                    this.inTimes = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        this.inTimes.add((int) Math.floor(array.getInt(i) / 15f * 1000));
                    }
                }
            }
        } catch (Exception e) {
            throw new TplException(new StringBuilder("location: ")
                .append(TplSource.class.getSimpleName())
                .append("\n data: ").append(data).toString(), e);
        }
    }

    public boolean isVideoClip() {
        return 3 == type;
    }

    public boolean isImageClip() {
        return 1 == type;
    }

    /**
     * True for both types 2 and 3, so a type 2 source counts as media although it is neither an
     * image clip nor a video clip.
     */
    public boolean isMediaClip() {
        return 2 == type || 3 == type;
    }

    /** Type 2 takes either an image or a video, so the album may offer both. */
    public boolean canUseMixed() {
        return 2 == type;
    }

    public boolean isTextClip() {
        return 4 == type;
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("TplSource{")
            .append("layer=").append(layer)
            .append(", name='").append(name).append('\'')
            .append(", type=").append(type)
            .append(", duration=").append(duration)
            .append(", presentData='").append(presentData).append('\'')
            .append(", decoration='").append(decoration).append('\'')
            .append(", group=").append(group)
            .append(", present=").append(present)
            .append('}')
            .toString();
    }

}
