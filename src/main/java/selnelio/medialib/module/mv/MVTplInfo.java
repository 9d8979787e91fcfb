/*
 * Describes an MV template and where its unpacked files live. An empty id marks an internal
 * template, whose stored uri is its location. Any other id is looked up in the "mv" area of
 * MediaFileManager under a hash of footageUrl plus id, and counts as downloaded only once that
 * path exists. getUri prefers an explicitly stored uri, then the unpacked path if present, and
 * otherwise returns null. Equality is by id alone.
 */
package selnelio.medialib.module.mv;

import android.text.TextUtils;

import app.hash.HashUtils;
import app.cache.MediaFileManager;

import java.io.File;
import java.io.Serializable;

public class MVTplInfo implements Serializable {
    private static final long serialVersionUID = -6500989116472002354L;

    @Deprecated
    private static final String MV_DEFAULT_UZIP = "mvtpl_2";
    /**
     * Has an empty id, so it counts as internal and always downloaded.
     */
    @Deprecated
    public static final MVTplInfo DEFAULT_TPL = new MVTplInfo("", "默认",
            MediaFileManager.get("mv", MV_DEFAULT_UZIP));

    public String id;
    public String name;
    public String footageHash;
    public String footageUrl;
    public String imageUrl;
    public String videoUrl;

    public boolean isDownloading;

    private String uri;
    public BigTitle bigTitle;

    public MVTplInfo() {
        id = "";
        name = "";
        uri = "";
        footageHash = "";
        footageUrl = "";
        imageUrl = "";
        videoUrl = "";

        isDownloading = false;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) || ((obj instanceof MVTplInfo)
                && ((MVTplInfo) obj).id.equals(id));
    }

    public String getUri() {
        if (!TextUtils.isEmpty(uri)) {
            return uri;
        }
        // Null means a remote template whose files are not yet on disk.
        return isDownloaded() ? unzipUri() : null;
    }

    public boolean isDownloaded() {
        // Internal templates skip the file check.
        return isInternal() || new File(unzipUri()).exists();
    }

    public boolean isInternal() {
        return TextUtils.isEmpty(id);
    }

    public String unzipUri() {
        // For example id "7" and footageUrl "u" hash the string "u7" into the folder name, so
        // changing either field moves the expected path.
        return isInternal() ? uri : MediaFileManager.get("mv", HashUtils.hash(footageUrl + id, false));
    }

    public MVTplInfo(String id, String name, String uri) {
        this();
        this.id = id;
        this.name = name;
        this.uri = uri;
    }

    public static class BigTitle implements Serializable {
        public Title trailer;
        public Title titles;
    }

    public static class Title implements Serializable {
        private String color;
        public int size;
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * Parses like MVColor.color, but falls back to 0xFFFFFFFF rather than 0 when parsing
         * fails.
         */
        public int getColor() {
            String value = color.replace("#", "");

            if (value.length() == 6) {
                value = "FF" + value;
            }

            int color = 0xFFFFFFFF;
            try {
                color = (int) Long.parseLong(value, 16);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
