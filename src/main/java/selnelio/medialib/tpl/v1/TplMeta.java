/*
 * Parses a JSON string into a creation time and a version string. The constructor reads the
 * optional "created" and "version" keys. Any failure, including malformed JSON or an unparseable
 * date, is rethrown as TplException; its message names this class and includes the raw input. Only
 * the creation time has a getter, while toString shows both fields.
 */
package selnelio.medialib.tpl.v1;

import androidx.annotation.NonNull;

import selnelio.medialib.tpl.TplException;

import com.prilanor.android.utils.ViewUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class TplMeta implements Serializable {
    private static final long serialVersionUID = 3867573696450607220L;

    private long createAt;

    private String version;

    public TplMeta(@NonNull String meta) throws TplException {
        try {
            JSONObject json = new JSONObject(meta);
            // An absent or JSON-null key leaves the field at its default: 0 for the time, null for
            // the version.
            if (!json.isNull("created")) {
                createAt = ViewUtils.parseDate(json.getString("created"), "yyyy-MM-dd HH:mm:ss", 8);
            }
            if (!json.isNull("version")) {
                version = json.getString("version");
            }
        } catch (Exception e) {
            // Wraps the original exception as the cause, so its stack trace is kept.
            throw new TplException(new StringBuilder()
                    .append("location: ")
                    .append(TplMeta.class.getSimpleName())
                    .append("\n data: ")
                    .append(meta)
                    .toString(), e);
        }
    }

    public long getCreateAt() {
        return createAt;
    }

    @Override
    public String toString() {
        return "TplMeta{" +
                "createAt=" + createAt +
                ", version=" + version +
                '}';
    }
}
