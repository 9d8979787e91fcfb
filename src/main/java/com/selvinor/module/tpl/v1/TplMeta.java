/*
 * Holds a template's creation time and version, read once from a JSON string in the constructor;
 * the class is Serializable with a fixed serialVersionUID.
 */
package com.selvinor.module.tpl.v1;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import app.util.AppUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class TplMeta implements Serializable {
    private static final long serialVersionUID = 3867573696450607220L;

    private long createAt;
    private String version;

    /**
     * Missing or JSON-null keys leave createAt at 0 and version null. Any exception from parsing
     * the JSON or the date is wrapped in a TplException whose message holds the class name and the
     * raw input.
     */
    public TplMeta(@NonNull String data) throws TplException {
        try {
            final JSONObject info = new JSONObject(data);
            if (!info.isNull("created")) {
                this.createAt = AppUtils.parseDateToMillis(info.getString("created"), "yyyy-MM-dd HH:mm:ss", 8);
            }
            if (!info.isNull("version")) {
                this.version = info.getString("version");
            }
        } catch (Exception e) {
            throw new TplException(new StringBuilder()
                    .append("location: ")
                    .append(TplMeta.class.getSimpleName())
                    .append("\n data: ")
                    .append(data)
                    .toString(), e);
        }
    }

    public long getCreateAt() {
        return createAt;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("TplMeta{")
                .append("createAt=")
                .append(createAt)
                .append(", version=")
                .append(version)
                .append('}')
                .toString();
    }
}
