package bhb.media.chaos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChaosMediaDesc {
    public boolean matte;//是否抠附
    public float fontSize;
    /**
     * opaque uuid
     */
    public String uuid;
    /**
     * sub title text
     */
    public String text = "";
    /**
     * media mime-type
     */
    public String mimeType;
    /**
     * filepath
     */
    public String filePath;
    /**
     * mask file path
     */
    public String maskPath = "";
    /**
     * animation part-id
     */
    public String animationKey = "";

    /**
     * Copies only mimeType, filePath and maskPath from source, so matte, fontSize and animationKey
     * start at false, 0 and "" rather than the source's values.
     */
    public ChaosMediaDesc(@NonNull ChaosMediaDesc source, @NonNull String uuid, @NonNull String text) {
        this.uuid = uuid;
        this.text = text;
        this.mimeType = source.mimeType;
        this.filePath = source.filePath;
        this.maskPath = source.maskPath;
    }

    /**
     * A null text keeps this object's text. The uuid is passed through unchanged, null included.
     */
    public ChaosMediaDesc clone(String uuid, String text) {
        if (text == null) {
            text = this.text;
        }
        return new ChaosMediaDesc(this, uuid, text);
    }

    /**
     * text and maskPath keep their "" initializers with this form.
     */
    public ChaosMediaDesc(@NonNull String uuid, @NonNull String mimeType, @NonNull String filepath) {
        this.uuid = uuid;
        this.mimeType = mimeType;
        this.filePath = filepath;
    }

    public ChaosMediaDesc(@NonNull String uuid, @NonNull String mimeType,
                          @NonNull String filepath, @Nullable String maskPath) {
        this(uuid, mimeType, filepath);
        this.maskPath = maskPath == null ? "" : maskPath;
    }

    public ChaosMediaDesc(@NonNull String uuid, @NonNull String mimeType, @NonNull String filepath,
                          @Nullable String maskPath, @Nullable String text) {
        this(uuid, mimeType, filepath);
        this.text = text == null ? "" : text;
        this.maskPath = maskPath == null ? "" : maskPath;
    }
}
