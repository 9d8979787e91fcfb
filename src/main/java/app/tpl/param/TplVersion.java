/*
 * Parses a template version from a JSON object with required integer keys major, minor and micro,
 * rethrowing any parse failure as TplException. It prints the version as major.minor.micro.
 */
package app.tpl.param;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

/**
 * @description: 模板版本号
 */
public final class TplVersion extends BaseElement {
    // 大版本
    public final int major;
    // 小版本号
    public final int minor;
    // 微小变更
    public final int micro;

    public TplVersion(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.major = jsonObject.getInt("major");
            this.minor = jsonObject.getInt("minor");
            this.micro = jsonObject.getInt("micro");
        }
        catch (Exception e) {
            throw new TplException(TplVersion.class.getName(), e);
        }
    }

    @Override
    public String toString() {
        // Parts are joined without padding, so major 2, minor 10 and micro 0 print as 2.10.0.
        return major + "." + minor + "." + micro;
    }
}
