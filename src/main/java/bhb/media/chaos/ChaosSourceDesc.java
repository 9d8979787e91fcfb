/*
 * Describes a source by uuid, text, MIME type, file path and mask path, and makes copies that
 * differ only in their text.
 */
package bhb.media.chaos;

public final class ChaosSourceDesc {
    public String uuid;
    public String text;
    public String mimeType;
    public String filePath;
    public String maskPath;

    /**
     * A null argument keeps this object's own text, so clone(null) gives a field-for-field copy.
     */
    public ChaosSourceDesc clone(String text) {
        return new ChaosSourceDesc(this, text != null ? text : this.text);
    }

    /**
     * Copies the fields of s as they are, without the null-to-empty replacement the other
     * constructors apply, and stores __text even when it is null.
     */
    public ChaosSourceDesc(ChaosSourceDesc s, String __text) {
        this.text = __text;
        this.uuid = s.uuid;
        this.mimeType = s.mimeType;
        this.filePath = s.filePath;
        this.maskPath = s.maskPath;
    }

    public ChaosSourceDesc(String uuid, String mimeType, String filePath) {
        this(uuid, mimeType, filePath, "", "");
    }

    public ChaosSourceDesc(String uuid, String mimeType, String filePath, String maskPath, String text) {
        this.uuid = uuid != null ? uuid : "";
        this.text = text != null ? text : "";
        this.mimeType = mimeType != null ? mimeType : "";
        this.filePath = filePath != null ? filePath : "";
        this.maskPath = maskPath != null ? maskPath : "";
    }

    public ChaosSourceDesc() {
        this.uuid = "";
        this.text = "";
        this.mimeType = "";
        this.filePath = "";
        this.maskPath = "";
    }

}
