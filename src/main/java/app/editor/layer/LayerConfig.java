/*
 * Parses one layer entry of a template config from its JSON text into public fields that TplConfig
 * and the renderers read. The keys source, type, animation, blend and data are required. The keys
 * hidden, in and extra are optional and are read only when not null. Any parse error is wrapped in
 * a TplException that carries the class name and the raw JSON, so the caller can see which layer
 * text failed.
 */
package app.editor.layer;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.strings.MessageFormatter;

public final class LayerConfig {
    public int sourceIndex;

    // 图层类型
    public int type;

    // 转场动画
    public int animation;

    public int blend;

    // 图层数据
    public String data;

    /**
     * Starts as an empty list, so toString and callers get an empty list rather than null when
     * extra is absent.
     */
    public List<String> extras = new ArrayList<>(0);

    /**
     * Stays null when in is missing, null or an empty array.
     */
    public List<Integer> inFrames;

    public LayerConfig(@NonNull String template) throws TplException {
        try {
            JSONObject json = new JSONObject(template);

            this.sourceIndex = json.getInt("source");
            this.type = json.getInt("type");
            this.animation = json.getInt("animation");
            this.blend = json.getInt("blend");
            this.data = json.getString("data");

            if (!json.isNull("hidden")) {
                // hidden is read only to check that it is an integer; the value is not stored, and
                // a non-integer value throws and fails the whole layer.
                json.getInt("hidden");
            }

            if (!json.isNull("in")) {
                JSONArray inFrames = json.getJSONArray("in");
                if (inFrames != null && inFrames.length() > 0) {
                    this.inFrames = new ArrayList<>(inFrames.length());
                    for (int i = 0; i < inFrames.length(); i++) {
                        // Each in entry is multiplied by 15, the same factor TplConfig uses
                        // between frames and seconds, so an entry of 2 becomes 30.
                        this.inFrames.add((int) Math.floor(inFrames.getInt(i) * 15f));
                    }
                }
            }

            // 解析extra
            if (!json.isNull("extra")) {
                JSONArray extra = json.getJSONArray("extra");
                int length = extra.length();
                for (int i = 0; i < length; i++) this.extras.add(extra.getString(i));
            }
        } catch (Exception e) {
            // The message joins the class name and the full input text, and the original exception
            // is kept as the cause.
            throw new TplException(MessageFormatter.newBuilder("location: ").append(LayerConfig.class.getSimpleName()).append("\n data: ").append(template).toString(), e);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = MessageFormatter.newBuilder("TplLayer{source=");
        builder.append(sourceIndex);
        builder.append(", type=");
        builder.append(type);
        builder.append(", animation=");
        builder.append(animation);
        builder.append(", blend=");
        builder.append(blend);
        builder.append(", data='");
        builder.append(data).append('\'').append(", extra=");
        return builder.append(extras).append('}').toString();
    }
}
